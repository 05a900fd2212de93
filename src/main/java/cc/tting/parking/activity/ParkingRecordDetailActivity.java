/*
 * Shows the detail of one parking record and lets the user pay an outstanding overtime fee.
 * onCreate shows the road name and space number from the ParkingRecord passed in the intent,
 * builds two list adapters, and then asks the server for the full record. On success the server's
 * record replaces the local one and drives the status label, the pay button, the fee timeline
 * (feeAdapter) and the process timeline (adapter, rebuilt by orderProcess). The pay button opens
 * PayPasswdActivity. An event-bus post tagged PUNISH_COST calls refresh, which repeats the query
 * so both lists and the status reflect the new state.
 */
package cc.tting.parking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.adapter.BaseAdapterHelper;
import cc.tting.parking.adapter.QuickAdapter;
import cc.tting.parking.bean.ParkingRecord;
import cc.tting.parking.bean.PlanSheet;
import cc.tting.parking.common.Constants;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.view.NoScrollListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ParkingRecordDetailActivity extends BaseActivity {
    @Bind(R.id.detail_list)
    NoScrollListView detailList;
    /**
     * Event-bus tag that refresh subscribes to; any post with this tag makes the screen query the
     * record again.
     */
    public static final String PUNISH_COST = "punish_cost";
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.fee_list)
    NoScrollListView feeList;
    /**
     * Holds the copy from the intent until the first response, then the server's version;
     * orderProcess, the fee rows and the pay click all read whichever is current.
     */
    private ParkingRecord parkingRecord;
    private QuickAdapter<RecordDetail> adapter;
    private QuickAdapter<PlanSheet> feeAdapter;
    @Bind(R.id.record_detail_loc)
    TextView recordDetailLoc;
    @Bind(R.id.record_detail_spaceno)
    TextView recordDetailSpaceno;
    @Bind(R.id.record_detail_timeout)
    TextView recordDetailTimeout;
    @Bind(R.id.record_detail_status)
    TextView recordDetailStatus;
    @Bind(R.id.pay_fee_btn)
    Button payFeeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_parking_record_detail, this, true);
        // Registration lets refresh receive PUNISH_COST posts while this activity exists.
        EventBus.getDefault().register(this);
        setTitle("停车记录详情");
        // Callers must put a ParkingRecord under "parkingrecord"; getParcelableExtra returns null
        // otherwise and the next line dereferences it.
        parkingRecord = getIntent().getParcelableExtra("parkingrecord");
        recordDetailLoc.setText(CommonUtil.utfDecode(parkingRecord.getRoadname()));
        recordDetailSpaceno.setText("车位号：" + parkingRecord.getParkingno());

        // Adapters are created before the request is sent because the success callback writes into
        // feeAdapter and, through orderProcess, adapter.
        initList();
        requestQueryParkingRecordDetail();
    }

    /**
     * Sends the login name, session id and parking id to the "queryparkrecorddetail" method, then
     * updates the screen from the "parkingrecorddetail" object in the reply.
     */
    private void requestQueryParkingRecordDetail() {
        RequestParams params = RequestParams.getInstance()
                .method("queryparkrecorddetail")
                .add("username", PreferencesUtil.getString("loginname"))
                .add("sessionid", PreferencesUtil.getString("sessionid"))
                .add("parkingid", parkingRecord.getParkingid());
        LogUtil.e(params.toString());
        HttpUtils.getAsyn(params.build(), new GsonCallback(this) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                JsonObject jsonObject = jsonObj.getAsJsonObject("parkingrecorddetail");
                parkingRecord = new Gson().fromJson(jsonObject, ParkingRecord.class);
                // Only a finished record whose haspunish flag is not "1" shows the overtime
                // make-up label, the timeout text and the pay button; every other case hides both
                // views.
                if (parkingRecord.getStatus().equals(Constants.FINISHPARKING) && !parkingRecord.getHaspunish().equals("1")) {//已完成 且未补交，status为3已完成。
                    recordDetailStatus.setText("超时补交");
                    recordDetailTimeout.setVisibility(View.VISIBLE);
                    payFeeBtn.setVisibility(View.VISIBLE);
                } else {
                    recordDetailStatus.setText(Constants.FINISHPARKING.equals(parkingRecord.getStatus()) ? "已完成" : "进行中");
                    recordDetailTimeout.setVisibility(View.GONE);
                    payFeeBtn.setVisibility(View.GONE);
                }

                JsonArray jsonArray = jsonObject.getAsJsonArray("plansheet");
                // Clearing first means a repeated query from refresh replaces the fee rows rather
                // than appending a second set.
                feeAdapter.clearAll();
                List<PlanSheet> list = new ArrayList<PlanSheet>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    PlanSheet planSheet = new Gson().fromJson(jsonArray.get(i), PlanSheet.class);
                    list.add(planSheet);
                }
                feeAdapter.addAll(list);
                // Runs after parkingRecord has been replaced, so the process rows use the server's
                // values.
                orderProcess();
            }
        });
    }

    /**
     * Builds both adapters. Each row hides the connector lines at the ends of its list, so the
     * drawn timeline starts at the first entry and stops at the last; a one-entry list hides both
     * ends.
     */
    private void initList() {
        feeAdapter = new QuickAdapter<PlanSheet>(this, R.layout.item_parking_fee_detail) {
            @Override
            protected void convert(BaseAdapterHelper helper, PlanSheet item) {
                feeType(item, (ImageView) helper.getView(R.id.feeline_img));
                if (helper.getPosition() == 0) {
                    helper.getView(R.id.feeline_up).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.feeline_up).setVisibility(View.VISIBLE);
                }
                // getCount is read at bind time, so the last-row check follows the list's current
                // size.
                if (helper.getPosition() == feeAdapter.getCount() - 1) {
                    helper.getView(R.id.feeline_down).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.feeline_bottom_line).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.feeline_down).setVisibility(View.VISIBLE);
                    helper.getView(R.id.feeline_bottom_line).setVisibility(View.VISIBLE);
                }


                // Type "4" is shown as an addition with no duration, every other type as a
                // deduction; costs are divided by 100, so a cost of 1250 displays as "+12.5元" for
                // type "4" or "-12.5元" otherwise.
                if (item.getPlanidtype().equals("4")) {
                    helper.getView(R.id.feeline_duration).setVisibility(View.GONE);
                    helper.setText(R.id.feeline_cost, "+" + item.getCosts() / 100.0 + "元");
                } else {
                    helper.getView(R.id.feeline_duration).setVisibility(View.VISIBLE);
                    helper.setText(R.id.feeline_cost, "-" + item.getCosts() / 100.0 + "元");
                }


                // For type "5" the time column is hidden and the duration comes from the record's
                // total stop minutes instead of the entry's own planmins.
                if (item.getPlanidtype().equals("5")) {
                    helper.getView(R.id.feeline_time).setVisibility(View.GONE);
                    helper.setText(R.id.feeline_duration, DateTimeUtil.formatDateHHMM2(parkingRecord.getStopmin()));
                } else {
                    helper.getView(R.id.feeline_time).setVisibility(View.VISIBLE);
                    helper.setText(R.id.feeline_duration, DateTimeUtil.formatDateHHMM2(item.getPlanmins()));
                }

                // The time text is set for every row, including type "5" rows where it stays
                // hidden.
                helper.setText(R.id.feeline_time, item.getPlantime());
            }
        };
        feeList.setAdapter(feeAdapter);
        adapter = new QuickAdapter<RecordDetail>(this, R.layout.item_parking_process_detail) {
            @Override
            protected void convert(BaseAdapterHelper helper, RecordDetail item) {
                if (helper.getPosition() == 0) {
                    helper.getView(R.id.timeline_divider).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.timeline_up).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.timeline_divider).setVisibility(View.VISIBLE);
                    helper.getView(R.id.timeline_up).setVisibility(View.VISIBLE);
                }

                if (helper.getPosition() == adapter.getCount() - 1) {
                    helper.getView(R.id.timeline_down).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.timeline_down).setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.timeline_record_loc, item.title);
                helper.setText(R.id.timeline_record_time, item.content);
            }
        };
        detailList.setAdapter(adapter);
    }

    /**
     * Picks the row icon from planidtype; a type matching none of these branches leaves the
     * ImageView's current image unchanged.
     */
    private void feeType(PlanSheet item, ImageView imageView) {
        if (item.getPlanidtype().equals("1")) {
            imageView.setImageResource(R.mipmap.yu);//预约金补交
        } else if (item.getPlanidtype().equals("2")) {
            imageView.setImageResource(R.mipmap.xu);//停车费续费金补交
        } else if (item.getPlanidtype().equals("4")) {
            imageView.setImageResource(R.mipmap.tui);//退款
        } else if (item.getPlanidtype().equals("5")) {
            imageView.setImageResource(R.mipmap.jie);//结帐
        } else if ("3,6,7".contains(item.getPlanidtype())) {
            imageView.setImageResource(R.mipmap.chao_icon);//3/6/7超时费
        }
    }

    /**
     * Rebuilds the process list from parkingRecord. The order id, both durations and the parking
     * fee are always added; the three timestamps appear only when non-empty, and the penalty and
     * make-up rows only when their amount is above zero. For example, punishcosts 500 gives "5.0元"
     * and overtimecosts 350 gives "3.5元".
     */
    private void orderProcess() {
        adapter.clearAll();
        adapter.add(new RecordDetail("订单号", parkingRecord.getParkingid()));
        if (!CommonUtil.isEmpty(parkingRecord.getComeintime()))
            adapter.add(new RecordDetail("开始停车时间", parkingRecord.getComeintime()));
        if (!CommonUtil.isEmpty(parkingRecord.getStartchargetime()))
            adapter.add(new RecordDetail("开始计费时间", parkingRecord.getStartchargetime()));
        if (!CommonUtil.isEmpty(parkingRecord.getStopchargetime()))
            adapter.add(new RecordDetail("停止计费时间", parkingRecord.getStopchargetime()));

        adapter.add(new RecordDetail("停车时长", DateTimeUtil.formatDateHHMM(parkingRecord.getStopmin())));
        adapter.add(new RecordDetail("计费时长", DateTimeUtil.formatDateHHMM(parkingRecord.getChargemin())));
        if (parkingRecord.getPunishcosts() > 0)
            adapter.add(new RecordDetail("超时罚款", parkingRecord.getPunishcosts() / 100.0 + "元"));
        adapter.add(new RecordDetail("停车费用", parkingRecord.getTotalcosts() / 100.0 + "元"));
        if (parkingRecord.getOvertimecosts() > 0)
            adapter.add(new RecordDetail("补交费用", parkingRecord.getOvertimecosts() / 100f + "元"));
        // Each add above only changes the data; this call makes the list redraw once with all
        // rows.
        adapter.notifyDataSetChanged();
        // Returns to the top after the lists change height so the header is visible.
        scrollview.smoothScrollTo(0, 0);
    }

    /**
     * One title and value pair shown as a row of the process timeline.
     */
    class RecordDetail {
        String title;
        String content;

        RecordDetail(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /**
     * Starts payment of the overtime amount: planidtype "3" is sent with the record's
     * overtimecosts as the price and its parking id, after setting the shared GlobalData flag.
     */
    @OnClick(R.id.pay_fee_btn) void Onclick(View view) {
        GlobalData.isPlanParking = true;
        LogUtil.e(parkingRecord.getOvertimecosts() + "----------");
        Intent intent = new Intent(this, PayPasswdActivity.class);
        intent.putExtra("planidtype", "3");
        intent.putExtra("price", parkingRecord.getOvertimecosts());
        intent.putExtra("parkingid", parkingRecord.getParkingid());
        startActivity(intent);
    }

    @Subscriber(tag = PUNISH_COST)
    public void refresh(String temp) {
        requestQueryParkingRecordDetail();
    }
}
