/*
 * Static helpers that show long-duration Snackbars anchored to a given view, each with a "关闭"
 * action whose handler is empty. info, warning, alert and confirm build the bar the same way and
 * differ only in background colour: blue, orange, red and green. show instead makes the bar
 * half-transparent black with white message text.
 */
package cc.tting.parking.view;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import cc.tting.parking.R;

public class SnackbarUtil {

    /**
     * Opaque ARGB colour values. The leading FF is full alpha.
     */
    private final static int blue = 0xFF2195F3;
    private final static int orange = 0xFFFFC107;
    private final static int red = 0xFFF44336;
    private final static int green = 0xFF4CAF50;

    private static View getSnackBarLayout(Snackbar snackbar) {
        return snackbar != null ? snackbar.getView() : null;
    }

    /**
     * colorId must be a colour value, not a resource id, because setBackgroundColor takes the
     * colour itself.
     */
    private static Snackbar colorSnackBar(Snackbar snackbar, int colorId) {
        View snackBarView = getSnackBarLayout(snackbar);
        if (snackBarView != null) {
            snackBarView.setBackgroundColor(colorId);
        }
        return snackbar;
    }


    public static void info(View v, String content) {
        colorSnackBar(getInstance(v, content), blue).show();
    }

    public static void warning(View v, String content) {
        colorSnackBar(getInstance(v, content), orange).show();
    }

    public static void alert(View v, String content) {
        colorSnackBar(getInstance(v, content), red).show();
    }

    public static void confirm(View v, String content) {
        colorSnackBar(getInstance(v, content), green).show();
    }

    private static Snackbar getInstance(View v, String content) {
        Snackbar sBar = Snackbar
                .make(v, content, Snackbar.LENGTH_LONG)
                .setAction("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        sBar.setActionTextColor(Color.parseColor("#FFFFFF"));

        return sBar;
    }


    public static void show(View v, String content) {
        Snackbar sBar = Snackbar
                .make(v, content, Snackbar.LENGTH_LONG)
                .setAction("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        // The cast relies on the support library's Snackbar view being a SnackbarLayout.
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) sBar.getView();
        layout.setBackgroundColor(Color.BLACK);
        // The alpha applies to the whole layout, so the text and the action button are
        // half-transparent as well.
        layout.setAlpha(0.5f);
        // snackbar_text is the id of the library's message TextView. It is reached through the
        // app's R class.
        TextView tv = (TextView) layout.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        sBar.show();
    }
}
