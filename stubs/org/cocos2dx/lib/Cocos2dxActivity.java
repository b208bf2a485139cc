/*
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: a plain Activity that
 * keeps the package name it is given and starts no engine.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	private String packageName;

	protected void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
