package cc.tting.parking;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gt.utils.CommonUtil;

import org.simple.eventbus.EventBus;

/**
 * Base of the app's screens: layout and view binding, the shared title bar, and hiding the
 * keyboard on a touch outside the focused EditText.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * When true, a touch outside the focused EditText hides the keyboard.
     */
    protected boolean isAutoCloseKeyboard = true;

    private TextView titleText;

    /**
     * Sets the layout and binds the views; with showTitleBar the layout's include_title_bar is
     * wired: title_back finishes the screen and setTitle writes into title_text.
     */
    public void init(int layoutResId, Activity activity, boolean showTitleBar) {
        setContentView(layoutResId);
        ButterKnife.bind(activity);
        if (showTitleBar) {
            titleText = (TextView) findViewById(R.id.title_text);
            findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isAutoCloseKeyboard) {
            View v = getCurrentFocus();
            if (v instanceof EditText && isHideList(v, ev)) {
                CommonUtil.hideKeyboard(this);
            }
        }
        onTouchScreen(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called for every touch, before it is dispatched.
     */
    protected void onTouchScreen(MotionEvent ev) {
    }

    /**
     * True when the touch falls outside v's bounds on screen.
     */
    protected boolean isHideList(View v, MotionEvent ev) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x < loc[0] || x > loc[0] + v.getWidth() || y < loc[1] || y > loc[1] + v.getHeight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
