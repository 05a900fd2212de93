package cc.tting.parking.view.window;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow over a content view. Each constructor calls initViews() and then init() before it
 * returns, so a subclass can use its views straight after super(...).
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        initViews();
        init();
    }

    /**
     * No content view is set here; findViewById returns null until one is.
     */
    public BasePopupWindow(Context context) {
        super(context);
        initViews();
        init();
    }

    public abstract void initViews();

    public abstract void init();

    /**
     * Looks in the content view; null when there is none.
     */
    public View findViewById(int id) {
        View contentView = getContentView();
        return contentView == null ? null : contentView.findViewById(id);
    }
}
