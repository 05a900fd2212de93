/*
 * Connects the forgot-pay-password screen's views to ForgetPayPasswdActivity. bind looks up four
 * required views by id and stores each one, cast, in an activity field. Edits to the code field
 * reach onTextChange, and clicks on the send-code and next buttons both reach Onclick. unbind
 * nulls the four fields.
 */
package cc.tting.parking.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class ForgetPayPasswdActivity$$ViewBinder<T extends ForgetPayPasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method tied to this id; the finder uses it in the
    // error raised when the view is missing.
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
    // The debouncing listener filters rapid repeated taps before doClick forwards them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'Onclick'");
    target.nextButton = finder.castView(view, R.id.next_button, "field 'nextButton'");
    // This shares Onclick with the send button; the activity chooses the request by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    // accountLayout is bound as a field only, with no listener; the activity hides it in onCreate.
    view = finder.findRequiredView(source, R.id.account_layout, "field 'accountLayout'");
    target.accountLayout = finder.castView(view, R.id.account_layout, "field 'accountLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's references to the views.
    target.authCodeText = null;
    target.sendAuthCode = null;
    target.nextButton = null;
    target.accountLayout = null;
  }
}
