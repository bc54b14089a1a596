// Stand-in for the cocos2d-x plug-in layer's account interface: results go to the game (here, to the log), and the game's info is what the game side puts in gameInfo.
package org.cocos2dx.plugin;

import android.util.Log;

import java.util.Hashtable;

public class InterfaceAcc {

	public interface AccAdapter {
		public void login();

		public void logout();

		public void setAccount();

		public void gameExit();

		public void createRole(Hashtable<String, String> roleInfo);
	}

	public static final Hashtable<String, String> gameInfo = new Hashtable<String, String>();

	public static void onAccResult(AccAdapter adapter, int ret, String msg) {
		Log.i("kxd", "onAccResult " + ret + " " + msg);
	}

	public static String getGameInfoByKey(AccAdapter adapter, String key) {
		return gameInfo.get(key);
	}
}
