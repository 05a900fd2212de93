package cc.tting.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.tting.parking.common.GlobalData;
import cc.tting.parking.listener.LocationLitener;

import com.gt.utils.PreferencesUtil;
import com.gt.utils.SecurityUtil;
import com.gt.utils.http.OkHttpManager;
import com.squareup.okhttp.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import parkingserver.ParkingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the server replacement, started from the seed before each test's Application, with
 * the app's settings pointed at it and a location fix in the seed's city (ServerRunner). App statics that
 * outlive a test (the event bus, GlobalData) are reset.
 */
@RunWith(ServerRunner.class)
public abstract class TestSupport {
    public static final String SEED = "stubs/server/seed.json";
    public static final String USER = "13800000001", USER_NO_PAY = "13800000002", PASSWD = "123456";
    protected static ParkingServer server;

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void resetApp() throws Exception {
        server = ServerRunner.server;
        idle(); // the Application's first location fix
        set(GlobalData.class, "login", null);
        GlobalData.clear();
        GlobalData.isCanInputNo = true;
        GlobalData.isClearData = false;
        GlobalData.balance = "";
        GlobalData.setParkingSpace(null);
        GlobalData.setRodaway(null);
        GlobalData.setWorkdayChargeRule(null);
        GlobalData.setUnWorkdayChargeRule(null);
        // a location client left running would give no fix
        if (get(LocationLitener.class, "mLocationClient") != null) LocationLitener.stop();
        forgetSnackbars();
        idle();
    }

    /** Closes the screens the test started (Home's timer polls the server), then forgets the bus's subscribers. */
    @After
    public void closeScreens() throws Exception {
        settle();
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        opened.clear();
        ((Map<?, ?>) get(EventBus.getDefault(), "subscribers")).clear();
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive on OkHttp's threads); its clock
     * moves on with the time waited, as a device's would.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            advance(10);
        }
    }

    /** Waits until no request is under way, then runs the answers' deliveries. */
    public static void settle() throws Exception {
        Dispatcher d = OkHttpManager.getInstance().getDispatcher();
        waitFor(() -> d.getRunningCallCount() + d.getQueuedCallCount() == 0);
        idle();
    }

    /** Holds the app's requests whose URL contains part until the latch is counted down (10 s at most). */
    public static CountDownLatch hold(String part) {
        CountDownLatch gate = new CountDownLatch(1);
        OkHttpManager.getInstance().interceptors().add(chain -> {
            try {
                if (chain.request().urlString().contains(part)) gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
            return chain.proceed(chain.request());
        });
        return gate;
    }

    /** The text of the snackbar shown last on the screen, null when none. */
    public static String snackbar(Activity a) {
        List<TextView> found = new ArrayList<>();
        find(a.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, found);
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void find(View v, int id, List<TextView> found) {
        if (v.getId() == id) found.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, found);
    }

    /** Lets the main looper's clock run on by ms, running what falls due. */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Logs in through the server as the app's LoginActivity does, keeping the session it gets. */
    public static void signIn(String user, String passwd) throws Exception {
        String answer = get(server.getUrl() + "login?username=" + user + "&password=" + SecurityUtil.md5Two(passwd));
        String session = new com.google.gson.JsonParser().parse(answer).getAsJsonObject().get("sessionid").getAsString();
        PreferencesUtil.putString("loginname", user);
        PreferencesUtil.putString("sessionid", session);
    }

    public static String get(String url) throws Exception {
        java.util.Scanner s = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** Starts the activity that the given one started last. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A road name stands at the left, above its own lines. */
    public static void assertLeftAligned(View row, int name, int below) {
        assertEquals(row.findViewById(below).getLeft(), row.findViewById(name).getLeft());
    }

    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
        idle();
    }

    /**
     * Drops the design library's snackbar queue. A snackbar queued behind the current one is held only
     * weakly there, so a garbage collection in the test JVM can lose it; each action of a test starts
     * with none current, and the bar it shows is shown at once.
     */
    public static void forgetSnackbars() {
        try {
            set(Class.forName("android.support.design.widget.SnackbarManager"), "sSnackbarManager", null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void click(Activity a, int id) {
        forgetSnackbars();
        a.findViewById(id).performClick();
        idle();
    }

    public static Object get(Object target, String field) throws Exception {
        Field f = field(target instanceof Class ? (Class<?>) target : target.getClass(), field);
        return f.get(target instanceof Class ? null : target);
    }

    public static void set(Object target, String field, Object value) throws Exception {
        Field f = field(target instanceof Class ? (Class<?>) target : target.getClass(), field);
        f.set(target instanceof Class ? null : target, value);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
