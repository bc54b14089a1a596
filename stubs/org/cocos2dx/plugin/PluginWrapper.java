// Stand-in for the cocos2d-x plug-in layer's PluginWrapper: it logs the activity and the GL view it is given and runs plug-in work on the main thread.
package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PluginWrapper {

	/**
	 * Only logs, unlike cocos2d-x's PluginWrapper.init, which keeps the context for later plug-in
	 * calls.
	 */
	public static void init(Context context) {
		Log.i("kxd", "PluginWrapper.init " + context);
	}

	public static void setGLSurfaceView(GLSurfaceView value) {
		Log.i("kxd", "PluginWrapper.setGLSurfaceView " + value);
	}

	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
