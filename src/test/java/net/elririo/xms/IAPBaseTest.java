package net.elririo.xms;

import static net.elririo.xms.XmsActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAPBaseTest {

	private XmsActivity activity;
	private IAPBase plugin;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(XmsActivity.class);
		plugin = new IAPBase(activity);
	}

	/**
	 * Fills para1 to para6, skipping para5. para1 is the price and para4 the trade number, whose
	 * third underscore field the tests expect back as role id.
	 */
	private void pay(String price, String tradeNo) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("para1", price);
		info.put("para2", "元宝");
		info.put("para3", "60元宝");
		info.put("para4", tradeNo);
		info.put("para6", "ext");
		plugin.payForProduct(info);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void payIsAskedAndUnpaidFails() {
		// The number appended to customInfo must lie between these two readings, each reduced by
		// the same constant.
		long before = System.currentTimeMillis() - 1356969600000L;
		pay("6", "a_b_77_");
		long after = System.currentTimeMillis() - 1356969600000L;
		String asked = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			asked = item.msg.startsWith("UC pay ") ? item.msg : asked;
		}
		// From price "6" and trade number "a_b_77_", expects amount 6.0, roleId 77 and server id
		// 0. It also expects customInfo to be the trade number followed by digits, which group 1
		// captures.
		Matcher m = Pattern.compile("UC pay amount=6.0 customInfo=a_b_77_(\\d+) roleId=77 roleName=玩家77 serverId=0 "
				+ "notifyUrl=http://game.example/interface/uc_pay").matcher(asked);
		assertTrue(asked, m.matches());
		long time = Long.parseLong(m.group(1));
		assertTrue(time >= before && time <= after);
		assertTrue(logged("onPayResult 2 failed"));
	}

	@Test
	public void badPriceOrTradeNoFailsTheCall() {
		// "six" is not a number and "a_b" has no third field, and each must give result 1. The log
		// is cleared in between, so the second check and the "UC pay" check cover only the second
		// call.
		pay("six", "a_b_77_");
		assertTrue(logged("onPayResult 1 remote call failed"));
		ShadowLog.clear();
		pay("6", "a_b");
		assertTrue(logged("onPayResult 1 remote call failed"));
		assertFalse(logged("UC pay"));
	}

	@Test
	public void paidBillingSucceeds() throws Exception {
		Field sdk = UCGameSDK.class.getDeclaredField("mSDK");
		sdk.setAccessible(true);
		Object billing = sdk.get(null);
		sdk.set(null, new UCGameSDK() {
			@Override
			public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
				listener.callback(0, new OrderInfo());
			}
		});
		try {
			pay("6", "a_b_77_");
		} finally {
			sdk.set(null, billing);
		}
		assertTrue(logged("onPayResult 0 sucess!"));
	}

	@Test
	public void settings() {
		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		devInfo.put("appKey", "k1");
		// With debug off, configDeveloperInfo must log nothing. With debug on, it must log the
		// table as Hashtable prints it.
		plugin.setDebugMode(false);
		plugin.configDeveloperInfo(devInfo);
		assertFalse(logged("initDeveloperInfo"));
		plugin.setDebugMode(true);
		plugin.configDeveloperInfo(devInfo);
		assertTrue(logged("initDeveloperInfo invoked {appKey=k1}"));
		assertEquals("Unknown version", plugin.getSDKVersion());
		new IAccBase(activity).setAccount();
		assertTrue(logged("not impl"));
	}
}
