// Stand-in for AdMob's InterstitialAd: its loads fail (see AdRequest), so it never shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.fail(() -> listener);
	}

	public void show() {
		Log.i("AdMob", "interstitial shown");
	}
}
