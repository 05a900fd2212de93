/*
 * An activity that adds only a private Scroller field to BaseActivity.
 */
package cc.tting.parking.activity;

import android.widget.Scroller;

import cc.tting.parking.BaseActivity;

public class MainActivity extends BaseActivity {
    private Scroller mScroller;
}
