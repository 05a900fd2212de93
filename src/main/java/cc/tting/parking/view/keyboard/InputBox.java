package cc.tting.parking.view.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * A box for six characters (a space number or a pay password), typed on the system keyboard. The
 * layout's inputType decides digits and hidden characters. The listener gets the whole text on
 * every typed change, the empty text included.
 */
public class InputBox extends EditText {

    public interface InputTextListener {
        void inputCallback(String text);
    }

    private InputTextListener listener;
    private boolean silent = false;
    private View focusView;
    private ScrollView scrollView;
    private ColorStateList defaultColors;

    public InputBox(Context context) {
        this(context, null);
    }

    public InputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        defaultColors = getTextColors();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && !silent) listener.inputCallback(s.toString());
            }
        });
    }

    public void setInputOver(InputTextListener listener) {
        this.listener = listener;
    }

    public void showKeyboard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        clearFocus();
    }

    /** Shows a given number and locks input until clickEnable(); the listener is not called. */
    public void setText(String text) {
        silent = true;
        super.setText(text);
        silent = false;
        setEnabled(false);
    }

    public void setTextColor(String color) {
        setTextColor(Color.parseColor(color));
    }

    /** Input on again, in the layout's colours. */
    public void clickEnable() {
        setEnabled(true);
        setTextColor(defaultColors);
    }

    /** Empties the box; the listener gets "" once, even when it was empty already. */
    public void clear() {
        silent = true;
        getText().clear();
        silent = false;
        if (listener != null) listener.inputCallback("");
    }

    /** The view shows while the box has focus and is gone otherwise. */
    public void setFocusView(View view) {
        this.focusView = view;
        view.setVisibility(isFocused() ? View.VISIBLE : View.GONE);
    }

    /** When the box gets focus the scroll view brings it into sight, once the keyboard is up. */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focusView != null) focusView.setVisibility(focused ? View.VISIBLE : View.GONE);
        if (focused && scrollView != null) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int top = 0;
                    View v = InputBox.this;
                    while (v != scrollView && v.getParent() instanceof View) {
                        top += v.getTop();
                        v = (View) v.getParent();
                    }
                    scrollView.smoothScrollTo(0, top);
                }
            }, 300);
        }
    }
}
