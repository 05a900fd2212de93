/*
 * Wires ParkingRecordActivity's six views: bind finds each by id and stores it in the activity's
 * field, and gives the look_more text a debounced click listener that calls the activity's
 * Onclick. unbind nulls the same six fields.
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

public class ParkingRecordActivity$$ViewBinder<T extends ParkingRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView puts the description string into its error when the id is missing from
        // the layout, so a layout that drops one of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.parking_record_list, "field 'parkingRecordList'");
        target.parkingRecordList = finder.castView(view, R.id.parking_record_list, "field 'parkingRecordList'");
        view = finder.findRequiredView(source, R.id.tip_img, "field 'tipImg'");
        target.tipImg = finder.castView(view, R.id.tip_img, "field 'tipImg'");
        view = finder.findRequiredView(source, R.id.tip_content, "field 'tipContent'");
        target.tipContent = finder.castView(view, R.id.tip_content, "field 'tipContent'");
        view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
        target.tipLayout = finder.castView(view, R.id.tip_layout, "field 'tipLayout'");
        view = finder.findRequiredView(source, R.id.look_more, "field 'lookMore' and method 'Onclick'");
        target.lookMore = finder.castView(view, R.id.look_more, "field 'lookMore'");
        // The listener goes onto the look_more view while view still refers to it; the next lookup
        // reassigns view, so this block must stay here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.look_more_layout, "field 'lookMoreLayout'");
        target.lookMoreLayout = finder.castView(view, R.id.look_more_layout, "field 'lookMoreLayout'");
    }

    /**
     * Only the field references are cleared; the click listener stays on the look_more view.
     */
    public void unbind(T target) {
        target.parkingRecordList = null;
        target.tipImg = null;
        target.tipContent = null;
        target.tipLayout = null;
        target.lookMore = null;
        target.lookMoreLayout = null;
    }
}
