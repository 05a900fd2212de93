/*
 * Lets the user top up a balance, either their own or that of a phone number typed in or picked
 * from contacts, chosen by an intent extra. onCreate picks the matching account layout and title,
 * shows the cached balance and fills a grid of preset amounts; tapping a preset copies it into the
 * amount field. The zhifubao_pay tap validates the number and amount, then payRequest asks the
 * server for charge info and passes it to BusinessHelper.pay_zhifubao along with the ZHIFUBAO_PAY
 * tag. onZhiFuBaoCallback takes the result as an EventBus post with that tag, so the activity
 * registers in onCreate before any payment starts. On success it refreshes the balance through
 * requestAccount.
 */
package cc.tting.parking.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cc.tting.parking.App;
import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.adapter.BaseAdapterHelper;
import cc.tting.parking.adapter.QuickAdapter;
import cc.tting.parking.bean.PayResult;
import cc.tting.parking.common.BusinessHelper;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.percent.PercentLinearLayout;
import cc.tting.parking.percent.PercentRelativeLayout;
import cc.tting.parking.view.NoScrollGridView;
import cc.tting.parking.view.SnackbarUtil;
import cc.tting.parking.view.edittext.CustomEditText;

import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.ToastUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ReChargeActivity extends BaseActivity {
    public static final String ZHIFUBAO_PAY = "zhifubao_pay";

    @Bind(R.id.recharge_account)
    CustomEditText rechargeAccount;
    @Bind(R.id.account_money)
    TextView accountMoney;
    @Bind(R.id.phone_contact)
    ImageView phoneContact;
    @Bind(R.id.other_recharge_account_layout)
    RelativeLayout otherRechargeAccountLayout;
    @Bind(R.id.zhifubao_pay)
    PercentRelativeLayout zhifubaoPay;
    @Bind(R.id.recharge_money)
    EditText rechargeMoney;
    @Bind(R.id.yinlian_pay)
    PercentRelativeLayout yinlianPay;
    @Bind(R.id.choice_price_gridview)
    NoScrollGridView choicePriceGridview;
    @Bind(R.id.self_recharge_account_layout)
    PercentLinearLayout selfRechargeAccountLayout;
    /**
     * Set once from the intent in onCreate. It decides which account layout is shown, whether the
     * phone number is validated, and whose name is sent as tousername.
     */
    private boolean isSelfRecharge = false;
    /**
     * Holds the preset last tapped, compared by string equality with grid items; the initial "0"
     * matches no preset, so nothing starts highlighted.
     */
    private String selectPrice = "0";
    private QuickAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_recharge, this, true);
        EventBus.getDefault().register(this);
        // The key must match the caller's spelling exactly; when the extra is absent the screen
        // recharges another account.
        isSelfRecharge = getIntent().getBooleanExtra("is_slef_recharge", false);
        accountMoney.setText(GlobalData.balance);
        if (isSelfRecharge) {
            selfRechargeAccountLayout.setVisibility(View.VISIBLE);
            otherRechargeAccountLayout.setVisibility(View.GONE);
            setTitle("充值");
        } else {
            selfRechargeAccountLayout.setVisibility(View.GONE);
            otherRechargeAccountLayout.setVisibility(View.VISIBLE);
            setTitle("为好友充值");
        }
        initPrice();

    }

    @OnClick({R.id.phone_contact, R.id.zhifubao_pay, R.id.yinlian_pay})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.phone_contact:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is the one onActivityResult checks to read the picked contact.
                startActivityForResult(intent, 1);
                break;
            case R.id.zhifubao_pay:
                // Checks stop at the first failure: phone number (friend mode only), then
                // non-empty amount, then a multiple of 10. For example "25" fails the last check,
                // while "30" passes and calls payRequest with chargetype "3".
                if (!isSelfRecharge && !CommonUtil.isMobile(rechargeAccount.getTextWithoutSpace())) {
                    SnackbarUtil.info(rechargeMoney, "请输入正确的手机号码");
                } else if (ViewUtil.isEmpty(rechargeMoney)) {
                    SnackbarUtil.info(rechargeMoney, "充值金额不能为空");
                } else if (Integer.parseInt(rechargeMoney.getText().toString().trim()) % 10 != 0) {
                    SnackbarUtil.info(rechargeMoney, "充值金额必须为10的倍数");
                } else {
                    payRequest("3");
                }
                break;
        }
    }

    @OnTextChanged(R.id.recharge_money)
    void onTextChange(CharSequence s, int start, int before, int count) {
        // 不允许充值金额以0开头
        if (s == null || s.length() == 0) return;
        if (s.charAt(0) == '0') {
            rechargeMoney.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // Todo: 这里的方法过时，看看4.0及后续版本有对应的方法吗
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    // Moves the cursor onto the picked contact's row before BusinessHelper reads
                    // the phone number from it.
                    cursor.moveToFirst();

                    String num = BusinessHelper.getContactPhone(this, cursor);
                    rechargeAccount.setText(num);
                }
                break;
        }
    }

    private void initPrice() {
        // The spacing of 11 is scaled through CommonUtil.getRealPx before it is applied, both
        // horizontally and vertically.
        choicePriceGridview.setHorizontalSpacing(CommonUtil.getRealPx(11));
        choicePriceGridview.setVerticalSpacing(CommonUtil.getRealPx(11));
        adapter = new QuickAdapter<String>(this, R.layout.item_gridview) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                Button button = helper.getView(R.id.item_gridview_price);
                button.setText(item);
                // Both branches are needed because grid cells are reused; without the else a
                // recycled button could keep an old highlight.
                if (selectPrice.equals(item)) {
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }
        };
        choicePriceGridview.setAdapter(adapter);
        choicePriceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the amount text also runs onTextChange, which leaves presets alone since
                // none starts with 0. notifyDataSetChanged rebinds every cell so only the new
                // choice shows as selected. Typing an amount by hand does not change selectPrice.
                selectPrice = (String) parent.getItemAtPosition(position);
                rechargeMoney.setText(selectPrice);
                adapter.notifyDataSetChanged();
            }
        });

        // Six presets, each a multiple of 10, so choosing one always passes the tens check in
        // Onclick.
        adapter.add("20");
        adapter.add("50");
        adapter.add("100");
        adapter.add("200");
        adapter.add("300");
        adapter.add("500");
        adapter.notifyDataSetChanged();

    }


    private void payRequest(String chargeType) {
        String tousername;
        if (isSelfRecharge) {
            // Self mode pays into the stored login name; friend mode sends the typed or picked
            // number with spaces removed.
            tousername = PreferencesUtil.getString("loginname");
        } else {
            tousername = rechargeAccount.getTextWithoutSpace();
            LogUtil.e(tousername);
        }

        // The amount goes to the server as the field's text, in the same units the user typed.
        RequestParams params = RequestParams.getInstance().method("pay")
                .addUserNameAndSessionId()
                .add("chargetype", chargeType)
                .add("tousername", tousername)
                .add("money", ViewUtil.getText(rechargeMoney));

        HttpUtils.getAsyn(params.build(), new GsonCallback(this) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {

                String chargeinfo = jsonObj.get("chargeinfo").getAsString();

                // chargeinfo is passed through CommonUtil.utfDecode before the payment helper gets
                // it, together with the tag for the result event.
                BusinessHelper.pay_zhifubao(ReChargeActivity.this, CommonUtil.utfDecode(chargeinfo), ZHIFUBAO_PAY);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }


    @Subscriber(tag = ZHIFUBAO_PAY)
    public void onZhiFuBaoCallback(String result) {
        PayResult payResult = new PayResult(result);

        String resultStatus = payResult.getResultStatus();

        LogUtil.e(payResult.getMemo() + payResult.getResult() + payResult.getResultStatus());

        // 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.showToast(App.getContext(), "支付成功");
            requestAccount();

        } else {
            // "8000"代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.showToast(App.getContext(), "支付结果确认中，请稍后...");

            } else {
                // 其他值判断为支付失败
                ToastUtil.showToast(App.getContext(), "支付失败");
            }
        }
    }


    /**
     * Fetches the balance after a successful payment, updates the cached value and the on-screen
     * text, and posts it under "query_balance_event" for other subscribers.
     */
    private void requestAccount() {

        RequestParams params = RequestParams.getInstance().method("querybalance")
                .add("username", PreferencesUtil.getString("loginname"))
                .add("sessionid", PreferencesUtil.getString("sessionid"));

        HttpUtils.getAsyn(params.build(), new GsonCallback(this) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {

                // The server's string is divided by 100 as a double, so "1250" becomes 12.5 and
                // "2000" becomes 20.0. The shown text comes from string concatenation, giving
                // "12.5" and "20.0".
                double balance = Double.parseDouble(jsonObj.get("balance").getAsString()) / 100;
                GlobalData.balance = balance + "";
                accountMoney.setText(balance + "");

                EventBus.getDefault().post(balance + "", "query_balance_event");

            }
        });
    }


}
