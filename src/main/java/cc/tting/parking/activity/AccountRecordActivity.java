/*
 * Shows the account history grouped by day in an expandable list. onCreate sets up the adapter and
 * sends the first query with querymore "1". The response is split per date into a list of parking
 * and payment records, sorted by time, and a money-in/money-out total. That data replaces the
 * adapter's contents and every group is expanded. Tapping "look more" switches querymore to "2"
 * and queries again. The same field then decides how an empty reply is shown: an empty-state tip
 * on the first query, or a hidden "look more" bar on the second.
 */
package cc.tting.parking.activity;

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
import cc.tting.parking.adapter.AccountRecordAdapter;
import cc.tting.parking.bean.ParkingRecord;
import cc.tting.parking.bean.PayOrder;
import cc.tting.parking.common.RequestParams;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountRecordActivity extends BaseActivity{
    @Bind(R.id.look_more)
    TextView lookMore;
    @Bind(R.id.look_more_layout)
    FrameLayout lookMoreLayout;
    @Bind(R.id.account_record_list)
    ExpandableListView accountRecordList;
    @Bind(R.id.tip_img)
    ImageView tipImg;
    @Bind(R.id.tip_content)
    TextView tipContent;
    @Bind(R.id.tip_layout)
    LinearLayout tipLayout;
    /**
     * "1" for the first query, "2" after look more is tapped. It is sent as a request parameter
     * and read again in the response handler.
     */
    private String querymore="1";
    private AccountRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_account_record,this,true);
        ButterKnife.bind(this);
        setTitle("账户记录");

        adapter=new AccountRecordAdapter(this);
        accountRecordList.setGroupIndicator(null);
        accountRecordList.setAdapter(adapter);

        requestQueryAccountRecord();

    }
    private void requestQueryAccountRecord(){
        RequestParams requestParams=RequestParams.getInstance().method("queryconsumedetail")
                .add("username",PreferencesUtil.getString("loginname"))
                .add("sessionid",PreferencesUtil.getString("sessionid"))
                .add("querymore", querymore);
        LogUtil.e(requestParams.toString());
        HttpUtils.getAsyn(requestParams.build(), new GsonCallback(this){
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                JsonArray jsonArray=jsonObj.getAsJsonArray("consumedetaillist");

                // A missing or empty list means different things per mode. In mode "2" it only
                // hides the look-more bar, and any records already shown stay. In mode "1" it
                // shows the empty tip.
                if(jsonArray==null||jsonArray.size()==0){

                    if(querymore.equals("2")){
                        lookMoreLayout.setVisibility(View.GONE);
                    }else {
                        emptyRecord();
                    }
                }else {

                    // The look-more bar is shown only after a non-empty first query. Results from
                    // mode "2" leave it as it is.
                    if(querymore.equals("1")){
                        lookMoreLayout.setVisibility(View.VISIBLE);
                    }
                    tipLayout.setVisibility(View.GONE);
                    handleJsonArray(jsonArray);
                }
            }
        });
    }
    /**
     * Each array element is one day, keyed by its "date". The LinkedHashMap keeps the days in the
     * order the server sends them. If a date appears twice, the later element replaces both its
     * record list and its totals. The element's parking records and pay orders are merged into one
     * list and sorted. clearAll runs before setData, so each response replaces what was shown
     * instead of appending to it.
     */
    private void handleJsonArray(JsonArray jsonArray){

        Map<String,List<AccountRecord>> recordData=new LinkedHashMap<>();
        Map<String,TotalCosts> costsData=new HashMap<>();

        for(int i=0;i<jsonArray.size();i++){
            JsonObject jsonObject=jsonArray.get(i).getAsJsonObject();
            String key=jsonObject.get("date").getAsString();

            TotalCosts totalCosts=new TotalCosts(jsonObject.get("moneyin").getAsDouble(),jsonObject.get("moneyout").getAsDouble());
            costsData.put(key, totalCosts);

            List<AccountRecord> data=new ArrayList<>();

            JsonArray parkingArray=jsonObject.getAsJsonArray("parkingrecodelist");
            for(int k=0;k<parkingArray.size();k++){
                data.add(new AccountRecord(new Gson().fromJson(parkingArray.get(k),ParkingRecord.class)));
            }
            JsonArray payorderArray=jsonObject.getAsJsonArray("payorderlist");
            for(int k=0;k<payorderArray.size();k++){
                data.add(new AccountRecord(new Gson().fromJson(payorderArray.get(k),PayOrder.class)));
            }

            sort(data);

            recordData.put(key,data);
        }
        adapter.clearAll();
        adapter.setData(recordData,costsData);
        adapter.expandAll(accountRecordList);
}
    /**
     * Wraps either a parking record or a pay order. Each constructor sets the other field to null,
     * so the adapter and sort can tell the kind by which field is non-null.
     */
    public class AccountRecord {
        public ParkingRecord parkingRecord;
        public PayOrder payOrder;

        public AccountRecord(ParkingRecord parkingRecord) {
            this.parkingRecord = parkingRecord;
            this.payOrder=null;
        }

        public AccountRecord(PayOrder payOrder) {
            this.payOrder = payOrder;
            this.parkingRecord=null;
        }
    }
    /**
     * One day's totals, taken from the element's "moneyin" and "moneyout" values.
     */
    public class TotalCosts{
        public double moneyin;
        public double moneyout;

        public TotalCosts(double moneyin, double moneyout) {
            this.moneyin = moneyin;
            this.moneyout = moneyout;
        }
    }
    /**
     * Switches to mode "2" and queries again. The result replaces the list through
     * handleJsonArray.
     */
    @OnClick(R.id.look_more)
    void Onclick(View view){
        querymore="2";
        requestQueryAccountRecord();
    }
    /**
     * Orders records by time, with the larger value first. A parking record uses its plan time and
     * a pay order its success time, so mixed pairs compare across the two kinds. Each branch
     * compares rhs to lhs. For example, if lhs's time sorts before rhs's, the result is positive
     * and rhs goes first.
     */
    private void sort(List<AccountRecord> data){
        Collections.sort(data, new Comparator<AccountRecord>() {
            @Override
            public int compare(AccountRecord lhs, AccountRecord rhs) {
                int result;
                if (lhs.parkingRecord != null && rhs.parkingRecord != null) {
                    result = rhs.parkingRecord.getPlantime().compareTo(lhs.parkingRecord.getPlantime());
                } else if (lhs.parkingRecord != null && rhs.payOrder != null) {
                    result = rhs.payOrder.getSuccessime().compareTo(lhs.parkingRecord.getPlantime());
                } else if (lhs.payOrder != null && rhs.payOrder != null) {
                    result = rhs.payOrder.getSuccessime().compareTo(lhs.payOrder.getSuccessime());
                } else if (lhs.payOrder != null && rhs.parkingRecord != null) {
                    result = rhs.parkingRecord.getPlantime().compareTo(lhs.payOrder.getSuccessime());
                } else {
                    result = 0;
                }
                return result;
            }
        });
    }
    /**
     * Shows the empty-state tip with its account-record image and the text "暂无账户明细".
     */
    private void emptyRecord(){
        tipLayout.setVisibility(View.VISIBLE);
        tipImg.setImageResource(R.mipmap.tip_account_record);
        tipContent.setText("暂无账户明细");
    }
}
