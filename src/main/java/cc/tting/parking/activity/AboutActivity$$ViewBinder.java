/*
 * Finds the required version_id view in the source and assigns it to the activity's versionId
 * field; unbind clears that field again.
 */
package cc.tting.parking.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.tting.parking.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_id, "field 'versionId'");
    target.versionId = finder.castView(view, R.id.version_id, "field 'versionId'");
  }

  @Override public void unbind(T target) {
    target.versionId = null;
  }
}
