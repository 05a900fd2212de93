/*
 * Finds each required view of the parking fragment's layout by id in the source, casts it to the
 * field's type and stores it on the target fragment. It also routes the confirm button's clicks to
 * the fragment's Onclick method. bind must run before the fragment reads any of these fields.
 * unbind clears the same seventeen fields so the fragment stops holding the views once its view is
 * destroyed.
 */
package cc.tting.parking.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;
import cc.tting.parking.percent.PercentLinearLayout;
import cc.tting.parking.percent.PercentRelativeLayout;
import cc.tting.parking.view.keyboard.InputBox;
import cc.tting.parking.view.loading.AVLoadingIndicatorView;
import cc.tting.parking.view.timewheel.TimePicker;

public class ParkingOneFragment$$ViewBinder<T extends cc.tting.parking.fragment.ParkingOneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in a fixed order, one after another, and reuse the single local view. If any
   * id is absent, binding stops with an error that names the field in its description text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: findRequiredView locates the view, and castView converts it to
    // the field's declared type. For example, R.id.timepicker becomes a TimePicker.
    view = finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'");
    target.timepicker = finder.castView(view, R.id.timepicker, "field 'timepicker'");
    view = finder.findRequiredView(source, R.id.parking_car_number, "field 'parkNumber'");
    target.parkNumber = finder.castView(view, R.id.parking_car_number, "field 'parkNumber'");
    view = finder.findRequiredView(source, R.id.please_park_number, "field 'pleaseParkNum'");
    target.pleaseParkNum = finder.castView(view, R.id.please_park_number, "field 'pleaseParkNum'");
    view = finder.findRequiredView(source, R.id.parking_scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.parking_scrollview, "field 'scrollView'");
    // One lookup serves both the field and the click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.sure_parking_btn, "field 'sureParkBtn' and method 'Onclick'");
    target.sureParkBtn = finder.castView(view, R.id.sure_parking_btn, "field 'sureParkBtn'");
    // The debouncing listener ignores a rapid repeated tap, so one quick double tap reaches
    // target.Onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target is captured as a final parameter, so the listener keeps calling into this
        // fragment for as long as the button view exists.
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parking_fee, "field 'parkingFee'");
    target.parkingFee = finder.castView(view, R.id.parking_fee, "field 'parkingFee'");
    view = finder.findRequiredView(source, R.id.parking_timeout_fee, "field 'parkingTimeoutFee'");
    target.parkingTimeoutFee = finder.castView(view, R.id.parking_timeout_fee, "field 'parkingTimeoutFee'");
    view = finder.findRequiredView(source, R.id.workday_time_period, "field 'workdayTimePeriod'");
    target.workdayTimePeriod = finder.castView(view, R.id.workday_time_period, "field 'workdayTimePeriod'");
    view = finder.findRequiredView(source, R.id.unworkday_time_period, "field 'unworkdayTimePeriod'");
    target.unworkdayTimePeriod = finder.castView(view, R.id.unworkday_time_period, "field 'unworkdayTimePeriod'");
    view = finder.findRequiredView(source, R.id.workday_start_fee, "field 'workdayStartFee'");
    target.workdayStartFee = finder.castView(view, R.id.workday_start_fee, "field 'workdayStartFee'");
    view = finder.findRequiredView(source, R.id.fee_per, "field 'feePer'");
    target.feePer = finder.castView(view, R.id.fee_per, "field 'feePer'");
    view = finder.findRequiredView(source, R.id.loading_plan_fee, "field 'loadingPlanFee'");
    target.loadingPlanFee = finder.castView(view, R.id.loading_plan_fee, "field 'loadingPlanFee'");
    view = finder.findRequiredView(source, R.id.punish_costs_layout, "field 'punishCostsLayout'");
    target.punishCostsLayout = finder.castView(view, R.id.punish_costs_layout, "field 'punishCostsLayout'");
    view = finder.findRequiredView(source, R.id.time_choice_layout, "field 'timeChoiceLayout'");
    target.timeChoiceLayout = finder.castView(view, R.id.time_choice_layout, "field 'timeChoiceLayout'");
    view = finder.findRequiredView(source, R.id.fee_detail_layout, "field 'feeDetailLayout'");
    target.feeDetailLayout = finder.castView(view, R.id.fee_detail_layout, "field 'feeDetailLayout'");
    view = finder.findRequiredView(source, R.id.plan_costs_layout, "field 'planCostsLayout'");
    target.planCostsLayout = finder.castView(view, R.id.plan_costs_layout, "field 'planCostsLayout'");
    // focusAnimView is declared as a plain View, so it is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.focus_anim_view, "field 'focusAnimView'");
    target.focusAnimView = view;
  }

  /**
   * Clears exactly the fields that bind sets. The click listener stays attached to the button view
   * itself, not to the fragment.
   */
  @Override public void unbind(T target) {
    target.timepicker = null;
    target.parkNumber = null;
    target.pleaseParkNum = null;
    target.scrollView = null;
    target.sureParkBtn = null;
    target.parkingFee = null;
    target.parkingTimeoutFee = null;
    target.workdayTimePeriod = null;
    target.unworkdayTimePeriod = null;
    target.workdayStartFee = null;
    target.feePer = null;
    target.loadingPlanFee = null;
    target.punishCostsLayout = null;
    target.timeChoiceLayout = null;
    target.feeDetailLayout = null;
    target.planCostsLayout = null;
    target.focusAnimView = null;
  }
}
