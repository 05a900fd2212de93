/*
 * Binds the web view of an InformationDetailActivity into its detailWebView field without click
 * handling; unbind clears that field again.
 */
package cc.tting.parking.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.tting.parking.R;

// Generated code from Butter Knife. Do not modify!
public class InformationDetailActivity$$ViewBinder<T extends cc.tting.parking.activity.InformationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_webView, "field 'detailWebView'");
    target.detailWebView = finder.castView(view, R.id.detail_webView, "field 'detailWebView'");
  }

  @Override public void unbind(T target) {
    target.detailWebView = null;
  }
}
