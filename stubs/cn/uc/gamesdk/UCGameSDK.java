// Stand-in for the UC game SDK (sign-in, float button, role data, billing, exit); the UC service is not here.
// Sign-in succeeds at once with a new sid, role data is logged, and billing always answers unpaid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {

	private final static String LOG_TAG = "kxd";
	private static UCGameSDK mSDK = new UCGameSDK();
	private UCCallbackListener<String> mLogoutListener;
	private String mSid;
	private Button mFloatButton;

	public static UCGameSDK defaultSDK() {
		return mSDK;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(LOG_TAG, "UC orientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		Log.i(LOG_TAG, "UC login face " + type);
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo gpi,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		Log.i(LOG_TAG, "UC initSDK " + gpi);
		listener.callback(0, "init ok");
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		mLogoutListener = listener;
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		mSid = UUID.randomUUID().toString();
		listener.callback(0, "login ok");
	}

	public String getSid() {
		return mSid;
	}

	public void logout() throws UCCallbackListenerNullException {
		if (mLogoutListener == null) {
			throw new UCCallbackListenerNullException();
		}
		mSid = null;
		Log.i(LOG_TAG, "UC logout");
		mLogoutListener.callback(0, "logout ok");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		mFloatButton = new Button(activity);
		mFloatButton.setText("UC");
		Log.i(LOG_TAG, "UC float button created");
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible)
			throws UCCallbackListenerNullException {
		activity.addContentView(mFloatButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		mFloatButton.setX(x);
		mFloatButton.setY(y);
		mFloatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		Log.i(LOG_TAG, "UC float button shown at " + x + "," + y);
	}

	public void destoryFloatButton(Activity activity) {
		if (mFloatButton != null && mFloatButton.getParent() != null) {
			((ViewGroup) mFloatButton.getParent()).removeView(mFloatButton);
		}
		mFloatButton = null;
		Log.i(LOG_TAG, "UC float button removed");
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(LOG_TAG, "UC submitExtendData " + type + " " + data);
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
		Log.i(LOG_TAG, "UC pay " + info);
		listener.callback(-500, null);
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-702, "exit");
					}
				}).setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-703, "continue");
					}
				}).show();
	}
}
