/*
 * Robolectric tests drive the monstergame activity through its lifecycle and check what it builds:
 * the GL view's renderer, EGL context version and config chooser, and the banner's visibility,
 * enabled state and logged load request. Each test first sets the GL ES version that the shadowed
 * ActivityManager reports, so that value must be in place before buildActivity; startOnGlEs2 pairs
 * it with a full setup. Private GLSurfaceView fields are read by reflection, and log collects
 * ShadowLog messages by tag so tests can search for the activity's and banner's log lines.
 */
package com.galvilix.monstergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MonstergameTest {

	/**
	 * Sets the device ConfigurationInfo that the shadowed ActivityManager returns; reqGlEsVersion
	 * keeps the major version in the upper 16 bits, so 0x20000 is 2.0 and 0x10000 is 1.0.
	 */
	private static void reportGlEs(int version) {
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = version;
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(info);
	}

	/**
	 * Joins every message logged under the tag, one per line, so tests can search it with
	 * contains; when nothing was logged it returns an empty string.
	 */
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
		// The renderer and EGL client version are private GLSurfaceView fields with no getters, so
		// reflection reads them.
		assertTrue(ReflectionHelpers.getField(glView, "mRenderer") instanceof Cocos2dxRenderer);
		assertEquals(2, (int) ReflectionHelpers.getField(glView, "mEGLContextClientVersion"));
		AdView adView = activity.findViewById(R.id.adView);
		// After setup the banner is hidden and disabled, yet a load request is still logged under
		// the Ads tag.
		assertEquals(View.INVISIBLE, adView.getVisibility());
		assertFalse(adView.isEnabled());
		assertFalse(log("monstergame").contains("could be null"));
		assertFalse(log("monstergame").contains("error:"));
		assertTrue(log("Ads").contains("loadAd"));
	}

	@Test
	public void nativeSideShowsAndHidesBannerFromAnotherThread() throws Exception {
		AdView adView = startOnGlEs2().get().findViewById(R.id.adView);

		// Calling showAd twice checks that a second show leaves the banner visible and enabled
		// instead of toggling it.
		runOnOtherThread(monstergame::showAd);
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertTrue(adView.isEnabled());
		runOnOtherThread(monstergame::showAd);
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertTrue(adView.isEnabled());
		runOnOtherThread(monstergame::hideAd);
		assertEquals(View.INVISIBLE, adView.getVisibility());
		assertFalse(adView.isEnabled());
	}

	/**
	 * Runs the call on a fresh thread and waits for it to end, then drains the main looper so that
	 * work the call posted to the UI thread has run before the assertions.
	 */
	private static void runOnOtherThread(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lifecyclePassesToGlViewAndBanner() {
		ActivityController<monstergame> controller = startOnGlEs2();

		// Pausing twice with a resume between them sends repeated calls down the lifecycle paths;
		// the test asserts only that the chain reaches destroy.
		controller.pause().resume().pause().stop().destroy();

		assertTrue(controller.get().isDestroyed());
	}

	@Test
	public void deviceWithoutOpenGlEs2FinishesWithoutContent() {
		reportGlEs(0x10000);
		// Only create runs here; the activity is already finishing after it, and the GL view
		// lookup returning null shows no content view was set.
		ActivityController<monstergame> controller = Robolectric.buildActivity(monstergame.class).create();

		assertTrue(controller.get().isFinishing());
		assertNull(controller.get().findViewById(R.id.game_gl_surfaceview));
		controller.destroy();
	}

	@Test
	public void emulatorAsksForRgba8888WithDepth16AndNoStencil() {
		// Each of these product names is expected to get an alpha size of 8, while the device
		// product walleye gets 0; every case expects 8-bit red, green and blue, 16-bit depth and
		// no stencil.
		for (String product : new String[] { "sdk", "google_sdk", "sdk_gphone64_x86_64" }) {
			ShadowBuild.setProduct(product);
			GLSurfaceView glView = startOnGlEs2().get().findViewById(R.id.game_gl_surfaceview);
			assertChooser(glView, product, 8, 16);
		}
		ShadowBuild.setProduct("walleye");
		GLSurfaceView glView = startOnGlEs2().get().findViewById(R.id.game_gl_surfaceview);
		assertChooser(glView, "phone", 0, 16);
	}

	private static void assertChooser(GLSurfaceView glView, String product, int alpha, int depth) {
		// mEGLConfigChooser holds the chooser set on the view; its size fields are read by
		// reflection, with the product name as the failure message.
		Object chooser = ReflectionHelpers.getField(glView, "mEGLConfigChooser");
		for (String channel : new String[] { "mRedSize", "mGreenSize", "mBlueSize" })
			assertEquals(product, 8, (int) ReflectionHelpers.getField(chooser, channel));
		assertEquals(product, alpha, (int) ReflectionHelpers.getField(chooser, "mAlphaSize"));
		assertEquals(product, depth, (int) ReflectionHelpers.getField(chooser, "mDepthSize"));
		assertEquals(product, 0, (int) ReflectionHelpers.getField(chooser, "mStencilSize"));
	}

	@Test
	public void genericFingerprintPassesOpenGlEsCheck() {
		// With a generic fingerprint the activity is expected to start even though only GL ES 1.0
		// is reported.
		ShadowBuild.setFingerprint("generic/sdk/generic:4.0/test-keys");
		reportGlEs(0x10000);
		monstergame activity = Robolectric.buildActivity(monstergame.class).setup().get();

		assertFalse(activity.isFinishing());
		assertTrue(activity.findViewById(R.id.game_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void bannerWithoutAdSizeOrUnitIdIsLoggedAndNotLoaded() {
		// Each pass clears the log and rebuilds the activity with the banner lacking one
		// attribute, then expects a "could be null" message and no loadAd call.
		for (int missing : new int[] { R.attr.adSize, R.attr.adUnitId }) {
			ShadowLog.clear();
			reportGlEs(0x20000);
			ActivityController<monstergame> controller = Robolectric.buildActivity(monstergame.class);
			// The factory must be in place before setup inflates the layout so that it intercepts
			// the AdView tag.
			controller.get().getLayoutInflater().setFactory2(bannerWithout(missing));
			monstergame activity = controller.setup().get();

			assertFalse(activity.isFinishing());
			assertTrue(log("monstergame").contains("could be null"));
			assertFalse(log("Ads").contains("loadAd"));
		}
	}

	/** Inflates the layout's banner with only one of its two ad attributes. */
	private static LayoutInflater.Factory2 bannerWithout(final int missing) {
		return new LayoutInflater.Factory2() {
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				// Returning null for every other tag lets the inflater create those views as
				// usual.
				if (!name.equals(AdView.class.getName()))
					return null;
				Robolectric.AttributeSetBuilder banner = Robolectric.buildAttributeSet()
						.addAttribute(android.R.attr.id, "@+id/adView");
				if (missing != R.attr.adSize)
					banner.addAttribute(R.attr.adSize, "BANNER");
				if (missing != R.attr.adUnitId)
					banner.addAttribute(R.attr.adUnitId, "unit");
				return new AdView(context, banner.build());
			}

			// The older Factory form delegates to the Factory2 form with no parent.
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				return onCreateView(null, name, context, attrs);
			}
		};
	}
}
