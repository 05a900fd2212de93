/*
 * A screen where the user enters a six-character parking space number, picks a duration and sees
 * the cost before going to payment. A complete number sends a queryparkinginfo request, which
 * stores the space, road and workday and non-workday charge rules in GlobalData and slides the fee
 * details in. A duration arriving on the "select_time" event sends a calculatecost request. A
 * reply that matches the current duration enables the confirm button, which opens
 * PayPasswdActivity with the plan type, total price and minutes. When GlobalData.isCanInputNo is
 * false, the number comes from the stored record instead and payType becomes "2". isCanUse gates
 * every cost request.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.tting.parking.App;
import cc.tting.parking.BaseFragment;
import cc.tting.parking.R;
import cc.tting.parking.activity.PayPasswdActivity;
import cc.tting.parking.bean.ChargeRule;
import cc.tting.parking.bean.ParkingSpace;
import cc.tting.parking.bean.RoadWay;
import cc.tting.parking.common.BusinessHelper;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.percent.PercentLinearLayout;
import cc.tting.parking.percent.PercentRelativeLayout;
import cc.tting.parking.view.animator.AnimUtil;
import cc.tting.parking.view.dialog.IOSDialog;
import cc.tting.parking.view.keyboard.InputBox;
import cc.tting.parking.view.loading.AVLoadingIndicatorView;
import cc.tting.parking.view.timewheel.TimePicker;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PhoneInfoUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ParkingOneFragment extends BaseFragment {

    /**
     * The view fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView.
     */
    @Bind(R.id.timepicker)
    TimePicker timepicker;

    @Bind(R.id.parking_car_number)
    InputBox parkNumber;
    @Bind(R.id.please_park_number)
    TextView pleaseParkNum;
    @Bind(R.id.parking_scrollview)
    ScrollView scrollView;
    @Bind(R.id.sure_parking_btn)
    Button sureParkBtn;
    @Bind(R.id.parking_fee)
    TextView parkingFee;
    @Bind(R.id.parking_timeout_fee)
    TextView parkingTimeoutFee;
    @Bind(R.id.workday_time_period)
    TextView workdayTimePeriod;
    @Bind(R.id.unworkday_time_period)
    TextView unworkdayTimePeriod;
    @Bind(R.id.workday_start_fee)
    TextView workdayStartFee;
    @Bind(R.id.fee_per)
    TextView feePer;
    @Bind(R.id.loading_plan_fee)
    AVLoadingIndicatorView loadingPlanFee;
    @Bind(R.id.punish_costs_layout)
    LinearLayout punishCostsLayout;
    @Bind(R.id.time_choice_layout)
    PercentRelativeLayout timeChoiceLayout;
    @Bind(R.id.fee_detail_layout)
    PercentLinearLayout feeDetailLayout;
    @Bind(R.id.focus_anim_view)
    View focusAnimView;
    @Bind(R.id.plan_costs_layout)
    PercentLinearLayout planCostsLayout;

    /**
     * Inflated once and reused each time the fragment's view is recreated.
     */
    private View mView;

    /**
     * Filled from the reply's chargerulemap, with key "1" for workdays and "2" for non-workdays.
     * These same list objects are handed to GlobalData.
     */
    private List<ChargeRule> workdayRule = new ArrayList<>();
    private List<ChargeRule> unWorkdayRule = new ArrayList<>();

    /**
     * The chosen duration in minutes, with 0 meaning none chosen. It also serves as the tag that
     * marks each cost request.
     */
    private long parkingtime = 0;
    private String parkingNo;
    /**
     * Costs are kept in hundredths and shown divided by 100. For example, a cost of 1250 shows as
     * "12.5元".
     */
    private int cost = 0;
    private int punishcosts = 0;
    /**
     * Becomes true once a space number has been accepted. noCanPlan sets it back to false.
     */
    private boolean isCanUse = false;
    /**
     * Sent as planidtype both to calculatecost and to the payment page.
     */
    private String payType = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_paring_one, container, false);
        }
        // A view can have only one parent, so the reused view is detached from its old container
        // before it is returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // Binding and registering happen on every view creation, matched by unbind and unregister
        // in onDestroyView.
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onService();
    }

    @Override
    public void onService() {
        // The confirm button stays unclickable until a cost has been calculated.
        if (!isCanUse)
            sureParkBtn.setClickable(false);
        switchOperatorButton(false);
        timepicker.init();
        timepicker.resolveScrollConflict(scrollView, parkNumber, timeChoiceLayout);
        parkNumber.setScrollView(scrollView);
        parkNumber.setFocusView(focusAnimView);
        // In this mode the number cannot be typed. The space is known already, so fee details show
        // at once from the stored charge rules.
        if (!GlobalData.isCanInputNo) {
            isCanUse = true;
            parkingNo = GlobalData.getParkingRecord().getParkingno();
            // Falls back to the current parking space's number when the record holds none.
            if (CommonUtil.isEmpty(parkingNo)) parkingNo = GlobalData.getParkingSpace().getParkingno();
            payType = "2";
            feeDetailLayout.setVisibility(View.VISIBLE);
            parkNumber.setText(parkingNo);
            parkNumber.setTextColor("#8C8C8C");
            pleaseParkNum.setVisibility(View.GONE);
            BusinessHelper.setChargeRule(workdayTimePeriod, unworkdayTimePeriod, workdayStartFee, feePer,
                    GlobalData.getWorkdayChargeRule(), GlobalData.getUnWorkdayChargeRule());
        }
        parkNumber.setInputOver(new InputBox.InputTextListener() {
            @Override
            public void inputCallback(String text) {
                // Only a six-character entry counts as complete. Any other length, including
                // deleting back from six, hides the fee details through noCanPlan.
                if (text.length() == 6) {
                    parkingNo = text;
                    parkNumber.hideKeyboard();
                    requestQueryParkingInfo(text);
                } else {
                    noCanPlan(text);
                }
            }
        });
    }

    /**
     * Integer arithmetic truncates the result. For example, price 200 and per 30 give 6000 / 100 =
     * 60, so the text reads "60元/30分钟". Price 7 and per 15 give 105 / 100, which truncates to 1.
     */
    private String getPrice(int price, int per) {
        int newPrce = (price * per) / 100;
        return newPrce + "元/" + per + "分钟";
    }

    /**
     * The dialog's only button just dismisses it, and no state changes.
     */
    private void delayExcute() {
        new IOSDialog(getActivity()).builder().setTitle("车位不存在").setMsg("您输入的车位有误，请在停车线附近查看。").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 查询车位信息
     *
     * @param text 车位编号
     */
    private void requestQueryParkingInfo(String text) {
        RequestParams params = RequestParams.getInstance()
                .method("queryparkinginfo")
                .add("parkingno", text);
        LogUtil.e(params.toString());
        HttpUtils.getAsyn(params.build(), new GsonCallback(getActivity(), false) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                // An answer for a number that has since been edited, or that comes after the view
                // is gone, is dropped.
                if (getView() == null || !text.equals(parkNumber.getText().toString())) return;
                // A code of "1" means the space exists. Any other code shows the "space does not
                // exist" dialog.
                if ("1".equals(code)) {
                    isCanUse = true;

                    // Saving these in GlobalData lets other screens read the selected space and
                    // road.
                    ParkingSpace parkingSpace = new Gson().fromJson(jsonObj.get("parkingspace"), ParkingSpace.class);
                    RoadWay roadWay = new Gson().fromJson(jsonObj.get("roadway"), RoadWay.class);
                    GlobalData.setParkingSpace(parkingSpace);
                    GlobalData.setRodaway(roadWay);

                    JsonObject jsonObject = jsonObj.getAsJsonObject("chargerulemap");
                    JsonArray jsonArray1 = jsonObject.getAsJsonArray("1");
                    // Each list is cleared before refilling, so repeated lookups replace the rules
                    // instead of adding to them.
                    workdayRule.clear();
                    for (int i = 0; i < jsonArray1.size(); i++) {
                        ChargeRule chargeRule = new Gson().fromJson(jsonArray1.get(i), ChargeRule.class);
                        workdayRule.add(chargeRule);
                    }
                    GlobalData.setWorkdayChargeRule(workdayRule);
                    JsonArray jsonArray2 = jsonObject.getAsJsonArray("2");
                    unWorkdayRule.clear();
                    for (int i = 0; i < jsonArray2.size(); i++) {
                        ChargeRule chargeRule = new Gson().fromJson(jsonArray2.get(i), ChargeRule.class);
                        unWorkdayRule.add(chargeRule);
                    }
                    GlobalData.setUnWorkdayChargeRule(unWorkdayRule);
                    BusinessHelper.setChargeRule(workdayTimePeriod, unworkdayTimePeriod, workdayStartFee,
                            feePer, workdayRule, unWorkdayRule);
                    // Slides the details in from one screen width off the left edge. noCanPlan
                    // slides them out to the right.
                    AnimUtil.startFromX(feeDetailLayout, -PhoneInfoUtil.getScreenWidth(App.getContext()));
                    // If the duration was picked before the number was completed, the cost is
                    // calculated now.
                    if (parkingtime > 0) requestCalculateCost(false);
                } else {
                    delayExcute();
                }
            }
        });
    }

    /**
     * 计算费用
     */
    private void requestCalculateCost(boolean isLoading) {
        if (CommonUtil.isEmpty(parkingNo) || !isCanUse) return;
        RequestParams params = RequestParams.getInstance()
                .method("calculatecost")
                .add("parkingno", parkingNo)
                .add("parkingtime", parkingtime + "")
                .add("planidtype", payType);
        LogUtil.e(params.toString());
        // The current parkingtime is passed as the request tag, so the reply can be matched to the
        // duration it was asked for.
        HttpUtils.getAsyn(params.build(), new GsonCallback(getActivity(), true, isLoading) {
            @Override
            public void onBefore(Request request) {
                loadingPlanFee.setVisibility(View.VISIBLE);
                parkingFee.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                if (tag == null || getView() == null) return;
                // Drops a reply whose duration no longer matches the current choice, or that
                // arrives after the number became invalid. For example, a reply for 30 minutes is
                // discarded if the user has since chosen 60.
                if (tag.equals(parkingtime) && isCanUse) {
                    sureParkBtn.setClickable(true);
                    switchOperatorButton(true);

                    // The amounts arrive as strings in hundredths and are parsed with
                    // Integer.parseInt.
                    cost = Integer.parseInt(jsonObj.get("costs").getAsString());
                    punishcosts = Integer.parseInt(jsonObj.get("punishcosts").getAsString());
                    loadingPlanFee.setVisibility(View.GONE);
                    parkingFee.setVisibility(View.VISIBLE);
                    parkingFee.setText(cost / 100.0 + "元");
                    // The timeout fee text changes only when it is positive. A zero amount hides
                    // its layout below instead.
                    if (punishcosts > 0)
                        parkingTimeoutFee.setText(punishcosts / 100.0 + "元");

                    // Each layout is animated only when its visibility actually has to change, so
                    // repeated replies do not replay the animation.
                    if (planCostsLayout.getVisibility() == View.GONE && cost >= 0)
                        AnimUtil.startShow(planCostsLayout, 0, 300, 0);
                    if (punishCostsLayout.getVisibility() == View.GONE && punishcosts > 0)
                        AnimUtil.startShow(punishCostsLayout, 0, 300, 0);
                    if (punishCostsLayout.getVisibility() == View.VISIBLE && punishcosts <= 0)
                        AnimUtil.startHide(punishCostsLayout, 300, 0);
                }

            }
        }, parkingtime);
    }

    /**
     * 进入支付页面
     */
    @OnClick(R.id.sure_parking_btn)
    void Onclick(View v) {
        Intent intent = new Intent(getActivity(), PayPasswdActivity.class);
        intent.putExtra("planidtype", payType);
        // The total price is the plan cost plus the penalty. For example, 1000 plus 200 gives
        // 1200.
        intent.putExtra("price", (cost + punishcosts));
        intent.putExtra("plantime", parkingtime);
        startActivity(intent);
    }

    /**
     * 选择停车时长回调
     *
     * @param minute 分钟数
     */
    @Subscriber(tag = "select_time")
    public void selected(int minute) {
        parkingtime = minute;
        // Any new duration disables the button until its own cost reply arrives.
        sureParkBtn.setClickable(false);
        switchOperatorButton(false);

        // A duration of zero or less clears the fee display instead of sending a request.
        if (parkingtime <= 0) {
            if (planCostsLayout.getVisibility() == View.VISIBLE) {
                AnimUtil.startHide(planCostsLayout, 300, 0);
            }
            if (punishCostsLayout.getVisibility() == View.VISIBLE) {
                AnimUtil.startHide(punishCostsLayout, 300, 0);
            }
            parkingFee.setText("？元");
            loadingPlanFee.setVisibility(View.GONE);
            parkingFee.setVisibility(View.VISIBLE);
        } else if (isCanUse) {
            requestCalculateCost(false);
        }
    }

    /**
     * 支付失败刷新
     */
    @Subscriber(tag = "pay_fail_refresh")
    public void payFailRefresh(String result) {
        // After a failed payment, the cost is requested again for the same number and duration,
        // passing true as the loading flag.
        requestCalculateCost(true);
    }

    /**
     * 隐藏界面，不可用
     */
    private void noCanPlan(String text) {
        // Marks the space unusable and clears the charge-rule text by passing null rule lists.
        isCanUse = false;
        BusinessHelper.setChargeRule(workdayTimePeriod, unworkdayTimePeriod, workdayStartFee,
                feePer, null, null);
        AnimUtil.startToX(feeDetailLayout, PhoneInfoUtil.getScreenWidth(App.getContext()));
        // The prompt asking for a number shows only while the input is empty.
        if (!CommonUtil.isEmpty(text))
            pleaseParkNum.setVisibility(View.GONE);
        else
            pleaseParkNum.setVisibility(View.VISIBLE);
        if (planCostsLayout.getVisibility() == View.VISIBLE)
            AnimUtil.startHide(planCostsLayout, 300, 0);
        if (punishCostsLayout.getVisibility() == View.VISIBLE)
            AnimUtil.startHide(punishCostsLayout, 300, 0);
        loadingPlanFee.setVisibility(View.GONE);
        parkingFee.setVisibility(View.VISIBLE);
        parkingFee.setText("？元");
        sureParkBtn.setClickable(false);
        switchOperatorButton(false);
    }

    public void hideCustomKeyBoard() {
        if (parkNumber != null)
            parkNumber.hideKeyboard();
    }

    /**
     * Scrolls back to the top, zeroes the duration and both costs, empties the number input and
     * re-initialises the time picker.
     */
    public void resetPage() {
        scrollView.scrollTo(0, 0);
        punishCostsLayout.setVisibility(View.GONE);
        parkingtime = 0;
        punishcosts = 0;
        cost = 0;
        parkNumber.clickEnable();
        parkNumber.clear();
        parkNumber.hideKeyboard();
        timepicker.invalidate();
        timepicker.init();
    }

    /**
     * In typing mode the image pair is sure_parking_1 and sure_parking_2. Otherwise the pair
     * depends on DateTimeUtil.getMills of the stored end time: a result of zero or less picks the
     * payment images, and a positive result picks the renewal images. isClick selects the active
     * image of the pair.
     */
    public void switchOperatorButton(boolean isClick) {
        if (GlobalData.isCanInputNo) {
            if (isClick)
                sureParkBtn.setBackgroundResource(R.mipmap.sure_parking_2);
            else
                sureParkBtn.setBackgroundResource(R.mipmap.sure_parking_1);
        } else {
            long diff = DateTimeUtil.getMills(GlobalData.getEndTime());
            if (isClick) {
                if (diff <= 0) {
                    sureParkBtn.setBackgroundResource(R.mipmap.sure_payment_2);
                } else {
                    sureParkBtn.setBackgroundResource(R.mipmap.renewal_icon);
                }
            } else {
                if (diff <= 0) {
                    sureParkBtn.setBackgroundResource(R.mipmap.sure_payment_1);
                } else {
                    sureParkBtn.setBackgroundResource(R.mipmap.renewal_icon_1);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering pairs with the register call in onCreateView, so "select_time" and
        // "pay_fail_refresh" events stop reaching a fragment whose view fields are now null.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the change in visibility. It changes no state.
        if (isVisibleToUser) {
            LogUtil.e("ParkingOneFragment可见");
        } else {
            LogUtil.e("ParkingOneFragment不可见");
        }
    }
}
