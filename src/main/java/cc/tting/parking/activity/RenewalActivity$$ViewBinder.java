/*
 * Finds the required renewal_layout view in source and stores it in target.renewalLayout, failing
 * with the description if the id is absent; unbind nulls that field.
 */
package cc.tting.parking.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.tting.parking.R;

public class RenewalActivity$$ViewBinder<T extends RenewalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.renewal_layout, "field 'renewalLayout'");
    target.renewalLayout = finder.castView(view, R.id.renewal_layout, "field 'renewalLayout'");
  }

  @Override public void unbind(T target) {
    target.renewalLayout = null;
  }
}
