/*
 * Does one-time app setup, but only when it runs in the process named after the package. onCreate
 * looks up the current process name with getProcessName. On a match, init stores the application
 * context in a static field, then sets up shared URL parameters, screen width, the map SDK, the
 * HTTP client, location, crash handling and logging. Finally appReport sends install and launch
 * reports with a launch counter that is kept in preferences. getContext returns the stored context
 * to the rest of the app.
 */
package cc.tting.parking;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cc.tting.parking.common.Constants;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.listener.LocationLitener;
import cc.tting.parking.percent.PercentLayoutHelper;

import com.baidu.mapapi.SDKInitializer;
import com.gt.utils.LogUtil;
import com.gt.utils.PhoneInfoUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.HttpUtils;
import com.gt.utils.http.OkHttpManager;

import java.util.Iterator;
import java.util.List;

public class App extends Application {
    public static final String firstLoc = "first_open_loc";
    /**
     * Stays null until init runs, so getContext returns null in any process that skips init.
     */
    private static Context context;
    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs in every process the app starts. Setup runs only where the name equals the
        // package name. A null name, meaning the pid was not found or the list was unavailable,
        // also skips setup.
        String mProcessName = getProcessName(this, android.os.Process.myPid());
        LogUtil.e(mProcessName);
        if(mProcessName != null) {
            boolean defaultProcess = mProcessName.equals("cc.tting.parking");
            if(defaultProcess) {
                init();
            }
        }
    }

    public void init() {
        // Stored first so that the setup calls below, and later callers of getContext, share the
        // same application context.
        context = getApplicationContext();
        //为请求url正确的设置共有参数
        GlobalData.setCommonUrlParams(context);
        PercentLayoutHelper.screenWidth= PhoneInfoUtil.getScreenWidth(context);
        SDKInitializer.initialize(this);

        OkHttpManager.init();
        LocationLitener.location(context,firstLoc);

        AppCrash mCustomCrash = AppCrash.getInstance();
        mCustomCrash.setCustomCrashInfo(this);

        LogUtil.isPrint=false;
        appReport();
    }
    public static Context getContext() {
        return context;
    }
    /**
     * Scans the running app processes for the entry whose pid matches and returns its name.
     * Returns null if the system gives no list or no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        Iterator i = runningApps.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo procInfo = (ActivityManager.RunningAppProcessInfo) (i.next());
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Reads the stored launch counter, which is 0 when unset. On the first install, the install
     * report carries the counter before it is incremented. Every call then sends a launch report
     * with counter + 1 and saves that value. Example: on a fresh install, install is sent with
     * counter=0, launch with counter=1, and 1 is stored; on the next start, launch is sent with
     * counter=2.
     */
    public static void appReport(){
        int couter= PreferencesUtil.getInt("start_counter",0);

        if(PreferencesUtil.getBoolean(Constants.FIRSTINSTALL,true)){
            RequestParams requestParams = RequestParams.getInstance().reportMethod("install");
            HttpUtils.onlyRequest(requestParams.toString()+"&counter="+couter);
            // The flag is cleared right after the install request is issued, so the install report
            // is sent at most once.
            PreferencesUtil.putBoolean(Constants.FIRSTINSTALL,false);

        }
        couter++;
        RequestParams requestParams = RequestParams.getInstance().reportMethod("launch");
        LogUtil.e(requestParams.toString()+"&counter="+couter);
        HttpUtils.onlyRequest(requestParams.toString()+"&counter="+couter);
        PreferencesUtil.putInt("start_counter",couter);
    }
}
