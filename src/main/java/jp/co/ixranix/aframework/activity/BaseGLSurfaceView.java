/*
 * GL surface the game draws into; it adds nothing to the Cocos2d-x view and only passes the
 * context on.
 */
package jp.co.ixranix.aframework.activity;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * ゲーム描画用の GLSurfaceView.
 */
public class BaseGLSurfaceView extends Cocos2dxGLSurfaceView {

	public BaseGLSurfaceView(final Context context) {
		super(context);
	}
}
