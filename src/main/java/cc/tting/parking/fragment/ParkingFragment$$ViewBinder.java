/*
 * Binds the FrameLayout with id parking_switch_fragment into ParkingFragment's
 * parkingSwitchFragment field, and unbind sets that field back to null.
 */
package cc.tting.parking.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cc.tting.parking.R;

public class ParkingFragment$$ViewBinder<T extends cc.tting.parking.fragment.ParkingFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the field description when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.parking_switch_fragment, "field 'parkingSwitchFragment'");
    target.parkingSwitchFragment = finder.castView(view, R.id.parking_switch_fragment, "field 'parkingSwitchFragment'");
  }

  @Override
  public void unbind(T target) {
    target.parkingSwitchFragment = null;
  }
}
