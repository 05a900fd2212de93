// Stand-in for the Baidu location SDK: one location fix.
package com.baidu.location;

/**
 * Unlike Baidu's class, which has public setters, only LocationClient can fill these fields.
 */
public class BDLocation {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    int locType;
    String addrStr;
    String city;
    String street;
    String streetNumber;
    String cityCode;
    float radius;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getCityCode() {
        return cityCode;
    }

    public float getRadius() {
        return radius;
    }
}
