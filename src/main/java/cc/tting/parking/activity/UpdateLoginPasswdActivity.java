/*
 * Changes the logged-in user's password. The user enters the old password and the new one twice. A
 * modifyloginpwd request is sent with the stored username and session id and the MD5-based digests
 * of all three entries. The finish button starts non-clickable. onTextChange enables it and
 * switches its background only while all three fields pass CommonUtil.checkPasswd. onFocus shows a
 * field's error icon when that field loses focus holding an invalid value. On click the two new
 * entries must match before anything is sent; a successful response shows a toast and closes the
 * screen.
 */
package cc.tting.parking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.gt.utils.SecurityUtil;
import com.gt.utils.ToastUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

public class UpdateLoginPasswdActivity extends BaseActivity {

    @Bind(R.id.old_passwd)
    EditText oldPasswd;
    @Bind(R.id.new_passwd_1)
    EditText newPasswd1;
    @Bind(R.id.new_passwd_2)
    EditText newPasswd2;
    @Bind(R.id.setting_finish_button)
    Button settingFinishButton;

    @Bind(R.id.old_passwd_error)
    ImageView oldPasswdError;
    @Bind(R.id.new_passwd1_error)
    ImageView newPasswd1Error;
    @Bind(R.id.new_passwd2_error)
    ImageView newPasswd2Error;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_update_login_passwd,this,true);
        // The @Bind fields are used right after this, so this bind must come before any access to
        // settingFinishButton or the other views.
        ButterKnife.bind(this);
        setTitle("修改登录密码");
        isAutoCloseKeyboard = false;

        // Starts disabled; only onTextChange turns it back on once all three fields are valid.
        settingFinishButton.setClickable(false);
    }

    @OnTextChanged({R.id.old_passwd,R.id.new_passwd_1,R.id.new_passwd_2})
    void onTextChange(CharSequence sequence, int start, int before, int count) {
        // All three must pass the same format check. The old password is not verified here, only
        // sent, so a wrong old password is detected only by the server's response.
        if (CommonUtil.checkPasswd(oldPasswd)&& CommonUtil.checkPasswd(newPasswd1)&& CommonUtil.checkPasswd(newPasswd2)) {
            settingFinishButton.setClickable(true);
            settingFinishButton.setBackgroundResource(R.mipmap.setting_finish_icon_2);
        }else {
            settingFinishButton.setClickable(false);
            settingFinishButton.setBackgroundResource(R.mipmap.setting_finish_icon_1);
        }
    }

    @OnClick(R.id.setting_finish_button)
    void Onclick(View view){

        requestSetPasswd();
    }

    @OnFocusChange({R.id.old_passwd,R.id.new_passwd_1,R.id.new_passwd_2})
    void onFocus(View view,boolean isFocus){
        // The id selects the field and icon. Only losing focus updates an icon, so an error shown
        // earlier stays visible while the user retypes.
        switch (view.getId()){
            case R.id.old_passwd:
                if (!isFocus){
                    if (CommonUtil.checkPasswd(oldPasswd)){
                        oldPasswdError.setVisibility(View.GONE);
                    }else {
                        oldPasswdError.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.new_passwd_1:
                if (!isFocus){
                    if (CommonUtil.checkPasswd(newPasswd1)){
                        newPasswd1Error.setVisibility(View.GONE);
                    }else {
                        newPasswd1Error.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.new_passwd_2:
                if (!isFocus){
                    if (CommonUtil.checkPasswd(newPasswd2)){
                        newPasswd2Error.setVisibility(View.GONE);
                    }else {
                        newPasswd2Error.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }


    private void requestSetPasswd() {
        // Only the two new entries are compared. For example, old abc123 with new abc123 twice
        // still passes and is sent.
        if (ViewUtil.getText(newPasswd1).equals(ViewUtil.getText(newPasswd2))) {
            // addUserNameAndSessionId adds the stored user and session. Each password is sent as
            // an md5Two digest, never as typed text.
            RequestParams params = RequestParams.getInstance()
                    .method("modifyloginpwd")
                    .addUserNameAndSessionId()
                    .add("oldloginpwd", SecurityUtil.md5Two(ViewUtil.getText(oldPasswd)))
                    .add("newloginpwd", SecurityUtil.md5Two(ViewUtil.getText(newPasswd1)))
                    .add("newloginpwd2", SecurityUtil.md5Two(ViewUtil.getText(newPasswd2)));

            // Only onSuccess is overridden, so failures, such as a rejected old password, get
            // GsonCallback's handling and the screen stays open.
            HttpUtils.getAsyn(params.build(), new GsonCallback(UpdateLoginPasswdActivity.this) {
                @Override
                public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                    ToastUtil.showToast(App.getContext(), "密码修改成功");
                    UpdateLoginPasswdActivity.this.finish();
                }
            });
        } else {
            // Mismatched new entries send nothing; the snackbar is anchored to the finish button.
            SnackbarUtil.info(settingFinishButton, "两次密码输入不一致，请重新输入");
        }
    }

}
