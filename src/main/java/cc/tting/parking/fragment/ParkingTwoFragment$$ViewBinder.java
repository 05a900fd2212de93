/*
 * Connects ParkingTwoFragment's annotated view fields to the views inside a given root. bind looks
 * up each id in the root through the Finder, casts the view to the field's type, stores it on the
 * target, and also attaches the renewal button's click handler. unbind clears the same thirteen
 * fields, so the fragment keeps no views from a torn-down layout. bind must run after the layout
 * holding every id is inflated, and unbind pairs with it.
 */
package cc.tting.parking.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class ParkingTwoFragment$$ViewBinder<T extends cc.tting.parking.fragment.ParkingTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup; the listener below closes over target, not view,
    // so reassigning view later does not change what a click calls.
    View view;
    view = finder.findRequiredView(source, R.id.parking_countdown, "field 'parkingCountdown'");
    target.parkingCountdown = finder.castView(view, R.id.parking_countdown, "field 'parkingCountdown'");
    view = finder.findRequiredView(source, R.id.renewal_button, "field 'renewal' and method 'Onclick'");
    target.renewal = finder.castView(view, R.id.renewal_button, "field 'renewal'");
    // The debouncing listener drops rapid repeated taps, so one tap opens the renewal screen only
    // once; it calls the fragment's no-argument Onclick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.Onclick();
        }
      });
    view = finder.findRequiredView(source, R.id.workday_time_period, "field 'workdayTimePeriod'");
    target.workdayTimePeriod = finder.castView(view, R.id.workday_time_period, "field 'workdayTimePeriod'");
    view = finder.findRequiredView(source, R.id.unworkday_time_period, "field 'unworkdayTimePeriod'");
    target.unworkdayTimePeriod = finder.castView(view, R.id.unworkday_time_period, "field 'unworkdayTimePeriod'");
    view = finder.findRequiredView(source, R.id.workday_start_fee, "field 'workdayStartFee'");
    target.workdayStartFee = finder.castView(view, R.id.workday_start_fee, "field 'workdayStartFee'");
    view = finder.findRequiredView(source, R.id.fee_per, "field 'feePer'");
    target.feePer = finder.castView(view, R.id.fee_per, "field 'feePer'");
    view = finder.findRequiredView(source, R.id.count_time_tip, "field 'countTimeTip'");
    target.countTimeTip = finder.castView(view, R.id.count_time_tip, "field 'countTimeTip'");
    view = finder.findRequiredView(source, R.id.parking_road, "field 'parkingRoad'");
    target.parkingRoad = finder.castView(view, R.id.parking_road, "field 'parkingRoad'");
    view = finder.findRequiredView(source, R.id.parking_timeout_layout, "field 'parkingTimeoutLayout'");
    target.parkingTimeoutLayout = finder.castView(view, R.id.parking_timeout_layout, "field 'parkingTimeoutLayout'");
    view = finder.findRequiredView(source, R.id.plan_parking_time, "field 'planParkingTime'");
    target.planParkingTime = finder.castView(view, R.id.plan_parking_time, "field 'planParkingTime'");
    view = finder.findRequiredView(source, R.id.timeout_parking_time, "field 'timeoutParkingTime'");
    target.timeoutParkingTime = finder.castView(view, R.id.timeout_parking_time, "field 'timeoutParkingTime'");
    view = finder.findRequiredView(source, R.id.free_parking_time, "field 'freeParkingTime'");
    target.freeParkingTime = finder.castView(view, R.id.free_parking_time, "field 'freeParkingTime'");
    view = finder.findRequiredView(source, R.id.fee_detail_layout, "field 'feeDetailLayout'");
    target.feeDetailLayout = finder.castView(view, R.id.fee_detail_layout, "field 'feeDetailLayout'");
  }

  @Override
  public void unbind(T target) {
    target.parkingCountdown = null;
    target.renewal = null;
    target.workdayTimePeriod = null;
    target.unworkdayTimePeriod = null;
    target.workdayStartFee = null;
    target.feePer = null;
    target.countTimeTip = null;
    target.parkingRoad = null;
    target.parkingTimeoutLayout = null;
    target.planParkingTime = null;
    target.timeoutParkingTime = null;
    target.freeParkingTime = null;
    target.feeDetailLayout = null;
  }
}
