/*
 * Backs a list view with an in-memory list and one row layout. getView asks BaseAdapterHelper for
 * a reused or newly inflated row, hands it with the item at that position to the subclass's
 * convert, and returns the row view.
 */
package cc.tting.parking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout; subclasses fill each row in convert. addAll and clearAll
 * refresh the list themselves, add does not.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;

    protected final int layoutResId;

    protected final List<T> data = new ArrayList<>();

    public QuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    /**
     * After add, the caller must call notifyDataSetChanged itself, or the list view keeps showing
     * the old count.
     */
    public void add(T item) {
        data.add(item);
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getView();
    }
}
