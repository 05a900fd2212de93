/*
 * Binds six required views from the source onto the activity's fields. Each lookup and cast is
 * checked against its id. Only look_more also gets a click handler, which sends taps on to the
 * activity's Onclick. unbind sets all six fields back to null.
 */
package cc.tting.parking.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class AccountRecordActivity$$ViewBinder<T extends AccountRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view found here is both stored in lookMore and given the click listener. The
    // listener is a DebouncingOnClickListener, so it forwards taps to Onclick through doClick.
    view = finder.findRequiredView(source, R.id.look_more, "field 'lookMore' and method 'Onclick'");
    target.lookMore = finder.castView(view, R.id.look_more, "field 'lookMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.look_more_layout, "field 'lookMoreLayout'");
    target.lookMoreLayout = finder.castView(view, R.id.look_more_layout, "field 'lookMoreLayout'");
    view = finder.findRequiredView(source, R.id.account_record_list, "field 'accountRecordList'");
    target.accountRecordList = finder.castView(view, R.id.account_record_list, "field 'accountRecordList'");
    view = finder.findRequiredView(source, R.id.tip_img, "field 'tipImg'");
    target.tipImg = finder.castView(view, R.id.tip_img, "field 'tipImg'");
    view = finder.findRequiredView(source, R.id.tip_content, "field 'tipContent'");
    target.tipContent = finder.castView(view, R.id.tip_content, "field 'tipContent'");
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, R.id.tip_layout, "field 'tipLayout'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.lookMore = null;
    target.lookMoreLayout = null;
    target.accountRecordList = null;
    target.tipImg = null;
    target.tipContent = null;
    target.tipLayout = null;
  }
}
