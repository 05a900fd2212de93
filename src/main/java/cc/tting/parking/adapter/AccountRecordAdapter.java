/*
 * Feeds an ExpandableListView with account records grouped under header strings. group and child
 * are parallel lists: the list at index i in child holds the records shown under group i.
 * totalCosts maps each group string to the recharge and spending sums its header shows. setData
 * appends a map's entries to both lists and replaces totalCosts, initData swaps in new lists, and
 * clearAll empties them; every amount shown is divided by 100.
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
import cc.tting.parking.activity.AccountRecordActivity;
import cc.tting.parking.common.Constants;

import com.gt.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountRecordAdapter extends BaseExpandableListAdapter {
	private List<String> group = new ArrayList<>();
	private List<List<AccountRecordActivity.AccountRecord>> child = new ArrayList<>();
	private Context context;
	/**
	 * Stays null until setData runs, and getGroupView looks up every group string in it, so each
	 * group needs an entry here.
	 */
	private Map<String, AccountRecordActivity.TotalCosts> totalCosts;

	public AccountRecordAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The lists are kept by reference, so later setData and clearAll calls modify the caller's
	 * lists.
	 */
	public AccountRecordAdapter(Context context, List<String> group, List<List<AccountRecordActivity.AccountRecord>> child) {
		this.context = context;
		this.group = group;
		this.child = child;
	}

	public void initData(List<String> group, List<List<AccountRecordActivity.AccountRecord>> child) {
		this.group = group;
		this.child = child;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces: existing groups stay, and a key already present is added again
	 * as a second group. Group order follows the iteration order of data's key set.
	 */
	public void setData(Map<String, List<AccountRecordActivity.AccountRecord>> data, Map<String, AccountRecordActivity.TotalCosts> totalCosts) {
		for (String key : data.keySet()) {
			group.add(key);
			child.add(data.get(key));
		}
		this.totalCosts = totalCosts;
		this.notifyDataSetChanged();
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
		HeaderViewHolder headerViewHolder;
		// A recycled header reuses the holder stored in its tag, avoiding repeated findViewById
		// calls; the arrow icon is reset on every bind because isExpanded can differ per call.
		if (convertView == null) {
			headerViewHolder = new HeaderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_account_record_header, parent, false);
			headerViewHolder.mTime = (TextView) convertView.findViewById(R.id.account_record_header_time);
			headerViewHolder.mCost = (TextView) convertView.findViewById(R.id.account_record_header_cost);
			headerViewHolder.mConsume = (TextView) convertView.findViewById(R.id.account_record_header_consume);
			headerViewHolder.mExpand = (ImageView) convertView.findViewById(R.id.is_expand_switch);
			convertView.setTag(headerViewHolder);
		} else {
			headerViewHolder = (HeaderViewHolder) convertView.getTag();
		}

		if (isExpanded) {
			headerViewHolder.mExpand.setImageResource(R.mipmap.up_guide_icon);
		} else {
			headerViewHolder.mExpand.setImageResource(R.mipmap.down_guide_icon);
		}
		headerViewHolder.mTime.setText(group.get(groupPosition));
		AccountRecordActivity.TotalCosts totalCost = totalCosts.get(group.get(groupPosition));
		// Amounts are divided by 100d, so a moneyin of 1250 shows as 充值：12.5元 and 1000 as
		// 充值：10.0元.
		headerViewHolder.mCost.setText("充值：" + totalCost.moneyin / 100d + "元");
		headerViewHolder.mConsume.setText("消费：" + totalCost.moneyout / 100d + "元");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_account_record, parent, false);
			viewHolder.mType = (TextView) convertView.findViewById(R.id.account_record_type);
			viewHolder.mTime = (TextView) convertView.findViewById(R.id.account_record_time);
			viewHolder.mCost = (TextView) convertView.findViewById(R.id.account_record_cost);
			viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.account_record_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AccountRecordActivity.AccountRecord accountRecord = child.get(groupPosition).get(childPosition);
		// A record with a parkingRecord is a charge shown with a minus sign; otherwise it is read
		// as a payOrder top-up shown with a plus, and payOrder must then be set.
		if (accountRecord.parkingRecord != null) {
			viewHolder.mType.setText(CommonUtil.utfDecode(accountRecord.parkingRecord.getRoadname()));
			viewHolder.mIcon.setImageResource(R.mipmap.account_cost);
			viewHolder.mTime.setText(accountRecord.parkingRecord.getPlantime());
			viewHolder.mCost.setText("-" + accountRecord.parkingRecord.getCosts() / 100d + "元");
		} else {
			// Only a paytype equal to Constants.SELFRECHARGE counts as the user's own recharge;
			// every other value is labelled as a recharge made by someone else.
			if (accountRecord.payOrder.getPaytype().equals(Constants.SELFRECHARGE)) {
				viewHolder.mType.setText("充值");
				viewHolder.mIcon.setImageResource(R.mipmap.recharge_icon);
			} else {
				viewHolder.mType.setText("他人代充");
				viewHolder.mIcon.setImageResource(R.mipmap.other_recharge);
			}
			viewHolder.mTime.setText(accountRecord.payOrder.getSuccessime());
			viewHolder.mCost.setText("+" + accountRecord.payOrder.getMoney() / 100d + "元");
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The list view is not notified here; setData and initData, which do notify, are the refresh
	 * points.
	 */
	public void clearAll() {
		group.clear();
		child.clear();
	}

	/**
	 * Expands each current group; groups added later start collapsed unless this is called again.
	 */
	public void expandAll(ExpandableListView expandableListView) {
		for (int i = 0; i < this.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
	}

	class ViewHolder {
		TextView mType;
		TextView mTime;
		TextView mCost;
		ImageView mIcon;
	}

	class HeaderViewHolder {
		TextView mTime;
		TextView mCost;
		TextView mConsume;
		ImageView mExpand;
	}
}
