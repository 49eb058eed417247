/*
 * Stand-in for the ad service's banner view: a plain empty view that takes the calls the app
 * makes and loads nothing (no network).
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/**
	 * This loads nothing, unlike the real AdView, which requests an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
