/*
 * Static helpers used by the screens. setChargeRule fills fee and time-period TextViews from two
 * charge-rule lists. callMapApp hands a driving route to the first navigation app it finds
 * installed. getContactPhone reads a number from a contact cursor, pay_zhifubao runs a payment on
 * a background thread, and queryBalance fetches the account balance. The payment and balance paths
 * report back only through EventBus tags, so callers must subscribe to the tag they pass or to
 * query_balance_event. Location comes from GlobalData and credentials from preferences, so both
 * must be filled before routing or querying.
 */
package cc.tting.parking.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import cc.tting.parking.bean.ChargeRule;
import cc.tting.parking.view.dialog.IOSDialog;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.OkHttpManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

import org.simple.eventbus.EventBus;

public class BusinessHelper {
	
	/**
	 * Shows periods and fees only when both lists are non-empty; if either is null or empty, all
	 * four views end up blank. Fees always come from the first workday rule, even when several
	 * periods exist, and charges are divided by 100.0, so a first rule with 150 and 30 shows
	 * 1.5元/30分钟.
	 */
	public static void setChargeRule(TextView workdayTimePeriod,TextView unworkdayTimePeriod,TextView workdayStartFee,TextView feePer,
								List<ChargeRule> workdayRule,List<ChargeRule> unWorkdayRule) {
		// The period views are cleared first because the loops below append, so reused views would
		// otherwise pile up old lines.
		workdayTimePeriod.setText("");
		unworkdayTimePeriod.setText("");
		if(workdayRule != null && unWorkdayRule != null && 
				workdayRule.size() > 0 && unWorkdayRule.size() > 0) {
			//工作日计费时段
			workdayTimePeriod.append(DateTimeUtil.getPeriod(workdayRule.get(0).getChargestarttime(),workdayRule.get(0).getChargeendtime()));
			// Each later period goes on a new line, so three rules give three lines with no
			// trailing newline.
			for(int i = 1; i < workdayRule.size(); i++) {
				ChargeRule rule = workdayRule.get(i);
				workdayTimePeriod.append("\n" + DateTimeUtil.getPeriod(rule.getChargestarttime(),rule.getChargeendtime()));
			}
			//非工作日计费时段
			unworkdayTimePeriod.append(DateTimeUtil.getPeriod(unWorkdayRule.get(0).getChargestarttime(),unWorkdayRule.get(0).getChargeendtime()));
			for(int i = 1; i < unWorkdayRule.size(); i++) {
				ChargeRule rule = unWorkdayRule.get(i);
				unworkdayTimePeriod.append("\n" + DateTimeUtil.getPeriod(rule.getChargestarttime(),rule.getChargeendtime()));
			}
			//起步费用
			workdayStartFee.setText(workdayRule.get(0).getFirstseccharge()/100.0 + "元/" + workdayRule.get(0).getFirstsecmin() + "分钟");
			//计时费用
			feePer.setText(workdayRule.get(0).getPerseccharge()/100.0 + "元/" + workdayRule.get(0).getPersecmin() + "分钟");				
		} else {
			workdayStartFee.setText("");
			feePer.setText("");
		}
	}
	/**
	 * 唤醒地图软件
	 */
	public static void callMapApp(Activity context, String desLat, String desLng, String desName) {

		// Stays null if the URL cannot be parsed, and then nothing is launched for the first app.
		Intent intent = null;
		// Order sets preference: the first package wins when both apps exist, and presence is
		// judged only by whether the package's data directory exists.
		if (isInstallByread("com.baidu.BaiduMap")) {
			try {
				// Origin is the current GlobalData location; the destination name is URI-encoded
				// because it may contain separators such as | or &.
				String url = "intent://map/direction?origin=latlng:"
						+ GlobalData.getLatitude() + ","
						+ GlobalData.getLongitude() + "|name:我的位置&destination=latlng:" 
						+ desLat + ","+ desLng + "|name:"+Uri.encode(desName)+"&mode=driving"
						+ "&region=深圳&src=示例软件|亭亭停车";
				
				intent = Intent.getIntent(url
						+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			if (intent != null) context.startActivity(intent); // 启动调用
		} else if (isInstallByread("com.autonavi.minimap")) {
			// The second app takes its own route URI; setPackage below restricts resolution to
			// that package.
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("androidamap://route?sourceApplication=亭亭停车&slat="
							+ GlobalData.getLatitude() +"&slon="
							+ GlobalData.getLongitude()+"&sname=我的位置"
							+ "&dlat=" + desLat + "&dlon=" + desLng + "&dname=" + Uri.encode(desName)
							+ "&dev=0&m=0&t=2"));
			intent.setPackage("com.autonavi.minimap");
			context.startActivity(intent); // 启动调用
		} else {
			// Neither app was found, so a dialog says routing is unavailable; the OK listener adds
			// no action of its own.
			new IOSDialog(context).builder().setTitle("提示")
			.setMsg("您尚未安装百度地图或高德地图，无法查看路线！").setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		}
	}
	
	/**
	 * True when a directory named after packageName exists under the system's per-app data root.
	 */
	private static boolean isInstallByread(String packageName) {
	      return new File("/data/data/" + packageName).exists();
	}
	

	/**
	 * 电话本获取联系人
	 */
	public static String getContactPhone(Context context, Cursor cursor) {

		// The cursor must already sit on a Contacts row that has the HAS_PHONE_NUMBER and _ID
		// columns; the caller owns that cursor.
		int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
		int phoneNum = cursor.getInt(phoneColumn);
		String resultMobile = "";
		// Contacts with no phone number skip the lookup and return the empty string.
		if (phoneNum > 0) {
			// 获得联系人的ID号
			int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			String contactId = cursor.getString(idColumn);
			// 获得联系人电话的cursor
			Cursor phone = context.getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ "=" + contactId, null, null);
			// Every phone row is visited and each one overwrites resultMobile, so a contact with
			// numbers A then B returns B.
			if (phone.moveToFirst()) {
				for (; !phone.isAfterLast(); phone.moveToNext()) {
					int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					int phone_type = phone.getInt(typeindex);
					String phoneNumber = phone.getString(index);
					resultMobile = phoneNumber;
				}
			}
			// Only the inner phone cursor, opened in this method, is closed here.
			if (!phone.isClosed()) {
				phone.close();
			}
		}
		return resultMobile;
	}
	

	
	/**
	 * context must be an Activity because it is cast for PayTask. pay blocks, so it runs on its
	 * own thread, and its result string is posted to EventBus under the caller's event tag, which
	 * is the only way the caller sees the outcome.
	 */
	public static void pay_zhifubao(final Context context, final String chargInfo,final String event){
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask((Activity) context);
				String result = alipay.pay(chargInfo);
				EventBus.getDefault().post(result, event);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	public static void queryBalance() {
		// Credentials come from preferences saved at login; build() then appends the common
		// citycode, location and device parameters.
		RequestParams param = RequestParams.getInstance().method("querybalance").
				add("username", PreferencesUtil.getString(Constants.LOGINNAME)).
				add("sessionid", PreferencesUtil.getString(Constants.SESSIONID));
		Request request = new Request.Builder().url(param.build()).build();
		// Runs asynchronously; onFailure is empty, so subscribers receive nothing when the request
		// fails.
		OkHttpManager.getInstance().newCall(request).enqueue(new Callback(){
			@Override
			public void onFailure(Request request, IOException e) {
			}

			@Override
			public void onResponse(Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        JsonParser parser = new JsonParser();
                        String string = response.body().string();
                        JsonElement el = parser.parse(string);
                        JsonObject jsonObj = el.getAsJsonObject();
                        String result = jsonObj.get("code").getAsString();
                        // Only code "1" updates the balance; any other code leaves
                        // GlobalData.balance unchanged and posts nothing.
                        if("1".equals(result)) {
                        	LogUtil.e("查询了");
                            // The balance string is divided by 100, so "12345" becomes "123.45"
                            // before it is stored and posted under query_balance_event.
                            GlobalData.balance = ""+Double.parseDouble(jsonObj.get("balance").getAsString())/100;
                    		EventBus.getDefault().post(GlobalData.balance, "query_balance_event");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
			}
			
		});
	}
	

}
