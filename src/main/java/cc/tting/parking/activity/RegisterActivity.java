/*
 * Registration screen where the user enters a phone number, two passwords and an SMS code. Every
 * text change decides again whether the send-code and register buttons are clickable, and leaving
 * a field shows or hides its error icon. Tapping send-code calls checkuserexist; a response code
 * of "4" opens ImgAuthActivity with the phone number. A later GETPHONECODE event starts a
 * 60-second TimeCount that locks the button. Register checks that the passwords match, sends the
 * hashed password, stores the returned session, posts loginsuccess and switches to HomeActivity.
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
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.view.SnackbarUtil;

import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.SecurityUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RegisterActivity extends BaseActivity {

    /**
     * Tag that getPhoneCodeSuccess subscribes to; posting any String under it starts the resend
     * countdown.
     */
    public static final String GETPHONECODE="get_phone_code";

    @Bind(R.id.register_username)
    EditText registerUsername;
    @Bind(R.id.register_passwd)
    EditText registerPasswd;
    @Bind(R.id.register_passwd_sure)
    EditText registerPasswdSure;
    @Bind(R.id.register_auth_code)
    EditText registerAuthCode;
    @Bind(R.id.register_button)
    Button registerButton;
    @Bind(R.id.send_code_img)
    Button sendCodeImg;

    @Bind(R.id.username_error)
    ImageView usernameError;

    @Bind(R.id.passwd1_error)
    ImageView passwd1Error;
    @Bind(R.id.passwd2_error)
    ImageView passwd2Error;

    /**
     * Created on each successful code send and kept so onDestroy can cancel it.
     */
    private TimeCount time;

    /**
     * True from a code send until the countdown finishes. While it is true, onTextChange leaves
     * the send-code button alone, so typing cannot re-enable it mid-countdown.
     */
    private boolean isSendCode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_register,this,true);
        EventBus.getDefault().register(this);
        setTitle("账号注册");
        isAutoCloseKeyboard=false;
        // Both buttons start unclickable; onTextChange enables them only once the inputs pass its
        // checks.
        sendCodeImg.setClickable(false);
        registerButton.setClickable(false);
    }

    @OnTextChanged({R.id.register_username,R.id.register_passwd,R.id.register_passwd_sure,R.id.register_auth_code})
    void onTextChange(CharSequence s, int start, int before, int count){
        if(!isSendCode){
            // Send-code depends only on the username being a valid mobile number, whatever the
            // other fields hold.
            if(CommonUtil.isMobile(registerUsername)){
                sendCodeImg.setClickable(true);
                sendCodeImg.setBackgroundResource(R.mipmap.auth_code_2);
            }else {
                sendCodeImg.setClickable(false);
                sendCodeImg.setBackgroundResource(R.mipmap.auth_code_1);
            }
        }
        // Register needs all four: a valid mobile number, both passwords passing checkPasswd and a
        // non-empty code. Equality is not checked here, so two different passwords that each pass
        // checkPasswd still enable the button; requestRegister rejects them later.
        if(CommonUtil.isMobile(registerUsername)&&CommonUtil.checkPasswd(registerPasswd)
                &&CommonUtil.checkPasswd(registerPasswdSure)&&!ViewUtil.isEmpty(registerAuthCode)){
            registerButton.setClickable(true);
            registerButton.setBackgroundResource(R.mipmap.register_icon_2);
        }else {
            registerButton.setClickable(false);
            registerButton.setBackgroundResource(R.mipmap.register_icon_1);
        }
    }

    @OnClick({R.id.send_code_img,R.id.register_button})
    void onClick(View v){
        switch (v.getId()){
            case R.id.send_code_img:
                requestCheckUserExist();
                break;
            case R.id.register_button:
                requestRegister();
                break;
            default:
                break;
        }
    }

    /**
     * Icons change only when a field loses focus (isFocus false). Regaining focus leaves an error
     * icon visible while the user corrects the text.
     */
    @OnFocusChange({R.id.register_username,R.id.register_passwd,R.id.register_passwd_sure})
    void onFocus(View v,boolean isFocus){
        switch (v.getId()){
            case R.id.register_username:
                if(!isFocus){
                    if(CommonUtil.isMobile(registerUsername)){
                        usernameError.setVisibility(View.GONE);
                    }else {
                        usernameError.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.register_passwd:
                if(!isFocus){
                    if(CommonUtil.checkPasswd(registerPasswd)){
                        passwd1Error.setVisibility(View.GONE);
                    }else {
                        passwd1Error.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.register_passwd_sure:
                if(!isFocus){
                    if(CommonUtil.checkPasswd(registerPasswdSure)){
                        passwd2Error.setVisibility(View.GONE);
                    }else {
                        passwd2Error.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The String payload is ignored. Starts a 60000 ms countdown that ticks every 1000 ms, and
     * switches the button to its countdown background.
     */
    @Subscriber(tag = GETPHONECODE)
    public void getPhoneCodeSuccess(String result){
        isSendCode=true;
        time = new TimeCount(60000, 1000);
        time.start();
        sendCodeImg.setBackgroundResource(R.drawable.rect);
    }

    /**
     * Only response code "4" moves forward, by opening the image verification screen with the
     * typed phone number. Every other code just shows errmsg in a snackbar.
     */
    private void requestCheckUserExist(){
        RequestParams url=RequestParams.getInstance().method("checkuserexist")
                .add("username", ViewUtil.getText(registerUsername));
        HttpUtils.getAsyn(url.build(), new GsonCallback(this,false) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                if(code.equals("4")){ //图形验证
                    Intent intent=new Intent(RegisterActivity.this,ImgAuthActivity.class);
                    intent.putExtra("phone", ViewUtil.getText(registerUsername));
                    startActivity(intent);
                }else {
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
     * Compares the two raw texts before any request; on a mismatch only a snackbar is shown.
     * Otherwise the password is added only as SecurityUtil.md5Two of the text.
     */
    private void requestRegister(){
        if(!ViewUtil.getText(registerPasswd).equals(ViewUtil.getText(registerPasswdSure))){
            SnackbarUtil.info(registerUsername, "两次密码输入不一致，请重新输入");
        }else {
            RequestParams url=RequestParams.getInstance().method("register")
                    .add("username", ViewUtil.getText(registerUsername))
                    .add("password", SecurityUtil.md5Two(ViewUtil.getText(registerPasswd)))
                    .add("phonecode", ViewUtil.getText(registerAuthCode));
            HttpUtils.getAsyn(url.build(), new GsonCallback(this,sendCodeImg) {
                @Override
                public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                    // Gson's JsonObject.get returns null for a missing member, so a response
                    // without sessionid makes getAsString throw here, before anything is stored.
                    String sessionid=jsonObj.get("sessionid").getAsString();
                    // Saves the typed phone number as loginname together with the session id from
                    // the response.
                    PreferencesUtil.putString("loginname", ViewUtil.getText(registerUsername));
                    PreferencesUtil.putString("sessionid", sessionid);
                    // Posted under tag loginsuccess before this screen starts HomeActivity and
                    // finishes.
                    EventBus.getDefault().post("注册成功","loginsuccess");
                    Intent intent=new Intent(RegisterActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is null if no code was ever sent. Cancelling stops onTick and onFinish from
        // touching sendCodeImg after the activity is gone.
        if (time != null) time.cancel();
    }

    /**
     * Inner class, so it reads and writes the enclosing activity's isSendCode and sendCodeImg.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            isSendCode=false;
            sendCodeImg.setClickable(true);
            sendCodeImg.setText("");
            sendCodeImg.setBackgroundResource(R.mipmap.resend_auth_icon);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeImg.setClickable(false);
            sendCodeImg.setText("已发送("+millisUntilFinished / 1000+"秒)");
        }
    }
}
