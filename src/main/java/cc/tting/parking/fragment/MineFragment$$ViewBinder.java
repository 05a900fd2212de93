/*
 * Binds MineFragment's three clickable rows and two text views from a layout source into the
 * fragment's fields, and sends clicks on those rows to its Onclick method. bind must run before
 * the fragment reads those fields. unbind sets every one of them back to null, so the fragment
 * keeps no references to views after its view is gone.
 */
package cc.tting.parking.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class MineFragment$$ViewBinder<T extends cc.tting.parking.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the source has no view with this id,
    // so each id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.mine_account, "field 'mineAccount' and method 'Onclick'");
    target.mineAccount = finder.castView(view, R.id.mine_account, "field 'mineAccount'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // opens the account screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.Onclick(p0
        );
      }
    });
    // All three rows share the same target method; Onclick tells them apart by the view id passed
    // in as p0.
    view = finder.findRequiredView(source, R.id.mine_suggest, "field 'mineSuggest' and method 'Onclick'");
    target.mineSuggest = finder.castView(view, R.id.mine_suggest, "field 'mineSuggest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.Onclick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.mine_about, "field 'mineAbout' and method 'Onclick'");
    target.mineAbout = finder.castView(view, R.id.mine_about, "field 'mineAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.Onclick(p0
        );
      }
    });
    // The balance and phone views get no listener; they only display text set by the fragment.
    view = finder.findRequiredView(source, R.id.account_balance, "field 'accountBalance'");
    target.accountBalance = finder.castView(view, R.id.account_balance, "field 'accountBalance'");
    view = finder.findRequiredView(source, R.id.mine_account_phone, "field 'mineAccountPhone'");
    target.mineAccountPhone = finder.castView(view, R.id.mine_account_phone, "field 'mineAccountPhone'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the detached
    // views.
    target.mineAccount = null;
    target.mineSuggest = null;
    target.mineAbout = null;
    target.accountBalance = null;
    target.mineAccountPhone = null;
  }
}
