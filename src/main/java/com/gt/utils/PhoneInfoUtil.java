/*
 * Reads facts about the device and the running app, namely screen size, version name, Wi-Fi MAC,
 * first IPv4 address, model and OS release, and checks location providers and screen state.
 * Lookups of the package, Wi-Fi and network interfaces catch their failures and return an empty
 * string in place of an exception. The getters without a Context need App's context to exist
 * before they are called.
 */
package com.gt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cc.tting.parking.App;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Device and app facts for the common request parameters. The methods without a Context use
 * App.getContext().
 */
public class PhoneInfoUtil {

    /**
     * In px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The app's versionName, or "" if the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            // Looks up the app's own package with no extra flags; versionName comes from that
            // PackageInfo.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup, made against the context that App holds.
     */
    public static String getVersion() {
        return getVersion(App.getContext());
    }

    /**
     * The Wi-Fi MAC address, or "" when it cannot be read.
     */
    public static String getMac() {
        try {
            // If the service or its connection info is null, the next line throws and the catch
            // below turns that into "".
            WifiManager wifi = (WifiManager) App.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first IPv4 address that is not loopback, or "" when there is none.
     */
    public static String getPhoneIp() {
        try {
            // Walks the interfaces and their addresses in the order the platform lists them and
            // returns at the first match, so with several active networks that order decides which
            // address wins. The interface list can be null when the device has none, hence the
            // null check.
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A SocketException from the enumeration ends the search and falls through to the
            // empty result.
            e.printStackTrace();
        }
        return "";
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Width x height in px, e.g. "1080x1920".
     */
    public static String getResolution() {
        // Current metrics follow orientation, so a screen that reads "1080x1920" in portrait reads
        // "1920x1080" in landscape.
        DisplayMetrics dm = App.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getSystem() {
        // The release is appended with no separator, e.g. release "10" gives "android10".
        return "android" + Build.VERSION.RELEASE;
    }

    /**
     * When both GPS and network location are off, offers to open the location settings.
     */
    public static void checkGps(final Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // One enabled provider is enough to skip the prompt. The dialog is built on the activity,
        // so it must be called while that activity can show windows.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("定位服务未开启，请打开定位服务")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only opens the settings screen; nothing here waits for the user to
                            // come back or checks the providers again.
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true when the device is awake for user interaction, which is what
        // counts as screen on here.
        return pm.isInteractive();
    }
}
