/*
 * Lets a user change the payment password from four inputs: login password, old pay password and
 * the new pay password twice. On every keystroke all four are checked with CommonUtil.checkPasswd
 * to enable the finish button, and when one field loses focus only that field is checked to show
 * or hide its error icon. Tapping the enabled button compares the two new entries, passes all four
 * through SecurityUtil.md5Two into a modifypaypwd request, and closes the screen on success.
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

/**
 * 修改支付密码界面
 */
public class UpdatePayPasswdActivity extends BaseActivity {

	@Bind(R.id.old_passwd)
	EditText oldPasswd;
	@Bind(R.id.new_passwd_1)
	EditText newPasswd1;
	@Bind(R.id.new_passwd_2)
	EditText newPasswd2;
	@Bind(R.id.setting_finish_button)
	Button settingFinishButton;
	@Bind(R.id.login_passwd)
	EditText loginPasswd;
	@Bind(R.id.login_error)
	ImageView loginError;
	@Bind(R.id.old_pay_passwd_error)
	ImageView oldPayPasswdError;
	@Bind(R.id.new_pay_passwd1_error)
	ImageView newPayPasswd1Error;
	@Bind(R.id.new_pay_passwd2_error)
	ImageView newPayPasswd2Error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which looks up the views it contains.
		super.init(R.layout.activity_update_pay_passwd, this, true);
		ButterKnife.bind(this);
		isAutoCloseKeyboard = false;
		setTitle("修改支付密码");
		// Must follow ButterKnife.bind: setting the click listener there makes the button
		// clickable, so disabling it earlier would be undone before all four fields pass.
		settingFinishButton.setClickable(false);
	}

	@OnTextChanged(value = {R.id.old_passwd, R.id.new_passwd_1, R.id.new_passwd_2, R.id.login_passwd})
	void onTextChange(CharSequence text, int start, int before, int count) {
		if (CommonUtil.checkPasswd(oldPasswd) && CommonUtil.checkPasswd(newPasswd1) && CommonUtil.checkPasswd(newPasswd2)
				&& CommonUtil.checkPasswd(loginPasswd)) {
			settingFinishButton.setClickable(true);
			settingFinishButton.setBackgroundResource(R.mipmap.setting_finish_icon_2);
		} else {
			settingFinishButton.setClickable(false);
			settingFinishButton.setBackgroundResource(R.mipmap.setting_finish_icon_1);
		}
	}

	@OnClick({R.id.setting_finish_button})
	void Onclick(View view) {
		requestSetPasswd();
	}

	@OnFocusChange(value = {R.id.login_passwd, R.id.old_passwd, R.id.new_passwd_1, R.id.new_passwd_2})
	void onFocus(View view, boolean isFocus) {
		// Only focus loss triggers a check, so an error icon keeps its state while its field is
		// being edited and is updated once the user leaves the field.
		switch (view.getId()) {
			case R.id.old_passwd:
				if (!isFocus) {
					boolean flag = CommonUtil.checkPasswd(oldPasswd);
					if (flag) {
						oldPayPasswdError.setVisibility(View.GONE);
					} else {
						oldPayPasswdError.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.new_passwd_1:
				if (!isFocus) {
					boolean flag = CommonUtil.checkPasswd(newPasswd1);
					if (flag) {
						newPayPasswd1Error.setVisibility(View.GONE);
					} else {
						newPayPasswd1Error.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.new_passwd_2:
				if (!isFocus) {
					boolean flag = CommonUtil.checkPasswd(newPasswd2);
					if (flag) {
						newPayPasswd2Error.setVisibility(View.GONE);
					} else {
						newPayPasswd2Error.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.login_passwd:
				if (!isFocus) {
					boolean flag = CommonUtil.checkPasswd(loginPasswd);
					if (flag) {
						loginError.setVisibility(View.GONE);
					} else {
						loginError.setVisibility(View.VISIBLE);
					}
				}
				break;
		}
	}

	private void requestSetPasswd() {
		// The match check runs before any request is built; on mismatch only the snackbar appears
		// and nothing is sent.
		if (!ViewUtil.getText(newPasswd1).equals(ViewUtil.getText(newPasswd2))) {
			SnackbarUtil.info(settingFinishButton, "两次密码输入不一致，请重新输入");
			return;
		}
		RequestParams requestParams = RequestParams.getInstance()
				.method("modifypaypwd")
				.addUserNameAndSessionId()
				.add("loginpwd", SecurityUtil.md5Two(ViewUtil.getText(loginPasswd)))
				.add("oldpaypwd", SecurityUtil.md5Two(ViewUtil.getText(oldPasswd)))
				.add("newpaypwd", SecurityUtil.md5Two(ViewUtil.getText(newPasswd1)))
				.add("newpaypwd2", SecurityUtil.md5Two(ViewUtil.getText(newPasswd2)));
		// Only onSuccess is overridden, so other outcomes are left to GsonCallback; the toast uses
		// the application context because the activity finishes right after.
		HttpUtils.getAsyn(requestParams.build(), new GsonCallback(UpdatePayPasswdActivity.this) {
			@Override
			public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
				ToastUtil.showToast(App.getContext(), "密码修改成功");
				UpdatePayPasswdActivity.this.finish();
			}
		});
	}
}
