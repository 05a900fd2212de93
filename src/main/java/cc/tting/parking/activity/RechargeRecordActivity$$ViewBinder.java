/*
 * Connects the views of the recharge record screen to the fields of RechargeRecordActivity. These
 * are three tab labels, three indicator bars, three tab containers, the record list and the
 * balance text. bind finds each required view by id, failing if one is missing, and casts it to
 * its field type. It gives each tab container a debouncing click listener that forwards to
 * Onclick. unbind nulls all eleven fields.
 */
package cc.tting.parking.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class RechargeRecordActivity$$ViewBinder<T extends cc.tting.parking.activity.RechargeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_self_text, "field 'recordSelfText'");
    target.recordSelfText = finder.castView(view, R.id.record_self_text, "field 'recordSelfText'");
    view = finder.findRequiredView(source, R.id.record_self_bar, "field 'recordSelfBar'");
    // The indicator bars are declared as plain View fields, so the found view is stored without a
    // cast.
    target.recordSelfBar = view;
    view = finder.findRequiredView(source, R.id.recharge_self, "field 'rechargeSelf' and method 'Onclick'");
    target.rechargeSelf = finder.castView(view, R.id.recharge_self, "field 'rechargeSelf'");
    // All three tab containers share Onclick; the debouncing listener drops clicks that arrive in
    // quick succession, so a fast double tap starts at most one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_other_text, "field 'recordOtherText'");
    target.recordOtherText = finder.castView(view, R.id.record_other_text, "field 'recordOtherText'");
    view = finder.findRequiredView(source, R.id.record_other_bar, "field 'recordOtherBar'");
    target.recordOtherBar = view;
    view = finder.findRequiredView(source, R.id.recharge_other, "field 'rechargeOther' and method 'Onclick'");
    target.rechargeOther = finder.castView(view, R.id.recharge_other, "field 'rechargeOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_friend_text, "field 'rechargeFriendText'");
    target.rechargeFriendText = finder.castView(view, R.id.recharge_friend_text, "field 'rechargeFriendText'");
    view = finder.findRequiredView(source, R.id.recharge_friend_bar, "field 'rechargeFriendBar'");
    target.rechargeFriendBar = view;
    view = finder.findRequiredView(source, R.id.recharge_friend, "field 'rechargeFriend' and method 'Onclick'");
    target.rechargeFriend = finder.castView(view, R.id.recharge_friend, "field 'rechargeFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_record_list, "field 'rechargeRecordList'");
    target.rechargeRecordList = finder.castView(view, R.id.recharge_record_list, "field 'rechargeRecordList'");
    view = finder.findRequiredView(source, R.id.account_money, "field 'accountMoney'");
    target.accountMoney = finder.castView(view, R.id.account_money, "field 'accountMoney'");
  }

  /**
   * Clears the fields only; the click listeners remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.recordSelfText = null;
    target.recordSelfBar = null;
    target.rechargeSelf = null;
    target.recordOtherText = null;
    target.recordOtherBar = null;
    target.rechargeOther = null;
    target.rechargeFriendText = null;
    target.rechargeFriendBar = null;
    target.rechargeFriend = null;
    target.rechargeRecordList = null;
    target.accountMoney = null;
  }
}
