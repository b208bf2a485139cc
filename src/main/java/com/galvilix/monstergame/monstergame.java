/*
 * Runs a native cocos2d-x game, with the "game" library loaded when the class is initialised, in
 * an activity that also shows a banner ad. onCreate checks for OpenGL ES 2.0, sets up the GL
 * surface and renderer, then finds the ad view, hides it and loads a request. Without ES 2.0 the
 * activity finishes instead. The static fields me and adView, set in onCreate, let the static
 * hideAd and showAd change the ad on the UI thread.
 */
package com.galvilix.monstergame;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class monstergame extends Cocos2dxActivity {
	private Cocos2dxGLSurfaceView mGLView; 
	
	static AdView adView;	
	
	static {
	      System.loadLibrary("game");
	   }

	static Activity me;

	private static String TAG = "monstergame";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before the hideAd call below, which posts its work through me.
        me = this;
        
        if (detectOpenGLES20()) {
        	super.setPackageName(getApplication().getPackageName());
        	setContentView(R.layout.main);

        	mGLView = findViewById(R.id.game_gl_surfaceview);
        	mGLView.setEGLContextClientVersion(2);
        	
        	if(isAndroidEmulator())
        	{
        		// On emulators, asks for 8 bits per RGBA channel, a 16-bit depth buffer and no
        		// stencil.
        		mGLView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        	}
        	
        	mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
        	
            // Look up the AdView as a resource and load a request.
            try {
            	adView = this.findViewById(R.id.adView);
    			adView.setVisibility(View.VISIBLE);
    			AdRequest adRequest = new AdRequest.Builder().build();
    			adView.setBackgroundColor(getResources().getColor(
    					android.R.color.transparent));
                // onCreate runs on the UI thread, so runOnUiThread runs the hide at once, and the
                // ad stays disabled and invisible until showAd is called.
                hideAd();
    			// Loading is skipped when the layout gave no ad size or unit id, and any exception
    			// in this block is only logged so the game still starts.
    			if (adView.getAdSize() == null || adView.getAdUnitId() == null)
    				Log.d(TAG, "adView.getAdSize or adView.getAdUnitID could be null !! ");
    			else
    				adView.loadAd(adRequest);
            } catch (Exception e) {
            	Log.d(TAG, "error: " + e);
            }
            
        } 
        else {
            finish();
        }
        
   }

    @Override
    protected void onPause() {
	if (adView != null)
		adView.pause();
       	super.onPause();
	mGLView.onPause();
    }


    @Override
    protected void onResume() {
        /** 
          * Called after onCreate has finished, use to restore UI state
          */

    	if (adView != null)
    		adView.resume();
       	super.onResume();
	mGLView.onResume();
    }
 
    @Override
    protected void onDestroy() {
    	if (adView != null)
    		adView.destroy();
    	super.onDestroy();
    }

	
    private boolean detectOpenGLES20() {
	    ActivityManager am =
	        (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    ConfigurationInfo info = am.getDeviceConfigurationInfo();
	    // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means 2.0 and
	    // 0x30000 also passes; a generic fingerprint passes regardless.
	    return (info.reqGlEsVersion >= 0x20000 || Build.FINGERPRINT.startsWith("generic")); // needed to work correctly with emulator
	}

	private static final boolean isAndroidEmulator() {
		String product = Build.PRODUCT;
		boolean isEmulator = false;
		if (product != null) {
			// Matches products such as "sdk", "google_sdk" or "sdk_x86".
			if (product.equals("sdk") || product.contains("_sdk")
					|| product.contains("sdk_")) {
				isEmulator = true;
			}
		}
		return isEmulator;
	}

    /**
     * Needs onCreate to have run first; it can be called from any thread because the change is
     * queued to the UI thread.
     */
    static void hideAd() {
    	Log.d("TAG", "hideAd run from java");
		me.runOnUiThread(new Runnable() {
			public void run() {
				if (adView.isEnabled())
					adView.setEnabled(false);
				if (adView.getVisibility() != View.INVISIBLE) {
					adView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
    
    static void showAd() {
    	Log.d("TAG", "showAd run from java");
		me.runOnUiThread(new Runnable() {
			public void run() {
				if (!adView.isEnabled())
					adView.setEnabled(true);
				if (adView.getVisibility() == View.INVISIBLE) {
					adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
