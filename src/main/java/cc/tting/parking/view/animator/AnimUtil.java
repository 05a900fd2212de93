package cc.tting.parking.view.animator;

import android.view.View;

/**
 * Show, hide and slide animations. Durations are in ms (300 unless given). A new animation of the
 * same property on a view cancels the running one, whose end action then does not run.
 */
public class AnimUtil {
    private static final int DURATION = 300;

    /** Fades the view in after startDelay ms; it is VISIBLE at once. */
    public static void startShow(View view, int startDelay) {
        startShow(view, 0, DURATION, startDelay);
    }

    /** Fades the view in, sliding it from fromY to its place; it is VISIBLE at once. */
    public static void startShow(View view, int fromY, int duration, int startDelay) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setTranslationY(fromY);
        view.animate().alpha(1f).translationY(0).setDuration(duration).setStartDelay(startDelay).start();
    }

    public static void startHide(View view) {
        startHide(view, DURATION, 0);
    }

    /** Fades the view out; it becomes GONE when the fade ends. */
    public static void startHide(final View view, int duration, int startDelay) {
        view.animate().alpha(0f).setDuration(duration).setStartDelay(startDelay).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }

    /** Shows the view and slides it from fromX to its place. */
    public static void startFromX(View view, int fromX) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationX(fromX);
        view.animate().translationX(0).setDuration(DURATION).setStartDelay(0).start();
    }

    /** Slides the view out to toX; it becomes GONE at its place when the slide ends. */
    public static void startToX(final View view, int toX) {
        view.animate().translationX(toX).setDuration(DURATION).setStartDelay(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setTranslationX(0);
            }
        }).start();
    }

    /** Moves the view vertically from fromY to toY. */
    public static void startTrans(View view, int fromY, int toY) {
        view.setTranslationY(fromY);
        view.animate().translationY(toY).setDuration(DURATION).setStartDelay(0).start();
    }
}
