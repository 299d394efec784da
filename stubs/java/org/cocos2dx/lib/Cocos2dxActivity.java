/*
 * Stand-in for the Cocos2d-x engine's Java activity (the engine is not part of this repository).
 * It only builds the view and queues work for the GL thread, which does not run here: what is
 * posted with runOnGLThread() runs on the main looper instead.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

	private final Handler mGLHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void runOnGLThread(final Runnable runnable) {
		mGLHandler.post(runnable);
	}
}
