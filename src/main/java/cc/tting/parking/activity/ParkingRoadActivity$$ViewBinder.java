/*
 * Connects a ParkingRoadActivity to its inflated layout. bind resolves nine required views by id,
 * casts each to the declared field type and stores it on the target; the "sure parking" button
 * also gets a debouncing click handler that forwards to target.Onclick. The fee detail layout is
 * bound last, after that listener is set. unbind clears every one of those fields to null so the
 * activity stops referencing its views.
 */
package cc.tting.parking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;
import cc.tting.parking.percent.PercentLinearLayout;

public class ParkingRoadActivity$$ViewBinder<T extends ParkingRoadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description when the id is absent, so the layout must
    // contain every one of these views.
    view = finder.findRequiredView(source, R.id.road_name, "field 'roadName'");
    target.roadName = (TextView) finder.castView(view, R.id.road_name, "field 'roadName'");
    view = finder.findRequiredView(source, R.id.road_distance, "field 'roadDistance'");
    target.roadDistance = (TextView) finder.castView(view, R.id.road_distance, "field 'roadDistance'");
    view = finder.findRequiredView(source, R.id.road_total_num, "field 'roadTotalNum'");
    target.roadTotalNum = (TextView) finder.castView(view, R.id.road_total_num, "field 'roadTotalNum'");
    view = finder.findRequiredView(source, R.id.road_remain_num, "field 'roadRemainNum'");
    target.roadRemainNum = (TextView) finder.castView(view, R.id.road_remain_num, "field 'roadRemainNum'");
    view = finder.findRequiredView(source, R.id.workday_time_period, "field 'workdayTimePeriod'");
    target.workdayTimePeriod = (TextView) finder.castView(view, R.id.workday_time_period, "field 'workdayTimePeriod'");
    view = finder.findRequiredView(source, R.id.unworkday_time_period, "field 'unworkdayTimePeriod'");
    target.unworkdayTimePeriod = (TextView) finder.castView(view, R.id.unworkday_time_period, "field 'unworkdayTimePeriod'");
    view = finder.findRequiredView(source, R.id.workday_start_fee, "field 'workdayStartFee'");
    target.workdayStartFee = (TextView) finder.castView(view, R.id.workday_start_fee, "field 'workdayStartFee'");
    view = finder.findRequiredView(source, R.id.fee_per, "field 'feePer'");
    target.feePer = (TextView) finder.castView(view, R.id.fee_per, "field 'feePer'");
    view = finder.findRequiredView(source, R.id.sure_parking_btn, "field 'sureParkingBtn' and method 'Onclick'");
    target.sureParkingBtn = (Button) finder.castView(view, R.id.sure_parking_btn, "field 'sureParkingBtn'");
    // Repeated taps in quick succession are collapsed, so the map app is launched once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fee_detail_layout, "field 'feeDetailLayout'");
    // castView fails if the view with this id is not a PercentLinearLayout.
    target.feeDetailLayout = (PercentLinearLayout) finder.castView(view, R.id.fee_detail_layout, "field 'feeDetailLayout'");
  }

  /**
   * The click listener is left on the button view; only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.roadName = null;
    target.roadDistance = null;
    target.roadTotalNum = null;
    target.roadRemainNum = null;
    target.workdayTimePeriod = null;
    target.unworkdayTimePeriod = null;
    target.workdayStartFee = null;
    target.feePer = null;
    target.sureParkingBtn = null;
    target.feeDetailLayout = null;
  }
}
