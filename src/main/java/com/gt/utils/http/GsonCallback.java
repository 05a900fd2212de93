/*
 * Turns a JSON reply into UI feedback before handing it to the subclass's onSuccess. The
 * constructors choose the activity, the view that anchors snackbars, and whether a LoadDialog is
 * made. onBefore shows that dialog, and onAfter or onError hides it. One constructor makes the
 * given view unclickable, and any reply or error makes it clickable again, so repeated taps wait
 * for the request to finish.
 */
package com.gt.utils.http;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cc.tting.parking.activity.LoginActivity;
import cc.tting.parking.view.SnackbarUtil;
import cc.tting.parking.view.dialog.IOSDialog;
import cc.tting.parking.view.dialog.LoadDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gt.utils.CommonUtil;
import com.squareup.okhttp.Request;

/**
 * Expects JSON with "code" and "errormsg". Code "202" opens a login prompt when an Activity was
 * given, and is otherwise taken like any other code; with unCheckCode only "1" reaches onSuccess
 * and other codes show errormsg in a snackbar on the view, if there is one.
 */
public abstract class GsonCallback extends ResCallback {
	private Activity cxt;
	private View v;
	private LoadDialog loadDialog;
	/**
	 * A single parser is shared by every instance.
	 */
	private static JsonParser jsonParser = new JsonParser();
	protected Object tag;
	private boolean unCheckCode = true;
	
	public GsonCallback(){}

	/**
	 * The view is disabled here, so it must not be null.
	 */
	public GsonCallback(Activity cxt, View v){
		this.cxt = cxt;
		loadDialog = new LoadDialog(cxt);
		this.v = v;
		this.v.setClickable(false);
	}

	public GsonCallback(Activity cxt, boolean unCheckCode, boolean isShowDialog) {
		this.cxt = cxt;
		this.unCheckCode = unCheckCode;
		// With no view given, the first child of the activity's content frame anchors the
		// snackbars.
		this.v = ((ViewGroup)cxt.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
		if (isShowDialog){
			loadDialog = new LoadDialog(cxt);
		}
	}
	
	public GsonCallback(View v, boolean unCheckCode){
		this.v = v;
		this.unCheckCode = unCheckCode;
	}

	public GsonCallback(Activity cxt){
		this(cxt, true, true);
	}

	public GsonCallback(Activity cxt, boolean unCheckCode) {
		this(cxt, unCheckCode, true);
	}

	@Override
	public void onError(Request request, Exception e) {
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
		if (v!=null){
			SnackbarUtil.alert(v, "网络连接失败！");
			v.setClickable(true);
		}
	}

	@Override
	public void onResponse(String response, Object tag) {
		// Stored so that subclasses can read the request's tag inside onSuccess.
		this.tag = tag;
		JsonObject jsonObj;
		String result, errmsg;
		try{
			jsonObj = jsonParser.parse(response).getAsJsonObject();
			result = jsonObj.get("code").getAsString();
			errmsg = CommonUtil.utfDecode(jsonObj.get("errormsg").getAsString());
		}catch (Exception e){
			onError(null, null);
			return;
		}
		
		if(v!=null)
			v.setClickable(true);
		if(result.equals("202") && cxt != null){
			delayExcute(errmsg);
		}else{
			// When false, every code but a prompted "202" goes to onSuccess and the subclass must
			// check it.
			if (unCheckCode){
				if("1".equals(result)){
					onSuccess(jsonObj, result, errmsg);
				}else if(v!=null){
					SnackbarUtil.info(v, errmsg);
				}
			}else{
				onSuccess(jsonObj, result, errmsg);
			}
		}
	}
	
	@Override
	public void onBefore(Request request) {
		super.onBefore(request);
		if (loadDialog != null){
			loadDialog.show();
		}
	}
	
	@Override
	public void onAfter() {
		super.onAfter();
		if (loadDialog != null){
			loadDialog.dismiss();
		}
	}

	public abstract void onSuccess(JsonObject jsonObj, String result, String errmsg);
	
	/**
	 * Shows a login dialog with the server's message, and its button opens LoginActivity. No other
	 * handling is done for this reply.
	 */
	private void delayExcute(String message){
		new IOSDialog(cxt).builder()
	        .setTitle("登录提示")
	        .setMsg(message)
	        .setPositiveButton("登录", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(cxt, LoginActivity.class);
					cxt.startActivity(intent);
				}
			}).show();
	}
}
