/*
 * Hosts the Cocos2d-x game and initializes UCGameSDK when created. onCreate connects the plugin
 * wrapper to this activity and its GL view. It then registers a logout listener that removes the
 * float button, and sets landscape orientation and the widget login UI before calling initSDK. The
 * payment and account adapters read the static fields, and the back key is swallowed.
 */
package net.elririo.xms;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class XmsActivity extends Cocos2dxActivity {

	static {
		// Runs when the class is initialized, so the native game library is loaded before any
		// activity code runs.
		System.loadLibrary("game");
	}

	/**
	 * channel becomes the third tab-separated field of the login string sent to the game; serverId
	 * is also put on every PaymentInfo.
	 */
	public static String channel = "jshz_uc";
	public static int cztype = 4002;
	public static int cpId = 0;
	public static int gameId = 0;
	public static int serverId = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PluginWrapper.init(this);
		PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());

		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
							if (statuscode == 0) {
								ucSdkDestoryFloatButton();
							}
						}
					});

		} catch (UCCallbackListenerNullException e) {
		}
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpId);
			gpi.setGameId(gameId);
			gpi.setServerId(serverId);

			// Orientation and login UI are set before initSDK; an exception anywhere in this block
			// is only logged, and onCreate still completes.
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			// 调用初始化方法
			UCGameSDK.defaultSDK().initSDK(this, UCLogLevel.WARN, false, gpi,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {

						}
					});
		} catch (Exception e) {
			Log.e("kxd", "UC SDK init failed", e);
		}

	}

	// 屏蔽UC返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("kxd",  "onKeyDown");
		// Back returns true without calling super, so the default back behaviour does not run; all
		// other keys get the superclass handling.
		boolean result = true;  
        switch (keyCode)  
        {  
            case KeyEvent.KEYCODE_BACK: // 返回键  
            Log.d("kxd",  "KEY_BACK");  
            break;    
            default:  
                result = super.onKeyDown(keyCode, event);  
            break;  
        }  
        return result; 
       
	}

	private void ucSdkDestoryFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(XmsActivity.this);
			}
		});
	}

	@Override
	protected void onDestroy() {
		Log.d("kxd", "onDestroy");
		// Exceptions from either call are swallowed; the float-button removal is only posted to
		// the UI thread before the superclass teardown runs.
		try {
			ucSdkDestoryFloatButton();
			super.onDestroy();
		} catch (Exception e) {
		}
	}
}
