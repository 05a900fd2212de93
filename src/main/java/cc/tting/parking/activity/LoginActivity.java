/*
 * Runs the login screen. Each edit in either field re-validates both inputs to enable or disable
 * the login button, leaving a field shows or hides its error icon, and a button tap sends an
 * asynchronous login request. On success the username, hashed password and session id are saved to
 * preferences, the parsed Login goes to GlobalData, and HomeActivity replaces this screen. The
 * activity stays registered with EventBus from onCreate to onDestroy, so a "loginsuccess" post
 * from another screen can close it.
 */
package cc.tting.parking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.bean.Login;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.percent.PercentFrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.SecurityUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    @Bind(R.id.login_username)
    EditText loginUsername;
    @Bind(R.id.login_passwd)
    EditText loginPasswd;
    @Bind(R.id.login_button)
    Button loginButton;
    @Bind(R.id.login_register)
    TextView loginRegister;
    @Bind(R.id.login_forgetpasswd)
    TextView loginForgetpasswd;
    @Bind(R.id.username_error)
    ImageView usernameError;
    @Bind(R.id.passwd_error)
    ImageView passwdError;
    @Bind(R.id.touch_zone)
    PercentFrameLayout touchZone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        isAutoCloseKeyboard = false;
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without it the loginsuccess subscriber below
        // would never be called.
        EventBus.getDefault().register(this);

        // This runs after ButterKnife.bind has set the click listener, so the button ends up
        // unclickable until onTextChange finds both inputs valid.
        loginButton.setClickable(false);
        touchZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the zone hides the keyboard of whatever view has focus; returning false
                // leaves the touch unconsumed, so the zone's own touch handling still runs.
                View focus = getCurrentFocus();
                if (focus != null) {
                    HideSoftInput(focus.getWindowToken());
                }
                return false;
            }
        });
    }

    /**
     * Ignores the edit details and checks both fields every time. For example, a valid username
     * with an invalid password leaves the button unclickable with the login_login_1 background.
     */
    @OnTextChanged({R.id.login_username, R.id.login_passwd})
    void onTextChange(CharSequence s, int start,
                      int before, int count) {
        if (CommonUtil.isMobile(loginUsername) && CommonUtil.checkPasswd(loginPasswd)) {
            loginButton.setClickable(true);
            loginButton.setBackgroundResource(R.mipmap.login_login_2);
        } else {
            loginButton.setClickable(false);
            loginButton.setBackgroundResource(R.mipmap.login_login_1);
        }
    }


    /**
     * The login button case is the only caller of loginRequest; the other two cases open the
     * register and forgotten-password screens.
     */
    @OnClick({R.id.login_button, R.id.login_register, R.id.login_forgetpasswd})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                loginRequest();
                break;
            case R.id.login_register://注册
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login_forgetpasswd://忘记密码
                Intent intent1 = new Intent(LoginActivity.this, ForgetPasswdActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * A field is checked only when it loses focus, so the error icon does not change while the
     * user is typing; gaining focus leaves the icon as it was.
     */
    @OnFocusChange({R.id.login_username, R.id.login_passwd})
    void onFocus(View view, boolean isFocus) {
        switch (view.getId()) {
            case R.id.login_username:
                if (!isFocus) {
                    if (CommonUtil.isMobile(loginUsername)) {
                        usernameError.setVisibility(View.GONE);
                    } else {
                        usernameError.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.login_passwd:
                if (!isFocus) {
                    if (CommonUtil.checkPasswd(loginPasswd)) {
                        passwdError.setVisibility(View.GONE);
                    } else {
                        passwdError.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /*
     * 登录请求
     */
    private void loginRequest() {
        // The username is trimmed, but the password is hashed exactly as typed, so any spaces in
        // it are part of the hash.
        final String username = loginUsername.getText().toString().trim();
        // The server gets the md5Two digest rather than the typed text, and the same digest is
        // what gets saved on success.
        final String passwd = SecurityUtil.md5Two(loginPasswd.getText().toString());
        RequestParams params = RequestParams.getInstance()
                .method("login")
                .add("username", username)
                .add("password", passwd);
        LogUtil.e(params.toString());
        HttpUtils.getAsyn(params.build(), new GsonCallback(this) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                // Reads sessionid and haspaypwd as strings from the success payload, so the code
                // expects both keys to be present.
                String sessionid = jsonObj.get("sessionid").getAsString();

                // Other screens read these keys; for example, ParkingRecordActivity sends
                // loginname and sessionid with its record query.
                PreferencesUtil.putString("loginname", ViewUtil.getText(loginUsername));
                PreferencesUtil.putString("passwd_two_md5", passwd);
                PreferencesUtil.putString("sessionid", sessionid);
                // The boolean is keyed by the username itself and stores the inverse of haspaypwd:
                // "true" saves false, and any other value saves true.
                if ("true".equals(jsonObj.get("haspaypwd").getAsString())) {
                    PreferencesUtil.putBoolean(ViewUtil.getText(loginUsername), false);
                } else {
                    PreferencesUtil.putBoolean(ViewUtil.getText(loginUsername), true);
                }

                // The same JSON object is also parsed into Login for in-memory use, alongside the
                // values saved in preferences.
                GlobalData.setLogin(new Gson().fromJson(jsonObj, Login.class));
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(intent);
                // Finishing after starting HomeActivity takes the login screen off the back stack.
                finish();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    @Subscriber(tag = "loginsuccess")
    void destroyLogin(String result) {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the app's whole process instead of popping the activity; any other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Does nothing without a window token; HIDE_NOT_ALWAYS leaves the keyboard shown if it was
     * forced open.
     */
    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets EventBus drop its reference to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
