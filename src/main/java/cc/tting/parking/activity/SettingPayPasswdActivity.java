/*
 * Lets the user set a new payment password using an auth code passed in by the launching intent.
 * The user types the password twice. onCreate makes the finish button non-clickable. onTextChange
 * re-enables it and swaps its background only while both fields pass CommonUtil.checkPasswd.
 * onFocus shows a field's error icon when that field loses focus holding an invalid value. A click
 * compares the two entries and sends a findpaypwd request carrying their hashes. On success a
 * toast shows, an event tagged set_pay_passwd_success is posted, and the screen closes.
 */
package cc.tting.parking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cc.tting.parking.App;
import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.view.SnackbarUtil;

import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.SecurityUtil;
import com.gt.utils.ToastUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import org.simple.eventbus.EventBus;

public class SettingPayPasswdActivity extends BaseActivity  {

    @Bind(R.id.register_passwd)
    EditText registerPasswd;
    @Bind(R.id.register_passwd_sure)
    EditText registerPasswdSure;
    @Bind(R.id.setting_finish_button)
    Button settingFinishButton;
    @Bind(R.id.passwd1_error)
    ImageView passwd1Error;
    @Bind(R.id.passwd2_error)
    ImageView passwd2Error;

    /**
     * Auth code read from the intent extra auth_code and sent as phonecode; null if the extra was
     * not supplied.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_set_passwd, this, true);
        setTitle("设置支付密码");
        isAutoCloseKeyboard = false;

        code = getIntent().getStringExtra("auth_code");

        // The button stays off until an edit makes both fields valid, because onTextChange is the
        // only code that turns it back on.
        settingFinishButton.setClickable(false);
    }

    @OnTextChanged({R.id.register_passwd, R.id.register_passwd_sure})
    void onTextChange(CharSequence sequence, int start, int before, int count) {
        if (CommonUtil.checkPasswd(registerPasswd) && CommonUtil.checkPasswd(registerPasswdSure)) {
            settingFinishButton.setClickable(true);
            settingFinishButton.setBackgroundResource(R.mipmap.setting_finish_icon_2);
        } else {
            settingFinishButton.setClickable(false);
            settingFinishButton.setBackgroundResource(R.mipmap.setting_finish_icon_1);
        }
    }

    @OnClick(R.id.setting_finish_button)
    void Onclick() {

        requestSetPasswd();
    }

    @OnFocusChange({R.id.register_passwd, R.id.register_passwd_sure})
    void onFocus(View view, boolean isFocus) {
        // The id picks which field and icon to update. Only losing focus changes an icon, so
        // gaining focus leaves a previously shown error visible.
        switch (view.getId()) {
            case R.id.register_passwd:
                if (!isFocus) {
                    if (CommonUtil.checkPasswd(registerPasswd)) {
                        passwd1Error.setVisibility(View.GONE);
                    } else {
                        passwd1Error.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.register_passwd_sure:
                if (!isFocus) {
                    if (CommonUtil.checkPasswd(registerPasswdSure)) {
                        passwd2Error.setVisibility(View.GONE);
                    } else {
                        passwd2Error.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    private void requestSetPasswd() {
        // Matching entries send the request. For example, 123456 and 123457 may each pass
        // checkPasswd but fail here, so only the snackbar shows and nothing is sent.
        if (ViewUtil.getText(registerPasswd).equals(ViewUtil.getText(registerPasswdSure))) {
            // Both entries go out as SecurityUtil.md5Two digests, not as typed text. username
            // comes from the stored loginname preference and phonecode from the intent.
            RequestParams params = RequestParams.getInstance()
                    .method("findpaypwd")
                    .add("username", PreferencesUtil.getString("loginname"))
                    .add("phonecode", code)
                    .add("newpaypwd", SecurityUtil.md5Two(ViewUtil.getText(registerPasswd)))
                    .add("newpaypwd2", SecurityUtil.md5Two(ViewUtil.getText(registerPasswdSure)));

            // Only onSuccess is overridden, so any other response is handled however GsonCallback
            // handles it.
            HttpUtils.getAsyn(params.build(), new GsonCallback(SettingPayPasswdActivity.this) {
                @Override
                public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                    ToastUtil.showToast(App.getContext(), "密码设置成功");
                    // Posted with the tag set_pay_passwd_success, so only subscribers registered
                    // for that tag receive it.
                    EventBus.getDefault().post("密码设置成功", "set_pay_passwd_success");
                    SettingPayPasswdActivity.this.finish();
                }
            });
        } else {
            SnackbarUtil.info(settingFinishButton, "两次密码输入不一致，请重新输入");
        }
    }
}
