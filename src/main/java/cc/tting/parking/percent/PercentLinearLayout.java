/*
 * Adds no behaviour to LinearLayout. Its constructors pass straight to the matching super
 * constructors, so the class can be inflated from XML or made in code.
 */
package cc.tting.parking.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A plain LinearLayout container used by the layouts.
 */
public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        super(context);
    }

    /**
     * Used when the layout is inflated, with the attributes from the XML.
     */
    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
