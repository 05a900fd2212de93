/*
 * Binds four required views onto the activity's fields: the update-password, pay-password and
 * forget-pay-password rows, plus the exit button. Each view gets its own
 * DebouncingOnClickListener, and all four forward taps to the same Onclick, which tells them apart
 * by view id. unbind sets the four fields back to null without removing the listeners.
 */
package cc.tting.parking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The error text names both the field and the method, because this one lookup serves both the
    // field assignment and the click binding.
    view = finder.findRequiredView(source, R.id.account_update_passwd, "field 'accountUpdatePasswd' and method 'Onclick'");
    target.accountUpdatePasswd = finder.castView(view, R.id.account_update_passwd, "field 'accountUpdatePasswd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_pay_passwd, "field 'accountPayPasswd' and method 'Onclick'");
    target.accountPayPasswd = finder.castView(view, R.id.account_pay_passwd, "field 'accountPayPasswd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_forget_pay_passwd, "field 'accountForgetPayPasswd' and method 'Onclick'");
    target.accountForgetPayPasswd = finder.castView(view, R.id.account_forget_pay_passwd, "field 'accountForgetPayPasswd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.exit_account_btn, "field 'exitAccountBtn' and method 'Onclick'");
    target.exitAccountBtn = finder.castView(view, R.id.exit_account_btn, "field 'exitAccountBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.accountUpdatePasswd = null;
    target.accountPayPasswd = null;
    target.accountForgetPayPasswd = null;
    target.exitAccountBtn = null;
  }
}
