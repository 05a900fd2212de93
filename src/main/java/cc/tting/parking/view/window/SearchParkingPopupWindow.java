/*
 * Shows a drop-down filter with two lists: top-level zones in one list and the sub-zones (roads)
 * of the highlighted zone in the other. The constructor builds both adapters, requests the
 * top-level zones with parent "-1" and shows the window below the given view. When the zones
 * arrive, the first zone's roads are requested at once, to match the initial selection of index 0.
 * Clicking a zone highlights it and reloads the roads. Clicking a road publishes that Zone on
 * EventBus under "select_zone_event" and closes the window. zoneList, roadList and selected are
 * shared by the clicks and the asynchronous callbacks.
 */
package cc.tting.parking.view.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.tting.parking.R;
import cc.tting.parking.adapter.BaseAdapterHelper;
import cc.tting.parking.adapter.QuickAdapter;
import cc.tting.parking.bean.Zone;
import cc.tting.parking.common.RequestParams;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 车位搜索筛选
 */
public class SearchParkingPopupWindow extends BasePopupWindow {

    ListView filterZoneList;

    ListView filterRoadList;

    private QuickAdapter<Zone> zoneAdapter;

    private QuickAdapter<Zone> roadAdapter;

    private List<Zone> zoneList = new ArrayList<>();

    private List<Zone> roadList = new ArrayList<>();

    private Activity cxt;

    /**
     * Index into zoneList of the highlighted zone; it is read when rows are drawn and when road
     * replies are checked against the current selection.
     */
    private int selected = 0;

    public SearchParkingPopupWindow(Activity context, View parent) {
        // The height is 165 scaled to the screen width by getRealPx, so on a 1080-pixel-wide
        // screen it is 1080 * 165 / 360 = 495 px.
        super(LayoutInflater.from(context).inflate(R.layout.window_search_filter, null), ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getRealPx(165));
        cxt = context;
        setFocusable(true);
        setOutsideTouchable(true);

        // The adapters must exist before requestZone runs, because its success callback fills
        // them.
        showZoneSelect();

        requestZone("-1");

        showAsDropDown(parent);
    }

    public SearchParkingPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        filterZoneList = (ListView) findViewById(R.id.filter_zone_list);

        filterRoadList = (ListView) findViewById(R.id.filter_road_list);

    }

    @Override
    public void init() {

    }

    /**
     * With "-1" the reply holds top-level zones, which are appended to zoneList; any other value
     * is a zone number, and the reply replaces roadList. Each request runs asynchronously through
     * HttpUtils and is handled by GsonCallback.
     */
    private void requestZone(final String zongNo) {
        RequestParams url = RequestParams.getInstance().method("querysubzone")
                .add("parentzoneno", zongNo)
                .add("citycode", "2");

        HttpUtils.getAsyn(url.build(), new GsonCallback(cxt, true, false) {

            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                // Roads of a zone that is no longer selected are dropped.
                if (!zongNo.equals("-1") && !zongNo.equals(zoneList.get(selected).getZoneno())) return;
                roadList.clear();
                // The reply must contain a "zonelist" array; each element is parsed into a Zone
                // with a new Gson instance.
                JsonArray jsonArray = jsonObj.get("zonelist").getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    Zone zone = new Gson().fromJson(jsonArray.get(i), Zone.class);
                    if (zongNo.equals("-1")) {
                        zoneList.add(zone);

                        // Only the first zone triggers a road request, so the road list starts out
                        // matching selected = 0.
                        if (i == 0) {
                            requestZone(zone.getZoneno());
                        }
                    } else {
                        roadList.add(zone);
                    }
                }
                if (zongNo.equals("-1")) {
                    zoneAdapter.clearAll();
                    zoneAdapter.addAll(zoneList);
                } else {
                    roadAdapter.clearAll();
                    roadAdapter.addAll(roadList);
                }
            }
        });
    }

    private void showZoneSelect() {

        zoneAdapter = new QuickAdapter<Zone>(cxt, R.layout.item_zone) {
            @Override
            protected void convert(BaseAdapterHelper helper, Zone item) {
                // The row at position selected gets a white background and the highlight text
                // colour; every other row is grey with black text.
                if (helper.getPosition() == selected) {
                    helper.setBackgroundColor(R.id.item_zone_layout, Color.parseColor("#FFFFFF"));
                    helper.setTextColor(R.id.zone_name, Color.parseColor("#ffb400"));
                } else {
                    helper.setBackgroundColor(R.id.item_zone_layout, Color.parseColor("#EFEFF4"));
                    helper.setTextColor(R.id.zone_name, Color.parseColor("#000000"));
                }
                // Zone names arrive URL-encoded and are decoded as UTF-8 before display.
                helper.setText(R.id.zone_name, CommonUtil.utfDecode(item.getZonename()));
            }
        };
        filterZoneList.setAdapter(zoneAdapter);

        filterZoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Zone zone = (Zone) parent.getItemAtPosition(position);
                selected = position;
                // Old roads are cleared at once, so they are not shown while the new request is
                // pending; replies for a zone that is no longer selected are ignored in onSuccess.
                roadAdapter.clearAll();
                requestZone(zone.getZoneno());
                // Redraws the zone rows so that convert moves the highlight to the new selected
                // index.
                zoneAdapter.notifyDataSetChanged();
            }
        });

        roadAdapter = new QuickAdapter<Zone>(cxt, R.layout.item_zone) {
            @Override
            protected void convert(BaseAdapterHelper helper, Zone item) {
                helper.setBackgroundColor(R.id.item_zone_layout, Color.parseColor("#FFFFFF"));
                helper.setText(R.id.zone_name, CommonUtil.utfDecode(item.getZonename()));
            }
        };
        filterRoadList.setAdapter(roadAdapter);
        filterRoadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Zone zone = (Zone) parent.getItemAtPosition(position);
                // Only subscribers registered for the "select_zone_event" tag receive the chosen
                // road.
                EventBus.getDefault().post(zone, "select_zone_event");
                dismiss();
            }
        });
    }
}
