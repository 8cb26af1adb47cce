/*
 * Shows ads through AdMob first and falls back to StartApp when AdMob fails to load. The
 * interstitial path requests an AdMob interstitial and shows it once loaded; on a load failure it
 * requests a StartApp interstitial and shows that when received. The banner path puts the AdView
 * into the caller's container, requests a banner and reveals the container on success. On failure
 * it swaps the AdView for a StartApp banner. Nothing is kept between calls; each works only on the
 * objects passed in.
 */
package com.dorridex.temperature;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

public class AdUtil {

	public static void showInterstitialAd(final Context context, final InterstitialAd interstitialAd) {
		try {
			AdRequest.Builder builder = new AdRequest.Builder();
			interstitialAd.loadAd(builder.build());
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Showing waits for onAdLoaded, because an interstitial has nothing to display
					// until its request completes.
					interstitialAd.show();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Fall back to a StartApp interstitial when AdMob has nothing to show
					final StartAppAd startAppAd = new StartAppAd(context);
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
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Nothing happens when view is null; otherwise mAdView must not already have a parent, since
	 * Android's addView throws for a child that is attached elsewhere.
	 */
	public static void showBannerAd(final AdView mAdView, final LinearLayout view, final Context activity) {
		if (view != null) {
			mAdView.setAdSize(AdSize.BANNER);
			view.addView(mAdView);
			AdRequest.Builder builder = new AdRequest.Builder();
			mAdView.loadAd(builder.build());
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Replace the AdMob banner with a StartApp banner
					view.removeView(mAdView);

					// The container is made visible here too, so the fallback banner appears even
					// though the AdMob banner never loaded.
					view.setVisibility(View.VISIBLE);
					Banner startAppBanner = new Banner(activity);
					RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
					bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					view.addView(startAppBanner, bannerParameters);
				}
			});
		}
	}
}
