package cc.tting.parking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gt.utils.PreferencesUtil;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the parking and find-parking tests: view texts, dialogs, server calls. */
public abstract class ParkingSupport extends TestSupport {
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

    /** Calls a server method with the kept session. */
    public static JsonObject call(String method, String params) throws Exception {
        return new JsonParser().parse(get(server.getUrl() + method + "?username=" + PreferencesUtil.getString("loginname")
                + "&sessionid=" + PreferencesUtil.getString("sessionid") + "&" + params)).getAsJsonObject();
    }
}
