/*
 * Request hooks, as OkHttpManager calls them: onBefore on the sending thread, then onError or
 * onResponse, then onAfter on the main thread.
 */
package com.gt.utils.http;

import com.squareup.okhttp.Request;

public abstract class ResCallback
{
	public void onBefore(Request request){}
	
	public void onAfter(){}

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response, Object userTag);
}
