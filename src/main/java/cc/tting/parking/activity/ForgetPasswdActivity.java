/*
 * Runs password recovery for a phone-number account. Tapping send first calls checkuserexist; only
 * a response code of "5" goes on to getphonecode, whose success starts a 60-second TimeCount that
 * disables and relabels the send button. While that countdown runs, isSendCode stops the text
 * watcher from changing the send button. Tapping next calls verifyphonecode and, on success, opens
 * SettingPasswdActivity with the code and the phone number. The activity registers with EventBus
 * and finishes when a "set_passwd_success" event reaches it, and onDestroy cancels any running
 * countdown.
 */
package cc.tting.parking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.common.Constants;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.view.SnackbarUtil;

import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 忘记密码界面,
 * 等于输入用户名字
 * 然后请求发送验证码,请求成功.发送消息到下一个界面
 */
public class ForgetPasswdActivity extends BaseActivity {

    @Bind(R.id.auth_code_text)
    EditText authCodeText;

    @Bind(R.id.send_auth_code)
    Button sendAuthCode;

    @Bind(R.id.next_button)
    Button nextButton;

    @Bind(R.id.register_username)
    EditText registerUsername;
    @Bind(R.id.username_error)
    ImageView usernameError;

    /**
     * Holds the countdown from the latest successful send; it stays null until the first one,
     * which is why onDestroy checks it.
     */
    private TimeCount time;

    /**
     * Set while a code's countdown runs; then the countdown, not the text watcher, controls the
     * send button.
     */
    private boolean isSendCode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_forget_passwd, this, true);

        // Registration lets setPasswdSuccess receive events posted with the "set_passwd_success"
        // tag.
        EventBus.getDefault().register(this);
        // Next starts disabled until onTextChange sees a valid mobile number and a code of at
        // least four characters.
        nextButton.setClickable(false);

        setTitle("忘记密码");

    }


    @OnClick({R.id.send_auth_code, R.id.next_button})
    void Onclick(View v) {

        // Both buttons share this handler; ids other than these two are ignored.
        switch (v.getId()) {
            case R.id.send_auth_code:
                requestCheckUserExist();
                break;
            case R.id.next_button:
                requestVerifyCode();
                break;
        }
    }


    @OnTextChanged({R.id.auth_code_text, R.id.register_username})
    void onTextChange(CharSequence s, int start, int before, int count) {

        //如果已经请求发送验证码,则不需要再次控制发送验证码
        if (!isSendCode) {
            // Outside a countdown, the send button's state follows only whether the username is a
            // valid mobile number.
            if (CommonUtil.isMobile(registerUsername)) {
                sendAuthCode.setClickable(true);
                sendAuthCode.setBackgroundResource(R.mipmap.auth_code_2);
            } else {
                sendAuthCode.setClickable(false);
                sendAuthCode.setBackgroundResource(R.mipmap.auth_code_1);
            }
        }
        // Next is enabled only when all three checks pass: for example, a valid number with code
        // "123" (length 3) stays disabled, and "1234" enables it.
        if (ViewUtil.isEmpty(authCodeText) || ViewUtil.getText(authCodeText).length() < 4 || !CommonUtil.isMobile(registerUsername)) {

            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.mipmap.next_icon_1);
        } else {
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.mipmap.next_icon_2);
        }
    }

    @OnFocusChange(R.id.register_username)
    void onFocus(View v, boolean isFocus) {
        // The check runs only when focus leaves the field; gaining focus leaves the icon as it
        // was.
        if (!isFocus) {
            //焦点没了,判断是否是手机号
            if (CommonUtil.isMobile(registerUsername)) {
                usernameError.setVisibility(View.GONE);
            } else {
                usernameError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 请求查看用户是否存在,存在才能求发送验证码
     */
    private void requestCheckUserExist() {

        // The username is sent as typed, without re-checking here; the send button is clickable
        // only while isMobile passed.
        RequestParams url = RequestParams.getInstance().method("checkuserexist")
                .add("username", ViewUtil.getText(registerUsername));
        HttpUtils.getAsyn(url.build(), new GsonCallback(this, false) {

            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {

                // Only a code of "5" moves on to sending the SMS; any other code shows the
                // server's errmsg in a snackbar anchored to the username field.
                if (code.equals("5")) {
                    requestSendCode();
                } else {
                    SnackbarUtil.info(registerUsername, errmsg);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();

            }
        });
    }

    /**
     * 请求获取验证码
     */
    private void requestSendCode() {

        RequestParams url = RequestParams.getInstance().method("getphonecode")
                .add("username", ViewUtil.getText(registerUsername))
                .add("type", Constants.PHONECODE_UPDATE);
        HttpUtils.getAsyn(url.build(), new GsonCallback(this, sendAuthCode) {

            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {

                // Set before the timer starts, so text edits during the countdown no longer change
                // the send button.
                isSendCode = true;
                // 60000 ms in total with a tick every 1000 ms; onTick divides the remaining
                // milliseconds by 1000 for the label.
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
                .add("username", ViewUtil.getText(registerUsername))
                .add("phonecode", ViewUtil.getText(authCodeText));

        HttpUtils.getAsyn(url.build(), new GsonCallback(this, sendAuthCode) {

            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                //服务器验证手机验证码成功后，可以跳转到下一个界面
                //传递参数,自己的手机号码和验证码
                Intent intent = new Intent(ForgetPasswdActivity.this, SettingPasswdActivity.class);
                // SettingPasswdActivity reads the code under "auth_code" and the phone number
                // under "phone_num".
                intent.putExtra("auth_code", ViewUtil.getText(authCodeText));
                intent.putExtra("phone_num", ViewUtil.getText(registerUsername));
                startActivity(intent);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }


    /*设置密码成功*/
    @Subscriber(tag = "set_passwd_success")
    void setPasswdSuccess(String result) {
        //设置密码成功,界面退出
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching views after the
        // activity is destroyed.
        if (time != null) time.cancel();
    }

    /**
     * As an inner class, TimeCount reads and writes the activity's sendAuthCode and isSendCode
     * directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Clearing the flag hands control of the send button back to onTextChange; the empty
            // text removes the countdown label so the resend icon shows alone.
            isSendCode = false;
            sendAuthCode.setClickable(true);
            sendAuthCode.setText("");
            sendAuthCode.setBackgroundResource(R.mipmap.resend_auth_icon);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick disables the button again, so it stays unclickable for the whole
            // countdown.
            sendAuthCode.setClickable(false);
            // Integer division drops the fraction: for example, 45500 ms left shows "已发送(45秒)".
            sendAuthCode.setText("已发送" + "(" + millisUntilFinished / 1000 + "秒)");
        }
    }

}
