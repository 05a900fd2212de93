/*
 * Static entry points for HTTP calls. Each method forwards to the GET, POST or upload delegate
 * singleton and passes a null tag when the caller gives none. The tag is the handle that cancelTag
 * later uses to cancel calls through the shared OkHttpClient.
 */
package com.gt.utils.http;

import java.io.File;
import java.util.Map;

public class HttpUtils {
	/**
	 * Cancels the client's calls whose tag matches the given object, so a request must be sent
	 * with that tag for this to reach it.
	 */
	public static void cancelTag(Object tag) {
		OkHttpManager.getInstance().cancel(tag);
	}
	
	public static void getAsyn(String url, ResCallback callback){
		GetDelegate.getInstance().getAsyn(url, callback, null);
	}
	
	public static void getAsyn(String url, ResCallback callback, Object tag){
		GetDelegate.getInstance().getAsyn(url, callback, tag);
	}
	
	/**
	 * Sends a GET with neither a callback nor a tag, so the caller gets no result.
	 */
	public static void onlyRequest(String url){
		GetDelegate.getInstance().getAsyn(url, null, null);
	}
	
	public static void postAsyn(String url, Param[] params, ResCallback callback){
		PostDelegate.getInstance().postAsyn(url, params, callback, null);
	}
	
	public static void postAsyn(String url, Map<String, String> params, ResCallback callback){
		PostDelegate.getInstance().postAsyn(url, params, callback, null);
	}
	
	public static void postAsyn(String url, String bodyStr, ResCallback callback){
		PostDelegate.getInstance().postAsyn(url, bodyStr, callback, null);
	}
	
	public static void postAsyn(String url, Param[] params, ResCallback callback, Object tag){
		PostDelegate.getInstance().postAsyn(url, params, callback, tag);
	}
	
	public static void postAsyn(String url, Map<String, String> params, ResCallback callback, Object tag){
		PostDelegate.getInstance().postAsyn(url, params, callback, tag);
	}
	
	public static void postAsyn(String url, String bodyStr, ResCallback callback, Object tag){
		PostDelegate.getInstance().postAsyn(url, bodyStr, callback, tag);
	}
	
	public static void uploadAsyn(String url, String fileKey, File file, Param[] userParams, ResCallback callback){
		UploadDelegate.getInstance().postAsyn(url, fileKey, file, userParams, callback);
	}
	
	public static void uploadAsyn(String url, String fileKey, File file, Param[] userParams, ResCallback callback, Object tag){
		UploadDelegate.getInstance().postAsyn(url, fileKey, file, userParams, callback, tag);
	}
}
