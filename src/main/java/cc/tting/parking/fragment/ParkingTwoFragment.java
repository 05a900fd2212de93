/*
 * Shows the parking time for the current parking record and the charge rules of its space,
 * switching one CountdownView between counting down the remaining paid time and counting up the
 * time parked once that runs out. onCreateView binds views, registers for events and calls
 * onService. onService draws the time through refreshView and controlTime, and either shows the
 * charge rules already held in GlobalData or fetches them by parking number and stores them there.
 * The countdown's end listener and the renewal_success event both lead back into controlTime,
 * which picks the mode from the sign of its argument. onDestroyView undoes the registration and
 * binding made in onCreateView.
 */
package cc.tting.parking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.tting.parking.BaseFragment;
import cc.tting.parking.R;
import cc.tting.parking.activity.RenewalActivity;
import cc.tting.parking.bean.ChargeRule;
import cc.tting.parking.bean.ParkingRecord;
import cc.tting.parking.bean.ParkingSpace;
import cc.tting.parking.bean.RoadWay;
import cc.tting.parking.common.BusinessHelper;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.percent.PercentLinearLayout;
import cc.tting.parking.view.countdown.CountdownView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 停车时长页面
 */

public class ParkingTwoFragment extends BaseFragment {
    @Bind(R.id.parking_countdown)
    CountdownView parkingCountdown;
    @Bind(R.id.renewal_button)
    Button renewal;
    @Bind(R.id.workday_time_period)
    TextView workdayTimePeriod;
    @Bind(R.id.unworkday_time_period)
    TextView unworkdayTimePeriod;
    @Bind(R.id.workday_start_fee)
    TextView workdayStartFee;
    @Bind(R.id.fee_per)
    TextView feePer;
    @Bind(R.id.count_time_tip)
    TextView countTimeTip;
    @Bind(R.id.parking_road)
    TextView parkingRoad;
    @Bind(R.id.parking_timeout_layout)
    LinearLayout parkingTimeoutLayout;
    @Bind(R.id.plan_parking_time)
    TextView planParkingTime;
    @Bind(R.id.timeout_parking_time)
    TextView timeoutParkingTime;
    @Bind(R.id.free_parking_time)
    TextView freeParkingTime;
    @Bind(R.id.fee_detail_layout)
    PercentLinearLayout feeDetailLayout;
    /**
     * Root view kept across view re-creations so the layout is inflated only once; the annotated
     * fields still have to be rebound each time.
     */
    private View mView;
    /**
     * Planned parking span in milliseconds, set when count-up mode starts; the per-minute listener
     * subtracts it so that only the overtime is shown.
     */
    private long planTime = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_parking_two, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // Binding and event registration happen on every view creation and are undone in
        // onDestroyView, so the two stay balanced across re-creations.
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        // onService writes to bound views, so it has to come after ButterKnife.bind.
        onService();
        return mView;
    }

    @Override
    public void onService() {
        feeDetailLayout.setVisibility(View.VISIBLE);
        refreshView();
        // Non-empty cached workday rules mean the road and the rules are already in GlobalData, so
        // no request is made. Otherwise the parking record's number is sent to the server, and the
        // callback fills the same views.
        if (GlobalData.getWorkdayChargeRule() != null && GlobalData.getWorkdayChargeRule().size() > 0) {
            parkingRoad.setText(CommonUtil.utfDecode(GlobalData.getRodaway().getRoadname()));
            BusinessHelper.setChargeRule(workdayTimePeriod, unworkdayTimePeriod, workdayStartFee, feePer, GlobalData.getWorkdayChargeRule(), GlobalData.getUnWorkdayChargeRule());
            freeParkingTime();
        } else {
            requestQueryParkingInfo(GlobalData.getParkingRecord().getParkingno());
        }
        // 设置超时计时功能
        parkingCountdown.setOnCountMinutListener(new CountdownView.OnCountMinutListener() {
            @Override
            public void onMinute(long time) {
                // Worked example: 5,400,000 ms counted with planTime 3,600,000 leaves 1,800,000,
                // which is 0 hours and 30 whole minutes, shown as 0小时31分钟 because the started
                // minute is counted.
                time = time - planTime;
                long hours = time / (60 * 60 * 1000);
                long minute = (time % (60 * 60 * 1000)) / (60 * 1000);
                timeoutParkingTime.setText(hours + "小时" + (minute + 1) + "分钟");
            }
        });
        // 设置倒计时结束后事件
        parkingCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Zero selects the count-up branch of controlTime, so an expired countdown carries
                // on as elapsed parking time.
                controlTime(0);
            }
        });
    }

    /**
     * 续停按钮点击事件
     */
    @OnClick(R.id.renewal_button)
    void Onclick() {
        // Sets the shared GlobalData flag before RenewalActivity starts, so the flag is already
        // set when that screen opens.
        GlobalData.isPlanParking = true;
        Intent intent = new Intent(getActivity(), RenewalActivity.class);
        startActivity(intent);
    }

    //根据车位编号查询车位信息
    private void requestQueryParkingInfo(String parkingNo) {
        // Builds a queryparkinginfo request with the parking number as the one added parameter.
        RequestParams requestParams = RequestParams.getInstance()
                .method("queryparkinginfo")
                .add("parkingno", parkingNo);
        LogUtil.e(requestParams.toString());
        HttpUtils.getAsyn(requestParams.build(), new GsonCallback(getActivity()) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                //车位信息
                ParkingSpace parkingSpace = new Gson().fromJson(jsonObj.get("parkingspace"), ParkingSpace.class);
                //车道信息
                RoadWay roadway = new Gson().fromJson(jsonObj.get("roadway"), RoadWay.class);
                //设置全局车位信息
                GlobalData.setParkingSpace(parkingSpace);
                //设置全局车道信息
                GlobalData.setRodaway(roadway);
                //车位计费规则
                JsonObject chargeRuleMap = jsonObj.getAsJsonObject("chargerulemap");
                //设置全局工作日的计费收费规则
                JsonArray workDayChargeRule = chargeRuleMap.getAsJsonArray("1");
                // The entries under chargerulemap key 1 are parsed one by one into ChargeRule
                // objects, and the list replaces the workday rules in GlobalData. An empty array
                // stores an empty list, which onService treats as not loaded the next time it
                // runs.
                List<ChargeRule> chargeRuleList = new ArrayList<>();
                for (int i = 0; i < workDayChargeRule.size(); i++) {
                    ChargeRule chargeRule = new Gson().fromJson(workDayChargeRule.get(i), ChargeRule.class);
                    chargeRuleList.add(chargeRule);
                }
                GlobalData.setWorkdayChargeRule(chargeRuleList);
                //设置全局非工作日的计费收费规则
                JsonArray unWorkDayChargeRule = chargeRuleMap.getAsJsonArray("2");
                // Key 2 holds the non-workday rules and is parsed the same way.
                List<ChargeRule> unChargeRuleList = new ArrayList<>();
                for (int i = 0; i < unWorkDayChargeRule.size(); i++) {
                    ChargeRule chargeRule = new Gson().fromJson(unWorkDayChargeRule.get(i), ChargeRule.class);
                    unChargeRuleList.add(chargeRule);
                }
                GlobalData.setUnWorkdayChargeRule(unChargeRuleList);

                // After onDestroyView the views are unbound; the data above stays for the next
                // view.
                if (getView() == null) return;
                parkingRoad.setText(CommonUtil.utfDecode(roadway.getRoadname()));
                BusinessHelper.setChargeRule(workdayTimePeriod, unworkdayTimePeriod, workdayStartFee, feePer, GlobalData.getWorkdayChargeRule(), GlobalData.getUnWorkdayChargeRule());
                // freeParkingTime reads element 0 of the workday list, when there is one.
                freeParkingTime();

            }
        });
    }

    /**
     * 续停完成后进行倒计时
     */
    @Subscriber(tag = "renewal_success")
    public void renewalSuccess(String endTime) {
        LogUtil.e("收到事件" + new Date().toString());
        // The end time string becomes milliseconds through the same getMills conversion
        // refreshView uses. The result then goes through controlTime just as at start-up: a
        // positive value counts down, zero or less counts up.
        long time = DateTimeUtil.getMills(endTime);
        controlTime(time);
    }

    /**
     * 控制时间：time <= 0 时正计时，否则倒计时
     */
    private void controlTime(long time) {
        // The sign picks the mode: a positive remaining time counts down, while zero or a negative
        // value means the paid time has run out.
        if (time <= 0) {
            ParkingRecord parkingRecord = GlobalData.getParkingRecord();
            if (parkingRecord != null) {
                // Negating the value for the arrival time gives the time already parked, so the
                // count-up starts from there rather than from zero.
                long minute = -DateTimeUtil.getMills(parkingRecord.getComeintime());
                parkingCountdown.openTimeRise();
                parkingCountdown.start(minute);
                parkingTimeoutLayout.setVisibility(View.VISIBLE);
                countTimeTip.setText("已停车时长");
                // planTime spans from arrival to the planned end; onMinute subtracts it to show
                // the overtime.
                this.planTime = DateTimeUtil.getMills(GlobalData.getParkingRecord().getComeintime(), GlobalData.getEndTime());
                long planMinute = parkingRecord.getTotalplanmin();
                // totalplanmin is in minutes, so 150 is shown as 2小时30分钟.
                planParkingTime.setText(planMinute / 60 + "小时" + planMinute % 60 + "分钟");
                // The time past the planned end, turned into whole seconds for formatDateHHMM3,
                // gives the overtime text until the first onMinute call replaces it.
                long timeoutTime = -DateTimeUtil.getMills(GlobalData.getEndTime());
                timeoutParkingTime.setText(DateTimeUtil.formatDateHHMM3((int) (timeoutTime / 1000)));
            }
        } else {
            // Counting down turns off rising mode and hides the overtime section.
            parkingCountdown.closeTimeRise();
            parkingCountdown.start(time);
            parkingTimeoutLayout.setVisibility(View.GONE);
            countTimeTip.setText("剩余停车时长");
        }
    }

    //免费停车时长
    private void freeParkingTime() {
        // Only the first workday rule's free minutes are shown; with no workday rule, none are.
        if (!GlobalData.getWorkdayChargeRule().isEmpty() && GlobalData.getWorkdayChargeRule().get(0).getFreesecmin() > 0) {
            freeParkingTime.setVisibility(View.VISIBLE);
            freeParkingTime.setText("该车位附送" + GlobalData.getWorkdayChargeRule().get(0).getFreesecmin() + "分钟的免费停车时长");
        } else {
            freeParkingTime.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新页面时间
     * 求当前时间与结束时间的差
     */
    public void refreshView() {
        LogUtil.e("停车时长：" + GlobalData.getEndTime());
        long time = DateTimeUtil.getMills(GlobalData.getEndTime());
        controlTime(time);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are only logged; nothing is reloaded here.
        if (isVisibleToUser) {
            LogUtil.e("ParkingTwoFragment可见");
        } else {
            LogUtil.e("ParkingTwoFragment不可见");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbinding, so an event handler cannot reach fields that are
        // about to be cleared.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
