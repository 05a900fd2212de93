/*
 * Connects a ParkingRecordDetailActivity to its inflated layout. bind looks up each view by id
 * from the given source, casts it to the field's type and stores it in the target's
 * package-private fields, then attaches a debouncing click handler to the pay button that forwards
 * to target.Onclick. unbind sets the same eight fields back to null so the activity no longer
 * holds its views. bind must run before the activity touches these fields, and unbind only after
 * it stops using them.
 */
package cc.tting.parking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;
import cc.tting.parking.view.NoScrollListView;

public class ParkingRecordDetailActivity$$ViewBinder<T extends ParkingRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent, so each of these
    // views must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.detail_list, "field 'detailList'");
    target.detailList = (NoScrollListView) finder.castView(view, R.id.detail_list, "field 'detailList'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.fee_list, "field 'feeList'");
    target.feeList = (NoScrollListView) finder.castView(view, R.id.fee_list, "field 'feeList'");
    view = finder.findRequiredView(source, R.id.record_detail_loc, "field 'recordDetailLoc'");
    target.recordDetailLoc = (TextView) finder.castView(view, R.id.record_detail_loc, "field 'recordDetailLoc'");
    view = finder.findRequiredView(source, R.id.record_detail_spaceno, "field 'recordDetailSpaceno'");
    target.recordDetailSpaceno = (TextView) finder.castView(view, R.id.record_detail_spaceno, "field 'recordDetailSpaceno'");
    view = finder.findRequiredView(source, R.id.record_detail_timeout, "field 'recordDetailTimeout'");
    target.recordDetailTimeout = (TextView) finder.castView(view, R.id.record_detail_timeout, "field 'recordDetailTimeout'");
    view = finder.findRequiredView(source, R.id.record_detail_status, "field 'recordDetailStatus'");
    target.recordDetailStatus = (TextView) finder.castView(view, R.id.record_detail_status, "field 'recordDetailStatus'");
    view = finder.findRequiredView(source, R.id.pay_fee_btn, "field 'payFeeBtn' and method 'Onclick'");
    target.payFeeBtn = (Button) finder.castView(view, R.id.pay_fee_btn, "field 'payFeeBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the payment screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listener stays on the button view itself.
   */
  @Override public void unbind(T target) {
    target.detailList = null;
    target.scrollview = null;
    target.feeList = null;
    target.recordDetailLoc = null;
    target.recordDetailSpaceno = null;
    target.recordDetailTimeout = null;
    target.recordDetailStatus = null;
    target.payFeeBtn = null;
  }
}
