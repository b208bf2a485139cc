/*
 * Stand-in for the AdMob banner, which no registry here serves: a View that takes its ad size
 * and ad unit id from the layout's adSize and adUnitId attributes and serves no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String pkg = context.getPackageName();
		int[] ids = {
			context.getResources().getIdentifier("adSize", "attr", pkg),
			context.getResources().getIdentifier("adUnitId", "attr", pkg)
		};
		TypedArray a = context.obtainStyledAttributes(attrs, ids);
		String size = a.getString(0);
		adSize = size == null ? null : new AdSize(size);
		adUnitId = a.getString(1);
		a.recycle();
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.d("Ads", "loadAd for " + adUnitId + ": this stand-in serves no ads");
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
