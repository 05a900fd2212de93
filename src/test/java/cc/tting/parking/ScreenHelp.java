package cc.tting.parking;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Small screen helpers shared by the account, home and push/crash tests. */
public class ScreenHelp {
    /** A finger tap (down, up): unlike performClick it does nothing on a view that is not clickable. */
    public static void tap(View v) {
        TestSupport.forgetSnackbars();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        TestSupport.idle();
    }

    /** Moves the focus from one field to the next, as a person leaving the first field does. */
    public static void leave(Activity a, int from, int to) {
        a.findViewById(from).requestFocus();
        a.findViewById(to).requestFocus();
        TestSupport.idle();
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The resource a view's background or an ImageView's picture was loaded from. */
    public static int bg(Activity a, int id) {
        return resId(a.findViewById(id).getBackground());
    }

    public static int img(View v) {
        return resId(((ImageView) v).getDrawable());
    }

    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** Texts of the snackbars now in the activity's window. */
    public static List<String> snackbars(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, out, null);
        return out;
    }

    /** Texts of a dialog's views. */
    public static List<String> texts(Dialog d) {
        List<String> out = new ArrayList<>();
        collect(d.getWindow().getDecorView(), 0, out, null);
        return out;
    }

    /** Clicks the view of a dialog that shows the given text. */
    public static void clickText(Dialog d, String text) {
        List<View> found = new ArrayList<>();
        collect(d.getWindow().getDecorView(), 0, new ArrayList<String>(), found);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static void collect(View v, int id, List<String> out, List<View> views) {
        if (v instanceof TextView && (id == 0 || v.getId() == id)) {
            out.add(((TextView) v).getText().toString());
            if (views != null) views.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out, views);
        }
    }
}
