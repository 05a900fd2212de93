/*
 * Wires UpdatePayPasswdActivity's views and listeners for ButterKnife. bind looks up each required
 * view in source by id and stores it in the matching target field. It attaches listeners that
 * forward events to the target: the four password inputs all feed the same onFocus and
 * onTextChange methods, so the target tells them apart by view id, while the finish button feeds
 * Onclick. unbind only clears the nine fields; the listeners stay on the views.
 */
package cc.tting.parking.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

/**
 * T is bounded by UpdatePayPasswdActivity so the binder can write that activity's package-private
 * fields and call its package-private handlers directly.
 */
public class UpdatePayPasswdActivity$$ViewBinder<T extends UpdatePayPasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source; the
    // quoted text names the field and methods that needed the view, for the error message.
    view = finder.findRequiredView(source, R.id.old_passwd, "field 'oldPasswd', method 'onFocus', and method 'onTextChange'");
    target.oldPasswd = finder.castView(view, R.id.old_passwd, "field 'oldPasswd'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onFocus(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.new_passwd_1, "field 'newPasswd1', method 'onFocus', and method 'onTextChange'");
    target.newPasswd1 = finder.castView(view, R.id.new_passwd_1, "field 'newPasswd1'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onFocus(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.new_passwd_2, "field 'newPasswd2', method 'onFocus', and method 'onTextChange'");
    target.newPasswd2 = finder.castView(view, R.id.new_passwd_2, "field 'newPasswd2'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onFocus(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // DebouncingOnClickListener passes clicks to doClick but ignores further clicks until it
    // re-enables itself, so a rapid double tap reaches Onclick only once.
    view = finder.findRequiredView(source, R.id.setting_finish_button, "field 'settingFinishButton' and method 'Onclick'");
    target.settingFinishButton = finder.castView(view, R.id.setting_finish_button, "field 'settingFinishButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // login_passwd is bound after the finish button but gets the same focus and text listeners as
    // the three pay-password inputs.
    view = finder.findRequiredView(source, R.id.login_passwd, "field 'loginPasswd', method 'onFocus', and method 'onTextChange'");
    target.loginPasswd = finder.castView(view, R.id.login_passwd, "field 'loginPasswd'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onFocus(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The four error icons get no listeners; the activity only toggles their visibility from
    // onFocus.
    view = finder.findRequiredView(source, R.id.login_error, "field 'loginError'");
    target.loginError = finder.castView(view, R.id.login_error, "field 'loginError'");
    view = finder.findRequiredView(source, R.id.old_pay_passwd_error, "field 'oldPayPasswdError'");
    target.oldPayPasswdError = finder.castView(view, R.id.old_pay_passwd_error, "field 'oldPayPasswdError'");
    view = finder.findRequiredView(source, R.id.new_pay_passwd1_error, "field 'newPayPasswd1Error'");
    target.newPayPasswd1Error = finder.castView(view, R.id.new_pay_passwd1_error, "field 'newPayPasswd1Error'");
    view = finder.findRequiredView(source, R.id.new_pay_passwd2_error, "field 'newPayPasswd2Error'");
    target.newPayPasswd2Error = finder.castView(view, R.id.new_pay_passwd2_error, "field 'newPayPasswd2Error'");
  }

  /**
   * Clearing the fields stops the target from referencing the views; the listeners set in bind
   * still hold the target and are not removed here.
   */
  @Override public void unbind(T target) {
    target.oldPasswd = null;
    target.newPasswd1 = null;
    target.newPasswd2 = null;
    target.settingFinishButton = null;
    target.loginPasswd = null;
    target.loginError = null;
    target.oldPayPasswdError = null;
    target.newPayPasswd1Error = null;
    target.newPayPasswd2Error = null;
  }
}
