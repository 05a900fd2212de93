package cc.tting.parking.view.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a duration as HH:MM:SS, updated every second. start(ms) counts down from ms and calls
 * OnCountdownEndListener at zero; after openTimeRise() start(ms) counts up from the elapsed ms and
 * calls OnCountMinutListener with the elapsed ms each time a new minute begins.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountMinutListener {
        void onMinute(long time);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };
    private OnCountdownEndListener onCountdownEndListener;
    private OnCountMinutListener onCountMinutListener;
    private boolean timeRise = false;
    private boolean running = false;
    private long startMs;
    private long startAt;
    private long lastMinute;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(format(0));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    public void setOnCountMinutListener(OnCountMinutListener listener) {
        this.onCountMinutListener = listener;
    }

    /** Count up from the next start() on. */
    public void openTimeRise() {
        timeRise = true;
    }

    /** Count down from the next start() on. */
    public void closeTimeRise() {
        timeRise = false;
    }

    /** Starts from ms, replacing a count under way. */
    public void start(long ms) {
        handler.removeCallbacks(tick);
        startMs = ms;
        startAt = SystemClock.elapsedRealtime();
        lastMinute = ms / 60000;
        running = true;
        update();
    }

    private void update() {
        long passed = SystemClock.elapsedRealtime() - startAt;
        if (timeRise) {
            long elapsed = startMs + passed;
            setText(format(elapsed / 1000));
            handler.postDelayed(tick, 1000 - elapsed % 1000);
            if (elapsed / 60000 != lastMinute) {
                lastMinute = elapsed / 60000;
                if (onCountMinutListener != null) onCountMinutListener.onMinute(elapsed);
            }
        } else {
            long remain = startMs - passed;
            if (remain <= 0) {
                running = false;
                setText(format(0));
                if (onCountdownEndListener != null) onCountdownEndListener.onEnd(this);
                return;
            }
            // Seconds are rounded up, so 00:00:00 shows only at the end.
            setText(format((remain + 999) / 1000));
            handler.postDelayed(tick, remain % 1000 == 0 ? 1000 : remain % 1000);
        }
    }

    private static String format(long s) {
        s = Math.max(0, s);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tick);
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
