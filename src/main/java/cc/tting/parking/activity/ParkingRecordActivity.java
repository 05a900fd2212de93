/*
 * Shows the user's parking records in an expandable list, grouped by the year-month of each
 * record's plantime. onCreate binds the views, registers with EventBus and sends the first query.
 * The asynchronous response either fills the adapter through handleJsonArray or shows the empty
 * tip. querymore is shared between the look-more tap, the punish_cost refresh and the response
 * handler: "1" asks for the default set and "2" for more.
 */
package cc.tting.parking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.adapter.ParkingRecordAdapter;
import cc.tting.parking.bean.ParkingRecord;
import cc.tting.parking.common.Constants;
import cc.tting.parking.common.RequestParams;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 停车记录
 */
public class ParkingRecordActivity extends BaseActivity {

    @Bind(R.id.parking_record_list)
    ExpandableListView parkingRecordList;
    @Bind(R.id.tip_img)
    ImageView tipImg;
    @Bind(R.id.tip_content)
    TextView tipContent;
    @Bind(R.id.tip_layout)
    LinearLayout tipLayout;
    @Bind(R.id.look_more)
    TextView lookMore;
    @Bind(R.id.look_more_layout)
    FrameLayout lookMoreLayout;

    private ParkingRecordAdapter adapter;
    /**
     * Sent as the querymore parameter, and read again in the response to decide whether an empty
     * list means no records at all or no further records.
     */
    private String querymore = "1";//	1:默认 	2：查看更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_parking_record, this, true);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setTitle("停车记录");
        adapter = new ParkingRecordAdapter(this);
        // A null group indicator hides the default expand arrow; handleJsonArray opens the groups
        // through adapter.expandAll instead.
        parkingRecordList.setGroupIndicator(null);
        parkingRecordList.setAdapter(adapter);
        requestQueryParkingRecord();
        parkingRecordList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ParkingRecord parkingRecord = (ParkingRecord) adapter.getChild(groupPosition, childPosition);
                // A record with the FINISHPARKING status opens its detail screen; any other status
                // posts backHome on EventBus and closes this screen.
                if (parkingRecord.getStatus().equals(Constants.FINISHPARKING)) {//进入详情
                    Intent intent = new Intent(ParkingRecordActivity.this, ParkingRecordDetailActivity.class);
                    // Passing the record as an extra requires ParkingRecord to be Serializable or
                    // Parcelable.
                    intent.putExtra("parkingrecord", parkingRecord);
                    startActivity(intent);
                } else {//回到首页
                    EventBus.getDefault().post("回到首页", "backHome");
                    finish();
                }
                // Returning false reports the child click as not consumed.
                return false;
            }
        });
    }

    private void requestQueryParkingRecord() {
        RequestParams params = RequestParams.getInstance()
                .method("queryparkrecord")
                .add("username", PreferencesUtil.getString("loginname"))
                .add("sessionid", PreferencesUtil.getString("sessionid"))
                .add("querymore", querymore);
        LogUtil.e(params.toString());
        HttpUtils.getAsyn(params.build(), new GsonCallback(this) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                // getAsJsonArray returns null when the key is absent, and that case is handled
                // together with an empty array below.
                JsonArray jsonArray = jsonObj.getAsJsonArray("parkrecordlist");
                if (jsonArray == null || jsonArray.size() == 0) {
                    // An empty reply in "2" mode hides only the look-more bar and keeps the
                    // current list; in "1" mode it means the user has no records, so the tip is
                    // shown.
                    if (querymore.equals("2")){
                        lookMoreLayout.setVisibility(View.GONE);
                    }else {
                        emptyRecord();
                    }
                } else {
                   // The look-more bar is made visible only after a non-empty default query; in
                   // "2" mode its visibility is left as it is.
                   if (querymore.equals("1"))
                        lookMoreLayout.setVisibility(View.VISIBLE);
                    tipLayout.setVisibility(View.GONE);
                    // Each response replaces the list rather than adding to it, because
                    // handleJsonArray clears the adapter first.
                    handleJsonArray(jsonArray);
                }
            }
        });
    }

    private void handleJsonArray(JsonArray jsonArray) {
        // LinkedHashMap keeps groups in the order their first record appears; for example, records
        // whose plantime months come as A, A, B, A give group A with three records, then group B
        // with one.
        Map<String, List<ParkingRecord>> data = new LinkedHashMap<String, List<ParkingRecord>>();
        for (int i = 0; i < jsonArray.size(); i++) {
            ParkingRecord parkingRecord = new Gson().fromJson(jsonArray.get(i), ParkingRecord.class);
            // The key is formatDateYM of the plantime, so records from the same month share one
            // list.
            List<ParkingRecord> temp = data.get(DateTimeUtil.formatDateYM(parkingRecord.getPlantime()));
            if (temp == null) {
                temp = new ArrayList<>();
                data.put(DateTimeUtil.formatDateYM(parkingRecord.getPlantime()), temp);
            }
            temp.add(parkingRecord);
        }
        // Clearing before setData drops the groups from the previous response.
        adapter.clearAll();
        adapter.setData(data);
        // expandAll runs after setData, so the new groups exist when they are expanded.
        adapter.expandAll(parkingRecordList);
    }

    /**
     * 如果停车记录为空
     */
    private void emptyRecord() {
        // Reuses the shared tip layout, setting the parking-record image and message.
        tipLayout.setVisibility(View.VISIBLE);
        tipImg.setImageResource(R.mipmap.tip_parking_record);
        tipContent.setText("您还没有停车记录哦~");
    }

    @OnClick(R.id.look_more)
    void Onclick(View view) {
        // The switch to "2" is never undone in this instance, so later refreshes also ask for the
        // extended list.
        querymore = "2";
        requestQueryParkingRecord();
    }

    @Subscriber(tag = "punish_cost")
    public void refresh(String temp) {
        // Reloads with whatever querymore currently holds when a punish_cost event is posted.
        requestQueryParkingRecord();
    }
}
