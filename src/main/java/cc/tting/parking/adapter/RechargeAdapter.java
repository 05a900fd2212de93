/*
 * Backs an ExpandableListView of payment orders grouped under date strings, with parallel group
 * and child lists where group i owns child i. Each child row is styled by payType, a single mode
 * for the whole adapter set by setData: self recharge, recharge by another account, or any other
 * value, shown as recharge for a friend. Money and balance are divided by 100.0 before display.
 * Group rows show the date and an arrow that follows the expanded state.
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
import cc.tting.parking.bean.PayOrder;
import cc.tting.parking.common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeAdapter extends BaseExpandableListAdapter {

    private List<String> group = new ArrayList<>();
    private List<List<PayOrder>> child = new ArrayList<>();
    private Context context;
    /**
     * Rows use the self-recharge style until setData supplies another mode.
     */
    private String payType = Constants.SELFRECHARGE;

    public RechargeAdapter(Context context) {
        this.context = context;
    }

    public RechargeAdapter(Context context, List<String> group, List<List<PayOrder>> child) {
        this.context = context;
        this.group = group;
        this.child = child;
    }

    public void initData(List<String> group, List<List<PayOrder>> child) {
        this.group = group;
        this.child = child;
        notifyDataSetChanged();
    }

    /**
     * The new payType applies to every row, including groups appended by earlier calls, since one
     * field styles all children. Groups are appended in the map's key order.
     */
    public void setData(Map<String, List<PayOrder>> map, String payType) {
        this.payType=payType;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_date, parent, false);
            holder.mTime = (TextView) convertView.findViewById(R.id.recharge_date);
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
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, parent, false);
            holder.mRechargeIcon = (ImageView) convertView.findViewById(R.id.recharge_type_icon);
            holder.mType = (TextView) convertView.findViewById(R.id.recharge_price);
            holder.mAccount = (TextView) convertView.findViewById(R.id.recharge_account);
            holder.mBalance = (TextView) convertView.findViewById(R.id.recharge_balance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayOrder payOrder = child.get(groupPosition).get(childPosition);
        // payType is dereferenced with equals, so it must be non-null; any value other than the
        // two constants falls to the friend-recharge branch.
        if (payType.equals(Constants.SELFRECHARGE)) {
            // Each branch sets the visibility of both mAccount and mBalance, so a recycled row
            // never keeps a field hidden or shown by an earlier style.
            holder.mBalance.setVisibility(View.VISIBLE);
            // Division by 100.0 is floating-point, so a money value of 1550 shows as "充值15.5元" and
            // 1500 shows as "充值15.0元".
            holder.mType.setText("充值" + (payOrder.getMoney() / 100.0) + "元");
            holder.mRechargeIcon.setImageResource(R.mipmap.recharge_icon);
            holder.mAccount.setVisibility(View.GONE);
            holder.mBalance.setText("余额" + (payOrder.getBalance() / 100.0) + "元");
        } else if (payType.equals(Constants.OTHERCHARGE)) {
            holder.mBalance.setVisibility(View.VISIBLE);
            holder.mAccount.setVisibility(View.VISIBLE);
            holder.mType.setText("他人代充" + (payOrder.getMoney() / 100.0) + "元");
            holder.mAccount.setText("付款账号" + payOrder.getUsername());
            holder.mRechargeIcon.setImageResource(R.mipmap.recharge_record_icon);
            holder.mBalance.setText("余额" + (payOrder.getBalance() / 100.0) + "元");
        } else {
            holder.mAccount.setVisibility(View.VISIBLE);
            holder.mType.setText("为好友充值" + (payOrder.getMoney() / 100.0) + "元");
            holder.mRechargeIcon.setImageResource(R.mipmap.recharge_friend_icon);
            // Friend recharges show the receiving account and hide the balance.
            holder.mAccount.setText("收款账号" + payOrder.getTousername());
            holder.mBalance.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void clearAll() {
        group.clear();
        child.clear();
        // Unlike the parking-record adapter's clearAll, this notifies at once, so the list empties
        // immediately.
        notifyDataSetChanged();
    }

    /**
     * Expands groups by index once the adapter is attached and filled.
     */
    public void expandAll(ExpandableListView listView) {
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    class ViewHolder {
        ImageView mRechargeIcon;
        TextView mType;
        TextView mAccount;
        TextView mBalance;
    }

    class HeaderViewHolder {
        TextView mTime;
        ImageView mExpand;
    }

}
