// Stand-in for the Baidu search SDK: one found place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public LatLng location;
    public String city;
    public POITYPE type;

    public enum POITYPE {
        POINT
    }
}
