// Stand-in for the cocos2d-x plug-in layer's payment interface: results go to the game (here, to the log).
package org.cocos2dx.plugin;

import android.util.Log;

import java.util.Hashtable;

public class InterfaceIAP {

	public interface IAPAdapter {
		public void configDeveloperInfo(Hashtable<String, String> devInfo);

		public void payForProduct(Hashtable<String, String> productInfo);

		public void setDebugMode(boolean debug);

		public String getSDKVersion();
	}

	/**
	 * Only logs, where cocos2d-x's InterfaceIAP passes the result on to the native game.
	 */
	public static void onPayResult(IAPAdapter adapter, int ret, String msg) {
		Log.i("kxd", "onPayResult " + ret + " " + msg);
	}
}
