package com.galvilix.monstergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MonstergameTest {

	private static void reportGlEs(int version) {
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = version;
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(info);
	}

	private static String log(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			all.append(item.msg).append('\n');
		return all.toString();
	}

	private static ActivityController<monstergame> startOnGlEs2() {
		reportGlEs(0x20000);
		return Robolectric.buildActivity(monstergame.class).setup();
	}

	@Test
	public void startsGameScreenOnOpenGlEs2Device() {
		monstergame activity = startOnGlEs2().get();

		assertFalse(activity.isFinishing());
		Cocos2dxGLSurfaceView glView = activity.findViewById(R.id.game_gl_surfaceview);
		assertTrue(ReflectionHelpers.getField(glView, "mRenderer") instanceof Cocos2dxRenderer);
		assertEquals(2, (int) ReflectionHelpers.getField(glView, "mEGLContextClientVersion"));
		AdView adView = activity.findViewById(R.id.adView);
		assertEquals(View.INVISIBLE, adView.getVisibility());
		assertFalse(adView.isEnabled());
		assertFalse(log("monstergame").contains("could be null"));
		assertFalse(log("monstergame").contains("error:"));
		assertTrue(log("Ads").contains("loadAd"));
	}
}
