/*
 * Checks two parts of the app's setup. Push broadcasts with the listed actions must resolve
 * through the manifest to JPushReceiver, for this app's category only, and the receiver must read
 * the message. The app's crash handler must keep an uncaught exception's trace and pass the
 * exception on, and Home must log that trace when it starts. The crash test swaps the handler's
 * inner handler for a recorder and restores it in a finally block.
 */
package cc.tting.parking;

import android.app.AppComponentFactory;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import cc.tting.parking.activity.HomeActivity;
import cc.tting.parking.common.Constants;
import cc.tting.parking.common.JPushReceiver;

import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushCrashTest extends TestSupport {
    /**
     * The prefix of the push library's broadcast actions.
     */
    static final String PUSH = "cn.jpush.android.intent.";

    /**
     * The build hands Robolectric the manifest inside the resource apk, so its own list of manifest
     * receivers stays empty; the package manager holds the parsed manifest. The system's part is done
     * as ActivityThread does it: resolve, make the receiver with the app's component factory, onReceive.
     */
    @Test
    public void pushBroadcastReachesJPushReceiverThroughTheManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        for (String action : new String[] {"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED", "NOTIFICATION_OPENED"}) {
            // Each action resolves to exactly one receiver, the app's own JPushReceiver.
            List<ResolveInfo> found = pm.queryBroadcastReceivers(new Intent(PUSH + action).addCategory("cc.tting.parking"), 0);
            assertEquals(action, 1, found.size());
            assertEquals(JPushReceiver.class.getName(), found.get(0).activityInfo.name);
        }
        // The same action with another package's category finds no receiver.
        assertTrue(pm.queryBroadcastReceivers(new Intent(PUSH + "MESSAGE_RECEIVED").addCategory("other.app"), 0).isEmpty());

        final AtomicInteger read = new AtomicInteger();
        // Counts calls to getExtras, so the check after onReceive can see that the receiver read
        // the message.
        Intent push = new Intent(PUSH + "MESSAGE_RECEIVED") {
            @Override
            public Bundle getExtras() {
                read.incrementAndGet();
                return super.getExtras();
            }
        }.addCategory("cc.tting.parking").putExtra("cn.jpush.android.MESSAGE", "hello");
        app.sendBroadcast(push);
        // Only the intent's sending is checked here. Delivery follows by hand below.
        assertTrue(shadowOf(app).getBroadcastIntents().contains(push));
        String name = pm.queryBroadcastReceivers(push, 0).get(0).activityInfo.name;
        // The receiver is made by class name through the component factory, as the system would
        // make it.
        BroadcastReceiver receiver = new AppComponentFactory().instantiateReceiver(app.getClassLoader(), name, push);
        receiver.onReceive(app, push);
        assertEquals(1, read.get()); // JPushReceiver read the message's extras
    }

    @Test
    public void uncaughtExceptionTraceIsKeptAndHomeReadsIt() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The app's init installs AppCrash as the default handler.
        assertTrue(handler instanceof AppCrash);
        // the handler App.init found before (none under Robolectric) stands aside for a recorder
        Object before = get(handler, "defaultHandler");
        final Throwable[] handedOn = new Throwable[1];
        set(handler, "defaultHandler", (Thread.UncaughtExceptionHandler) (t, e) -> handedOn[0] = e);
        Thread crashing = new Thread(() -> {
            throw new RuntimeException("boom");
        });
        try {
            crashing.start();
            // join returns only after the handler has run on the crashing thread, so its results
            // can be read next.
            crashing.join();
        } finally {
            set(handler, "defaultHandler", before);
        }
        assertEquals("boom", handedOn[0].getMessage());
        // The trace is kept in preferences under CRASHLOG. It starts with the exception line and
        // contains a frame of this test class.
        String log = PreferencesUtil.getString(Constants.CRASHLOG);
        assertTrue(log, log.startsWith("java.lang.RuntimeException: boom"));
        assertTrue(log, log.contains("PushCrashTest"));

        // LogUtil prints only while isPrint is on. It is turned off again even if the start fails.
        LogUtil.isPrint = true;
        try {
            start(HomeActivity.class);
        } finally {
            LogUtil.isPrint = false;
        }
        boolean logged = false;
        // Home has read the stored trace if some entry under the "tting" tag equals it exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tting")) logged |= item.msg.equals(log);
        assertTrue(logged);
    }
}
