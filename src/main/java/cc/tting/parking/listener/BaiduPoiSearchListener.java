/*
 * Process-wide singleton that runs Baidu keyword searches for points of interest within a city and
 * publishes the results over EventBus under EVET_BAIDU_POISEARCH. poiSearch creates one PoiSearch
 * lazily, registers this object as its callback, records the city and starts an asynchronous
 * search. onGetPoiResult then refills one shared list with the usable results and posts it. When
 * the result is empty or not found, it posts the list empty.
 */
package cc.tting.parking.listener;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class BaiduPoiSearchListener implements OnGetPoiSearchResultListener {

    public final static String EVET_BAIDU_POISEARCH = "baidu_poisearch_event";
    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile BaiduPoiSearchListener baiduSearch = null;
    /**
     * Static and overwritten by every search, then read in the callback. If a second search starts
     * before the first result arrives, the newer city is used to filter both results.
     */
    private static String searchCity;

    public static BaiduPoiSearchListener getInstance() {
        if (baiduSearch == null) {
            synchronized (BaiduPoiSearchListener.class) {
                if (baiduSearch == null) {
                    baiduSearch = new BaiduPoiSearchListener();
                }
            }
        }
        return baiduSearch;
    }

    private PoiSearch mPoiSearch;
    private PoiCitySearchOption searchOption;
    /**
     * The same list object is posted every time and is cleared when the next result arrives, so a
     * subscriber that keeps the reference will see it change.
     */
    private List<PoiInfo> searchResult = new ArrayList<>();

    public void poiSearch(String city, String keyWord) {
        searchCity = city;
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(this);
        }
        if (searchOption == null) {
            searchOption = new PoiCitySearchOption();
        }
        // Drops the last character whenever the name contains 市 anywhere, e.g. "北京市" becomes "北京".
        // searchCity keeps the full name for filtering. A null city fails here.
        if (city.contains("市")) {
            city = city.substring(0, city.length() - 1);
        }
        mPoiSearch.searchInCity(searchOption.city(city).keyword(keyWord));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        searchResult.clear();
        // Error codes other than RESULT_NOT_FOUND still go on to the filter loop, as long as some
        // POIs came back.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
                || poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) {
            EventBus.getDefault().post(searchResult, EVET_BAIDU_POISEARCH);
            return;
        }
        for (PoiInfo poi : poiResult.getAllPoi()) {
            // Keeps only named POINT entries whose city text contains the unstripped searchCity
            // string.
            if (poi != null && poi.name != null && poi.type == PoiInfo.POITYPE.POINT &&
                    poi.city != null && poi.city.contains(searchCity)) {
                searchResult.add(poi);
            }
        }

        EventBus.getDefault().post(searchResult, EVET_BAIDU_POISEARCH);
    }

    /**
     * Detail results are not used.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }
}
