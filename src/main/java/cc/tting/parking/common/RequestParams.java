/*
 * Builds GET URLs by appending to one StringBuilder. A base comes first (method, url or
 * reportMethod, each ending in ? or &), then key=value& pairs from add, then build or build2
 * appends GlobalData's common tail, which starts with citycode=. POST fields go into a separate
 * map that buildParams returns. getInstance returns a fresh object on every call, so builders are
 * never shared.
 */
package cc.tting.parking.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.gt.utils.CommonUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 *
 */
public  class RequestParams{
	private StringBuilder urlBuilder = new StringBuilder();
	private Map<String, String> postParams = new HashMap<String,String>();
	public static RequestParams getInstance() {
		return new RequestParams();
	}
	
	public RequestParams url(String url,String method) {
		urlBuilder.append(url).append(method).append("?");
		return this;
	}
	public RequestParams url(String url) {
		urlBuilder.append(url).append("?");
		return this;
	}
	/**
	 * Writes the stored credentials directly rather than through add's encoding, and ends with &
	 * for the next pair.
	 */
	public RequestParams addUserNameAndSessionId() {
		urlBuilder.append("username=").append(PreferencesUtil.getString(Constants.LOGINNAME))
			.append("&sessionid=").append(PreferencesUtil.getString(Constants.SESSIONID)).append("&");
		return this;
	}
	
	public RequestParams method(String method) {
		urlBuilder.append(Constants.SERVERURL).append(method).append("?");
		return this;
	}
	public RequestParams reportMethod(String method) {
		urlBuilder.append(Constants.REPORTURL).append("?").append("action=").append(method).append("&");
		return this;
	}
	/**
	 * 拼接key=value到url字符串中, the value URL-encoded
	 * @param key
	 * @param value
	 * @return
	 */
	public RequestParams add(String key,String value) {
		// String.valueOf turns a null value into the text null before encoding. For example,
		// method("querybalance").add("username","a").build() gives SERVERURL +
		// "querybalance?username=a&citycode=340&longitude=...".
		urlBuilder.append(key).append("=").append(CommonUtil.utfEncode(String.valueOf(value))).append("&");
		return this;
	}
	public RequestParams add(String key,TextView text) {
		return add(key, ViewUtil.getText(text));
	}
	/**
	 * 拼接字符串，结尾拼接公共参数，构造出完整的api地址
	 * @return
	 */
	public String build() {
		// Changes the builder, so calling build twice appends the common tail twice; toString
		// returns the same URL without changing anything.
		urlBuilder.append(GlobalData.getCommonUrlLaLong());
		return urlBuilder.toString();
	}
	/**
	 * Like build, but its tail omits coordinates and builds the cached device parameters first if
	 * they are missing.
	 */
	public String build2() {
		urlBuilder.append(GlobalData.getCommonUrl());
		return urlBuilder.toString();
	}
	 /**
     * 返回拼接公共参数后的url，不改变当前内容
     */
    @Override
    public String toString() {
        return urlBuilder.toString()+GlobalData.getCommonUrlLaLong();
    }
    
    public RequestParams addParams(String key, String value) {
		postParams.put(key, value);
		return this;
    }
    /**
     * 返回post参数
     */
    public Map<String, String> buildParams() {
        return postParams;
    }
    public static String getMetaData(Context context, String metaDataName){
    	String msg = null;
    	try {
    	    	ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            	// Returns null when the entry is missing or the lookup throws, so
            	// setCommonUrlParams may append the text null.
            	String apiKey = ai.metaData.getString(metaDataName);
            	if (null != apiKey) {
            		msg = apiKey.toString();
            	} 
    	}catch(Exception e) {
    		e.printStackTrace();    		
    	}
    	return msg;
    	
    }
    
}
