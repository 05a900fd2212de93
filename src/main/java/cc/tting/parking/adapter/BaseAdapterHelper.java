/*
 * Inflates a list row once and stores its helper in the row's tag, so a recycled row finds the
 * same helper and its cached child views again. QuickAdapter.getView gets the helper through get,
 * which stamps the position; the subclass's convert fills the row; then the row view is returned.
 * The setters look views up through getView(int) and return the helper, so calls can be chained.
 */
package cc.tting.parking.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one row of a QuickAdapter, kept in the row view's tag, and caches the row's child views
 * by id.
 */
public class BaseAdapterHelper {

    private final SparseArray<View> views = new SparseArray<>();

    private final View convertView;

    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutResId) {
        convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // get reads this tag back when the row is reused; a row whose tag held anything else would
        // fail the cast there.
        convertView.setTag(this);
    }

    /**
     * Reuses the helper of a recycled row, or inflates a new row.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutResId, int position) {
        BaseAdapterHelper helper;
        if (convertView == null) {
            helper = new BaseAdapterHelper(context, parent, layoutResId);
        } else {
            helper = (BaseAdapterHelper) convertView.getTag();
        }
        // Set on every call, for new and reused rows alike, so getPosition matches the row now
        // being filled rather than the one it last showed.
        helper.position = position;
        return helper;
    }

    View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // The first lookup of an id searches the row and later ones come from the cache; an id not
        // found is stored as null and searched again next time.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * The position of the row being converted.
     */
    public int getPosition() {
        return position;
    }
}
