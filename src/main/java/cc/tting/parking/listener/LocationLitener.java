/*
 * Static wrapper around a single Baidu LocationClient that runs continuous high-accuracy location
 * and reports each fix. location stores the event tag, builds the client and listener if they
 * don't exist yet, and starts the client if it is idle. Each valid fix updates GlobalData's city
 * code and coordinates. The listener then either shuts everything down, when the tag is
 * "first_open_loc", or posts the BDLocation on EventBus under the tag. stop must only be called
 * while a client exists, because it uses the client directly.
 */
package cc.tting.parking.listener;

import android.content.Context;

import cc.tting.parking.common.GlobalData;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gt.utils.LogUtil;

import org.simple.eventbus.EventBus;

public class LocationLitener {
    /**
     * Only the latest tag is kept, so all later fixes are posted under the tag from the most
     * recent location call.
     */
    private static String locationEvent;
    private static LocationClient mLocationClient;
    private static MyLocationListener locationListener;
    private static LocationClientOption option;

    public static void location(Context context, String event) {
        locationEvent = event;
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
        }
        // Options are applied only when the listener is first created. After stop nulls these
        // fields, the next call rebuilds the client, the listener and the options.
        if (locationListener == null) {
            locationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(locationListener);
            InitLocation();
        }
        // If the client is already running, the call only changes the event tag.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
    }

    private static void InitLocation() {

        if (option == null) {
            option = new LocationClientOption();
        }
        option.setCoorType("bd09ll");//设置坐标类型
        // With a 5000 ms interval the client keeps delivering a fix about every 5 seconds until
        // stop is called.
        int span = 5000;
        option.setScanSpan(span);//设置发起定位请求的间隔时间，ms为单位
        //设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
        option.setIsNeedAddress(true);//需要地址信息
        option.setEnableSimulateGps(false);//不允许模拟GPS
        option.setIsNeedLocationDescribe(true);//需要位置描述信息
        option.setIsNeedLocationPoiList(true);//需要周边POI列表
        option.setNeedDeviceDirect(true);//需要设备方向
        option.setOpenGps(true);//打开GPS

        mLocationClient.setLocOption(option);
    }

    /**
     * 停止定位并释放定位客户端
     */
    public static void stop() {
        mLocationClient.stop();

        // Clearing these fields makes the next location call build a fresh client. Calling stop
        // again before that would fail on the null client.
        option = null;
        mLocationClient = null;
        locationListener = null;
    }

    static class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            LogUtil.e(location.getLocType() + "------" + location.getAddrStr() + "=======" +
                    location.getCity() + location.getStreet()
                    + "---" + location.getStreetNumber() + location.getCityCode() +
                    "---------" + location.getRadius());
            // A fix counts as valid only if both coordinates differ from Double.MIN_VALUE and an
            // address is present. Only valid fixes update GlobalData, which stores the coordinates
            // as strings.
            if (location != null && location.getLatitude() != Double.MIN_VALUE &&
                    location.getLongitude() != Double.MIN_VALUE && location.getAddrStr() != null) {
                //定位失败时，location.getAddrStr()为null,latitude为4.9E-324

                GlobalData.setCityCode(location.getCityCode());
                GlobalData.setLatitude(location.getLatitude() + "");
                GlobalData.setLongitude(location.getLongitude() + "");

                // "first_open_loc" is a one-shot request: the first callback stops location and
                // posts nothing. For any other tag, failed fixes are posted too, so subscribers
                // have to check the fix themselves.
                if (locationEvent.equals("first_open_loc")) {
                    stop();
                } else {
                    EventBus.getDefault().post(location, locationEvent);
                }
            } else {
                //未找到结果
                if (locationEvent.equals("first_open_loc")) {
                    stop();
                } else {
                    EventBus.getDefault().post(location, locationEvent);
                }
            }
        }
    }
}
