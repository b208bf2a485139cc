/*
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: a plain Activity that
 * starts no engine, so the package name it is given has nowhere to go.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	protected void setPackageName(String packageName) {
	}
}
