/*
 * Binds the notice list of an InformationActivity into its infoListView field without click
 * handling; unbind clears that field.
 */
package cc.tting.parking.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.tting.parking.R;

// Generated code from Butter Knife. Do not modify!
public class InformationActivity$$ViewBinder<T extends cc.tting.parking.activity.InformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_listView, "field 'infoListView'");
    target.infoListView = finder.castView(view, R.id.info_listView, "field 'infoListView'");
  }

  @Override public void unbind(T target) {
    target.infoListView = null;
  }
}
