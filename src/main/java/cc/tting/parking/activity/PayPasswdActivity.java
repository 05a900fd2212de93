/*
 * Shows the pay-password dialog, which either pays a parking fee or, on a user's first payment,
 * first sets the payment password. onCreate reads the fee, type and ids from the intent and picks
 * the first-time panel or the payment panel by a per-user preference flag. It also attaches
 * InputBox listeners that act once six digits are entered. On the first-time panel the two entries
 * are kept in text1 and text2, compared in Onclick and sent by requestSetPayPasswd, which on
 * success clears the flag and switches to the payment panel. On the payment panel a full entry
 * goes to requestSureParking, or to requestChargePunish for type "3"; their results update
 * GlobalData and notify other screens through EventBus tags.
 */
package cc.tting.parking.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cc.tting.parking.App;
import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.bean.ParkingRecord;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.percent.PercentFrameLayout;
import cc.tting.parking.percent.PercentLinearLayout;
import cc.tting.parking.view.SnackbarUtil;
import cc.tting.parking.view.keyboard.InputBox;

import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.SecurityUtil;
import com.gt.utils.ToastUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;
import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

public class PayPasswdActivity extends BaseActivity {
	@Bind(R.id.first_passwd_one)
	InputBox passwordOne;
	@Bind(R.id.first_passwd_two)
	InputBox passwordTwo;
	
	@Bind(R.id.first_passwd_text1)
	TextView firstPasswdText1;
	@Bind(R.id.first_passwd_text2)
	TextView firstPasswdText2;
	@Bind(R.id.first_setting_passwd)
	PercentLinearLayout firstSettingPasswd;
	@Bind(R.id.second_pay_layout)
	PercentLinearLayout secondPayLayout;
	@Bind(R.id.set_paypasswd_btn)
	TextView setPaypasswdBtn;
	@Bind(R.id.parking_fee_pay_price)
	TextView parkingFeePayPrice;
	@Bind(R.id.close_pay_dialog)
	FrameLayout closePayDialog;
	@Bind(R.id.pay_tip_text)
	TextView payTipText;
	@Bind(R.id.focus_anim_view_1)
	View focusAnimView1;
	@Bind(R.id.focus_anim_view_2)
	View focusAnimView2;
	@Bind(R.id.test_linearLayout)
	InputBox passwordView;
	@Bind(R.id.close_pay_dialog_2)
	PercentFrameLayout closePayDialog2;
	/**
	 * Read from preferences in onCreate; it decides which panel shows and which box gets the
	 * keyboard first.
	 */
	private boolean isFirstPay = true;//true=首次支付,false=非首次支付

	/**
	 * Each holds its entry only while that entry is six digits long. Any shorter edit resets it to
	 * empty, so Onclick sees either a complete password or nothing.
	 */
	private String text1 = "";
	private String text2 = "";

	/**
	 * Amount in cents: divided by 100 for display, and sent unchanged as money.
	 */
	private int cost;//停车费用(预付费或补交费用)
	private long parkingTime;//预付停车时间
	private String parkingId;//停车id
	/**
	 * Overwritten in onCreate by the planidtype extra. "3" routes payment to requestChargePunish;
	 * "1" is a new booking and any other value a renewal, both in requestSureParking.
	 */
	private String payType = "1";//默认预付

	private Vibrator vibrator;

	/**
	 * Opening one first-time box hides the other box's keyboard so only one keyboard is shown.
	 * Returning false leaves the touch to the InputBox itself.
	 */
	@OnTouch({R.id.first_passwd_one, R.id.first_passwd_two})
	boolean Ontouch(View view) {
		switch (view.getId()) {
			case R.id.first_passwd_one:
				passwordTwo.hideKeyboard();
				break;
			case R.id.first_passwd_two:
				passwordOne.hideKeyboard();
				break;
		}
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay_passwd);
		ButterKnife.bind(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// payType is compared with equals below, so the launching intent has to supply planidtype.
		payType = getIntent().getStringExtra("planidtype");
		cost = getIntent().getIntExtra("price", 0);
		parkingTime = getIntent().getLongExtra("plantime", 0);
		parkingId = getIntent().getStringExtra("parkingid");
		if (payType.equals("3")) {
			payTipText.setText("补交停车费");
		} else {
			payTipText.setText("预付停车费");
		}
		// Shows cents as a two-decimal amount, e.g. price 1250 gives "¥ 12.50".
		parkingFeePayPrice.setText("¥ " + String.format("%.2f", (double) cost / 100));
		passwordOne.setFocusView(focusAnimView1);
		passwordTwo.setFocusView(focusAnimView2);
		// The flag is keyed by the logged-in user's name, so each account tracks its own
		// first-payment state. A missing key counts as a first payment.
		isFirstPay = PreferencesUtil.getBoolean(PreferencesUtil.getString("loginname"), true);
		if (isFirstPay) {
			secondPayLayout.setVisibility(View.GONE);
			firstSettingPasswd.setVisibility(View.VISIBLE);
		} else {
			secondPayLayout.setVisibility(View.VISIBLE);
			firstSettingPasswd.setVisibility(View.GONE);
		}
		passwordView.setInputOver(new InputBox.InputTextListener() {
			@Override
			public void inputCallback(String text) {
				// Only a complete six-digit entry sends a request, and the keyboard is hidden
				// before sending.
				if (text.length() == 6) {
					passwordView.hideKeyboard();
					if (payType.equals("3")) {
						//补交停车费
						requestChargePunish(text);
					} else {
						requestSureParking(text);
					}
				}
			}
		});
		passwordOne.setInputOver(new InputBox.InputTextListener() {
			@Override
			public void inputCallback(String text) {
				if (!CommonUtil.isEmpty(text)) {
					firstPasswdText1.setVisibility(View.GONE);
				} else {
					firstPasswdText1.setVisibility(View.VISIBLE);
				}
				text1 = "";
				// A full first entry moves the keyboard on to the confirmation box.
				if (text.length() == 6) {
					text1 = text;
					passwordOne.hideKeyboard();
					passwordTwo.showKeyboard();
				}
			}
		});
		passwordTwo.setInputOver(new InputBox.InputTextListener() {
			@Override
			public void inputCallback(String text) {
				if (!CommonUtil.isEmpty(text)) {
					firstPasswdText2.setVisibility(View.GONE);
				} else {
					firstPasswdText2.setVisibility(View.VISIBLE);
				}
				text2 = "";
				if (text.length() == 6) {
					text2 = text;
				}
			}
		});
		// Runs after onCreate returns, so isFirstPay at that point decides which box receives the
		// keyboard.
		secondPayLayout.post(new Runnable() {//布局完成后弹出对应的密码键盘
			@Override
			public void run() {
				if (isFirstPay) {
					passwordOne.showKeyboard();
				} else {
					passwordView.showKeyboard();
				}
			}
		});

	}

	@OnClick({R.id.close_pay_dialog, R.id.close_pay_dialog_2, R.id.set_paypasswd_btn})
	void Onclick(View view) {
		switch (view.getId()) {
			case R.id.close_pay_dialog:
			case R.id.close_pay_dialog_2:
				finish();
				break;
			case R.id.set_paypasswd_btn:
				// Both entries empty gives the empty-password prompt. Exactly one empty fails the
				// equality check below and gives the mismatch prompt, e.g. text1 "123456" with
				// text2 "".
				if (CommonUtil.isEmpty(text1) && CommonUtil.isEmpty(text2)) {
					passwordOne.hideKeyboard();
					passwordTwo.hideKeyboard();
					SnackbarUtil.info(passwordOne, "密码不能为空");
				} else if (!text1.equals(text2)) {
					passwordOne.hideKeyboard();
					passwordTwo.hideKeyboard();
					SnackbarUtil.info(passwordOne, "两次密码输入不一致");
				} else {
					requestSetPayPasswd();
				}
				break;
		}
	}

	/**
	 * Sends the amount, the current space's number, the time, the type and the password hashed by
	 * md5Two. onSuccess then branches on the server code.
	 */
	private void requestSureParking(String pwd) {
		RequestParams params = RequestParams.getInstance()
				.method("planparking")
				.add("username", PreferencesUtil.getString("loginname"))
				.add("sessionid", PreferencesUtil.getString("sessionid"))
				.add("money", cost + "")
				.add("parkingno", GlobalData.getParkingSpace().getParkingno())
				.add("parkingtime", parkingTime + "")
				.add("planidtype", payType)
				.add("paypwd", SecurityUtil.md5Two(pwd));
		HttpUtils.getAsyn(params.build(),
				new GsonCallback(PayPasswdActivity.this, false) {
					@Override
					public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
						// Code "1" means success. The reply's end and arrival times go into
						// GlobalData, and a parking record is created when none exists yet.
						if (code.equals("1")) {
							ToastUtil.showToast(App.getContext(), "支付成功");
							String endTime = jsonObj.get("end").getAsString();
							String comeTime = jsonObj.get("comeintime").getAsString();
							GlobalData.setEndTime(endTime);
							if(GlobalData.getParkingRecord()==null){
								ParkingRecord parkingRecord = new ParkingRecord();
								parkingRecord.setComeintime(comeTime);
								GlobalData.setParkingRecord(parkingRecord);
							}else{
								GlobalData.getParkingRecord().setComeintime(comeTime);
							}
							// The balance arrives in cents as a string, e.g. "3456" becomes
							// "34.56" before it is posted under query_balance_event.
							GlobalData.balance = Double.parseDouble(jsonObj.get("balance").getAsString()) / 100 + "";
							EventBus.getDefault().post(GlobalData.balance, "query_balance_event");
							// Type "1" posts switch_parking_fragment; any other type here is a
							// renewal and receives the new end time.
							if (payType.equals("1")) {
								EventBus.getDefault().post(false, "switch_parking_fragment");
							} else {//续期
								EventBus.getDefault().post(endTime, "renewal_success");
							}
							GlobalData.isPlanParking = false;//false表示不是预约订单
							finish();
						} else if (code.equals("16")) {
							// 支付密码错误:抖动、振动并重新输入
							Animation shake = AnimationUtils.loadAnimation(PayPasswdActivity.this, R.anim.shake);
							// For code "16" the payment panel shakes, the device vibrates, and the
							// entry is cleared and reopened, so the user can retry without the
							// dialog closing.
							secondPayLayout.startAnimation(shake);
							// With repeat index -1 the pattern plays once: a 200 ms wait, then
							// 1000 ms of vibration.
							long[] pattern = {200, 1000};
							vibrator.vibrate(pattern, -1);
							ToastUtil.showToast(App.getContext(), "支付密码错误，请重新输入！");
							passwordView.clear();
							passwordView.showKeyboard();
						} else {
							// Any other code posts pay_fail_refresh, shows the server's errmsg and
							// closes.
							EventBus.getDefault().post("支付失败", "pay_fail_refresh");
							ToastUtil.showToast(App.getContext(), errmsg);
							finish();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						ToastUtil.showToast(App.getContext(), "网络连接失败，请检查网络设置！");
						finish();
					}
				});
	}

	/**
	 * Pays the charge for parkingId, sending the amount and the password hashed the same way.
	 */
	private void requestChargePunish(String pwd) {
		RequestParams params = RequestParams.getInstance()
				.method("chargepunish")
				.add("username", PreferencesUtil.getString("loginname"))
				.add("sessionid", PreferencesUtil.getString("sessionid"))
				.add("parkingid", parkingId)
				.add("money", cost + "")
				.add("paypwd", SecurityUtil.md5Two(pwd));
		HttpUtils.getAsyn(params.build(), new GsonCallback(PayPasswdActivity.this) {
			@Override
			public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
				// This handler checks no code: it reads the balance, posts query_balance_event and
				// punish_cost, then closes.
				GlobalData.balance = (Double.parseDouble(jsonObj.get("balance").getAsString()) / 100) + "";
				EventBus.getDefault().post(GlobalData.balance, "query_balance_event");
				EventBus.getDefault().post("刷新停车纪录详情", "punish_cost");
				finish();
			}

			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.showToast(App.getContext(), "网络连接失败，请检查网络设置！");
				finish();
			}
		});
	}

	/**
	 * Sends both hashed entries; Onclick calls this only once they are equal and non-empty.
	 */
	private void requestSetPayPasswd() {
		RequestParams params = RequestParams.getInstance()
				.method("setpaypwd")
				.add("username", PreferencesUtil.getString("loginname"))
				.add("sessionid", PreferencesUtil.getString("sessionid"))
				.add("paypwd", SecurityUtil.md5Two(text1))
				.add("paypwd2", SecurityUtil.md5Two(text2));
		HttpUtils.getAsyn(params.build(), new GsonCallback(PayPasswdActivity.this) {
			@Override
			public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
				// Clearing the per-user flag makes later openings start on the payment panel. The
				// panel is switched here as well, so the pending payment can go on at once.
				PreferencesUtil.putBoolean(PreferencesUtil.getString("loginname"), false);
				ToastUtil.showToast(PayPasswdActivity.this, "支付密码设置成功");
				secondPayLayout.setVisibility(View.VISIBLE);
				firstSettingPasswd.setVisibility(View.GONE);
				passwordView.showKeyboard();
			}
		});
	}
}
