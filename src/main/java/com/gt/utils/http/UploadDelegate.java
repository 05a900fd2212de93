/*
 * Sends one file together with form fields as multipart/form-data through OkHttpManager. The
 * overload without a tag passes null to the full one.
 */
package com.gt.utils.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;

/**
 * Builds multipart POST requests for OkHttpManager: the file under fileKey plus the form params.
 */
public class UploadDelegate {
	private static final UploadDelegate instance = new UploadDelegate();
	private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

	public static UploadDelegate getInstance() {
		return instance;
	}

	public void postAsyn(String url, String fileKey, File file, Param[] params, ResCallback callback) {
		postAsyn(url, fileKey, file, params, callback, null);
	}

	public void postAsyn(String url, String fileKey, File file, Param[] params, ResCallback callback, Object tag) {
		// FORM sets the multipart/form-data content type.
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
		for (Param param : params) {
			builder.addFormDataPart(param.key, param.value);
		}
		// The file part comes after all params and carries only the local file name; OkHttp reads
		// the file's bytes when it writes the body, not here.
		builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
		Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
		OkHttpManager.deliveryResult(callback, request);
	}
}
