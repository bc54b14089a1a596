/*
 * Checks what XmsActivity sets up on start, how it handles keys and what it undoes on destroy, all
 * through Robolectric and log messages. Its package-private logged helper is shared with the other
 * test classes by static import.
 */
package net.elririo.xms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XmsActivityTest {

	/**
	 * True if any message ShadowLog has collected so far contains text as a substring, whatever
	 * its tag or level.
	 */
	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void start() {
		XmsActivity activity = Robolectric.setupActivity(XmsActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertEquals("Xms", activity.getTitle().toString());
		assertTrue(logged("PluginWrapper.init " + activity));
		// Matches the start of View.toString (class name, "{", identity hash in hex), tying the
		// logged view to the one in the content.
		assertTrue(logged("PluginWrapper.setGLSurfaceView " + Cocos2dxGLSurfaceView.class.getName() + "{"
				+ Integer.toHexString(System.identityHashCode(Cocos2dxGLSurfaceView.getInstance()))));
		assertTrue(logged("UC orientation LANDSCAPE"));
		assertTrue(logged("UC login face USE_WIDGET"));
		assertTrue(logged("UC initSDK cpId=0 gameId=0 serverId=0"));
	}

	@Test
	public void backKeyIsSwallowedOtherKeysAreNot() {
		XmsActivity activity = Robolectric.setupActivity(XmsActivity.class);
		// Both Down and Up of Back are sent. Had the activity passed Back on, Activity's default
		// handling would have finished it.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void closeRemovesFloatButton() {
		// setup takes the activity through its start-up callbacks before destroy is called.
		ActivityController<XmsActivity> controller = Robolectric.buildActivity(XmsActivity.class).setup();
		controller.destroy();
		assertTrue(controller.get().isDestroyed());
		assertTrue(logged("UC float button removed"));
	}
}
