/*
 * Loads a StartApp interstitial for the given activity and shows it as soon as it arrives; a
 * failed load does nothing.
 */
package com.dorridex.temperature;

import android.app.Activity;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class Util {
	public static void showInterstitialAd(final Activity activity) {
		final StartAppAd startAppAd = new StartAppAd(activity);
		startAppAd.loadAd(new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				ad.show();
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {

			}
		});
	}
}
