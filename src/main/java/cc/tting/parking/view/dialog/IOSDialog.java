/*
 * Builds the alert's views in code, with no layout file. builder creates a vertical column of
 * title, message, a thin divider and a full-width button, and wraps it in a title-less Dialog 80%
 * of the screen wide. The setters and show use the views that builder made, so builder must run
 * first or they throw NullPointerException. Each setter returns this so calls can be chained.
 */
package cc.tting.parking.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert with a title, a message and one button: new IOSDialog(ctx).builder().setTitle(..)
 * .setMsg(..).setPositiveButton(.., listener).show(). The button runs its listener, then closes
 * the dialog.
 */
public class IOSDialog {
    private Context context;
    private Dialog dialog;
    private TextView title;
    private TextView msg;
    private TextView positiveButton;

    public IOSDialog(Context context) {
        this.context = context;
    }

    public IOSDialog builder() {
        // Sizes are dp turned into pixels: with density 2, pad is 32 px.
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);
        title.setPadding(pad, pad, pad, 0);
        msg = new TextView(context);
        msg.setGravity(Gravity.CENTER);
        msg.setTextSize(15);
        msg.setTextColor(Color.DKGRAY);
        msg.setPadding(pad, pad / 2, pad, pad);
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        positiveButton = new TextView(context);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setTextSize(17);
        positiveButton.setTextColor(Color.parseColor("#007AFF"));
        // Three quarters of pad above and below the label: 24 px each at density 2.
        positiveButton.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        // Default label, shown until setPositiveButton replaces it.
        positiveButton.setText("确定");
        // Without setPositiveButton, the button only closes the dialog.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(title);
        layout.addView(msg);
        // At least 1 px high, so the divider never rounds down to zero on screens with density
        // below 1.
        layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp)));
        layout.addView(positiveButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Must come before setContentView; Android throws when a window feature is requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The width is 80% of the screen width in pixels: 1080 px gives 864 px. The height wraps
        // the content.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public IOSDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public IOSDialog setMsg(String text) {
        msg.setText(text);
        return this;
    }

    public IOSDialog setPositiveButton(String text, final View.OnClickListener listener) {
        positiveButton.setText(text);
        // Replaces the default listener. The given listener runs before dismiss, so it can still
        // read the dialog's views; a null listener throws on click.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
