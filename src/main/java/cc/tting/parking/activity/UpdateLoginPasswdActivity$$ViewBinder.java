/*
 * Connects the login-password screen's views to its activity. bind looks up each view by id and
 * stores it in the target's field. It forwards text and focus changes on the old and both new
 * password fields to the target's shared onTextChange and onFocus. Clicks on the finish button go
 * to Onclick together with the clicked view. The three error icons are only stored. unbind clears
 * all seven fields that bind set, so the target must not touch them afterwards.
 */
package cc.tting.parking.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class UpdateLoginPasswdActivity$$ViewBinder<T extends UpdateLoginPasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null if the id is missing from the layout. The
    // string lists the field and both handler methods that depend on this view, for that error.
    view = finder.findRequiredView(source, R.id.old_passwd, "field 'oldPasswd', method 'onFocus', and method 'onTextChange'");
    target.oldPasswd = finder.castView(view, R.id.old_passwd, "field 'oldPasswd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Every edit of any of the three fields calls the same onTextChange, which rechecks all
        // three, so editing one field can also disable the button.
        target.onTextChange(p0, p1, p2, p3);
      }

      // The before and after callbacks do nothing; only the during-change event reaches the
      // target.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // Each of the three fields registers this same onFocus handler, which switches on the view id
    // to pick the matching error icon.
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocus(p0, p1);
        }
      });
    // Same wiring as the old password field: stored field, text watcher and focus listener.
    view = finder.findRequiredView(source, R.id.new_passwd_1, "field 'newPasswd1', method 'onFocus', and method 'onTextChange'");
    target.newPasswd1 = finder.castView(view, R.id.new_passwd_1, "field 'newPasswd1'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocus(p0, p1);
        }
      });
    // Third field, wired like the other two so that all three feed the same validation.
    view = finder.findRequiredView(source, R.id.new_passwd_2, "field 'newPasswd2', method 'onFocus', and method 'onTextChange'");
    target.newPasswd2 = finder.castView(view, R.id.new_passwd_2, "field 'newPasswd2'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocus(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_finish_button, "field 'settingFinishButton' and method 'Onclick'");
    target.settingFinishButton = finder.castView(view, R.id.setting_finish_button, "field 'settingFinishButton'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap on finish cannot send
    // the modify request twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed through because the target's Onclick takes a View
          // parameter.
          target.Onclick(p0);
        }
      });
    // Error icons take no listeners; the target only toggles their visibility.
    view = finder.findRequiredView(source, R.id.old_passwd_error, "field 'oldPasswdError'");
    target.oldPasswdError = finder.castView(view, R.id.old_passwd_error, "field 'oldPasswdError'");
    view = finder.findRequiredView(source, R.id.new_passwd1_error, "field 'newPasswd1Error'");
    target.newPasswd1Error = finder.castView(view, R.id.new_passwd1_error, "field 'newPasswd1Error'");
    view = finder.findRequiredView(source, R.id.new_passwd2_error, "field 'newPasswd2Error'");
    target.newPasswd2Error = finder.castView(view, R.id.new_passwd2_error, "field 'newPasswd2Error'");
  }

  /**
   * Only fields are cleared here; listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.oldPasswd = null;
    target.newPasswd1 = null;
    target.newPasswd2 = null;
    target.settingFinishButton = null;
    target.oldPasswdError = null;
    target.newPasswd1Error = null;
    target.newPasswd2Error = null;
  }
}
