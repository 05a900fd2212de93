/*
 * Shows one road's parking details and its charging rules, and hands the road's location to a map
 * app. onCreate fills the name, distance and space counts from the RoadWay and distance string
 * passed in the intent, then queries "queryroaddetail" by road number. The response replaces
 * roadWay and supplies a rule map whose arrays under "1" and "2" go into workdayRule and
 * unWorkdayRule; BusinessHelper.setChargeRule then writes both lists into the period and fee text
 * views. The button passes roadWay's coordinates and decoded name to BusinessHelper.callMapApp.
 */
package cc.tting.parking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.bean.ChargeRule;
import cc.tting.parking.bean.RoadWay;
import cc.tting.parking.common.BusinessHelper;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.percent.PercentLinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ParkingRoadActivity extends BaseActivity {
    @Bind(R.id.road_name)
    TextView roadName;
    @Bind(R.id.road_distance)
    TextView roadDistance;
    @Bind(R.id.road_total_num)
    TextView roadTotalNum;
    @Bind(R.id.road_remain_num)
    TextView roadRemainNum;
    @Bind(R.id.workday_time_period)
    TextView workdayTimePeriod;
    @Bind(R.id.unworkday_time_period)
    TextView unworkdayTimePeriod;
    @Bind(R.id.workday_start_fee)
    TextView workdayStartFee;
    @Bind(R.id.fee_per)
    TextView feePer;
    @Bind(R.id.sure_parking_btn)
    Button sureParkingBtn;
    @Bind(R.id.fee_detail_layout)
    PercentLinearLayout feeDetailLayout;
    private RoadWay roadWay;
    /**
     * Filled from the "1" array of the response's chargerulemap; unWorkdayRule below takes the "2"
     * array.
     */
    private List<ChargeRule> workdayRule = new ArrayList<>();
    private List<ChargeRule> unWorkdayRule = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_parking_road, this, true);
        // Binding happens before any of the view fields below are read.
        ButterKnife.bind(this);
        feeDetailLayout.setVisibility(View.VISIBLE);
        // Callers must supply a RoadWay under "roadway"; it is dereferenced right away for the
        // title.
        roadWay = getIntent().getParcelableExtra("roadway");
        // The distance arrives as ready-made text and is shown unchanged.
        String distance = getIntent().getStringExtra("distance");
        setTitle(CommonUtil.utfDecode(roadWay.getRoadname()));

        roadName.setText(CommonUtil.utfDecode(roadWay.getRoadname()));
        roadDistance.setText(distance);
        // Counts get a "个" suffix; for example 20 total and 3 remaining display as "20个" and "3个".
        roadTotalNum.setText(roadWay.getTotalnum() + "个");
        roadRemainNum.setText(roadWay.getRemainnums() + "个");

        requestQueryRoadDetail();
    }

    private void requestQueryRoadDetail() {
        RequestParams params = RequestParams.getInstance()
                .method("queryroaddetail")
                .add("roadno", roadWay.getRoadno());
        LogUtil.e(params.toString());
        HttpUtils.getAsyn(params.build(), new GsonCallback(this) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                // Replacing roadWay means a later button tap uses the server's coordinates rather
                // than those from the intent.
                roadWay = new Gson().fromJson(jsonObj.get("roadway"), RoadWay.class);
                JsonObject jsonObject = jsonObj.getAsJsonObject("chargerulemap");
                JsonArray jsonArray1 = jsonObject.getAsJsonArray("1");
                // New rules are appended to the existing lists, which start empty for each
                // activity instance.
                for (int i = 0; i < jsonArray1.size(); i++) {
                    ChargeRule chargeRule = new Gson().fromJson(jsonArray1.get(i), ChargeRule.class);
                    workdayRule.add(chargeRule);
                }
                JsonArray jsonArray2 = jsonObject.getAsJsonArray("2");
                for (int i = 0; i < jsonArray2.size(); i++) {
                    ChargeRule chargeRule = new Gson().fromJson(jsonArray2.get(i), ChargeRule.class);
                    unWorkdayRule.add(chargeRule);
                }
                // Both rule lists are complete at this point, so the four text views are filled in
                // one call.
                BusinessHelper.setChargeRule(workdayTimePeriod, unworkdayTimePeriod, workdayStartFee, feePer, workdayRule, unWorkdayRule);

            }
        });
    }

    @OnClick(R.id.sure_parking_btn)
    void Onclick(View view) {
        // The road name is decoded the same way as for the title before being passed with the
        // latitude and longitude.
        BusinessHelper.callMapApp(this, roadWay.getLatitude(), roadWay.getLongitude(), CommonUtil.utfDecode(roadWay.getRoadname()));
    }
}
