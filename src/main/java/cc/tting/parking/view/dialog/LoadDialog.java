/*
 * Wraps a title-less Dialog around a bare ProgressBar on a transparent window, so only the spinner
 * shows. The one Dialog is made in the constructor and reused by every show and dismiss.
 */
package cc.tting.parking.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A modal loading dialog showing a spinner. show() while showing and dismiss() while not showing
 * do nothing.
 */
public class LoadDialog {
    private Activity activity;
    private Dialog dialog;

    public LoadDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close it; the back key still can.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        // Skipped while the activity is finishing, because its window may already be gone.
        if (dialog.isShowing() || activity.isFinishing()) return;
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
