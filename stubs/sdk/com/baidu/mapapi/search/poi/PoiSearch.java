// Stand-in for the Baidu search SDK: searches a small fixed table of places and answers on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    // name, city, latitude, longitude
    private static final Object[][] PLACES = {
            {"深圳市民中心", "深圳市", 22.5437, 114.0596},
            {"深圳会展中心", "深圳市", 22.5367, 114.0551},
            {"福田站", "深圳市", 22.5375, 114.0552},
            {"华强北", "深圳市", 22.5450, 114.0870},
            {"深圳北站", "深圳市", 22.6098, 114.0292},
    };
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Matches substrings against the five fixed places instead of querying Baidu's online search,
     * so an empty city or keyword matches all five.
     */
    public void searchInCity(PoiCitySearchOption option) {
        final List<PoiInfo> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            if (((String) place[1]).contains(option.city) && ((String) place[0]).contains(option.keyword)) {
                PoiInfo info = new PoiInfo();
                info.name = (String) place[0];
                info.city = (String) place[1];
                info.location = new LatLng((Double) place[2], (Double) place[3]);
                info.type = PoiInfo.POITYPE.POINT;
                found.add(info);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = new PoiResult(found.isEmpty() ? null : found);
                if (found.isEmpty()) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                }
                listener.onGetPoiResult(result);
            }
        });
    }
}
