/*
 * Connects ParkingSpaceSearchActivity's view fields to the views of an inflated layout and routes
 * their clicks and text edits to the activity. bind looks up each id in source, casts the view to
 * the field's type and stores it on target. Six clickable views forward their clicks to Onclick,
 * and the search box forwards its edits to OnTextChanged. unbind then sets every field that bind
 * filled back to null, so the activity can no longer reach those views through its fields.
 */
package cc.tting.parking.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;
import cc.tting.parking.percent.PercentFrameLayout;

import com.baidu.mapapi.map.MapView;

public class ParkingSpaceSearchActivity$$ViewBinder<T extends ParkingSpaceSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with an error naming the quoted field
   * when the id is absent from source, so every one of these ids must exist in the layout the
   * activity inflates. castView uses the same text to label a failed cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baidu_map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.baidu_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.main_tab_back, "field 'mainTabBack' and method 'Onclick'");
    target.mainTabBack = finder.castView(view, R.id.main_tab_back, "field 'mainTabBack'");
    // The click goes through ButterKnife's debouncing listener, so a second click that comes
    // before the first has been handled is dropped. The same Onclick method receives every bound
    // button and tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_right, "field 'mainTabRight' and method 'Onclick'");
    target.mainTabRight = finder.castView(view, R.id.main_tab_right, "field 'mainTabRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // The field is typed as EditText and castView casts the view to that type. The listener is
    // added through TextView, the type that declares addTextChangedListener.
    view = finder.findRequiredView(source, R.id.search_content, "field 'searchContent' and method 'OnTextChanged'");
    target.searchContent = finder.castView(view, R.id.search_content, "field 'searchContent'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
      }
      
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChanged(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_icon, "field 'clearIcon' and method 'Onclick'");
    target.clearIcon = finder.castView(view, R.id.clear_icon, "field 'clearIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // The zone and road text and switch views are bound as fields only, with no listener. Clicks
    // reach the activity through the enclosing layouts that are bound below.
    view = finder.findRequiredView(source, R.id.zone_expand_text, "field 'zoneExpandText'");
    target.zoneExpandText = finder.castView(view, R.id.zone_expand_text, "field 'zoneExpandText'");
    view = finder.findRequiredView(source, R.id.zone_expand_switch, "field 'zoneExpandSwitch'");
    target.zoneExpandSwitch = finder.castView(view, R.id.zone_expand_switch, "field 'zoneExpandSwitch'");
    view = finder.findRequiredView(source, R.id.zone_expand_layout, "field 'zoneExpandLayout' and method 'Onclick'");
    target.zoneExpandLayout = finder.castView(view, R.id.zone_expand_layout, "field 'zoneExpandLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.road_expand_text, "field 'roadExpandText'");
    target.roadExpandText = finder.castView(view, R.id.road_expand_text, "field 'roadExpandText'");
    view = finder.findRequiredView(source, R.id.road_expand_switch, "field 'roadExpandSwitch'");
    target.roadExpandSwitch = finder.castView(view, R.id.road_expand_switch, "field 'roadExpandSwitch'");
    view = finder.findRequiredView(source, R.id.road_expand_layout, "field 'roadExpandLayout' and method 'Onclick'");
    target.roadExpandLayout = finder.castView(view, R.id.road_expand_layout, "field 'roadExpandLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_filter_layout, "field 'searchFilterLayout'");
    target.searchFilterLayout = finder.castView(view, R.id.search_filter_layout, "field 'searchFilterLayout'");
    // windowBg is a plain View field, so the found view is stored directly without a cast.
    // filterDivider further down is handled the same way.
    target.windowBg = finder.findRequiredView(source, R.id.window_bg, "field 'windowBg'");
    view = finder.findRequiredView(source, R.id.loc_button, "field 'locButton' and method 'Onclick'");
    target.locButton = finder.castView(view, R.id.loc_button, "field 'locButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_search_list, "field 'mapSearchList'");
    target.mapSearchList = finder.castView(view, R.id.map_search_list, "field 'mapSearchList'");
    view = finder.findRequiredView(source, R.id.list_search_layout, "field 'listSearchLayout'");
    target.listSearchLayout = finder.castView(view, R.id.list_search_layout, "field 'listSearchLayout'");
    view = finder.findRequiredView(source, R.id.main_tab_right_icon, "field 'mainTabRightIcon'");
    target.mainTabRightIcon = finder.castView(view, R.id.main_tab_right_icon, "field 'mainTabRightIcon'");
    target.filterDivider = finder.findRequiredView(source, R.id.filter_divider, "field 'filterDivider'");
  }

  /**
   * Drops the references to all eighteen bound views. The listeners set in bind stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mainTabBack = null;
    target.mainTabRight = null;
    target.searchContent = null;
    target.clearIcon = null;
    target.zoneExpandText = null;
    target.zoneExpandSwitch = null;
    target.zoneExpandLayout = null;
    target.roadExpandText = null;
    target.roadExpandSwitch = null;
    target.roadExpandLayout = null;
    target.searchFilterLayout = null;
    target.windowBg = null;
    target.locButton = null;
    target.mapSearchList = null;
    target.listSearchLayout = null;
    target.mainTabRightIcon = null;
    target.filterDivider = null;
  }
}
