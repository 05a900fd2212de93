/*
 * A flat-list adapter for a sticky-header list that joins every section's records into one
 * listData, while listSection and listSize record each section's title and length in the same
 * order. A position is mapped to its section by summing section sizes in calculateHeaderId. That
 * mapping feeds getHeaderId, getSectionForPosition and the header titles, and
 * getPositionForSection runs it in reverse. Rows and headers show fixed sample text apart from the
 * position number and the section title. The isExpand map, filled through put, only switches the
 * header arrow icon.
 */
package cc.tting.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cc.tting.parking.R;
import cc.tting.parking.view.stickylistview.StickyListHeadersAdapter;

import com.gt.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ios样式停车记录Adapter
 */
public class ParkingRecordAdapter_ios extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Keyed by header id, which is the section index plus 65; a missing key shows the up arrow and
     * any stored value shows the down arrow.
     */
    private Map<Long, Integer> isExpand = new HashMap<>();

    private final Context mContext;

    private List<Object> listData = new ArrayList<>();
    private List<String> listSection = new ArrayList<>();
    private List<Integer> listSize = new ArrayList<>();
    private LayoutInflater mInflater;

    public ParkingRecordAdapter_ios(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Appends sections in the map's key order and does not notify by itself, so the caller must
     * follow it with notifyDataSetChanged, for example through restore().
     */
    public void setData(Map<String, List<Object>> che) {
        for (String key : che.keySet()) {
            listSection.add(key);
            listData.addAll(che.get(key));
            listSize.add(che.get(key).size());
        }
    }

    public void put(Long index, Integer expand) {
        isExpand.put(index, expand);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_parking_record, parent, false);
            holder.mLoc = (TextView) convertView.findViewById(R.id.parking_record_loc);
            holder.mSpaceNum = (TextView) convertView.findViewById(R.id.parking_record_spacenum);
            holder.mTime = (TextView) convertView.findViewById(R.id.parking_record_time);
            holder.mStatus = (TextView) convertView.findViewById(R.id.parking_record_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the position number varies; the other fields are fixed sample strings.
        holder.mLoc.setText("示例大楼地下停车场" + position);
        holder.mSpaceNum.setText("车位号：123456");
        holder.mTime.setText("12-01");
        holder.mStatus.setText("已完成");
        return convertView;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_parking_record_header, parent, false);
            holder.mTime = (TextView) convertView.findViewById(R.id.parking_record_header_time);
            holder.mCount = (TextView) convertView.findViewById(R.id.parking_record_header_count);
            holder.mExpand = (ImageView) convertView.findViewById(R.id.is_expand_switch);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The lookup uses getHeaderId, so a key given to put must be the section index plus 65 to
        // affect that header.
        if (isExpand.get(getHeaderId(position)) == null) {
            holder.mExpand.setImageResource(R.mipmap.up_guide_icon);
        } else {
            holder.mExpand.setImageResource(R.mipmap.down_guide_icon);
        }
        // The title is indexed by the raw section index, not by the offset id from getHeaderId.
        holder.mTime.setText(listSection.get(calculateHeaderId(position)));
        holder.mCount.setText("停车次数：3次");
        return convertView;
    }


    /**
     * Remember that these have to be static, postion=1 should always return
     * the same Id that is.
     */
    @Override
    public long getHeaderId(int position) {
        LogUtil.e("diaoyong header" + position + "-->" + calculateHeaderId(position));
        // With section sizes [2, 3], positions 0–1 give 65 and positions 2–4 give 66. The id for a
        // position stays the same only while listSize is unchanged.
        return calculateHeaderId(position) + 65;
    }

    // Index of the section that contains the given position
    private int calculateHeaderId(int position) {
        int size = 0;
        int i = 0;
        for (; i < listSize.size(); i++) {
            size += listSize.get(i);
            // Tracing sizes [2, 3] at position 3: i=0 gives size 2 and 3 < 2 fails; i=1 gives size
            // 5 and 3 < 5 breaks, returning 1. A position at or past the total count runs to the
            // end and returns listSize.size().
            if (position < size) {
                break;
            }
        }
        return i;
    }

    /**
     * Adds the sizes of the sections before section, so with sizes [2, 3], section 0 gives 0 and
     * section 1 gives 2. section must be below listSize.size().
     */
    @Override
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < section; i++) {
            position += listSize.get(i);
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        return calculateHeaderId(position);
    }

    @Override
    public Object[] getSections() {
        return listSection.toArray();
    }

    public void clear() {
        // Neither this method nor restore changes the data; each one only asks the list to redraw.
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView mLoc;
        TextView mSpaceNum;
        TextView mTime;
        TextView mStatus;
    }

    class HeaderViewHolder {
        TextView mTime;
        TextView mCount;
        ImageView mExpand;
    }
}
