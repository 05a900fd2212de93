/*
 * Renders a feed of Placard entries, each holding a list of News stories, in a ListView with two
 * row layouts. An entry with exactly one story uses item_information_two, showing its title,
 * digest, picture and a short date. Any other count uses item_information_one: a header story plus
 * a NoScrollListView of the remaining stories, filled by a new QuickAdapter on each bind. A tap on
 * the header, on the single-story layout or on an inner row opens InformationDetailActivity with
 * that story's newurl under the "H5Url" extra. Pictures load through Glide tied to the hosting
 * Activity.
 */
package cc.tting.parking.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.tting.parking.R;
import cc.tting.parking.activity.InformationDetailActivity;
import cc.tting.parking.bean.News;
import cc.tting.parking.bean.Placard;
import cc.tting.parking.view.NoScrollListView;

import com.bumptech.glide.Glide;
import com.gt.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter_list extends BaseAdapter {

    /**
     * An Activity rather than a plain Context, because click handlers call startActivity on it and
     * it is handed to Glide and QuickAdapter.
     */
    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Feed entries with the newest batch first; each entry's getData() must be non-null because
     * getItemViewType reads its size.
     */
    private List<Placard> mDataList;

    private static final int NORMAL_ITEM = 0;
    private static final int GROUP_ITEM = 1;
    /**
     * One listener shared by every inner NoScrollListView; the cast to News holds because each
     * inner list is backed by a QuickAdapter<News>.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            News news = (News) parent.getItemAtPosition(position);
            Intent intent = new Intent(mContext, InformationDetailActivity.class);
            intent.putExtra("H5Url", news.getNewurl());
            mContext.startActivity(intent);
        }
    };

    public InformationAdapter_list(Activity mContext) {
        // The field has no initializer, so it is still null here and the list is always created by
        // the constructor.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void addData(List<Placard> newsList) {
        // Inserting at index 0 puts the whole batch ahead of the existing entries and keeps its
        // own order: with [A, B] present, addData([C, D]) gives [C, D, A, B].
        mDataList.addAll(0, newsList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the story count: exactly one story gives GROUP_ITEM, while zero or two
        // or more give NORMAL_ITEM; getView relies on this to pick both the layout and the holder
        // class kept in the tag.
        List<News> newsList = mDataList.get(position).getData();
        int size = newsList.size();
        return size == 1 ? GROUP_ITEM : NORMAL_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct type values (0 and 1) so the ListView keeps a separate
        // recycle pool per type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NormalItemHolder normalItemHolder = null;
        GroupItemHolder groupItemHolder = null;
        int type = getItemViewType(position);

        // A recycled convertView comes from the pool of the same type, so its tag can be cast to
        // that type's holder without a check.
        if (convertView == null) {
            if (type == NORMAL_ITEM) {
                normalItemHolder = new NormalItemHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_information_one, parent, false);
                normalItemHolder.title = (TextView) convertView.findViewById(R.id.normal_title);
                normalItemHolder.detailTime = (TextView) convertView.findViewById(R.id.normal_time);
                normalItemHolder.image = (ImageView) convertView.findViewById(R.id.normal_image);
                normalItemHolder.headerLayout = (FrameLayout) convertView.findViewById(R.id.info_header_layout);
                // The pressed-state background is applied once, at inflation, and survives
                // recycling.
                normalItemHolder.headerLayout.setBackgroundResource(R.drawable.info_press);
                normalItemHolder.listView = (NoScrollListView) convertView.findViewById(R.id.normal_list);
                convertView.setTag(normalItemHolder);
            } else {
                groupItemHolder = new GroupItemHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_information_two, parent, false);
                groupItemHolder.title = (TextView) convertView.findViewById(R.id.group_title);
                groupItemHolder.detailTime = (TextView) convertView.findViewById(R.id.group_time);
                groupItemHolder.image = (ImageView) convertView.findViewById(R.id.group_image);
                groupItemHolder.simpleTime = (TextView) convertView.findViewById(R.id.group_simple_time);
                groupItemHolder.content = (TextView) convertView.findViewById(R.id.group_content);
                groupItemHolder.singleInfo = (LinearLayout) convertView.findViewById(R.id.info_single_layout);
                convertView.setTag(groupItemHolder);
            }
        } else {
            if (type == NORMAL_ITEM) {
                normalItemHolder = (NormalItemHolder) convertView.getTag();
            } else {
                groupItemHolder = (GroupItemHolder) convertView.getTag();
            }
        }
        Placard placard = mDataList.get(position);
        if (placard != null) {
            if (type == NORMAL_ITEM) {
                normalItemHolder.detailTime.setText(DateTimeUtil.informationTime(placard.getInputtime()));
                // Built anew on every bind, so a recycled row never keeps stories from the entry
                // it showed before; convert sets each inner row's title and loads its picture into
                // news_icon.
                final QuickAdapter<News> listAdapter = new QuickAdapter<News>(mContext, R.layout.item_information_listitem) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, News item) {
                        helper.setText(R.id.news_title, item.getTitle());
                        Glide.with(mContext).load(item.getPicurl()).dontAnimate().
                                into((ImageView) helper.getView(R.id.news_icon));
                    }
                };
                // The story whose url contains "idx=1" fills the header image, title and click
                // target. Every other story becomes a row in the inner list. If several match, the
                // last one processed is the one the header shows; with none, the header is empty.
                normalItemHolder.title.setText("");
                // The title, image and click listener are reset before the loop because the view
                // may be recycled and still carry the previous entry's header.
                Glide.clear(normalItemHolder.image);
                normalItemHolder.headerLayout.setOnClickListener(null);
                for (final News news : placard.getData()) {
                    // getNewurl() must be non-null for every story, since contains is called on
                    // it.
                    if (news.getNewurl().contains("idx=1")) {
                        normalItemHolder.title.setText(news.getTitle());
                        Glide.with(mContext).load(news.getPicurl()).centerCrop().dontAnimate().into(normalItemHolder.image);
                        normalItemHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                                intent.putExtra("H5Url", news.getNewurl());
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        listAdapter.add(news);
                    }
                }
                normalItemHolder.listView.setAdapter(listAdapter);
                normalItemHolder.listView.setOnItemClickListener(onItemClickListener);
                // The adapter is attached after the loop has filled it; the notify then makes the
                // inner list redraw with the complete set of stories.
                listAdapter.notifyDataSetChanged();
            } else {
                groupItemHolder.detailTime.setText(DateTimeUtil.informationTime(placard.getInputtime()));
                // getItemViewType routes only single-story entries here, so index 0 is the one
                // story present.
                final News news = placard.getData().get(0);
                groupItemHolder.title.setText(news.getTitle());
                groupItemHolder.content.setText(news.getDigest());
                groupItemHolder.singleInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, InformationDetailActivity.class);
                        intent.putExtra("H5Url", news.getNewurl());
                        mContext.startActivity(intent);
                    }
                });
                // The same inputtime is shown twice: informationTime fills detailTime and
                // formatDateMd fills simpleTime.
                groupItemHolder.simpleTime.setText(DateTimeUtil.formatDateMd(placard.getInputtime()));
                Glide.with(mContext).load(news.getPicurl()).centerCrop().dontAnimate().into(groupItemHolder.image);
            }
        }
        return convertView;
    }

    /**
     * Cached in the row's tag so findViewById runs once per inflated view rather than on every
     * bind.
     */
    public class NormalItemHolder {
        TextView title, detailTime;
        ImageView image;
        NoScrollListView listView;
        FrameLayout headerLayout;
    }

    public class GroupItemHolder {
        TextView title, detailTime, simpleTime, content;
        ImageView image;
        LinearLayout singleInfo;
    }
}
