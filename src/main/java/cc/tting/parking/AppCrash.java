package cc.tting.parking;

import android.content.Context;

import cc.tting.parking.common.Constants;

import com.gt.utils.PreferencesUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps the stack trace of an uncaught exception under the "crash_log" preference, then hands the
 * exception on to the handler that was installed before.
 */
public class AppCrash implements Thread.UncaughtExceptionHandler {

    private static AppCrash instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private AppCrash() {
    }

    public static synchronized AppCrash getInstance() {
        if (instance == null) {
            instance = new AppCrash();
        }
        return instance;
    }

    public void setCustomCrashInfo(Context context) {
        // A second call keeps the first previous handler, so the chain never points back at itself.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        PreferencesUtil.putString(Constants.CRASHLOG, sw.toString());
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
