/*
 * Connects RechargeFragment's three tappable rows and its balance text to views in a given root.
 * Each row gets a debouncing click listener that passes the tapped view to the fragment's Onclick,
 * which tells the rows apart by id. unbind clears the four fields again.
 */
package cc.tting.parking.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class RechargeFragment$$ViewBinder<T extends cc.tting.parking.fragment.RechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id must exist in the source view, or binding fails with an error naming the quoted
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.recharge_self, "field 'rechargeSelf' and method 'Onclick'");
    target.rechargeSelf = finder.castView(view, R.id.recharge_self, "field 'rechargeSelf'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_friend, "field 'rechargeFriend' and method 'Onclick'");
    target.rechargeFriend = finder.castView(view, R.id.recharge_friend, "field 'rechargeFriend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_record, "field 'rechargeRecord' and method 'Onclick'");
    target.rechargeRecord = finder.castView(view, R.id.recharge_record, "field 'rechargeRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_balance, "field 'accountBalance'");
    target.accountBalance = finder.castView(view, R.id.account_balance, "field 'accountBalance'");
  }

  @Override
  public void unbind(T target) {
    target.rechargeSelf = null;
    target.rechargeFriend = null;
    target.rechargeRecord = null;
    target.accountBalance = null;
  }
}
