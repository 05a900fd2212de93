/*
 * Owns the single OkHttpClient and a main-thread Handler, and runs requests for the delegates.
 * deliveryResult calls onBefore on the caller's thread and queues the call. It then posts exactly
 * one of onResponse or onError to the main thread, followed by onAfter. getInstance builds the
 * client lazily with double-checked locking, and init also creates the Handler, so the client must
 * exist before any result is posted.
 */
package com.gt.utils.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

public class OkHttpManager
{
    private static volatile OkHttpClient mOkHttpClient;
    private static volatile Handler mDelivery;
    /**
     * Used when a caller passes no callback, so results are dropped without null checks.
     */
    private final static ResCallback DEFAULT_RESULT_CALLBACK = new ResCallback()
    { 
		public void onError(Request request, Exception e){}
		public void onResponse(String response, Object userTag){}
    };
    
    public static OkHttpClient getInstance()
    {
        if (mOkHttpClient == null)
        {
            synchronized (OkHttpManager.class)
            {
                if (mOkHttpClient == null)
                {
                	init();
                }
            }
        }
        return mOkHttpClient;
    }
    
    /**
     * Each call makes a fresh client, Handler and cookie store. Cookies are kept in memory and
     * accepted only from the host that was asked. Every timeout is 30 seconds.
     */
    public static void init() {
    	mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
        CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        mOkHttpClient.setCookieHandler(cookieManager);
        mOkHttpClient.setConnectTimeout(30L, TimeUnit.SECONDS);
		mOkHttpClient.setWriteTimeout(30L, TimeUnit.SECONDS);
		mOkHttpClient.setReadTimeout(30L, TimeUnit.SECONDS);
	}

	public static void deliveryResult(ResCallback resCallback, final Request request)
    {
    	if(resCallback == null) resCallback = DEFAULT_RESULT_CALLBACK;
    	final ResCallback finalCallback = resCallback;
    	
    	resCallback.onBefore(request);
        // Calling getInstance here also ensures that init has set mDelivery before either send
        // method posts to it.
        getInstance().newCall(request).enqueue(new Callback()
        { 
			public void onFailure(final Request request, final IOException e)
            {
                sendFailedStringCallback(request, e, finalCallback);
            }

            public void onResponse(final Response response)
            {
                try
                {
                    // A non-2xx status is passed on as onError with a null exception, after the
                    // body is closed.
                    if (!response.isSuccessful())
                    {
                        response.body().close();
                        sendFailedStringCallback(response.request(), null, finalCallback);
                        return;
                    }

                    // the "cookie" tag marks a request whose body is an image and whose cookie is needed
                    if(request.tag().equals("cookie")){
                    	String cookie = response.header("Set-Cookie");
                    	Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    	response.body().close();
                    	// Here the Set-Cookie value arrives as the response string, and the
                    	// decoded Bitmap takes the place of the request's tag as userTag.
                    	sendSuccessCallback(cookie, finalCallback, bitmap);
                        return;  
                   }
                    
                    // Reads the whole body as text, and a failure while reading is reported
                    // through onError.
                    final String string = response.body().string();
                    sendSuccessCallback(string, finalCallback, request.tag());

                } catch (IOException e)
                {
                    e.printStackTrace();
                    sendFailedStringCallback(response.request(), e, finalCallback);
                }
            }
        });
    }

    private static void sendFailedStringCallback(final Request request, final Exception e, final ResCallback callback)
    {
        mDelivery.post(new Runnable()
        { 
			public void run()
            {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }

    private static void sendSuccessCallback(final String string, final ResCallback callback, final Object userTag)
    {
    	mDelivery.post(new Runnable()
        { 
			public void run()
            {
				callback.onResponse(string, userTag);
				callback.onAfter();
            }
        });
    }
}
