/*
 * Connects the forgot-password screen's views to ForgetPasswdActivity. For each of five view ids,
 * bind looks up the required view, stores it, cast, in the matching activity field, and attaches
 * listeners that forward events to the activity's handlers. Text edits in the code field and the
 * username field both reach onTextChange. Clicks on the send-code and next buttons both reach
 * Onclick, which tells them apart by view id. Focus changes on the username field reach onFocus,
 * and unbind nulls the same five fields.
 */
package cc.tting.parking.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class ForgetPasswdActivity$$ViewBinder<T extends ForgetPasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and methods tied to this id; the finder uses it in
    // the error raised when the layout lacks the view.
    view = finder.findRequiredView(source, R.id.auth_code_text, "field 'authCodeText' and method 'onTextChange'");
    target.authCodeText = finder.castView(view, R.id.auth_code_text, "field 'authCodeText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.send_auth_code, "field 'sendAuthCode' and method 'Onclick'");
    target.sendAuthCode = finder.castView(view, R.id.send_auth_code, "field 'sendAuthCode'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a double
    // tap does not fire two server requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'Onclick'");
    target.nextButton = finder.castView(view, R.id.next_button, "field 'nextButton'");
    // This forwards to the same Onclick as the send button; the activity's switch on v.getId()
    // chooses the request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_username, "field 'registerUsername', method 'onFocus', and method 'onTextChange'");
    target.registerUsername = finder.castView(view, R.id.register_username, "field 'registerUsername'");
    // This view gets two listeners, one for focus and one below for text, because three bindings
    // name register_username.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChange(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    // The error icon is bound as a field only; the activity shows or hides it from onFocus.
    view = finder.findRequiredView(source, R.id.username_error, "field 'usernameError'");
    target.usernameError = finder.castView(view, R.id.username_error, "field 'usernameError'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity no longer holds references to the views after
    // unbinding.
    target.authCodeText = null;
    target.sendAuthCode = null;
    target.nextButton = null;
    target.registerUsername = null;
    target.usernameError = null;
  }
}
