/*
 * Bridges the Cocos2d-x plugin purchase interface to UCGameSDK payments. The constructor stores
 * the activity and itself in static fields, so the most recently built instance supplies the
 * context and receives the results. payForProduct builds a PaymentInfo from the product table on
 * the main thread and passes it to the SDK. The SDK callback, or any exception while the request
 * is built, ends in payResult, which reports through InterfaceIAP.onPayResult: 0 for success, 2
 * for SDK failure and 1 for an exception.
 */
package net.elririo.xms;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.Hashtable;

import org.cocos2dx.plugin.InterfaceIAP;
import org.cocos2dx.plugin.PluginWrapper;

public class IAPBase implements InterfaceIAP.IAPAdapter {

	private static Activity mContext = null;
	private static IAPBase mAdapter = null;
	/**
	 * LogD writes only when setDebugMode has set this flag; warnings and errors are logged
	 * regardless.
	 */
	private static boolean bDebug = false;
	private final static String LOG_TAG = "kxd";

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	public IAPBase(Context context) {
		mContext = (Activity) context;
		mAdapter = this;
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
		LogD("initDeveloperInfo invoked " + devInfo.toString());
	}

	@Override
	public void payForProduct(final Hashtable<String, String> productInfo) {
		Log.w(LOG_TAG, "payForProduct:info = " + productInfo);
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				try {
					String price = productInfo.get("para1");
					String product_name = productInfo.get("para2");
					String product_desc = productInfo.get("para3");
					String trade_no = productInfo.get("para4");
					String extInfo = productInfo.get("para6");

					// Appends the milliseconds elapsed since a fixed offset, so every call
					// produces a distinct custom order id; e.g. para4 "a_b_7_" becomes "a_b_7_"
					// followed by that digit string.
					trade_no += String.valueOf(System.currentTimeMillis()
							- 1356969600000L);
					PaymentInfo data = new PaymentInfo();
					// 订单号

					data.setCustomInfo(trade_no);
					data.setServerId(XmsActivity.serverId);

					Log.w(LOG_TAG, "payForProduct:price = " + price);
					Log.w(LOG_TAG, "payForProduct:name = " + product_name);
					Log.w(LOG_TAG, "payForProduct:desc = " + product_desc);
					Log.w(LOG_TAG, "payForProduct:trade_no = " + trade_no);
					Log.w(LOG_TAG, "payForProduct:extInfo = " + extInfo);

					// 角色信息

					String[] ss = trade_no.split("_");
					// The role id is the third underscore-separated piece of the suffixed trade
					// number: for "a_b_7_123" it is "7", but for "a_b_7" the millisecond digits
					// join that piece. Fewer than three pieces throws, and the catch turns that
					// into result code 1.
					String user_roleId = ss[2];
					String user_rolename = "玩家" + user_roleId;

					Log.w(LOG_TAG, "payForProduct:user_roleId = " + user_roleId);
					Log.w(LOG_TAG, "payForProduct:user_rolename = "
							+ user_rolename);

					data.setRoleId(user_roleId);
					data.setRoleName(user_rolename);

					// 回调地址

					data.setNotifyUrl("http://game.example/interface/uc_pay");

					// parseFloat throws on a missing or non-numeric para1, which also lands in the
					// catch and reports code 1.
					data.setAmount(Float.parseFloat(price));

					UCCallbackListener<OrderInfo> ucPayListener = new UCCallbackListener<OrderInfo>() {
						@Override
						public void callback(int code, OrderInfo orderInfo) {
							// Only status 0 with a non-null order counts as paid; every other
							// combination reports code 2.
							if (code == 0
									&& orderInfo != null) {
								String orderId = orderInfo.getOrderId();
								float orderAmount = orderInfo.getOrderAmount();
								int payWay = orderInfo.getPayWay();
								String payWayName = orderInfo.getPayWayName();
								System.out.print(orderId + "," + orderAmount
										+ "," + payWay + "," + payWayName);
								Log.w(LOG_TAG, "ordereId = " + orderId
										+ "   orderAmount = " + orderAmount
										+ "   payWay = " + payWay);
								IAPBase.payResult(0, "sucess!");
							} else {
								IAPBase.payResult(2, "failed");
							}
						}
					};
					UCGameSDK.defaultSDK().pay(mContext.getApplicationContext(), data, ucPayListener);
				} catch (Exception e) {
					LogE(LOG_TAG, e);
					IAPBase.payResult(1, "remote call failed");
				}
			}
		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return "Unknown version";
	}

	private static void payResult(int retCode, String retMsg) {
		InterfaceIAP.onPayResult(mAdapter, retCode, retMsg);
	}
}
