/*
 * Bridges the Cocos2d-x plugin account interface to UCGameSDK login, logout, exit and role
 * reporting. login runs the SDK login on the main thread. On success it takes the SDK session id,
 * verifies it with the game server through getServiceUidByToken, shows the SDK float button, and
 * later reports the player's role from a background thread. Every outcome returns to the game
 * through accResult, which calls InterfaceAcc.onAccResult with the statically stored adapter: 0
 * with a tab-joined login string, 2 on any failure, 200 on exit. The constructor overwrites the
 * shared static activity and adapter, so the last instance built is the one used.
 */
package net.elririo.xms;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.plugin.InterfaceAcc;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class IAccBase implements InterfaceAcc.AccAdapter {
	private static Activity mContext = null;
	private static IAccBase mAdapter = null;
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

	public IAccBase(Context context) {
		mContext = (Activity) context;
		mAdapter = this;
	}

	@Override
	public void login() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Log.e(LOG_TAG, "login1");
				try {
					UCGameSDK.defaultSDK().login(mContext,
							new UCCallbackListener<String>() {

								@Override
								public void callback(int statuscode, String msg) {
									Log.e(LOG_TAG, "UCGameSdk登录接口返回数据:code="
											+ statuscode + ",msg=" + msg);
									// Only status 0 continues; the float button is created and
									// shown whatever the server verification below reports.
									if (statuscode == 0) {
										String sid = UCGameSDK.defaultSDK()
												.getSid();
										Log.w(LOG_TAG, "onSuccess:---sid received");
										// The HTTP check runs inline in this callback, so
										// accResult has already been sent before the float-button
										// calls below are posted.
										getServiceUidByToken(sid, "", "", "");
										ucSdkCreateFloatButton();
										ucSdkShowFloatButton();
										// Report the role to the SDK once the game has had time to set its info
										new Thread(new Runnable() {
											@Override
											public void run() {
												try {
													Thread.sleep(15000L);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												
												String server_id = InterfaceAcc.getGameInfoByKey(IAccBase.mAdapter, "server_id");
												String role_id = InterfaceAcc.getGameInfoByKey(IAccBase.mAdapter, "role_id");
												String role_grade = InterfaceAcc.getGameInfoByKey(IAccBase.mAdapter, "role_grade");
												String role_name = InterfaceAcc.getGameInfoByKey(IAccBase.mAdapter, "role_name");
												String server_name = null;
												try {
													// The number in the server name is the numeric id
													// minus 3000; e.g. server_id "3005" gives 5. A null
													// or non-numeric id, or a null role_name in decode,
													// throws a RuntimeException, so the thread logs and
													// returns without reporting.
													server_name = "妖神"+(Integer.parseInt(server_id)-3000)+"区";
													role_name = URLDecoder.decode(role_name, "utf-8");
													Log.e("kxd", "----- role_name = "+role_name);
												} catch (UnsupportedEncodingException e1) {
													e1.printStackTrace();
												} catch (RuntimeException e1) {
													LogE("role report: game info not set", e1);
													return;
												}

												Log.d("kxd", "server_id="+server_id);
												Log.d("kxd", "role_id="+role_id);
												Log.d("kxd", "role_grade="+role_grade);
												Log.d("kxd", "server_name="+server_name);
												Log.d("kxd", "role_name="+role_name);
												
												// Any failure while building or submitting the
												// report is ignored, so the role is submitted at
												// most once per login and never retried.
												try {
													JSONObject json = new JSONObject();
													json.put("roleId", role_id);
													json.put("roleName", role_name);
													json.put("roleLevel", role_grade);
													json.put("zoneId", server_id);
													json.put("zoneName", server_name);
													UCGameSDK.defaultSDK().submitExtendData("loginGameRole", json);
													Log.d("kxd", "submitExtendData OK");
												} catch (Exception ex) {
												}
											}
										}).start();
									} else {
										IAccBase.accResult(
												2,
												"fail");
									}
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * getServiceUidByToken appends the SDK session id directly after sid= in this query string.
	 */
	public static final String checkUsrurl = "https://game.example/interface/uc_login?sid=";

	/**
	 * Only access_token is used; the other three parameters are ignored. It expects a 200 response
	 * whose JSON body has a state object holding code and a data object holding accountId, creator
	 * and nickName. Any missing key raises JSONException and reports failure.
	 */
	protected static void getServiceUidByToken(final String access_token,
			String weiboId, String weiboName, String sys) {
		HttpGet getMethod = new HttpGet(checkUsrurl + access_token);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(getMethod);
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				Log.v(LOG_TAG, "返回参数:" + result);
				if (result != null) {
					String uid = null, state = null, data = null;
					JSONObject json;
					try {
						json = new JSONObject(result);
						state = json.getString("state");
						data = json.getString("data");
						// state and data are read with getString and parsed again, so each must
						// hold JSON object text.
						JSONObject json_state = new JSONObject(state);
						JSONObject json_data = new JSONObject(data);
						String code = json_state.getString("code"); // 1:成功
						uid = json_data.getString("accountId"); // 用户id
						// These two reads serve only as a presence check: a missing creator or
						// nickName fails the whole login.
						json_data.getString("creator");
						json_data.getString("nickName");
						if (code.equals("1")) {
							// On code "1" the game receives uid, the session id and
							// XmsActivity.channel joined by tabs, e.g. "1001\tSID\tjshz_uc".
							String param = uid + "\t" + access_token + "\t"
									+ XmsActivity.channel;
							Log.v(LOG_TAG, "传参数给lua登录:" + uid);
							IAccBase.accResult(0, param);
						} else {
							Log.v(LOG_TAG, "登录失败");
							IAccBase.accResult(2,
									"fail");
						}
					} catch (JSONException e) {
						Log.v(LOG_TAG, "JSONException");
						e.printStackTrace();
						IAccBase.accResult(2, "fail");
					}
				} else {
					Log.v(LOG_TAG, "服务器返回  非200");
					IAccBase.accResult(2, "fail");
				}

			} else {
				Log.v(LOG_TAG,
						"服务器返回："
								+ response.getStatusLine().getStatusCode()
								+ "!");
				IAccBase.accResult(2, "fail");
			}
		} catch (Exception e) {
			Log.v(LOG_TAG, "异常！");
			e.printStackTrace();
			IAccBase.accResult(2, "fail");
		} finally {
			// Runs on every path, including exceptions, so the client's connections are released
			// after each check.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void logout() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Log.e(LOG_TAG, "logout1");
				try {
					// logout only asks the SDK; no accResult is sent here, and on status 0 the
					// float button is removed by the logout listener registered in XmsActivity.
					UCGameSDK.defaultSDK().logout();
				} catch (UCCallbackListenerNullException e) {
				}
				Log.e(LOG_TAG, "logout1");
			}
		});
	}

	@Override
	public void setAccount() {
		Log.w(LOG_TAG, "wdj Downjoy not impl");
	}

	@Override
	public void gameExit() {
		Log.d(LOG_TAG, "gameExit");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.d(LOG_TAG, "exit");
					UCGameSDK.defaultSDK().exitSDK(mContext,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int code, String msg) {
									Log.d(LOG_TAG, "code=" + code
											+ "   msg=" + msg);
									// -703 only logs and leaves the game running. -702 reports
									// exit code 200, asks for the float button to be destroyed and
									// then ends the process with System.exit(0). Other codes do
									// nothing.
									if (-703 == code) {
										Log.d(LOG_TAG,
												"SDK_EXIT_CONTINUE code="
														+ code + "   msg="
														+ msg);
									} else if (-702 == code) {
										Log.d(LOG_TAG, "SDK_EXIT code="
												+ code + "   msg=" + msg);
										IAccBase.accResult(200, "exit");
										ucSdkDestoryFloatButton();
										System.exit(0);
									}
								}
							});
				} catch (Exception e) {
					Log.d(LOG_TAG, "exit Exception");
					// If the exit call throws, the game still gets exit code 200, but the process
					// is not terminated here.
					IAccBase.accResult(200, "exit");
				}
			}
		});
	}

	private void ucSdkDestoryFloatButton() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(mContext);
			}
		});
	}

	/**
	 * para1 must be a JSON object with AppUserId, AppUserName, grade, serverId and serverName; if
	 * any is missing the method returns without reporting. The values are submitted under the same
	 * loginGameRole keys the login thread uses.
	 */
	@Override
	public void createRole(Hashtable<String, String> roleInfo) {
		Log.w(LOG_TAG, "info = " + roleInfo);

		String para1 = roleInfo.get("para1");
		String user_roleId = "";
		String user_rolename = "";
		String user_grade = "";
		String server_id = "";
		String server_name = "";

		try {
			JSONObject jsonObject = new JSONObject(para1);
			user_roleId = jsonObject.getString("AppUserId"); // 玩家角色id。
			user_rolename = jsonObject.getString("AppUserName");// 玩家角色名称。

			user_grade = jsonObject.getString("grade");// 玩家当前等级。

			server_id = jsonObject.getString("serverId");// 所在服务器在游戏中的id。

			server_name = jsonObject.getString("serverName"); // 服务器名称。
		} catch (JSONException e) {
			return;
		}

		try {
			JSONObject extendedData = new JSONObject();
			extendedData.put("roleId", user_roleId); // 玩家角色id。
			extendedData.put("roleName", user_rolename);// 玩家角色名称。
			extendedData.put("roleLevel", user_grade); // 玩家当前等级。
			extendedData.put("zoneId", server_id); // 所在服务器在游戏中的id。
			extendedData.put("zoneName", server_name); // 服务器名称。
			Log.w(LOG_TAG, "user_roleId = " + user_roleId);
			Log.w(LOG_TAG, "user_rolename = " + user_rolename);
			Log.w(LOG_TAG, "user_grade = " + user_grade);
			Log.w(LOG_TAG, "server_id = " + server_id);
			Log.w(LOG_TAG, "server_name = " + server_name);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					extendedData);
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Both float-button helpers post to the activity's UI thread, so they return before the SDK
	 * call runs; creation errors are only printed.
	 */
	private void ucSdkCreateFloatButton() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(
							mContext,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statusCode, String data) {
									Log.d(LOG_TAG, "statusCode == " + statusCode
											+ "  data == " + data);

								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ucSdkShowFloatButton() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(mContext, 100, 50,
							true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Uses the static adapter, so results always go to the most recently constructed instance.
	 */
	private static void accResult(int retCode, String retMsg) {
		InterfaceAcc.onAccResult(mAdapter, retCode, retMsg);
	}
}
