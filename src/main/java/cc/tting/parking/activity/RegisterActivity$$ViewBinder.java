/*
 * Connects RegisterActivity's layout to its fields and handlers. bind looks up each required view
 * in source, stores it in the matching field of target, and attaches listeners that pass focus
 * changes, text changes and clicks to target's onFocus, onTextChange and onClick. unbind clears
 * the same fields again. Because every lookup reads from source, bind only works once that layout
 * exists. The fields stay null before bind and again after unbind.
 */
package cc.tting.parking.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where the views are searched. findRequiredView fails with the given description when
   * an id is absent, so a layout missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each cast and listener below applies to the view found just before
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.register_username, "field 'registerUsername', method 'onFocus', and method 'onTextChange'");
    target.registerUsername = finder.castView(view, R.id.register_username, "field 'registerUsername'");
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
    // The first password field is wired the same way as the username: focus and text listeners
    // both go to the shared handlers.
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
    // The auth code field gets only a text listener and no focus listener, so leaving it never
    // changes an error icon.
    view = finder.findRequiredView(source, R.id.register_auth_code, "field 'registerAuthCode' and method 'onTextChange'");
    target.registerAuthCode = finder.castView(view, R.id.register_auth_code, "field 'registerAuthCode'");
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
    view = finder.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'onClick'");
    target.registerButton = finder.castView(view, R.id.register_button, "field 'registerButton'");
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    // Shares onClick with the register button; onClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.send_code_img, "field 'sendCodeImg' and method 'onClick'");
    target.sendCodeImg = finder.castView(view, R.id.send_code_img, "field 'sendCodeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    // The three error icons are bound as fields only; onFocus sets their visibility.
    view = finder.findRequiredView(source, R.id.username_error, "field 'usernameError'");
    target.usernameError = finder.castView(view, R.id.username_error, "field 'usernameError'");
    view = finder.findRequiredView(source, R.id.passwd1_error, "field 'passwd1Error'");
    target.passwd1Error = finder.castView(view, R.id.passwd1_error, "field 'passwd1Error'");
    view = finder.findRequiredView(source, R.id.passwd2_error, "field 'passwd2Error'");
    target.passwd2Error = finder.castView(view, R.id.passwd2_error, "field 'passwd2Error'");
  }

  /**
   * Nulls each field bound above so the activity keeps no view references; the listeners stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.registerUsername = null;
    target.registerPasswd = null;
    target.registerPasswdSure = null;
    target.registerAuthCode = null;
    target.registerButton = null;
    target.sendCodeImg = null;
    target.usernameError = null;
    target.passwd1Error = null;
    target.passwd2Error = null;
  }
}
