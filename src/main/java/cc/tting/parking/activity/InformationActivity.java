/*
 * Shows news notices grouped by input time for a fixed city code and loads another batch when a
 * scroll comes to rest at the top. requestInformation sends queryplacards, adding updatetime once
 * one is known, and reverses the returned groups. It then hands them to the adapter and moves the
 * list position. isMore turns false once a response has no groups, which stops further top-edge
 * loads. A header view holds a loading row that top-edge loads slide in and each success slides
 * out.
 */
package cc.tting.parking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.adapter.InformationAdapter_list;
import cc.tting.parking.bean.News;
import cc.tting.parking.bean.Placard;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.view.animator.AnimUtil;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity {


    @Bind(R.id.info_listView)
    ListView infoListView;


    private InformationAdapter_list adapter;

    LinearLayout loadView;
    View headerView;


    /**
     * Only ever set to false, so after one empty response top-edge loading stops for the rest of
     * this activity's life.
     */
    private boolean isMore = true;

    /**
     * Holds only the groups from the latest response; it is cleared before each fill.
     */
    private List<Placard> dataList = new ArrayList<>();

    /**
     * Empty until the first non-empty response, so the first request omits updatetime.
     */
    private String updateTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_information, this, true);
        setTitle("安泊资讯");

        adapter = new InformationAdapter_list(InformationActivity.this);

        headerView = getLayoutInflater().inflate(R.layout.view_loading_pull, null);
        loadView = (LinearLayout) headerView.findViewById(R.id.load_layout);

        infoListView.addHeaderView(headerView);
        infoListView.setAdapter(adapter);
        // The loading row starts hidden; only top-edge loads show it.
        loadView.setVisibility(View.GONE);

        requestInformation(true);

        infoListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动到顶部时加载更早的资讯, once a scroll comes to rest
                if (scrollState == SCROLL_STATE_IDLE && isListViewReachTopEdge(infoListView) && isMore) {
                    // Slides the row in from one row height above its place. The 200 ms sleep that
                    // follows blocks the UI thread before the request starts.
                    AnimUtil.startTrans(loadView, -loadView.getHeight(), 0);
                    loadView.setVisibility(View.VISIBLE);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    requestInformation(false);

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });


    }


    /**
     * isShowLoading goes to GsonCallback; only the onCreate call passes true.
     */
    private void requestInformation(boolean isShowLoading) {

        RequestParams url = RequestParams.getInstance()
                .method("queryplacards")
                .add("citycode", "340");

        if (!CommonUtil.isEmpty(updateTime))
            url.add("updatetime", updateTime);

        LogUtil.e(url.toString());

        HttpUtils.getAsyn(url.build(), new GsonCallback(this, true, isShowLoading) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {

                AnimUtil.startTrans(InformationActivity.this.loadView, 0, -InformationActivity.this.loadView.getHeight());
                InformationActivity.this.loadView.setVisibility(View.GONE);

                JsonArray jsonArray = jsonObj.getAsJsonArray("placardclasslist");

                // A null or empty group array ends paging and leaves dataList and the adapter as
                // they were.
                if (jsonArray == null || jsonArray.size() == 0) {
                    isMore = false;
                } else {
                    dataList.clear();

                    // Walks the groups from last to first, so dataList is in reverse order. E.g. a
                    // response [A, B, C] gives dataList [C, B, A], and updateTime is taken from
                    // C's inputtime.
                    for (int i = jsonArray.size() - 1; i >= 0; i--) {
                        JsonObject placardJson = jsonArray.get(i).getAsJsonObject();

                        /**
                         *  创建placard对象添加到集合中
                         */
                        String inputTime = placardJson.get("inputtime").getAsString();

                        if (i == jsonArray.size() - 1)
                            updateTime = inputTime;

                        // Every group must carry inputtime and placardlist; if either is missing,
                        // the parse throws.
                        JsonArray newsArray = placardJson.getAsJsonArray("placardlist");

                        List<News> newsList = new ArrayList<>();

                        for (int k = 0; k < newsArray.size(); k++) {
                            //创建每个news对象
                            News news = new Gson().fromJson(newsArray.get(k), News.class);
                            newsList.add(news);
                        }

                        dataList.add(new Placard(inputTime, newsList));

                    }

                    adapter.addData(dataList);

                    // The position counts the header at 0 plus the groups just received; e.g. 3
                    // groups select position 4. The content is then shifted by the header's
                    // height.
                    infoListView.setSelection(dataList.size() + 1);
                    infoListView.scrollTo(0, -headerView.getHeight());

                }


            }
        });
    }


    /**
     * True only when position 0 (the header) is first visible and the next child's top is at or
     * above CommonUtil.getRealPx(10). With no row after the header the child is null, so an empty
     * list never triggers a load.
     */
    public boolean isListViewReachTopEdge(final ListView listView) {
        boolean result = false;
        if (listView.getFirstVisiblePosition() == 0) {
            final View topChildView = listView.getChildAt(1);
            result = (topChildView != null && topChildView.getTop() <= CommonUtil.getRealPx(10));
        }
        return result;
    }

}
