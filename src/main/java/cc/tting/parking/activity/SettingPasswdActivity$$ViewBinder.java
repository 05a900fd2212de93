/*
 * Binds SettingPasswdActivity's two password fields, finish button and two error icons from source
 * into target. Focus changes go to onFocus, text changes to onTextChange and clicks to the
 * no-argument Onclick. Each lookup fails with its description if the id is missing from the
 * layout, and unbind nulls the five fields again.
 */
package cc.tting.parking.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class SettingPasswdActivity$$ViewBinder<T extends SettingPasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses the same register_passwd and register_passwd_sure ids as the registration form, so this
    // layout must define them as well.
    view = finder.findRequiredView(source, R.id.register_passwd, "field 'registerPasswd', method 'onFocus', and method 'onTextChange'");
    target.registerPasswd = finder.castView(view, R.id.register_passwd, "field 'registerPasswd'");
    ((TextView) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(
          View p0,
          boolean p1) {
        target.onFocus(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2,
          int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2,
          int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The confirm field gets the same focus and text wiring as the first password field.
    view = finder.findRequiredView(source, R.id.register_passwd_sure, "field 'registerPasswdSure', method 'onFocus', and method 'onTextChange'");
    target.registerPasswdSure = finder.castView(view, R.id.register_passwd_sure, "field 'registerPasswdSure'");
    ((TextView) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(
          View p0,
          boolean p1) {
        target.onFocus(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2,
          int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2,
          int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.setting_finish_button, "field 'settingFinishButton' and method 'Onclick'");
    target.settingFinishButton = finder.castView(view, R.id.setting_finish_button, "field 'settingFinishButton'");
    // The click is debounced, and the clicked view is dropped because Onclick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.Onclick();
      }
    });
    // Bound without listeners; onFocus toggles their visibility.
    view = finder.findRequiredView(source, R.id.passwd1_error, "field 'passwd1Error'");
    target.passwd1Error = finder.castView(view, R.id.passwd1_error, "field 'passwd1Error'");
    view = finder.findRequiredView(source, R.id.passwd2_error, "field 'passwd2Error'");
    target.passwd2Error = finder.castView(view, R.id.passwd2_error, "field 'passwd2Error'");
  }

  /**
   * Clears each field set in bind; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.registerPasswd = null;
    target.registerPasswdSure = null;
    target.settingFinishButton = null;
    target.passwd1Error = null;
    target.passwd2Error = null;
  }
}
