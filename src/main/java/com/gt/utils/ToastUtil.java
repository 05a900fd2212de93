/*
 * Shows the given text as a short-duration toast.
 */
package com.gt.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 简化吐司的调用
 */
public class ToastUtil {

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
