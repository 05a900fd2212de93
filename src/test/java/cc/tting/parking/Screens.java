package cc.tting.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;



import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the money, records and info tests: the rows a list draws, the snackbar text. */
final class Screens {
    private Screens() {
    }

    /** Every row the list's adapter draws (group headers and expanded children), as its shown texts. */
    static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) out.add(texts(a.getView(i, null, list)));
        return out;
    }

    /** The texts of the visible TextViews under v, joined by "|". */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) b.append(b.length() > 0 ? "|" : "").append(t);
        }
        return b.toString();
    }

    /** Taps the first row whose texts contain part. */
    static void clickRow(AdapterView<?> list, String part) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(part)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no row with " + part + " in " + rows);
    }

    static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The text of the snackbar shown last (after the bars before it have gone). */
    static String snackbar(Activity a) {
        TestSupport.advance(1000);
        return TestSupport.snackbar(a);
    }

    /** The intent as the system hands it on: its extras through a Parcel. */
    static Intent parcelled(Intent i) {
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        copy.setExtrasClassLoader(Screens.class.getClassLoader());
        return copy;
    }
}
