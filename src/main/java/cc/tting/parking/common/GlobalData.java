/*
 * Process-wide static state shared by screens and request builders: the current parking record,
 * road and space, charge-rule lists, balance, city code, location and login. No access is
 * synchronized, and balance, for example, is written from a network callback thread and read
 * elsewhere. Only login is persisted, through preferences. The device query tail is built once and
 * cached in commonUrl for later request URLs.
 */
package cc.tting.parking.common;

import android.content.Context;

import cc.tting.parking.App;
import cc.tting.parking.bean.ChargeRule;
import cc.tting.parking.bean.Login;
import cc.tting.parking.bean.ParkingRecord;
import cc.tting.parking.bean.ParkingSpace;
import cc.tting.parking.bean.RoadWay;

import com.gt.utils.CommonUtil;
import com.gt.utils.PhoneInfoUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.SerializeUtil;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 *  全局数据
 *
 */
public class GlobalData {
	 private static ParkingRecord parkingRecord; //实时停车信息
	 private static String endTime;
	 private static RoadWay rodaway;
	 private static ParkingSpace parkingSpace;
	 private static List<ChargeRule> workdayChargeRule;	//工作日计费时段model
	 private static List<ChargeRule> unWorkdayChargeRule;	//非工作日计费时段model
	 /**
	  * Written by BusinessHelper.queryBalance as a decimal string such as "123.45"; it stays empty
	  * until the first successful query.
	  */
	 public static String balance = "";
	 /**
	  * Default city code used by every common URL until setCityCode changes it.
	  */
	 private static String cityCode = "340";//城市编码
	 public static boolean isPlanParking = true;
	 public static boolean isCanInputNo = true;
	 public static boolean isClearData = false;
	 private static Login login;
	 private static String commonUrl = "";
	 /**
	  * Null until set, so string concatenation puts the text null into routes and URLs built
	  * before a location is known.
	  */
	 private static String latitude ;
	 private static String longitude ;
	 
	/**
	 * @return the parkingRecord
	 */
	public static ParkingRecord getParkingRecord() {
		return parkingRecord;
	}
	/**
	 * @param parkingRecord the parkingRecord to set
	 */
	public static void setParkingRecord(ParkingRecord parkingRecord) {
		GlobalData.parkingRecord = parkingRecord;
	}
	/**
	 * @param endTime the endTime to set
	 */
	public static void setEndTime(String endTime) {
		GlobalData.endTime = endTime;
	}
	/**
	 * @return the endTime
	 */
	public static String getEndTime() {
		return endTime;
	}
	public static RoadWay getRodaway() {
		return rodaway;
	}
	public static void setRodaway(RoadWay rodaway) {
		GlobalData.rodaway = rodaway;
	}
	public static ParkingSpace getParkingSpace() {
		return parkingSpace;
	}
	public static void setParkingSpace(ParkingSpace parkingSpace) {
		GlobalData.parkingSpace = parkingSpace;
	}
	public static List<ChargeRule> getWorkdayChargeRule() {
		return workdayChargeRule;
	}
	public static void setWorkdayChargeRule(List<ChargeRule> workdayChargeRule) {
		GlobalData.workdayChargeRule = workdayChargeRule;
	}
	public static List<ChargeRule> getUnWorkdayChargeRule() {
		return unWorkdayChargeRule;
	}
	public static void setUnWorkdayChargeRule(
			List<ChargeRule> unWorkdayChargeRule) {
		GlobalData.unWorkdayChargeRule = unWorkdayChargeRule;
	}

	/**
	 * Resets only the parking record and end time; rules, location, login and balance are kept.
	 */
	public static void clear() {
		GlobalData.parkingRecord = null;
		GlobalData.endTime = "";
	}
	
	/**
	 * 获取城市编码
	 * @return
	 */
	public static String getCityCode() {
		return cityCode;
	}

	public static void setCityCode(String cityCode) {
		GlobalData.cityCode = cityCode;
	}
	
	/**
	 * Lazily restores the login from its serialized preference string; on a deserialization error
	 * it returns null and tries again on the next call.
	 */
	public static Login getLogin() {
		if(login == null) {
			try {
				String loginStr = PreferencesUtil.getString(Constants.LOGININFO);
				login = (Login) SerializeUtil.deSerialization(loginStr);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return login;
	}
	/**
	 * 登陆后设置全局参数，缓存序列化对象
	 * @param login
	 */
	public static void setLogin(Login login) {
		// Memory is updated before serializing, so if serialization fails the in-memory login
		// changes while the stored copy keeps its old value.
		GlobalData.login = login;
		try {
			String loginStr = SerializeUtil.serialize(login);
			PreferencesUtil.putString(Constants.LOGININFO, loginStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String getCommonUrl(){
		// Device parameters are computed once and reused afterwards, so the random serial stays
		// the same across requests until setCommonUrlParams runs again.
		if(CommonUtil.isEmpty(commonUrl)){
			commonUrl = GlobalData.setCommonUrlParams(App.getContext());
		}
		// The result looks like citycode=340&mac=...&cid=..., ready to follow a trailing ? or &.
		return "citycode="+getCityCode()+commonUrl;
	}
	/**
	 * Uses the cached commonUrl without building it, so until getCommonUrl or setCommonUrlParams
	 * has run, only the city and coordinates are sent.
	 */
	public static String getCommonUrlLaLong(){
		String latlong = "citycode="+getCityCode()
				+ "&longitude="+getLongitude()
				+ "&latitude="+getLatitude()
				+commonUrl;
		return latlong;
	}
	public static void setCommonUrl(String commonUrl) {
		GlobalData.commonUrl = commonUrl;
	}
	public static String getLatitude() {
		return latitude;
	}
	public static void setLatitude(String latitude) {
		GlobalData.latitude = latitude;
	}
	public static String getLongitude() {
		return longitude;
	}
	public static void setLongitude(String longitude) {
		GlobalData.longitude = longitude;
	}
	
	/**
	 * Builds the device tail with every pair prefixed by &, caches it through setCommonUrl and
	 * returns it; serial is a new random UUID on each call.
	 */
	public static String setCommonUrlParams(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append("&mac=").append(PhoneInfoUtil.getMac())
		.append("&version=").append(PhoneInfoUtil.getVersion(context))
		.append("&resolution=").append(PhoneInfoUtil.getResolution())
		.append("&model=").append(PhoneInfoUtil.getPhoneModel())
		.append("&ip=").append(PhoneInfoUtil.getPhoneIp())
		.append("&serial=").append(UUID.randomUUID().toString())
		.append("&system=").append(PhoneInfoUtil.getSystem())
		.append("&cid=").append(RequestParams.getMetaData(App.getContext(), "CID"));
		GlobalData.setCommonUrl(sb.toString());
		
		return sb.toString();
	}
	
	
}
