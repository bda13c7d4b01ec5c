package com.lorrinia.billing.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class BillingUtils {

	public final static int TYPE_NONETWORK = -1;
	public final static int TYPE_MOBILE = 0;
	public final static int TYPE_WIFI = 1;
	
	public final static String TAG = "BillingUtils";
	
	/**
	 * 判断屏幕是否点亮
	 */
	@SuppressWarnings("deprecation")
	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * 获取当前订阅者IMSI; null without the phone-state permission, which Android 6 and later
	 * grant only at run time (this game never asks) and 10 and later deny to apps.
	 */
	public static String getIMSI(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return mTelephonyMgr.getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * 获取当前设备IMEI; null without the phone-state permission, as getIMSI.
	 */
	public static String getIMEI(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return mTelephonyMgr.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * 获取当前系统版本
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 判断当前SIM卡是否可用
	 */
	public static boolean isSIMReady(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * 获取当前网络运营商
	 */
	public static String getProviders(Context context) {
		String providers = "0";
		String IMSI = getIMSI(context);
		if (IMSI != null)
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007"))
				providers = "1";
			else if (IMSI.startsWith("46001") || IMSI.startsWith("46010"))
				providers = "2";
			else if (IMSI.startsWith("46003"))
				providers = "3";
		return providers;
	}

	/**
	 * 获取当前是否有网络
	 */
	public static boolean networkDetector(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if ((networkinfo != null) && networkinfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获得网络类型
	 */
	public static int OnCheckNetWrokType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if ((networkinfo != null) && networkinfo.isAvailable()) {
				if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					return TYPE_MOBILE;
				} else if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
					return TYPE_WIFI;
				}
			}
		}
		return TYPE_NONETWORK;
	}
	
	/**
	 * 判断当前是否打开GPRS网络
	 */
	public static boolean isGprsOpen(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return gprs.getState() == NetworkInfo.State.CONNECTED ? true : false;
	}
	
	public static int getLayoutIdByName(Context context,String name){
		Resources resources = context.getResources();
		return resources.getIdentifier(context.getPackageName() + ":layout/" + name, null, null);
	}

	public static int getIdByName(Context context,String name){
		Resources resources = context.getResources();
		return resources.getIdentifier(context.getPackageName() + ":id/" + name, null, null);
	}
	
	public static int getDrawableByName(Context context,String name){
		Resources resources = context.getResources();
		return resources.getIdentifier(context.getPackageName() + ":drawable/" + name, null, null);
	}
	
	public static int getStyleByName(Context context,String name){
		Resources resources = context.getResources();
		return resources.getIdentifier(context.getPackageName() + ":style/" + name, null, null);
	}
	
	public static String getNativePhoneNumber(Context context){
    	TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);  
    	try {
    		return telephonyManager.getLine1Number();
    	} catch (SecurityException e) {
    		// without the phone-state permission, as getIMSI
    		return null;
    	}
    }
	
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取基站的位置信息
	 * 
	 * @return 0 lac，1 cellId，2 sid/mnc
	 */
	public static int[] getCellLocationInfo(Context context) {
		int[] info = new int[3];
		try{
			TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// 返回当前移动终端的位置,目前获取的是关联的基站
			String mNetworkOperator = mTelephonyManager.getNetworkOperator();

			CellLocation cellLocation = mTelephonyManager.getCellLocation();
			if (cellLocation instanceof CdmaCellLocation) {// CDMA网络
				CdmaCellLocation location = (CdmaCellLocation) cellLocation;
				int lac = location.getNetworkId();
				int cellId = location.getBaseStationId();
				int sid = location.getSystemId();
				info[0] = lac;
				info[1] = cellId;
				info[2] = sid;
			} else if (cellLocation instanceof GsmCellLocation) {// GSM网络
				GsmCellLocation location = (GsmCellLocation) cellLocation;
				int lac = location.getLac();
				int cellId = location.getCid();
				info[0] = lac;
				info[1] = cellId;
				info[2] = Integer.parseInt(mNetworkOperator.substring(3));
			}
		}catch(Exception e){}
		return info;
	}
	
	public static String getApplicationName(Context context) {  
        PackageManager packageManager = null;  
        ApplicationInfo applicationInfo = null;  
        try {  
            packageManager = context.getApplicationContext().getPackageManager();  
            applicationInfo = packageManager.getApplicationInfo(  
                    context.getPackageName(), 0);  
        } catch (PackageManager.NameNotFoundException e) {  
        }  
        return (String) packageManager  
                .getApplicationLabel(applicationInfo);  
    }
}
