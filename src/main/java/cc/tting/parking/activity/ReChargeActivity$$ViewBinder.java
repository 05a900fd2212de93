/*
 * Connects the views of the recharge screen to the fields of ReChargeActivity and sends their
 * events to its handlers. bind looks up each view by resource id, which fails if the layout lacks
 * it, and casts it to the field's type. It routes taps on the contact icon and both payment rows
 * through a debouncing listener into Onclick, and forwards edits of the amount field to
 * onTextChange. unbind clears the same nine fields so the activity stops holding its views. bind
 * must run before any activity code reads these fields.
 */
package cc.tting.parking.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class ReChargeActivity$$ViewBinder<T extends cc.tting.parking.activity.ReChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message that is raised when this id is missing
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.recharge_account, "field 'rechargeAccount'");
    target.rechargeAccount = finder.castView(view, R.id.recharge_account, "field 'rechargeAccount'");
    view = finder.findRequiredView(source, R.id.account_money, "field 'accountMoney'");
    target.accountMoney = finder.castView(view, R.id.account_money, "field 'accountMoney'");
    view = finder.findRequiredView(source, R.id.phone_contact, "field 'phoneContact' and method 'Onclick'");
    target.phoneContact = finder.castView(view, R.id.phone_contact, "field 'phoneContact'");
    // DebouncingOnClickListener ignores a click that arrives in quick succession after another, so
    // a double tap on a payment row reaches Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_recharge_account_layout, "field 'otherRechargeAccountLayout'");
    target.otherRechargeAccountLayout = finder.castView(view, R.id.other_recharge_account_layout, "field 'otherRechargeAccountLayout'");
    view = finder.findRequiredView(source, R.id.zhifubao_pay, "field 'zhifubaoPay' and method 'Onclick'");
    target.zhifubaoPay = finder.castView(view, R.id.zhifubao_pay, "field 'zhifubaoPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_money, "field 'rechargeMoney' and method 'onTextChange'");
    target.rechargeMoney = finder.castView(view, R.id.recharge_money, "field 'rechargeMoney'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.yinlian_pay, "field 'yinlianPay' and method 'Onclick'");
    target.yinlianPay = finder.castView(view, R.id.yinlian_pay, "field 'yinlianPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choice_price_gridview, "field 'choicePriceGridview'");
    target.choicePriceGridview = finder.castView(view, R.id.choice_price_gridview, "field 'choicePriceGridview'");
    view = finder.findRequiredView(source, R.id.self_recharge_account_layout, "field 'selfRechargeAccountLayout'");
    target.selfRechargeAccountLayout = finder.castView(view, R.id.self_recharge_account_layout, "field 'selfRechargeAccountLayout'");
  }

  /**
   * Nulls every bound field and leaves the listeners on the views themselves.
   */
  @Override public void unbind(T target) {
    target.rechargeAccount = null;
    target.accountMoney = null;
    target.phoneContact = null;
    target.otherRechargeAccountLayout = null;
    target.zhifubaoPay = null;
    target.rechargeMoney = null;
    target.yinlianPay = null;
    target.choicePriceGridview = null;
    target.selfRechargeAccountLayout = null;
  }
}
