package cc.tting.parking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.tting.parking.common.GlobalData;
import cc.tting.parking.listener.LocationLitener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.OkHttpManager;
import com.squareup.okhttp.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the parking and find-parking tests: screens kept to be closed after the test, view texts, server calls. */
public abstract class ParkingSupport extends TestSupport {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void freshParkingState() throws Exception {
        // statics a fresh process starts without; a location client left running would give no fix
        GlobalData.setParkingSpace(null);
        GlobalData.setRodaway(null);
        GlobalData.setWorkdayChargeRule(null);
        GlobalData.setUnWorkdayChargeRule(null);
        GlobalData.isClearData = false;
        if (get(LocationLitener.class, "mLocationClient") != null) LocationLitener.stop();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** Opens the activity that the given one started last. */
    protected Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Waits until no request is under way, then runs the answers' deliveries. */
    public static void settle() throws Exception {
        Dispatcher d = OkHttpManager.getInstance().getDispatcher();
        waitFor(() -> d.getRunningCallCount() + d.getQueuedCallCount() == 0);
        idle();
    }

    /** The non-empty texts of a view tree, in layout order, joined by "|". */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.length() == 0 ? "" : sb.substring(1);
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The texts of the dialog shown last, "" when none. */
    public static String dialogText() {
        return ShadowDialog.getLatestDialog() == null ? "" : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The text of the snackbar shown last on the screen. */
    public static String snack(Activity a) {
        List<TextView> found = new ArrayList<>();
        find(a.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, found);
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void find(View v, int id, List<TextView> found) {
        if (v.getId() == id) found.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, found);
    }

    /** Calls a server method with the kept session. */
    public static JsonObject call(String method, String params) throws Exception {
        return new JsonParser().parse(get(server.getUrl() + method + "?username=" + PreferencesUtil.getString("loginname")
                + "&sessionid=" + PreferencesUtil.getString("sessionid") + "&" + params)).getAsJsonObject();
    }
}
