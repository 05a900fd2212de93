/*
 * Broadcast receiver whose onReceive reads the intent extras and does nothing more with them.
 */
package cc.tting.parking.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收JPush推送相关内容的广播
 * 
 *
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getExtras();
	}

}
