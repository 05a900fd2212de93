/*
 * Backs an ExpandableListView of parking records grouped under string headers. The group titles
 * and the record lists are held in two parallel lists, where group i owns child i. Data is either
 * replaced wholesale through the constructor or initData, or appended from a map through setData;
 * expandAll then opens every group. Group rows show the header text, a record count and an up or
 * down arrow. Child rows show the road name, space number, planned time and a status label.
 */
package cc.tting.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.tting.parking.R;
import cc.tting.parking.bean.ParkingRecord;
import cc.tting.parking.common.Constants;

import com.gt.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParkingRecordAdapter extends BaseExpandableListAdapter {

    /**
     * Must stay the same length as child, because both lists are indexed by the same
     * groupPosition.
     */
    private List<String> group = new ArrayList<>();
    private List<List<ParkingRecord>> child = new ArrayList<>();

    private Context context;

    public ParkingRecordAdapter(Context context) {
        this.context = context;
    }

    public ParkingRecordAdapter(Context context, List<String> group, List<List<ParkingRecord>> child) {
        this.context = context;
        // The caller's lists are stored as given, so a later setData or clearAll changes those
        // same list objects.
        this.group = group;
        this.child = child;
    }

    public void initData(List<String> group, List<List<ParkingRecord>> child) {
        this.group = group;
        this.child = child;
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so calling it twice without clearAll shows each key twice.
     * Groups follow the map's key iteration order, which a HashMap leaves unspecified. A null
     * value list makes getChildrenCount throw.
     */
    public void setData(Map<String, List<ParkingRecord>> map) {
        for (String key : map.keySet()) {
            group.add(key);
            child.add(map.get(key));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions within the current lists.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_record_header, parent, false);
            holder.mTime = (TextView) convertView.findViewById(R.id.parking_record_header_time);
            holder.mCount = (TextView) convertView.findViewById(R.id.parking_record_header_count);
            holder.mExpand = (ImageView) convertView.findViewById(R.id.is_expand_switch);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        if (isExpanded) {
            holder.mExpand.setImageResource(R.mipmap.up_guide_icon);
        } else {
            holder.mExpand.setImageResource(R.mipmap.down_guide_icon);
        }
        holder.mTime.setText(group.get(groupPosition));
        // The count comes from getChildrenCount, so it always matches the number of rows under
        // this header.
        holder.mCount.setText("停车次数：" + getChildrenCount(groupPosition) + "次");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_record, parent, false);
            holder.mLoc = (TextView) convertView.findViewById(R.id.parking_record_loc);
            holder.mSpaceNum = (TextView) convertView.findViewById(R.id.parking_record_spacenum);
            holder.mTime = (TextView) convertView.findViewById(R.id.parking_record_time);
            holder.mStatus = (TextView) convertView.findViewById(R.id.parking_record_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ParkingRecord parkingRecord = child.get(groupPosition).get(childPosition);
        // The road name goes through CommonUtil.utfDecode before display.
        holder.mLoc.setText(CommonUtil.utfDecode(parkingRecord.getRoadname()));
        holder.mSpaceNum.setText("车位号：" + parkingRecord.getParkingno());
        holder.mTime.setText(parkingRecord.getPlantime());
        // A finished record whose haspunish is not "1" shows "超时补交"; a finished record with
        // haspunish "1" shows "已完成"; any other status shows "进行中". getStatus and getHaspunish are
        // dereferenced here, so both must be non-null.
        if (parkingRecord.getStatus().equals(Constants.FINISHPARKING) && !parkingRecord.getHaspunish().equals("1")) {
            holder.mStatus.setText("超时补交");
        } else {
            holder.mStatus.setText(Constants.FINISHPARKING.equals(parkingRecord.getStatus()) ? "已完成" : "进行中");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void clearAll() {
        // Both lists are emptied without a notify, so the view keeps its old rows until the next
        // setData or initData, which do notify.
        group.clear();
        child.clear();
    }

    /**
     * Call after the adapter is attached and its data is set; it expands groups by index from 0 to
     * getGroupCount() - 1.
     */
    public void expandAll(ExpandableListView listView) {
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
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
