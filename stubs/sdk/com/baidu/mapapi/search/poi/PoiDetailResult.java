// Stand-in for the Baidu search SDK: a place-detail answer (the stand-in sends none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
