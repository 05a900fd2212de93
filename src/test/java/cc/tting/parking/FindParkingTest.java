/*
 * Drives the parking-space search screen end to end: the location fix, the map markers and road
 * list, place suggestions and search-key jumps, the zone filter popup, marker info windows and the
 * road detail screen they lead to. Most tests begin with openSearch, which waits for the first
 * four markers so later steps start from that road set. The private helpers read map state
 * (status, overlays, listeners, info window) through get by field name, and render list rows with
 * texts so the assertions can compare pipe-joined strings. The last test checks the distance
 * formatter on its own.
 */
package cc.tting.parking;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cc.tting.parking.activity.HomeActivity;
import cc.tting.parking.activity.ParkingRoadActivity;
import cc.tting.parking.activity.ParkingSpaceSearchActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.gt.utils.CommonUtil;
import com.gt.utils.SecurityUtil;

import org.junit.Test;
import org.simple.eventbus.EventBus;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class FindParkingTest extends ParkingSupport {
    // the location fix is 22.5400/114.0550; all four seed roads lie within 3 km, 福华路 nearest
    private Activity openSearch() throws Exception {
        // Waiting for exactly four markers means the nearby-roads answer has been drawn; the
        // search test later relies on this count staying at four.
        Activity a = start(ParkingSpaceSearchActivity.class);
        waitFor(() -> markers(a).size() == 4);
        return a;
    }

    private static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.baidu_map)).getMap();
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(Activity a) throws Exception {
        // The cast is unchecked, so a non-Marker entry would only fail where an element is used.
        return (List<Marker>) get(map(a), "overlays");
    }

    private static void assertCentre(Activity a, double lat, double lng) {
        MapStatus s = map(a).getMapStatus();
        // Latitude and longitude must match to within 1e-9 degrees and the zoom exactly, so every
        // move the screen makes must also set zoom 18.
        assertEquals(lat, s.target.latitude, 1e-9);
        assertEquals(lng, s.target.longitude, 1e-9);
        assertEquals(18f, s.zoom, 0f);
    }

    private static String row(ListView list, int position) {
        // A fresh row view is built through the adapter with no recycled view, so rows that are
        // off screen can be read too.
        return texts(list.getAdapter().getView(position, null, list));
    }

    private static void clickRow(ListView list, int position) {
        // The position also serves as the row id; idle lets the work the click posts run before
        // the caller asserts.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void locationFixShowsNearbyRoadsOnTheMapAndInTheList() throws Exception {
        signIn(USER, PASSWD);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.service_go_parkingspace);
        Activity a = follow(home);
        assertTrue(a instanceof ParkingSpaceSearchActivity);
        // Same wait as openSearch, but the screen is reached through the home screen's entry so
        // that navigation is covered as well.
        waitFor(() -> markers(a).size() == 4);
        assertCentre(a, 22.54, 114.055);
        assertEquals(22.54, (double) get(get(map(a), "myLocationData"), "latitude"), 1e-9);
        // Marker 0 is the nearest road (the marker test shows its info window as 福华路), so markers
        // follow the same distance order as the list rows.
        assertEquals(22.5410, markers(a).get(0).getPosition().latitude, 1e-9);
        assertEquals(114.0530, markers(a).get(0).getPosition().longitude, 1e-9);
        ListView list = (ListView) a.findViewById(R.id.list_search_layout);
        assertEquals(4, list.getAdapter().getCount());
        // The regex pins the three-digit metre form with two decimals that the formatter uses
        // under 1 km; the row text is also the failure message.
        assertTrue(row(list, 0), row(list, 0).matches("福华路\\|空5/总5\\|\\d{3}\\.\\d{2}m"));
        assertTrue(row(list, 3), row(list, 3).startsWith("深南大道|空3/总3|"));

        // The right tab toggles views: the first click hides the map and its locate button and
        // shows the list, and a second click restores them.
        click(a, R.id.main_tab_right);
        assertEquals(View.GONE, visibility(a, R.id.baidu_map));
        assertEquals(View.GONE, visibility(a, R.id.loc_button));
        assertEquals(View.VISIBLE, visibility(a, R.id.list_search_layout));
        // The clock is advanced so the list gets laid out and child 0 exists before its alignment
        // is checked.
        advance(100);
        assertLeftAligned(list.getChildAt(0), R.id.search_loc_name, R.id.search_space_detail);
        click(a, R.id.main_tab_right);
        assertEquals(View.VISIBLE, visibility(a, R.id.baidu_map));
        assertEquals(View.VISIBLE, visibility(a, R.id.loc_button));
        assertEquals(View.GONE, visibility(a, R.id.list_search_layout));
    }

    @Test
    public void typingAPlaceGivesSuggestionsAndPickingOneMovesThere() throws Exception {
        Activity a = openSearch();
        EditText box = (EditText) a.findViewById(R.id.search_content);
        ListView hints = (ListView) a.findViewById(R.id.map_search_list);
        box.setText("深圳");
        // advance rather than idle, so the suggestion list is laid out and has children to count.
        advance(100);
        assertEquals(3, hints.getChildCount()); // the three suggestions, each shown whole
        assertTrue(hints.getChildAt(2).getBottom() <= hints.getHeight());
        // A narrower term leaves a single suggestion, and the clear icon shows as soon as the box
        // has text.
        box.setText("市民");
        idle();
        assertEquals(View.VISIBLE, hints.getVisibility());
        assertEquals(View.VISIBLE, visibility(a, R.id.clear_icon));
        assertEquals(1, hints.getAdapter().getCount());
        assertEquals("深圳市民中心", row(hints, 0));
        // Picking a suggestion copies its text into the box, hides the list and centres the map on
        // that place at zoom 18.
        clickRow(hints, 0);
        assertEquals("深圳市民中心", box.getText().toString());
        assertEquals(View.GONE, hints.getVisibility());
        assertCentre(a, 22.5437, 114.0596);

        // the search key with no place found says so
        box.setText("火星");
        // The search action is fired on the box directly, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("无法找到您所在的位置，请重新输入！", snackbar(a));
        assertEquals(View.GONE, hints.getVisibility());
        // the search key jumps to the first place; with no road near it the old roads stay
        box.setText("深圳北站");
        forgetSnackbars();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertCentre(a, 22.6098, 114.0292);
        // The move to the new centre asks for nearby roads; with none near, only the snackbar
        // appears and the four markers from openSearch remain.
        waitFor(() -> "当前位置附近无停车点".equals(snackbar(a)));
        assertEquals(4, markers(a).size());
        // clearing the box goes back to the user's position
        click(a, R.id.clear_icon);
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, visibility(a, R.id.clear_icon));
        assertEquals(View.GONE, hints.getVisibility());
        // The centre returns to the location fix, not to the last searched place.
        assertCentre(a, 22.54, 114.055);
    }

    @Test
    public void zoneFilterGivesTheRoadsOfAZone() throws Exception {
        Activity a = openSearch();
        click(a, R.id.zone_expand_layout);
        // Opening the zone filter shows window_bg behind the popup.
        assertEquals(View.VISIBLE, visibility(a, R.id.window_bg));
        PopupWindow popup = (PopupWindow) get(a, "searchParkingPopupWindow");
        assertTrue(popup.isShowing());
        ListView zones = (ListView) popup.getContentView().findViewById(R.id.filter_zone_list);
        ListView subzones = (ListView) popup.getContentView().findViewById(R.id.filter_road_list);
        // The subzone list fills asynchronously, so its count is awaited before the single top
        // zone and its two subzones are checked.
        waitFor(() -> subzones.getAdapter().getCount() == 2);
        assertEquals(1, zones.getAdapter().getCount());
        assertEquals("深圳市区", row(zones, 0));
        assertEquals("福田区", row(subzones, 0));
        assertEquals("罗湖区", row(subzones, 1));

        // Picking the second subzone replaces the markers with that zone's two roads and closes
        // the popup.
        clickRow(subzones, 1);
        waitFor(() -> markers(a).size() == 2);
        assertFalse(popup.isShowing());
        ListView list = (ListView) a.findViewById(R.id.list_search_layout);
        assertTrue(row(list, 0).startsWith("金田路|"));
        assertTrue(row(list, 1).startsWith("深南大道|"));
        assertCentre(a, 22.5462, 114.0640);
        // the move to the zone's first road does not bring the nearby roads back
        settle();
        assertEquals(2, markers(a).size());
        // window_bg is checked only after the clock moves 400 ms, leaving room for a delayed hide.
        advance(400);
        assertEquals(View.GONE, visibility(a, R.id.window_bg));

        // a zone picked before the first location fix asks for nothing
        set(a, "userLoc", null);
        // The zone item is posted straight onto the bus under the select_zone_event tag, skipping
        // the popup.
        EventBus.getDefault().post(subzones.getAdapter().getItem(0), "select_zone_event");
        settle();
        assertEquals(2, markers(a).size());
    }

    @Test
    public void aMarkerOpensItsInfoWindowAndThenTheRoad() throws Exception {
        Activity a = openSearch();
        BaiduMap map = map(a);
        // The listeners are read from the map by field name so the test can fire them directly
        // without touch input.
        BaiduMap.OnMarkerClickListener onMarker = (BaiduMap.OnMarkerClickListener) get(map, "markerClickListener");
        Marker first = markers(a).get(0), second = markers(a).get(1);
        Object icon = get(a, "parkIcon"), selected = get(a, "parkClickIcon");
        // The listener returns true and swaps the clicked marker to the selected icon.
        assertTrue(onMarker.onMarkerClick(first));
        assertSame(selected, get(first, "icon"));
        // The info window's view is reached through its bitmap descriptor; its texts give the road
        // name and the free and total counts.
        View window = (View) get(get(get(map, "infoWindow"), "bitmapDescriptor"), "view");
        assertEquals("福华路|空车位-5   总车位-5", texts(window));
        // Selecting a second marker puts the first back on the normal icon, so only one marker
        // shows as selected at a time.
        onMarker.onMarkerClick(second);
        assertSame(icon, get(first, "icon"));
        assertSame(selected, get(second, "icon"));
        // a tap on the map closes the window
        ((BaiduMap.OnMapClickListener) get(map, "mapClickListener")).onMapClick(new LatLng(22.54, 114.05));
        // A map tap removes the info window and also resets the selected marker's icon.
        assertNull(get(map, "infoWindow"));
        assertSame(icon, get(second, "icon"));

        onMarker.onMarkerClick(first);
        ((InfoWindow.OnInfoWindowClickListener) get(get(map, "infoWindow"), "listener")).onInfoWindowClick();
        Activity road = follow(a);
        assertTrue(road instanceof ParkingRoadActivity);
        assertEquals("福华路", text(road, R.id.road_name));
    }

    @Test
    public void roadDetailShowsTheRoadAndNavigatingWithoutAMapAppSaysSo() throws Exception {
        signIn(USER, PASSWD);
        // A booking is placed before the search, with the pay password sent as SecurityUtil.md5Two
        // of the plain one; the road screen below then expects 4 of 5 spaces free.
        assertEquals("1", call("planparking", "parkingno=100101&parkingtime=60&planidtype=1&paypwd="
                + SecurityUtil.md5Two(PASSWD)).get("code").getAsString());
        Activity a = openSearch();
        click(a, R.id.main_tab_right);
        ListView list = (ListView) a.findViewById(R.id.list_search_layout);
        // The third pipe field of row 0 is its distance text, which the road screen must show
        // unchanged.
        String distance = row(list, 0).split("\\|")[2];
        clickRow(list, 0);
        Activity road = follow(a);
        // The fee text is awaited as the sign that the road detail answer has been drawn.
        waitFor(() -> !text(road, R.id.fee_per).isEmpty());
        assertEquals("福华路", text(road, R.id.title_text));
        assertEquals("福华路", text(road, R.id.road_name));
        assertEquals(distance, text(road, R.id.road_distance));
        assertEquals("5个", text(road, R.id.road_total_num));
        assertEquals("4个", text(road, R.id.road_remain_num));
        assertEquals(View.VISIBLE, visibility(road, R.id.fee_detail_layout));
        // Workday periods appear one per line, joined by a newline.
        assertEquals("07:00-20:00\n20:00-07:00", text(road, R.id.workday_time_period));
        assertEquals("08:00-20:00", text(road, R.id.unworkday_time_period));
        assertEquals("3.0元/60分钟", text(road, R.id.workday_start_fee));
        assertEquals("1.5元/30分钟", text(road, R.id.fee_per));

        // With no map app installed, the navigate button shows a dialog instead of a route;
        // dialogText gives title, message and button joined by '|'.
        click(road, R.id.sure_parking_btn);
        assertEquals("提示|您尚未安装百度地图或高德地图，无法查看路线！|确定", dialogText());
    }

    @Test
    public void distancesShowInMetresUnderOneKilometreElseInKilometres() {
        // Two-decimal metres under 1 km, for the nearest road from the location fix.
        assertTrue(CommonUtil.getDistance("22.54", "114.055", "22.541", "114.053").matches("\\d{3}\\.\\d{2}m"));
        // Above 1 km the unit is km with two decimals, here for the place the search test jumps
        // to.
        assertTrue(CommonUtil.getDistance("22.54", "114.055", "22.6098", "114.0292").matches("\\d\\.\\d{2}km"));
    }
}
