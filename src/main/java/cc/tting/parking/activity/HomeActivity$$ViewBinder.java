/*
 * Looks up the four bottom-tab image views and the content pager of a HomeActivity in the given
 * source and stores them in the target's fields. It also sends taps on each tab to the target's
 * tabClick. bind must run before the activity reads those fields, and unbind clears the same five
 * fields.
 */
package cc.tting.parking.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.tting.parking.R;

// Generated code from Butter Knife. Do not modify!
public class HomeActivity$$ViewBinder<T extends cc.tting.parking.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call takes the lookup source and an id. The quoted text describes the
   * binding in the error raised when that id is missing from the layout. The click listener goes
   * on the raw view returned by the lookup, which is the same object as the cast field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_tab_1, "field 'mainTab1' and method 'tabClick'");
    target.mainTab1 = finder.castView(view, R.id.main_tab_1, "field 'mainTab1'");
    // Every tab gets its own debouncing listener, and each one passes the tapped view to tabClick
    // so that method can tell the tabs apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_tab_2, "field 'mainTab2' and method 'tabClick'");
    target.mainTab2 = finder.castView(view, R.id.main_tab_2, "field 'mainTab2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_tab_3, "field 'mainTab3' and method 'tabClick'");
    target.mainTab3 = finder.castView(view, R.id.main_tab_3, "field 'mainTab3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_tab_4, "field 'mainTab4' and method 'tabClick'");
    target.mainTab4 = finder.castView(view, R.id.main_tab_4, "field 'mainTab4'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tabClick(p0);
        }
      });
    // The pager gets no listener here; HomeActivity attaches its own page-change listener in
    // onCreate after binding.
    view = finder.findRequiredView(source, R.id.main_content_viewpager, "field 'mainContentViewpager'");
    target.mainContentViewpager = finder.castView(view, R.id.main_content_viewpager, "field 'mainContentViewpager'");
  }

  /**
   * Clears exactly the five fields bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mainTab1 = null;
    target.mainTab2 = null;
    target.mainTab3 = null;
    target.mainTab4 = null;
    target.mainContentViewpager = null;
  }
}
