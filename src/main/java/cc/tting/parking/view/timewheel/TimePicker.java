package cc.tting.parking.view.timewheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.tting.parking.view.keyboard.InputBox;

import org.simple.eventbus.EventBus;

/**
 * Picks a parking duration on two wheels, hours (0-23) and minutes (0-59). Every change posts the
 * total minutes as an Integer under "select_time"; 0 means no duration.
 */
public class TimePicker extends LinearLayout {
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private ScrollView scrollView;
    private InputBox inputBox;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = addWheel(23, "小时");
        minutePicker = addWheel(59, "分钟");
    }

    private NumberPicker addWheel(int max, String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                EventBus.getDefault().post(hourPicker.getValue() * 60 + minutePicker.getValue(), "select_time");
            }
        });
        TextView label = new TextView(getContext());
        label.setText(unit);
        addView(picker);
        addView(label);
        return picker;
    }

    /** Back to no duration, without posting. */
    public void init() {
        hourPicker.setValue(0);
        minutePicker.setValue(0);
    }

    /**
     * Touching the wheels keeps the scroll view from taking the drag and hides the box's keyboard;
     * touching the layout around them hides the keyboard too.
     */
    public void resolveScrollConflict(ScrollView scrollView, final InputBox inputBox, View layout) {
        this.scrollView = scrollView;
        this.inputBox = inputBox;
        layout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputBox.hideKeyboard();
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (scrollView != null) scrollView.requestDisallowInterceptTouchEvent(true);
            if (inputBox != null) inputBox.hideKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }
}
