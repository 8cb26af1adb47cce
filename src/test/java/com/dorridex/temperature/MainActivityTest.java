/*
 * Robolectric tests that drive MainActivity through launch, GPS fixes, settings results, button
 * clicks and lifecycle steps, against the local weather server and the ad and Play services stubs.
 * Each test starts from launch(), which runs setup and then idles the main looper so work posted
 * during startup, such as the stub client's connect and settings check, has run. Weather answers
 * arrive asynchronously, so tests poll with Launcher.await until a view's text changes or the time
 * runs out. LocationStore holds the coordinates and unit a test sets or reads, and ShadowLog holds
 * what the ad stubs log.
 */
package com.dorridex.temperature;

import static com.dorridex.temperature.Launcher.await;
import static com.dorridex.temperature.Launcher.fix;
import static com.dorridex.temperature.Launcher.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.startapp.android.publish.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * One start per class is enough, since WeatherServer.start only creates the server on its
	 * first call in the process; Launcher's later calls reuse it.
	 */
	@BeforeClass
	public static void startWeatherServer() throws Exception {
		WeatherServer.start();
	}

	/**
	 * Returns the controller rather than the activity so a test can pause, resume, stop and start
	 * it afterwards.
	 */
	private static ActivityController<MainActivity> launch() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// A zero timeout still idles the main looper once, because await's do-while body runs
		// before the time check.
		await(() -> false, 0);
		return controller;
	}

	/**
	 * The stub SettingsApi reads this GPS provider state and answers SUCCESS when it is on and
	 * RESOLUTION_REQUIRED when it is off.
	 */
	private static void setGps(boolean on) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
	}

	/**
	 * Counts GPS requests on the LocationManager, where the stub fused provider registers each
	 * listener.
	 */
	private static int locationUpdates(Activity activity) {
		return shadowOf(activity.getSystemService(LocationManager.class)).getLocationRequests(LocationManager.GPS_PROVIDER).size();
	}

	/**
	 * Counts log lines whose tag and message match exactly; the StartApp and AdMob stubs log their
	 * init and shown interstitials this way.
	 */
	private static int logged(String tag, String message) {
		return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
	}

	/** Launches, gives a fix at Paris and waits until its weather is drawn. */
	private static MainActivity showParis() throws InterruptedException {
		MainActivity activity = launch().get();
		fix(activity, 48.85, 2.35);
		assertTrue(await(() -> text(activity, R.id.tvCity).equals("Paris"), 5000));
		return activity;
	}

	/**
	 * Both temperature views must share one non-default Typeface instance, and StartApp's init
	 * must be logged exactly once for the launch.
	 */
	@Test
	public void launchShowsTheScreenWithTheDigitalFont() throws Exception {
		MainActivity activity = launch().get();
		Typeface font = ((TextView) activity.findViewById(R.id.tvData)).getTypeface();
		assertNotEquals(Typeface.DEFAULT, font);
		assertSame(font, ((TextView) activity.findViewById(R.id.tvTempSmall)).getTypeface());
		assertTrue(activity.findViewById(R.id.tvCity) instanceof TextView);
		assertTrue(activity.findViewById(R.id.btnChange).hasOnClickListeners());
		assertTrue(activity.findViewById(R.id.btnRefresh).hasOnClickListeners());
		assertEquals(1, logged("StartApp", "init YOUR_STARTAPP_APP_ID"));
	}

	/**
	 * With GPS off, the stub status's resolution opens the location settings screen for a result,
	 * and no updates are requested until RESULT_OK comes back. The second launch, with GPS on, is
	 * expected to request updates without the screen, bringing the count on this LocationManager
	 * to 2.
	 */
	@Test
	public void settingsCheckStartsUpdatesOrOpensTheLocationSettings() throws Exception {
		setGps(false);
		MainActivity activity = launch().get();
		assertEquals(0, locationUpdates(activity));
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		await(() -> false, 0);
		assertEquals(1, locationUpdates(activity));

		setGps(true);
		launch();
		assertEquals(2, locationUpdates(activity));
	}

	/**
	 * RESULT_CANCELED is expected to fall back to fetching weather for the coordinates already in
	 * LocationStore, here London's.
	 */
	@Test
	public void cancelledSettingsFetchTheStoredCoordinates() throws Exception {
		setGps(false);
		MainActivity activity = launch().get();
		LocationStore.setLoction(activity, "51.5", "-0.1");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(await(() -> text(activity, R.id.tvCity).equals("London"), 5000));
	}

	/**
	 * Fahrenheit is the default, so it fills the large view and Celsius the small one; after a fix
	 * the activity is expected to have removed its location updates, leaving 0.
	 */
	@Test
	public void fixShowsFahrenheitThenCelsiusAndStoresCoordinates() throws Exception {
		MainActivity activity = showParis();
		assertEquals("69 \u00B0F", text(activity, R.id.tvData));
		assertEquals("21 \u00B0C", text(activity, R.id.tvTempSmall));
		assertEquals("48.85", LocationStore.getLattitude(activity));
		assertEquals("2.35", LocationStore.getLongnnitude(activity));
		assertEquals(0, locationUpdates(activity));
	}

	/**
	 * With no fix and nothing stored, no city appears within 500 ms; once London's coordinates are
	 * stored, a pause and resume alone must bring it.
	 */
	@Test
	public void resumeAsksOnlyWithStoredCoordinates() throws Exception {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		assertFalse(await(() -> text(activity, R.id.tvCity).length() > 0, 500));
		LocationStore.setLoction(activity, "51.5", "-0.1");
		controller.pause().resume();
		assertTrue(await(() -> text(activity, R.id.tvCity).equals("London"), 5000));
	}

	/**
	 * Refresh is expected to use the coordinates in LocationStore, not the last fix, so storing
	 * new ones moves the display to Reykjavik.
	 */
	@Test
	public void refreshAsksForTheStoredCoordinates() throws Exception {
		MainActivity activity = showParis();
		LocationStore.setLoction(activity, "64.1", "-21.9");
		activity.findViewById(R.id.btnRefresh).performClick();
		assertTrue(await(() -> text(activity, R.id.tvCity).equals("Reykjavik"), 5000));
		assertEquals("27 \u00B0F", text(activity, R.id.tvData));
		assertEquals("-3 \u00B0C", text(activity, R.id.tvTempSmall));
	}

	/**
	 * Storing London first and then seeing Paris stay for 500 ms shows that the unit button
	 * redraws from the last temperature without a new request. Each click also flips the stored
	 * unit and sets the btn_c or btn_f background.
	 */
	@Test
	public void unitButtonRedrawsFromTheLastTemperatureWithoutAsking() throws Exception {
		MainActivity activity = showParis();
		LocationStore.setLoction(activity, "51.5", "-0.1");
		View button = activity.findViewById(R.id.btnChange);
		button.performClick();
		assertTrue(LocationStore.isDegreeCent(activity));
		assertEquals("21 \u00B0C", text(activity, R.id.tvData));
		assertEquals("69 \u00B0F", text(activity, R.id.tvTempSmall));
		assertEquals(R.drawable.btn_c, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		assertFalse(LocationStore.isDegreeCent(activity));
		assertEquals("69 \u00B0F", text(activity, R.id.tvData));
		assertEquals(R.drawable.btn_f, shadowOf(button.getBackground()).getCreatedFromResId());
		assertFalse(await(() -> !text(activity, R.id.tvCity).equals("Paris"), 500));
	}

	/**
	 * The stub server answers 400 when lat or lon does not parse as a number; such a failed answer
	 * must leave Paris's values on screen.
	 */
	@Test
	public void failedAnswerLeavesTheDisplay() throws Exception {
		MainActivity activity = showParis();
		LocationStore.setLoction(activity, "north", "east");
		activity.findViewById(R.id.btnRefresh).performClick();
		assertFalse(await(() -> !text(activity, R.id.tvData).equals("69 \u00B0F"), 1000));
		assertEquals("Paris", text(activity, R.id.tvCity));
	}

	/**
	 * The AdMob banner stub always fails with no fill after loadAd returns, so adlayout is
	 * expected to hold only the StartApp Banner.
	 */
	@Test
	public void startAppBannerReplacesTheFailedAdMobBanner() throws Exception {
		LinearLayout adlayout = launch().get().findViewById(R.id.adlayout);
		assertEquals(View.VISIBLE, adlayout.getVisibility());
		assertEquals(1, adlayout.getChildCount());
		assertTrue(adlayout.getChildAt(0) instanceof Banner);
	}

	/**
	 * The interstitial is logged on the second launch but not the first, so the count of launches
	 * must outlive each activity.
	 */
	@Test
	public void interstitialShowsOnEverySecondLaunch() throws Exception {
		launch();
		assertEquals(0, logged("StartApp", "interstitial shown"));
		launch();
		assertEquals(1, logged("StartApp", "interstitial shown"));
	}

	/**
	 * ReflectionHelpers reads the private field by the name mGoogleApiClient, so renaming that
	 * field in MainActivity breaks this test. After stop and a fresh start and resume, exactly one
	 * GPS request is expected again.
	 */
	@Test
	public void lifecyclePausesAndRestartsUpdatesAndDisconnects() throws Exception {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		GoogleApiClient client = ReflectionHelpers.getField(activity, "mGoogleApiClient");
		assertTrue(client.isConnected());
		controller.pause();
		await(() -> false, 0);
		assertEquals(0, locationUpdates(activity));
		controller.resume();
		await(() -> false, 0);
		assertEquals(1, locationUpdates(activity));
		controller.pause().stop();
		assertFalse(client.isConnected());
		controller.start().resume();
		await(() -> false, 0);
		assertEquals(1, locationUpdates(activity));
	}

	/**
	 * The AdMob interstitial stub posts a no-fill failure, which runs when the main looper is
	 * idled; the StartApp interstitial must then show, and AdMob's show must not be logged.
	 */
	@Test
	public void adMobInterstitialFallsBackToStartApp() {
		Context context = RuntimeEnvironment.getApplication();
		AdUtil.showInterstitialAd(context, new InterstitialAd(context));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, logged("StartApp", "interstitial shown"));
		assertEquals(0, logged("AdMob", "interstitial shown"));
	}
}
