package com.lorrinia.billing.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	private static final String isRegisterUrl = "http://billing.example/isRegister.action?imsi=[imsi]";
	private static final String checkUpdateUrl = "http://billing.example/updateApk.action?gameId=%s&customerId=%s&versionCode=%d&channelId=%s";
	private static final String updateBillingTypeUrl = "http://billing.example/updateBillingType2.action?version=[version]&gameId=[gameId]&customerId=[customerId]&allType=[allType]&operator=[operator]&channelId=[channelId]&imsi=[imsi]&mobile=[mobile]&lac=[lac]&cid=[cid]&mnc=[mnc]&appVersion=[appVersion]";
	private static final String createOrderUrl = "http://billing.example/createOrder.action?version=[version]&orderId=[orderId]&billingType=[billingType]&gameId=[gameId]&customerId=[customerId]&operator=[operator]&pointCode=[pointCode]&channelId=[channelId]&imsi=[imsi]&appVersion=[appVersion]";
	private static final String updateOrderStatusUrl = "http://billing.example/updateOrderStatus.action?orderId=[orderId]&status=[status]";
	
	public static InputStream httpInputStreamByGet(String url)throws Exception{
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse = httpclient.execute(httpGet);
		return (httpResponse.getStatusLine().getStatusCode() == 200) ? httpResponse.getEntity().getContent() : null;
	}
	
	public static String httpByGet(String url)throws Exception{
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse = httpclient.execute(httpGet);
		return (httpResponse.getStatusLine().getStatusCode() == 200) ? EntityUtils.toString(httpResponse.getEntity()) : null;
	}
	/*
	 * 获取计费信息
	 */
	public static int getBillingType(Context context, String version, String gameId, String customerId) throws Exception{
		String channelId = BillingXmlParse.getMMChannelID(context);
		String mobile = BillingUtils.getNativePhoneNumber(context);
		int[] info = BillingUtils.getCellLocationInfo(context);
		
		channelId = channelId == null ? "" : channelId;
		String templateUrl = updateBillingTypeUrl.replace("[version]", version).
				replace("[gameId]", gameId).
				replace("[customerId]", customerId).
				replace("[allType]", BillingXmlParse.getAllBillingType(context)). 
				replace("[operator]", BillingUtils.getProviders(context)).
				replace("[channelId]",channelId).
				replace("[imsi]",BillingUtils.getIMSI(context) == null ? "" : BillingUtils.getIMSI(context));
		mobile = mobile == null ? "" : mobile;
		templateUrl = templateUrl.replace("[mobile]", mobile).
				replace("[lac]", String.valueOf(info[0])).
				replace("[cid]", String.valueOf(info[1])).
				replace("[mnc]", String.valueOf(info[2])).
				replace("[appVersion]", String.valueOf(BillingUtils.getVersionCode(context)));
		
		return BillingXmlParse.getBillingType(httpInputStreamByGet(templateUrl));
	}
	
	public static void updateOrderStatus(String orderId , String status)throws Exception{
		String templateUrl = updateOrderStatusUrl.
				replace("[status]",status).
				replace("[orderId]",orderId);
		httpByGet(templateUrl);
	}
	
	public static void createOrder(Context context, String version, String gameId, 
			String customerId,String orderId, int billingType,String pointCode) throws Exception{
		String channelId = BillingXmlParse.getMMChannelID(context);
		channelId = channelId == null ? "" : channelId;
		String templateUrl = createOrderUrl.
				replace("[version]", version).
				replace("[orderId]",orderId).
				replace("[gameId]", gameId).
				replace("[customerId]", customerId).
				replace("[billingType]", String.valueOf(billingType)).
				replace("[pointCode]", pointCode).
				replace("[operator]", BillingUtils.getProviders(context)).
				replace("[channelId]",channelId).
				replace("[imsi]",BillingUtils.getIMSI(context) == null ? "" : BillingUtils.getIMSI(context)).
				replace("[appVersion]", String.valueOf(BillingUtils.getVersionCode(context)));
		httpByGet(templateUrl);
	}
	
	public static boolean isRegister(Context context,String imsi) throws Exception{
		String templateUrl = isRegisterUrl.replace("[imsi]", imsi);
		return BillingXmlParse.isRegister(httpInputStreamByGet(templateUrl));
	}
	
	public static Map<String, String> checkUpdate(String gameId,String customerId,int versionCode,String channelId) throws Exception{
		String templateUrl = String.format(checkUpdateUrl,gameId,customerId,versionCode,channelId);
		return BillingXmlParse.ParseCheckUpdate(httpInputStreamByGet(templateUrl));
	}
}
