/*
 * Shared string constants: server base addresses that system properties can override, preference
 * keys for stored user data, and short codes for request, fee and payment types. Codes are
 * compared as strings and reuse the same digits across groups, so "3" means different things as
 * FINISHPARKING, PUNISH_COST or ZHIFUBAO.
 */
package cc.tting.parking.common;

import com.gt.utils.PhoneInfoUtil;

/**
 * 常量类
 */
public class Constants {
	/**
	 * Read once when the class loads, so setting the property later has no effect on requests.
	 */
	public static final  String SERVERURL = System.getProperty("tting.serverurl", "http://test.api.example/");
	public static final  String TESTSERVERURL = "";
	
	public static final  String AUTHCODEURL = System.getProperty("tting.authcodeurl", "http://test.api.example:9090/image");
	public static final  String REPORTURL = System.getProperty("tting.reporturl", "http://test.report.example:9081/plaf-stat/report");
	public static final  String PACKAGENAME = "cc.tting.parking";
	public static final  String CRASHLOG = "crash_log";
	public static final  String STARTCOUNTER = "start_counter";
	public static final  String FIRSTPAY = "first_pay";
	/**
	 * Includes the app version, so each new version gets a fresh first-install key.
	 */
	public static final  String FIRSTINSTALL = "first_install_"+PhoneInfoUtil.getVersion();
	
	// UserData
	public static final  String LOGININFO = "login_info";
	public static final  String PASSWDMD5 = "passwd_two_md5";
	public static final  String LOGINNAME = "loginname";
	public static final  String SESSIONID = "sessionid";
	
	public static final String PHONECODE_REGISTER = "1";
	public static final String PHONECODE_UPDATE = "2";
	
	public static final String SELFRECHARGE = "1";
	public static final String OTHERCHARGE = "2";
	public static final String FRIENDSRCHARGE = "3";
	
	public static final String APPOINT_NORMAL = "1";
	public static final String APPOINT_RENEWAL = "2";
	
	public static final String FINISHPARKING = "3";
	
	//充值中的费用类型
	public static final String FEE_YU = "1";
	public static final String FEE_XU = "2";
	/**
	 * Holds several codes joined by commas rather than a single code.
	 */
	public static final String FEE_CHAO = "3,6,7";
	public static final String FEE_TUI = "4";
	public static final String FEE_JIE = "5";
	public static final String PUNISH_COST = "3";
	public static final String WEIXIN = "2";
	public static final String ZHIFUBAO = "3";
	
	
}
