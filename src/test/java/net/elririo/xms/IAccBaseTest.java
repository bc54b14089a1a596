/*
 * Exercises IAccBase's sign-in, role report, logout, exit and account lookup under Robolectric. A
 * local HTTPS LoginServer is started before each test and stopped after it. Game data reaches the
 * plugin through the static InterfaceAcc.gameInfo table, which tests fill or clear first. Results
 * are read from log messages via logged. Work posted to the main thread runs by idling its looper,
 * and messages that come later are polled for up to 200 × 100 ms, 20 seconds.
 */
package net.elririo.xms;

import static net.elririo.xms.XmsActivityTest.logged;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

import gameserver.LoginServer;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicReference;

import org.cocos2dx.plugin.InterfaceAcc;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAccBaseTest {

	private XmsActivity activity;
	private IAccBase plugin;
	private HttpsServer server;

	@Before
	public void setUp() throws Exception {
		server = LoginServer.start();
		activity = Robolectric.setupActivity(XmsActivity.class);
		plugin = new IAccBase(activity);
	}

	@After
	public void tearDown() {
		// Delay 0 closes the server at once, freeing port 443 for the next test's
		// LoginServer.start.
		server.stop(0);
	}

	private static Hashtable<String, String> para1(String json) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("para1", json);
		return info;
	}

	@Test
	public void loginGivesAccountAndReportsRole() throws Exception {
		InterfaceAcc.gameInfo.put("server_id", "3005");
		InterfaceAcc.gameInfo.put("role_id", "77");
		InterfaceAcc.gameInfo.put("role_grade", "12");
		// The role name is stored URL-encoded, and the expected report holds it decoded.
		InterfaceAcc.gameInfo.put("role_name", URLEncoder.encode("小明", "UTF-8"));
		plugin.login();
		shadowOf(Looper.getMainLooper()).idle();
		String sid = UCGameSDK.defaultSDK().getSid();
		assertTrue(logged("\t" + sid + "\tjshz_uc"));
		assertTrue(logged("onAccResult 0 "));
		assertTrue(logged("UC float button shown at 100,50"));
		String role = "UC submitExtendData loginGameRole {\"roleId\":\"77\",\"roleName\":\"小明\",\"roleLevel\":\"12\","
				+ "\"zoneId\":\"3005\",\"zoneName\":\"妖神5区\"}";
		// The role report may not be logged yet when idle returns, so the test polls for it.
		for (int i = 0; i < 200 && !logged(role); i++) {
			Thread.sleep(100);
		}
		assertTrue(logged(role));
	}

	@Test
	public void loginBeforeGameInfoIsSetReportsNoRoleAndDoesNotCrash() throws Exception {
		InterfaceAcc.gameInfo.clear();
		// Records any exception a thread leaves uncaught, so a crash on a background thread fails
		// the test instead of going unseen. The previous handler is put back in finally.
		final AtomicReference<Throwable> crash = new AtomicReference<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				crash.set(e);
			}
		});
		try {
			plugin.login();
			shadowOf(Looper.getMainLooper()).idle();
			// Stops waiting early on a crash or on the "game info not set" message.
			for (int i = 0; i < 200 && crash.get() == null && !logged("game info not set"); i++) {
				Thread.sleep(100);
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertNull(crash.get());
		assertFalse(logged("submitExtendData"));
	}

	@Test
	public void loginFailsWhenServerRefusesAnswersBadJsonOrIsDown() {
		// Covers three failure paths: an empty sid, which LoginServer answers with code 0; a body
		// that is not JSON; and a stopped server. Each is checked straight after the call with no
		// idling, so the result must be logged before the call returns.
		IAccBase.getServiceUidByToken("", "", "", "");
		assertTrue(logged("onAccResult 2 fail"));
		ShadowLog.clear();
		server.removeContext("/interface/uc_login");
		server.createContext("/interface/uc_login", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// 8 is the byte length of "not json".
				exchange.sendResponseHeaders(200, 8);
				exchange.getResponseBody().write("not json".getBytes());
				exchange.close();
			}
		});
		IAccBase.getServiceUidByToken("sid", "", "", "");
		assertTrue(logged("onAccResult 2 fail"));
		ShadowLog.clear();
		server.stop(0);
		IAccBase.getServiceUidByToken("sid", "", "", "");
		assertTrue(logged("onAccResult 2 fail"));
	}

	@Test
	public void logoutRemovesFloatButton() {
		plugin.logout();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("UC logout"));
		assertTrue(logged("UC float button removed"));
	}

	@Test
	public void createRoleSendsRoleAndBadJsonSendsNothing() {
		// Bad JSON must submit nothing. Valid JSON maps AppUserId, AppUserName, grade, serverId
		// and serverName to roleId, roleName, roleLevel, zoneId and zoneName.
		plugin.createRole(para1("not json"));
		assertFalse(logged("submitExtendData"));
		plugin.createRole(para1("{\"AppUserId\":\"77\",\"AppUserName\":\"abc\",\"grade\":\"3\",\"serverId\":\"3005\","
				+ "\"serverName\":\"s5\"}"));
		assertTrue(logged("UC submitExtendData loginGameRole {\"roleId\":\"77\",\"roleName\":\"abc\",\"roleLevel\":\"3\","
				+ "\"zoneId\":\"3005\",\"zoneName\":\"s5\"}"));
	}

	@Test
	public void gameExitShowsDialogAndContinueKeepsGame() {
		plugin.gameExit();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(logged("onAccResult"));
		assertFalse(activity.isFinishing());
	}
}
