/*
 * Adds no behaviour to RelativeLayout. Its constructors pass straight to the matching super
 * constructors, so the class can be inflated from XML or made in code.
 */
package cc.tting.parking.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A plain RelativeLayout container used by the layouts.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Used when the layout is inflated, with the attributes from the XML.
     */
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
