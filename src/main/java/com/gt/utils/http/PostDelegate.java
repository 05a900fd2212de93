/*
 * Each postAsyn overload only builds its own RequestBody and hands it to post, which adds the url
 * and tag and passes the request and callback on to OkHttpManager.deliveryResult.
 */
package com.gt.utils.http;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

/**
 * Builds POST requests for OkHttpManager: a form from Param[] or a Map, or a plain-text body.
 */
public class PostDelegate {
	private static final PostDelegate instance = new PostDelegate();
	/**
	 * Body type for the String overload: plain text declared as UTF-8.
	 */
	private static final MediaType MEDIA_TYPE_STRING = MediaType.parse("text/plain;charset=utf-8");

	public static PostDelegate getInstance() {
		return instance;
	}

	public void postAsyn(String url, Param[] params, ResCallback callback, Object tag) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		// Pairs go into the form in array order and the builder URL-encodes them. A null array
		// throws here, before any request exists.
		for (Param param : params) {
			builder.add(param.key, param.value);
		}
		post(url, builder.build(), callback, tag);
	}

	public void postAsyn(String url, Map<String, String> params, ResCallback callback, Object tag) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		// Field order follows the map's iteration order; a HashMap gives no fixed order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.add(entry.getKey(), entry.getValue());
		}
		post(url, builder.build(), callback, tag);
	}

	public void postAsyn(String url, String bodyStr, ResCallback callback, Object tag) {
		post(url, RequestBody.create(MEDIA_TYPE_STRING, bodyStr), callback, tag);
	}

	private void post(String url, RequestBody body, ResCallback callback, Object tag) {
		Request request = new Request.Builder().url(url).post(body).tag(tag).build();
		OkHttpManager.deliveryResult(callback, request);
	}
}
