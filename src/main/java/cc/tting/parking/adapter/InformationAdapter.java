/*
 * Shows a RecyclerView of Placard entries, choosing a layout per entry by how many News items it
 * carries. An entry with exactly one news item is drawn as a single card with title, digest and
 * picture; any other count, including zero, uses a layout with a headline and a nested list. In
 * that layout the news whose newurl contains idx=1 fills the headline and the rest go into a
 * QuickAdapter shown in a NoScrollListView. Images load through Glide.
 */
package cc.tting.parking.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.tting.parking.R;
import cc.tting.parking.bean.News;
import cc.tting.parking.bean.Placard;
import cc.tting.parking.view.NoScrollListView;

import com.bumptech.glide.Glide;

import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater mLayoutInflater;
	private static final int NORMAL_ITEM = 0;
	private static final int GROUP_ITEM = 1;
	private List<Placard> mDataList;
	private Activity mContext;


	public InformationAdapter(Activity activity) {
		mContext = activity;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Only stores the list; the caller notifies the adapter, and this must run before the
	 * RecyclerView asks for getItemCount.
	 */
	public void setData(List<Placard> data) {
		mDataList = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == NORMAL_ITEM ?
				new NormalItemHolder(mLayoutInflater.inflate(R.layout.item_information_one, parent, false)) :
				new GroupItemHolder(mLayoutInflater.inflate(R.layout.item_information_two, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Placard entity = mDataList.get(position);
		if (entity != null) {
			if (holder instanceof GroupItemHolder) {
				bindGroupItem(entity, (GroupItemHolder) holder);
			} else {
				bindNormalItem(entity, (NormalItemHolder) holder);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// For example, data of size 1 gives GROUP_ITEM and sizes 0, 2 or 3 give NORMAL_ITEM;
		// onCreateViewHolder maps these to item_information_two and item_information_one
		// respectively.
		int size = mDataList.get(position).getData().size();
		return size == 1 ? GROUP_ITEM : NORMAL_ITEM;
	}

	@Override
	public long getItemId(int position) {
		return mDataList.get(position).hashCode();
	}

	void bindNormalItem(Placard entity, NormalItemHolder holder) {
		holder.detailTime.setText(entity.getInputtime());
		// Holders are recycled, so the headline text and image are cleared first; otherwise, if no
		// news matches idx=1, the previous entry's headline would remain. When several match, the
		// last one wins.
		holder.title.setText("");
		Glide.clear(holder.image);
		// A new QuickAdapter is built on every bind and set on the nested list, replacing whatever
		// the recycled holder showed.
		QuickAdapter<News> quickAdapter = new QuickAdapter<News>(mContext, R.layout.item_information_listitem) {
			@Override
			protected void convert(BaseAdapterHelper helper, News item) {
				helper.setText(R.id.news_title, item.getTitle());
				Glide.with(mContext).load(item.getPicurl())
						.dontAnimate().into((ImageView) helper.getView(R.id.news_icon));
			}
		};
		for (News news : entity.getData()) {
			if (news.getNewurl().contains("idx=1")) {
				holder.title.setText(news.getTitle());
				Glide.with(mContext).load(news.getPicurl())
						.centerCrop().dontAnimate().into(holder.image);
			} else {
				quickAdapter.add(news);
			}
		}
		holder.listView.setAdapter(quickAdapter);
		quickAdapter.notifyDataSetChanged();
	}

	void bindGroupItem(Placard entity, GroupItemHolder holder) {
		holder.detailTime.setText(entity.getInputtime());
		// getItemViewType routes here only when data has exactly one item, so index 0 exists.
		News news = entity.getData().get(0);
		holder.title.setText(news.getTitle());
		holder.content.setText(news.getDigest());
		Glide.with(mContext).load(news.getPicurl())
				.centerCrop().dontAnimate().into(holder.image);
	}

	void showNewsDetail(int pos) {
	}

	public class NormalItemHolder extends RecyclerView.ViewHolder {
		TextView title, detailTime;
		NoScrollListView listView;
		ImageView image;

		public NormalItemHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.normal_title);
			detailTime = (TextView) itemView.findViewById(R.id.normal_time);
			image = (ImageView) itemView.findViewById(R.id.normal_image);
			listView = (NoScrollListView) itemView.findViewById(R.id.normal_list);
		}
	}
	public class GroupItemHolder extends RecyclerView.ViewHolder {
		TextView title, detailTime, content;
		ImageView image;

		public GroupItemHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.group_title);
			detailTime = (TextView) itemView.findViewById(R.id.group_time);
			image = (ImageView) itemView.findViewById(R.id.group_image);
			content = (TextView) itemView.findViewById(R.id.group_content);
		}
	}
}
