/*
 * Static helpers used across the app: hiding the soft keyboard, scaling sizes to the screen width,
 * URL encoding and decoding, checks on phone and password input, float addition through
 * BigDecimal, formatting the distance between two map points, and converting cents to yuan. The
 * helpers share no state.
 */
package com.gt.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cc.tting.parking.App;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class CommonUtil {

    public static void hideKeyboard(Context context) {
        // The context must be an Activity; a ClassCastException, like any other failure here, is
        // caught and logged instead of thrown.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = ((Activity) context).getCurrentFocus();
            if (imm != null && currentFocus != null) {
                IBinder windowToken = currentFocus.getWindowToken();
                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        } catch (Exception e) {
            LogUtil.e("Can't even hide keyboard " + e.getMessage());
        }
    }

    public static int getRealPx(float px) {
        // Scales a size given for a layout 360 units wide to the real screen width; for example,
        // px 165 on a 720-pixel-wide screen gives 330.
        return (int) (PhoneInfoUtil.getScreenWidth(App.getContext()) * px / 360);
    }

    public static String utfEncode(String url) {
        String newUrl = url;
        try {
            // Only UnsupportedEncodingException is caught; in that case the input is returned
            // unchanged.
            newUrl = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newUrl;
    }

    public static String utfDecode(String url) {
        String newUrl = url;
        try {
            // URLDecoder also turns "+" into a space; if the charset is unsupported, the input
            // comes back unchanged.
            newUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newUrl;
    }

    public static boolean isEmpty(String str) {
        // True for null, for "" and for strings made only of whitespace.
        return (TextUtils.isEmpty(str)) || (str.trim().length() == 0);
    }

    public static boolean isMobile(EditText et) {
        String phone = et.getText().toString().trim();
        return isMobile(phone);
    }

    /**
     * Checks only that the number has 11 characters and starts with "1"; it does not check that
     * the characters are digits.
     */
    public static boolean isMobile(String phone) {
        if (isEmpty(phone)) {
            return false;
        }
        if (phone.length() != 11) {
            return false;
        }
        if (!phone.startsWith("1")) {
            return false;
        }
        return true;
    }

    public static boolean checkPasswd(EditText et) {
        String pass = et.getText().toString().trim();
        if (isEmpty(pass)) {
            return false;
        }
        // A password passes when, after trimming, it has at least 6 characters.
        if (pass.length() < 6) {
            return false;
        }
        return true;
    }

    // 避免float加法运算误差
    public static float accurateAdd(float v1, float v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).floatValue(); // convert to float
    }
    
    

	public static String getDistance(String oldlat,String oldlng,String newlat,String newlng){
		// Each coordinate string must parse as a double, or a NumberFormatException is thrown.
		LatLng oldLatL =new  LatLng(Double.parseDouble(oldlat), Double.parseDouble(oldlng));
		LatLng newLatL = new LatLng(Double.parseDouble(newlat), Double.parseDouble(newlng));
		double distance = DistanceUtil.getDistance(oldLatL, newLatL);
		String distances=new DecimalFormat("#.00").format(distance);
		Log.e("ttdev", "距离"+distances+"m");
		// Distances below 1000 m stay in metres and larger ones are shown in km, both through
		// "#.00". For example, 850 gives "850.00m", 2500 gives "2.50km", and 0.5 gives ".50m",
		// because "#" drops a leading zero.
		if(distance<1000){
			return distances+"m";
		}
		return new DecimalFormat("#.00").format(distance/1000)+"km";
	}
	
	
	/**
	 * 分转换为元
	 * @param money 金额（分）
	 * @return 保留两位小数的金额（元）
	 */
	public static String  fenToYuan(int money) {
		// For example, 1999 cents becomes 19.99, which is printed as "19.99".
		double m=(double)money/100;
		return  String.format("%.2f",m);
	}
}
