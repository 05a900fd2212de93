/*
 * Adds no behaviour to FrameLayout. Its constructors pass straight to the matching super
 * constructors, so the class can be inflated from XML or made in code.
 */
package cc.tting.parking.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout container used by the layouts.
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    /**
     * Used when the layout is inflated, with the attributes from the XML.
     */
    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
