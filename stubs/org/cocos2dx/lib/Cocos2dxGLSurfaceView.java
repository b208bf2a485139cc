/*
 * Stand-in for the cocos2d-x engine's GL view, which is not rebuilt here: a GLSurfaceView that
 * hands the engine's renderer on to setRenderer, so the EGL settings made before it hold as on a
 * device.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		setRenderer(renderer);
	}
}
