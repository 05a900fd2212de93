/*
 * Shows the user's recharge history in three tabs, each tied to a Constants pay type that is sent
 * to the server as paytype. onCreate shows the cached balance, attaches a RechargeAdapter to the
 * expandable list and loads the first tab. A tab click sets payType and calls switchPage, which
 * restyles the tabs, empties the adapter and requests that tab's records. Clicking the tab that is
 * already active does nothing. Each response is grouped by the day of its success time and handed
 * to the adapter, which then expands every group.
 */
package cc.tting.parking.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.adapter.RechargeAdapter;
import cc.tting.parking.bean.PayOrder;
import cc.tting.parking.common.Constants;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.common.RequestParams;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RechargeRecordActivity extends BaseActivity {

    @Bind(R.id.record_self_text)
    TextView recordSelfText;
    @Bind(R.id.record_self_bar)
    View recordSelfBar;
    @Bind(R.id.recharge_self)
    FrameLayout rechargeSelf;
    @Bind(R.id.record_other_text)
    TextView recordOtherText;
    @Bind(R.id.record_other_bar)
    View recordOtherBar;
    @Bind(R.id.recharge_other)
    FrameLayout rechargeOther;
    @Bind(R.id.recharge_friend_text)
    TextView rechargeFriendText;
    @Bind(R.id.recharge_friend_bar)
    View rechargeFriendBar;
    @Bind(R.id.recharge_friend)
    FrameLayout rechargeFriend;
    @Bind(R.id.recharge_record_list)
    ExpandableListView rechargeRecordList;
    @Bind(R.id.account_money)
    TextView accountMoney;

    /**
     * Starts at 0 to match the initial SELFRECHARGE payType; switchPage relies on the two staying
     * in step.
     */
    private int currentIndex = 0;
    private RechargeAdapter adapter;
    /**
     * Updated on each tab click before switchPage runs; the response handler compares against it
     * to drop answers for tabs that are no longer selected.
     */
    private String payType = Constants.SELFRECHARGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_recharge_record, this, true);
        setTitle("充值记录");

        accountMoney.setText(GlobalData.balance);
        adapter = new RechargeAdapter(this);
        // A null indicator removes the default expand arrow from the group rows.
        rechargeRecordList.setGroupIndicator(null);
        rechargeRecordList.setAdapter(adapter);

        requestQueryRechargeRecord(payType);
    }

    @OnClick({R.id.recharge_self, R.id.recharge_other, R.id.recharge_friend})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.recharge_self:
                payType = Constants.SELFRECHARGE;
                switchPage(0);
                break;
            case R.id.recharge_other:
                payType = Constants.OTHERCHARGE;
                switchPage(1);
                break;
            case R.id.recharge_friend:
                payType = Constants.FRIENDSRCHARGE;
                switchPage(2);
                break;
        }
    }


    private void switchPage(int index) {
        // Returning early when the index is unchanged avoids clearing and reloading the list that
        // is already showing.
        if (currentIndex != index) {
            currentIndex = index;

            // The selected tab gets text colour #FFC000 and a visible bar; the other two get
            // #787878 and hidden bars.
            if (index == 0) {
                recordSelfText.setTextColor(Color.parseColor("#FFC000"));
                recordOtherText.setTextColor(Color.parseColor("#787878"));
                rechargeFriendText.setTextColor(Color.parseColor("#787878"));

                recordSelfBar.setVisibility(View.VISIBLE);
                recordOtherBar.setVisibility(View.GONE);
                rechargeFriendBar.setVisibility(View.GONE);

            }
            if (index == 1) {
                recordSelfText.setTextColor(Color.parseColor("#787878"));
                recordOtherText.setTextColor(Color.parseColor("#FFC000"));
                rechargeFriendText.setTextColor(Color.parseColor("#787878"));

                recordSelfBar.setVisibility(View.GONE);
                recordOtherBar.setVisibility(View.VISIBLE);
                rechargeFriendBar.setVisibility(View.GONE);

            }
            if (index == 2) {
                recordSelfText.setTextColor(Color.parseColor("#787878"));
                recordOtherText.setTextColor(Color.parseColor("#787878"));
                rechargeFriendText.setTextColor(Color.parseColor("#FFC000"));

                recordSelfBar.setVisibility(View.GONE);
                recordOtherBar.setVisibility(View.GONE);
                rechargeFriendBar.setVisibility(View.VISIBLE);

            }
            // Clearing before the request makes the old tab's rows disappear at once, and the list
            // stays empty if the new tab returns no records.
            adapter.clearAll();
            requestQueryRechargeRecord(payType);

        }

    }

    /**
     * The parameter shadows the field of the same name, so the callback can compare the type it
     * asked for with the tab selected when the answer arrives.
     */
    private void requestQueryRechargeRecord(String payType) {

        RequestParams params = RequestParams.getInstance().method("querypayrecord")
                .addUserNameAndSessionId()
                .add("paytype", payType);

        HttpUtils.getAsyn(params.build(), new GsonCallback(this) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                JsonArray jsonArray = jsonObj.getAsJsonArray("payorderlist");
                // A missing or empty list leaves the adapter as it is, which is empty after a tab
                // switch. An answer for a tab that is no longer selected is dropped.
                if (payType.equals(RechargeRecordActivity.this.payType) && jsonArray != null && jsonArray.size() != 0) {
                    handleJsonArray(jsonArray);
                }
            }
        });
    }

    /**
     * 把充值记录按成功日期分组，化成形如<String, List>的map添加到adapter
     *
     * @param jsonArray 收到的jsonArray
     */
    private void handleJsonArray(JsonArray jsonArray) {
        // A LinkedHashMap keeps day groups in the order each day first appears in the response.
        // For example, records on day A, day B, then day A give two groups: A with two records,
        // then B.
        Map<String, List<PayOrder>> data = new LinkedHashMap<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            PayOrder payOrder = new Gson().fromJson(jsonArray.get(i), PayOrder.class);
            // The formatted day string is the map key, so records whose success times fall on the
            // same day share one list.
            List<PayOrder> list = data.get(DateTimeUtil.formatDateYMD(payOrder.getSuccessime()));
            if (list == null) {
                list = new ArrayList<>();
                data.put(DateTimeUtil.formatDateYMD(payOrder.getSuccessime()), list);
            }
            list.add(payOrder);
        }
        // Receives the current field payType along with the grouped data.
        adapter.setData(data, payType);
        // Expanding runs after setData so every new group shows open.
        adapter.expandAll(rechargeRecordList);
    }
}
