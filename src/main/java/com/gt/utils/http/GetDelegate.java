package com.gt.utils.http;

import com.squareup.okhttp.Request;

/**
 * Builds GET requests for OkHttpManager. The tag travels with the request and comes back to the
 * callback; a null tag makes OkHttp use the request itself.
 */
public class GetDelegate {
	private static final GetDelegate instance = new GetDelegate();

	public static GetDelegate getInstance() {
		return instance;
	}

	public void getAsyn(String url, ResCallback callback, Object tag) {
		Request request = new Request.Builder().url(url).tag(tag).build();
		OkHttpManager.deliveryResult(callback, request);
	}
}
