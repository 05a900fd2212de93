/*
 * Shows parking roads on a Baidu map or in a list, and turns typed place names into suggestions
 * and camera moves. The camera is the hub: the first location fix, a picked suggestion, the locate
 * button, a cleared search box and keyboard searches all call moveLoc. When a move settles,
 * onMapStatusChangeFinish asks the server for nearby roads unless isMove was cleared. Every server
 * reply goes through handleMarker, which refills the markers, the marker-to-road map and the list
 * adapter together. POI results and location fixes arrive over EventBus, so registering in
 * onCreate and unregistering in onDestroy bracket them.
 */
package cc.tting.parking.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.adapter.BaseAdapterHelper;
import cc.tting.parking.adapter.QuickAdapter;
import cc.tting.parking.bean.RoadWay;
import cc.tting.parking.bean.Zone;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.listener.BaiduPoiSearchListener;
import cc.tting.parking.listener.LocationLitener;
import cc.tting.parking.percent.PercentFrameLayout;
import cc.tting.parking.view.SnackbarUtil;
import cc.tting.parking.view.animator.AnimUtil;
import cc.tting.parking.view.window.SearchParkingPopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PhoneInfoUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ParkingSpaceSearchActivity extends BaseActivity {

    @Bind(R.id.baidu_map)
    MapView mMapView;
    @Bind(R.id.main_tab_back)
    PercentFrameLayout mainTabBack;
    @Bind(R.id.main_tab_right)
    PercentFrameLayout mainTabRight;
    @Bind(R.id.search_content)
    EditText searchContent;
    @Bind(R.id.clear_icon)
    FrameLayout clearIcon;
    @Bind(R.id.zone_expand_text)
    TextView zoneExpandText;
    @Bind(R.id.zone_expand_switch)
    ImageView zoneExpandSwitch;
    @Bind(R.id.zone_expand_layout)
    RelativeLayout zoneExpandLayout;
    @Bind(R.id.road_expand_text)
    TextView roadExpandText;
    @Bind(R.id.road_expand_switch)
    ImageView roadExpandSwitch;
    @Bind(R.id.road_expand_layout)
    RelativeLayout roadExpandLayout;
    @Bind(R.id.search_filter_layout)
    LinearLayout searchFilterLayout;
    @Bind(R.id.window_bg)
    View windowBg;
    BaiduMap mBaiduMap;
    @Bind(R.id.loc_button)
    ImageView locButton;
    @Bind(R.id.map_search_list)
    ListView mapSearchList;
    private QuickAdapter<PoiInfo> adapter;
    private QuickAdapter<RoadWay> roadayAdapter;
    @Bind(R.id.list_search_layout)
    ListView listSearchLayout;
    @Bind(R.id.main_tab_right_icon)
    ImageView mainTabRightIcon;
    @Bind(R.id.filter_divider)
    View filterDivider;
    private BDLocation userLoc;
    private Marker selectMarker;
    /**
     * True until the first location fix arrives. Only that fix recenters the map; later fixes just
     * move the location dot.
     */
    private boolean isFirstLoc = true;
    /**
     * When true, the end of a camera move triggers a nearby search. A zone reply sets it false
     * before handleMarker animates to the first road, so the end of that animation skips the
     * nearby search and resets the flag to true. An empty reply also resets it.
     */
    private boolean isMove = true;
    /**
     * Cleared when a suggestion is picked, so the POI result caused by writing the picked name
     * into the search box hides the list instead of reopening it. That result sets the flag back
     * to true.
     */
    private boolean isPoiSearch = true;
    /**
     * True while the map is shown and false while the road list replaces it. The right tab button
     * toggles it.
     */
    private boolean isMapSearch = true;
    /**
     * Maps each marker on the map to the road it stands for. The marker click listener reads it,
     * and handleMarker clears it together with the map overlays so the two stay in step.
     */
    private Map<Marker, RoadWay> data = new HashMap<>();
    private BitmapDescriptor parkIcon = BitmapDescriptorFactory
            .fromResource(R.mipmap.parking_icon);
    private BitmapDescriptor parkClickIcon = BitmapDescriptorFactory
            .fromResource(R.mipmap.parking_click_icon);
    private SearchParkingPopupWindow searchParkingPopupWindow;
    /**
     * Intrinsic pixel height of the selected-marker icon. It is set in onCreate and used to lift
     * the info window above the marker.
     */
    private int height = 0;
    /**
     * True from the keyboard's search action until the next POI result, which then jumps the map
     * to the first hit instead of listing suggestions. Any edit of the text clears it.
     */
    private boolean isClickSearch = false;
    public static final String LOCATIONEVENT = "location_event";
    public static final String SELECTZONEEVENT = "select_zone_event";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_space_search);
        EventBus.getDefault().register(this);
        // Binding must come before getMap, because only the binder sets mMapView.
        ButterKnife.bind(this);
        PhoneInfoUtil.checkGps(this);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);
        Drawable drawable = getResources().getDrawable(
                R.mipmap.parking_click_icon);
        height = drawable.getIntrinsicHeight();
        // Location starts only after mBaiduMap exists, because each fix delivered under
        // LOCATIONEVENT writes the location dot and may move the camera.
        LocationLitener.location(this, LOCATIONEVENT);
        handlePreSearch();
        handleListSearch();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map deselects: the selected marker gets the normal icon back and
                // the info window closes.
                if (selectMarker != null) {
                    selectMarker.setIcon(parkIcon);
                    selectMarker = null;
                }
                mBaiduMap.hideInfoWindow();
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only one marker is highlighted at a time, so the previous one is reset before
                // the tapped one takes the clicked icon.
                if (selectMarker != null) {
                    selectMarker.setIcon(parkIcon);
                }
                selectMarker = marker;
                marker.setIcon(parkClickIcon);
                RoadWay roadWay = data.get(marker);
                View view = getLayoutInflater().inflate(
                        R.layout.window_map, null);
                TextView loc = (TextView) view.findViewById(R.id.map_loc);
                TextView spaceNum = (TextView) view
                        .findViewById(R.id.map_space_count);
                // The road name goes through CommonUtil.utfDecode before display, as it does in
                // the list rows.
                loc.setText(CommonUtil.utfDecode(roadWay.getRoadname()));
                spaceNum.setText("空车位-" + roadWay.getRemainnums() + "   总车位-"
                        + roadWay.getTotalnum());
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        Intent intent = new Intent(ParkingSpaceSearchActivity.this, ParkingRoadActivity.class);
                        intent.putExtra("roadway", roadWay);
                        // The distance passed on runs from the position held in GlobalData to the
                        // road's coordinates, the same value the list rows show.
                        intent.putExtra("distance", CommonUtil.getDistance(GlobalData.getLatitude(), GlobalData.getLongitude(),
                                roadWay.getLatitude(), roadWay.getLongitude()));
                        startActivity(intent);
                    }
                };
                LatLng ll = marker.getPosition();
                InfoWindow mInfoWindow = new InfoWindow(
                        BitmapDescriptorFactory.fromView(view),
                        ll, -height, listener);
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true consumes the tap.
                return true;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Every settled camera position, whether from a drag, a zoom or moveLoc, searches
                // nearby unless a zone reply just cleared isMove. The flag is reset here so that
                // only that one move is skipped.
                if (isMove) {
                    requestSearchroadNearby(mapStatus.target.longitude, mapStatus.target.latitude);
                }
                isMove = true;
            }
        });
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action hides the suggestion list, but only the search action starts a
                // search whose result jumps the map. Returning false leaves the action to the
                // default handling.
                mapSearchList.setVisibility(View.GONE);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isClickSearch = true;
                    // The POI search is limited to the fixed city name given here, and its result
                    // comes back in onPoiSearchResult.
                    BaiduPoiSearchListener.getInstance().poiSearch("深圳", searchContent.getText().toString());
                }
                return false;
            }
        });

    }

    /**
     * Sets up the suggestion list under the search box, with one row per POI name. Picking a row
     * writes its name into the box and moves the map to that POI.
     */
    private void handlePreSearch() {
        adapter = new QuickAdapter<PoiInfo>(this, R.layout.item_map_search) {
            @Override
            protected void convert(BaseAdapterHelper helper, PoiInfo item) {
                helper.setText(R.id.map_search_item, item.name);
            }
        };
        mapSearchList.setAdapter(adapter);
        mapSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mapSearchList.setVisibility(View.GONE);
                LatLng latLng = ((PoiInfo) parent.getItemAtPosition(position)).location;
                searchContent.setText(adapter.getItem(position).name);
                // This is set after setText, which starts a new POI search through OnTextChanged.
                // The flag must be false when that search's result arrives so that the list stays
                // hidden.
                isPoiSearch = false;
                moveLoc(latLng.longitude, latLng.latitude);
            }
        });
    }

    /**
     * Sets up list mode, where each road row shows the name, the remaining and total spaces, and
     * the distance from the GlobalData position. Tapping a row opens ParkingRoadActivity with the
     * same extras the map's info window sends.
     */
    private void handleListSearch() {
        roadayAdapter = new QuickAdapter<RoadWay>(this, R.layout.item_search_space) {
            @Override
            protected void convert(BaseAdapterHelper helper, RoadWay item) {
                helper.setText(R.id.search_loc_name, CommonUtil.utfDecode(item.getRoadname()));
                helper.setText(R.id.search_space_detail, "空" + item.getRemainnums() + "/总" + item.getTotalnum());
                helper.setText(R.id.search_distance, CommonUtil.getDistance(GlobalData.getLatitude(), GlobalData.getLongitude(),
                        item.getLatitude(), item.getLongitude()));
            }
        };
        listSearchLayout.setAdapter(roadayAdapter);
        listSearchLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoadWay roadWay = (RoadWay) parent.getItemAtPosition(position);
                Intent intent = new Intent(ParkingSpaceSearchActivity.this, ParkingRoadActivity.class);
                intent.putExtra("roadway", roadWay);
                intent.putExtra("distance", CommonUtil.getDistance(GlobalData.getLatitude(), GlobalData.getLongitude(),
                        roadWay.getLatitude(), roadWay.getLongitude()));
                startActivity(intent);
            }
        });
    }


    @Subscriber(tag = LOCATIONEVENT)
    private void onLocationSuccess(BDLocation location) {
        if (location != null) {
            userLoc = location;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(100).direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                moveLoc(location.getLongitude(), location.getLatitude());
            }
        }
    }

    @Subscriber(tag = SELECTZONEEVENT)
    private void onSelectZone(Zone zone) {
        // Zone search sends the user's last known position along with the zone number; before the
        // first fix there is none, and nothing is asked.
        if (userLoc != null)
            requestSearchroad(zone.getZoneno(), userLoc.getLongitude(), userLoc.getLatitude());
    }

    /**
     * POI results serve two modes. After a keyboard search, the map jumps to the first hit or a
     * message reports no match, and that mode ends. Otherwise the results replace the suggestions,
     * and the list is sized by ViewUtil and shown unless a pick has just suppressed it.
     */
    @Subscriber(tag = "baidu_poisearch_event")
    private void onPoiSearchResult(List<PoiInfo> list) {
        LogUtil.e("--------" + list.size());
        if (isClickSearch) {
            if (list.size() > 0) {
                PoiInfo poiInfo = list.get(0);
                moveLoc(poiInfo.location.longitude, poiInfo.location.latitude);
            } else {
                SnackbarUtil.info(searchContent, "无法找到您所在的位置，" +
                        "请重新输入！");
            }
            isClickSearch = false;
        } else {
            adapter.clearAll();
            if (list.size() > 0) {
                // A false isPoiSearch means this result came from writing a picked suggestion into
                // the box, so the list stays hidden and the flag is re-armed.
                if (isPoiSearch) {
                    adapter.addAll(list);
                    ViewUtil.setListViewHeightBasedOnChildren(mapSearchList, 5, CommonUtil.getRealPx(35));
                    mapSearchList.setVisibility(View.VISIBLE);
                } else {
                    mapSearchList.setVisibility(View.GONE);
                    isPoiSearch = true;
                }
            } else {
                mapSearchList.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.main_tab_right, R.id.zone_expand_layout, R.id.road_expand_layout, R.id.loc_button,
            R.id.main_tab_back, R.id.clear_icon})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.zone_expand_layout:
                // Dims the background first. The first click only creates the popup anchored on
                // filterDivider and registers the dismiss handler, which undims the background and
                // restores the down arrow and black text. Later clicks show the existing popup
                // below filterDivider. Either way the arrow turns up and the label takes the
                // highlight colour.
                AnimUtil.startShow(windowBg, 0);
                if (searchParkingPopupWindow == null) {
                    searchParkingPopupWindow = new SearchParkingPopupWindow(this, filterDivider);
                    searchParkingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            AnimUtil.startHide(windowBg);
                            zoneExpandSwitch.setImageResource(R.mipmap.down_guide_icon);
                            zoneExpandText.setTextColor(Color.parseColor("#000000"));
                        }
                    });
                } else {
                    searchParkingPopupWindow.showAsDropDown(filterDivider);
                }
                zoneExpandSwitch.setImageResource(R.mipmap.up_guide_icon);
                zoneExpandText.setTextColor(Color.parseColor("#ffb400"));
                break;
            case R.id.road_expand_layout:
                break;
            case R.id.loc_button:
                // Does nothing until a first fix has arrived.
                if (userLoc != null) {
                    moveLoc(userLoc.getLongitude(), userLoc.getLatitude());
                }
                break;
            case R.id.main_tab_back:
                finish();
                break;
            case R.id.clear_icon:
                searchContent.setText("");
                break;
            case R.id.main_tab_right:
                // Switches between the map with its locate button and the road list. The list
                // holds the roads from the most recent reply that handleMarker loaded.
                isMapSearch = !isMapSearch;
                if (isMapSearch) {
                    mainTabRightIcon.setImageResource(R.mipmap.search_list_icon);
                    mMapView.setVisibility(View.VISIBLE);
                    locButton.setVisibility(View.VISIBLE);
                    listSearchLayout.setVisibility(View.GONE);
                } else {
                    mainTabRightIcon.setImageResource(R.mipmap.search_map_icon);
                    mMapView.setVisibility(View.GONE);
                    locButton.setVisibility(View.GONE);
                    listSearchLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Every edit lands here, including setText from the clear button or a picked suggestion, and
     * each one cancels a pending keyboard-search jump. Non-empty text shows the clear button and
     * asks for suggestions. Empty text hides the clear button and the list and, once a fix exists,
     * recenters on the user, which in turn triggers a nearby search.
     */
    @OnTextChanged(R.id.search_content)
    void OnTextChanged(CharSequence s, int start, int before, int count) {
        isClickSearch = false;
        if (s.length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
            BaiduPoiSearchListener.getInstance().poiSearch("深圳", s.toString());
        } else {
            clearIcon.setVisibility(View.GONE);
            mapSearchList.setVisibility(View.GONE);
            if (userLoc != null) {
                moveLoc(userLoc.getLongitude(), userLoc.getLatitude());
            }
        }
    }

    /**
     * Asks the server for roads in the given zone and sends the coordinates as strings. On success
     * isMove is cleared before handleMarker runs, so its camera animation to the first road does
     * not start a nearby search that would replace the zone result.
     */
    private void requestSearchroad(String zoneNo, double longitude, double latitude) {
        RequestParams params = RequestParams.getInstance()
                .method("searchroad")
                .add("searchtype", "1")
                .add("zoneno", zoneNo)
                .add("longitude", longitude + "")
                .add("latitude", latitude + "");
        LogUtil.e(params.toString());
        HttpUtils.getAsyn(params.build(), new GsonCallback(this) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                isMove = false;
                handleMarker(jsonObj);

            }
        });
    }

    /**
     * Asks the server for roads around the given point, with the distance parameter fixed at 3000.
     * The reply also goes to handleMarker, but isMove stays true here, so no camera jump follows.
     */
    private void requestSearchroadNearby(double longitude, double latitude) {
        RequestParams params = RequestParams.getInstance()
                .method("searchroad")
                .add("searchtype", "2")
                .add("longitude", longitude + "")
                .add("latitude", latitude + "")
                .add("distance", "3000");
        LogUtil.e(params.toString());
        HttpUtils.getAsyn(params.build2(), new GsonCallback(this, true, false) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                handleMarker(jsonObj);
            }
        });
    }

    /**
     * Replaces all markers and list rows with the roads in "roadwaylist". A null or empty list
     * only shows a message and leaves the previous markers, data and list untouched; with no camera
     * move to come, the next pan or zoom searches nearby again.
     */
    private void handleMarker(JsonObject jsonObj) {
        JsonArray jsonArray = jsonObj.getAsJsonArray("roadwaylist");
        if (jsonArray == null || jsonArray.size() == 0) {
            SnackbarUtil.info(zoneExpandLayout, "当前位置附近无停车点");
            isMove = true;
        } else {
            // Overlays, the marker map and the list are cleared together so that no stale marker
            // outlives its road.
            mBaiduMap.clear();
            data.clear();
            roadayAdapter.clearAll();
            List<RoadWay> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                RoadWay roadWay = new Gson().fromJson(jsonArray.get(i), RoadWay.class);
                // Coordinates arrive as strings and are parsed here. LatLng takes latitude first.
                LatLng llA = new LatLng(Double.parseDouble(roadWay.getLatitude()), Double.parseDouble(roadWay.getLongitude()));
                MarkerOptions ooA = new MarkerOptions().position(llA).icon(parkIcon)
                        .zIndex(9).draggable(false);
                ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
                Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
                data.put(marker, roadWay);
                // Only a zone reply, where isMove is false, moves the camera, and it goes to the
                // first road at zoom 18. Example: a zone reply of 3 roads clears the map, adds 3
                // markers and 3 list rows, and animates once to road 0. The end of that animation
                // skips the nearby search and sets isMove back to true.
                if (i == 0 && !isMove) {
                    MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).target(llA).zoom(18).build();
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newMapStatus(ms);
                    mBaiduMap.animateMapStatus(u);
                }
                list.add(roadWay);
            }
            roadayAdapter.addAll(list);
        }
    }

    /**
     * Takes longitude first, while LatLng takes latitude first. The new status copies the current
     * one and changes only the centre and the zoom, which becomes 18. When the animation ends,
     * onMapStatusChangeFinish runs a nearby search if isMove is true.
     */
    private void moveLoc(double longitude, double latitude) {
        LatLng ll = new LatLng(latitude, longitude);
        MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).target(ll).zoom(18).build();
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(ms);
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    protected void onTouchScreen(MotionEvent ev) {
        super.onTouchScreen(ev);
        if (mapSearchList.getVisibility() == View.VISIBLE && isHideList(mapSearchList, ev)) {
            mapSearchList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        data.clear();
        EventBus.getDefault().unregister(this);
        LocationLitener.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        parkIcon = null;
        parkClickIcon = null;
        super.onDestroy();
    }
}
