/*
 * Sends messages to android.util.Log under one shared tag, behind a global on/off switch. Each
 * method returns Log's result, or -1 when printing is off or the message is null.
 */
package com.gt.utils;

import android.util.Log;

/**
 * 统一控制Log打印
 */
public final class LogUtil {

    /**
     * Public and static, so it can be set directly or through isShowLog, and it affects every
     * later call in the process.
     */
    public static boolean isPrint = true;
    private static String defaultTag = "tting";

    public static void isShowLog(boolean isShow) {
        isPrint = isShow;
    }

    /**
     * The new tag applies to all later log calls.
     */
    public static void setTag(String tag) {
        defaultTag = tag;
    }

    public static int d(Object msg) {
        if (isPrint && null != msg) {
            return Log.d(defaultTag, msg.toString());
        }
        return -1;
    }

    public static int i(Object msg) {
        if (isPrint && null != msg) {
            return Log.i(defaultTag, msg.toString());
        }
        return -1;
    }

    public static int w(Object msg) {
        if (isPrint && null != msg) {
            return Log.w(defaultTag, msg.toString());
        }
        return -1;
    }

    public static int e(Object msg) {
        if (isPrint && msg != null) {
            return Log.e(defaultTag, msg.toString());
        }
        return -1;
    }
}
