/*
 * Small static helpers for views: set the transparency of an activity's window, read a TextView's
 * text with a null view giving an empty string, and size a ListView from an item count and a fixed
 * item height.
 */
package com.gt.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtil {

	/**
	 * Sets the alpha of the whole window (0.0 transparent, 1.0 opaque) and turns on dimming behind
	 * it.
	 */
	public static void backgroundAlpha(Activity activity, float bgAlpha) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
	}
	
	/**
	 * A null view is reported as not empty.
	 */
	public static boolean isEmpty(TextView textView){
		return textView!=null&& CommonUtil.isEmpty(textView.getText().toString());
	}
	
	public static String getText_cap(TextView textView){
		return textView == null ? "" : textView.getText().toString().trim();
	}
	
	public static String getText(TextView textView){
		return textView == null ? "" : textView.getText().toString();
	}
	
	/**
	 * 需要重新设置listView的高度
	 * @param mListView
	 */
	public static void setListViewHeightBasedOnChildren(ListView mListView, int num, float itemHeight) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = mListView.getAdapter();
		if (listAdapter != null) {
			float totalHeight = 0; // listView的总高度
			// Height is min(count, num) times itemHeight. With 5 items, num 3 and itemHeight 48.5
			// it is 145.5, which the cast cuts to 145 pixels.
			for (int i = 0; i < listAdapter.getCount() && i < num; i++) { // listAdapter.getCount()返回数据项的数目
				totalHeight = totalHeight + itemHeight;
			}

			LogUtil.e("-----------"+totalHeight);

			ViewGroup.LayoutParams params = mListView.getLayoutParams();
			params.height = (int) totalHeight;
			mListView.setLayoutParams(params);
			mListView.requestLayout();
		}
	}
}
