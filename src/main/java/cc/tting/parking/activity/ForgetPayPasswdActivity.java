/*
 * Recovers the payment password for the logged-in user, with the stored "loginname" preference as
 * the username. Tapping send calls getphonecode directly, without a user-existence check. Its
 * success starts a 60-second TimeCount that disables and relabels the send button. Tapping next
 * calls verifyphonecode and, on success, opens SettingPayPasswdActivity with only the code. The
 * activity finishes on a "set_pay_passwd_success" event, and onDestroy cancels any running
 * countdown.
 */
package cc.tting.parking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.common.Constants;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.percent.PercentRelativeLayout;

import com.google.gson.JsonObject;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 忘记支付密码,发送验证码,然后设置密码
 */
public class ForgetPayPasswdActivity extends BaseActivity {


    @Bind(R.id.auth_code_text)
    EditText authCodeText;

    @Bind(R.id.send_auth_code)
    Button sendAuthCode;

    @Bind(R.id.next_button)
    Button nextButton;

    @Bind(R.id.account_layout)
    PercentRelativeLayout accountLayout;

    private TimeCount time;

    private boolean isSendCode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the forgot-password layout, so it includes the account row that
        // onCreate hides.
        super.init(R.layout.activity_forget_passwd, this, true);

        EventBus.getDefault().register(this);
        nextButton.setClickable(false);
        setTitle("忘记支付密码");

        // The account row is hidden because requests take the username from preferences rather
        // than from input.
        accountLayout.setVisibility(View.GONE);

    }


    @OnClick({R.id.send_auth_code, R.id.next_button})
    void Onclick(View v) {

        switch (v.getId()) {
            case R.id.send_auth_code:
                requestSendCode();
                break;
            case R.id.next_button:
                requestVerifyCode();
                break;
        }
    }


    /**
     * Only the code field is watched; the send button's state is left to the countdown.
     */
    @OnTextChanged({R.id.auth_code_text})
    void onTextChange(CharSequence s, int start, int before, int count) {

        // Next needs at least four characters: for example, "123" keeps it disabled and "1234"
        // enables it.
        if (ViewUtil.isEmpty(authCodeText) || ViewUtil.getText(authCodeText).length() < 4) {

            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.mipmap.next_icon_1);
        } else {
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.mipmap.next_icon_2);
        }
    }

    /**
     * 请求获取验证码
     */
    private void requestSendCode() {

        // The username comes from the "loginname" preference, not from the screen.
        RequestParams url = RequestParams.getInstance().method("getphonecode")
                .add("username", PreferencesUtil.getString("loginname"))
                .add("type", Constants.PHONECODE_UPDATE);
        HttpUtils.getAsyn(url.build(), new GsonCallback(this, sendAuthCode) {

            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {

                // Each successful send creates a fresh 60-second timer ticking every 1000 ms.
                time = new TimeCount(60000, 1000);
                time.start();
                //发送成功,背景颜色改变
                sendAuthCode.setBackgroundResource(R.drawable.rect);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });

    }


    /**
     * 请求验证验证码
     */
    private void requestVerifyCode() {

        RequestParams url = RequestParams.getInstance().method("verifyphonecode")
                .add("username", PreferencesUtil.getString("loginname"))
                .add("phonecode", ViewUtil.getText(authCodeText));

        HttpUtils.getAsyn(url.build(), new GsonCallback(this, sendAuthCode) {

            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                //服务器验证手机验证码成功后，可以跳转到下一个界面
                //传递参数,验证码
                Intent intent = new Intent(ForgetPayPasswdActivity.this, SettingPayPasswdActivity.class);
                // Only the code is passed; SettingPayPasswdActivity is given no phone number here.
                intent.putExtra("auth_code", ViewUtil.getText(authCodeText));
                startActivity(intent);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }


    /*设置支付密码成功*/
    @Subscriber(tag = "set_pay_passwd_success")
    void setPasswdSuccess(String result) {
        //设置密码成功,界面退出
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating views after the activity is destroyed.
        if (time != null) time.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the button is re-enabled and its label cleared so the
            // resend icon shows.
            sendAuthCode.setClickable(true);
            sendAuthCode.setText("");
            sendAuthCode.setBackgroundResource(R.mipmap.resend_auth_icon);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            sendAuthCode.setClickable(false);
            // For example, 30200 ms left shows "已发送(30秒)", because integer division drops the
            // remainder.
            sendAuthCode.setText("已发送" + "(" + millisUntilFinished / 1000 + "秒)");
        }
    }

}
