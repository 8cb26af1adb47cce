package com.dorridex.temperature;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.startapp.android.publish.StartAppSDK;

/**
 * Takes one location fix, fetches the current weather as XML in metric units, and shows the
 * temperature in the chosen unit, with the other unit in smaller text.
 */
public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		LocationListener, ResultCallback<LocationSettingsResult> {

	private static final String TAG = "MainActivity";

	private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

	/**
	 * 10000 / 2 = 5000 ms.
	 */
	private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

	private AQuery aQuery;
	/**
	 * Only alternates the toggle button's image on each press. It starts false every launch and is
	 * not derived from the stored unit.
	 */
	private boolean celsiusButtonShown;
	/**
	 * Last temperature in whole degrees Celsius, kept so a unit toggle can redraw without a new
	 * request. It is 0 until the first response.
	 */
	private int temp;
	private String admob_key = "YOUR_ADMOB_AD_UNIT_ID";
	private GoogleApiClient mGoogleApiClient;
	private LocationRequest mLocationRequest;
	private LocationSettingsRequest mLocationSettingsRequest;
	private static final char DEGREE_SIGN = 0x00B0;
	private Boolean mRequestingLocationUpdates;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

		aQuery = new AQuery(this);
		mRequestingLocationUpdates = false;

		// Order matters: the settings request wraps mLocationRequest, and the settings check needs
		// both the client and the settings request.
		buildGoogleApiClient();
		createLocationRequest();
		buildLocationSettingsRequest();
		checkLocationSettings();

		aQuery.id(R.id.btnChange).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flip the stored unit, then redraw from the cached temperature; no network call
				// is made.
				LocationStore.setDegreeCent(MainActivity.this, !LocationStore.isDegreeCent(MainActivity.this));
				refreshData();
				aQuery.id(R.id.btnChange).background(celsiusButtonShown ? R.drawable.btn_f : R.drawable.btn_c);
				celsiusButtonShown = !celsiusButtonShown;
			}
		});
		aQuery.id(R.id.btnRefresh).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		Typeface tf = Typeface.createFromAsset(getAssets(), "DS-DIGIB.TTF");
		aQuery.id(R.id.tvData).typeface(tf);
		aQuery.id(R.id.tvTempSmall).typeface(tf);

		// ADMOB ADD
		LinearLayout linear = findViewById(R.id.adlayout);

		AdView mAdView = new AdView(getApplicationContext());
		mAdView.setAdUnitId(admob_key);

		AdUtil.showBannerAd(mAdView, linear, this);

		// Show an interstitial on every second launch
		SharedPreferences sf = getSharedPreferences("backPress1", MODE_PRIVATE);
		// Counts every onCreate, which includes recreation on rotation. The interstitial shows on
		// counts 2, 4, 6 and so on. The c != 0 test excludes the one value that is even but is not
		// a real count.
		int c = sf.getInt("sfcount1", 0);
		c++;
		sf.edit().putInt("sfcount1", c).commit();

		if (c != 0 && c % 2 == 0) {
			Util.showInterstitialAd(MainActivity.this);
		}

	}

	/**
	 * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the LocationServices API.
	 */
	protected synchronized void buildGoogleApiClient() {
		Log.i(TAG, "Building GoogleApiClient");
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
				.addApi(LocationServices.API).build();
	}

	/**
	 * Sets up the location request with a 10 second interval, a 5 second fastest interval and high accuracy priority.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();

		// Sets the desired interval for active location updates. This interval is
		// inexact. You may not receive updates at all if no location sources are available, or
		// you may receive them slower than requested. You may also receive updates faster than
		// requested if other applications are requesting location at a faster interval.
		mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

		// Sets the fastest rate for active location updates. This interval is exact, and your
		// application will never receive updates faster than this value.
		mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking if a device has the needed location settings.
	 */
	protected void buildLocationSettingsRequest() {
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
		builder.addLocationRequest(mLocationRequest);
		mLocationSettingsRequest = builder.build();
	}

	/**
	 * Check if the device's location settings are adequate for the app's needs using the {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
	 * LocationSettingsRequest)} method, with the results provided through a {@code PendingResult}.
	 */
	protected void checkLocationSettings() {
		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
		result.setResultCallback(this);
	}

	/**
	 * The callback invoked when
	 * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient, LocationSettingsRequest)} is called. Examines the {@link com.google.android.gms.location.LocationSettingsResult} object and determines if location settings are adequate. If they are
	 * not, begins the process of presenting a location settings dialog to the user.
	 */
	@Override
	public void onResult(LocationSettingsResult locationSettingsResult) {
		final Status status = locationSettingsResult.getStatus();
		switch (status.getStatusCode()) {
		case LocationSettingsStatusCodes.SUCCESS:
			Log.i(TAG, "All location settings are satisfied.");
			// Location can be obtained, so updates start right away.
			startLocationUpdates();
			break;
		case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
			Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" + "upgrade location settings ");

			try {
				// Show the dialog by calling startResolutionForResult(), and check the
				// result in onActivityResult().
				status.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS);
			} catch (IntentSender.SendIntentException e) {
				Log.i(TAG, "PendingIntent unable to execute request.");
			}
			break;
		case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
			Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " + "not created.");
			break;
		}
	}

	/**
	 * Ties the resolution dialog started in onResult to its answer in onActivityResult.
	 */
	private static final int REQUEST_CHECK_SETTINGS = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CHECK_SETTINGS:
			switch (resultCode) {
			case Activity.RESULT_OK:
				Log.i(TAG, "User agreed to make required location settings changes.");
				startLocationUpdates();
				break;
			case Activity.RESULT_CANCELED:
				// Without new location access, the weather is fetched for the last stored
				// coordinates, if any.
				getData();
				Log.i(TAG, "User chose not to make required location settings changes.");
				break;
			}
			break;
		}
	}

	/**
	 * Requests location updates from the FusedLocationApi.
	 */
	protected void startLocationUpdates() {
		LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this).setResultCallback(new ResultCallback<Status>() {
			@Override
			public void onResult(Status status) {
				// Set once the request completes, whatever status it reports.
				mRequestingLocationUpdates = true;
			}
		});
	}

	/**
	 * Removes location updates from the FusedLocationApi.
	 */
	protected void stopLocationUpdates() {
		// It is a good practice to remove location requests when the activity is in a paused or
		// stopped state. Doing so helps battery performance and is especially
		// recommended in applications that request frequent location updates.
		LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this).setResultCallback(new ResultCallback<Status>() {
			@Override
			public void onResult(Status status) {
				mRequestingLocationUpdates = false;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes from the stored coordinates on every resume, before any new fix arrives.
		getData();
		// Within {@code onPause()}, we pause location updates, but leave the
		// connection to GoogleApiClient intact. Here, we resume receiving
		// location updates if they were requested before.
		if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
			startLocationUpdates();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stop location updates to save battery, but don't disconnect the GoogleApiClient object.
		if (mGoogleApiClient.isConnected()) {
			// Not stopLocationUpdates(): its callback clears mRequestingLocationUpdates, which onResume needs.
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGoogleApiClient.disconnect();
	}

	/**
	 * Runs when a GoogleApiClient object successfully connects.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		Log.i(TAG, "Connected to GoogleApiClient");
		// After onStop the client reconnects only after onResume has run, so updates restart here.
		if (mRequestingLocationUpdates) {
			startLocationUpdates();
		}
	}

	/**
	 * Callback that fires when the location changes.
	 */
	@Override
	public void onLocationChanged(Location location) {
		if (location == null) {
			return;
		}
		// One fix is enough, so updates stop at the first one.
		stopLocationUpdates();
		double lat = location.getLatitude();
		double lon = location.getLongitude();
		// units=metric makes the returned temperature Celsius, which onLoadComlete relies on.
		String url = "http://api.openweathermap.org/data/2.5/weather?mode=xml&units=metric&lat=" + lat + "&lon=" + lon + "&APPID=YOUR_OPENWEATHERMAP_APPID";
		// AQuery invokes onLoadComlete by its name string, so renaming that method silently breaks
		// the callback.
		aQuery.ajax(url, String.class, this, "onLoadComlete");

		// Saved after the request is sent, so getData on later resumes uses this position.
		LocationStore.setLoction(this, "" + lat, "" + lon);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.i(TAG, "Connection suspended");
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Refer to the javadoc for ConnectionResult to see what error codes might be returned in
		// onConnectionFailed.
		Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
	}

	private void getData() {
		// With no stored location, nothing is requested.
		if (LocationStore.isLoctionSet(this)) {
			String lat = LocationStore.getLattitude(this);
			String lon = LocationStore.getLongnnitude(this);
			String url = "http://api.openweathermap.org/data/2.5/weather?mode=xml&units=metric" + "&lat=" + lat + "&lon=" + lon
					+ "&APPID=YOUR_OPENWEATHERMAP_APPID";
			aQuery.ajax(url, String.class, this, "onLoadComlete");
		}
	}

	/**
	 * Parses the weather XML response and shows temperature and city.
	 */
	public void onLoadComlete(String url, String xmlParent, AjaxStatus status) {
		// Any failure, such as a null body after a network error or a missing element, is caught,
		// and the display is left as it was.
		try {
			XmlDom xml = new XmlDom(xmlParent);
			String val = xml.child("temperature").attr("value");
			String city = xml.child("city").attr("name");
			// The cast truncates toward zero: "21.7" becomes 21 and "-3.9" becomes -3.
			temp = (int) Double.parseDouble(val);
			int f = convertToFarhenite(temp);

			boolean isInDegrreCelcius = LocationStore.isDegreeCent(this);
			// The large text shows the chosen unit and the small text shows the other one.
			aQuery.id(R.id.tvData).text(((isInDegrreCelcius ? temp : f) + " " + DEGREE_SIGN + (isInDegrreCelcius ? "C" : "F")));
			aQuery.id(R.id.tvTempSmall).text((isInDegrreCelcius ? f : temp) + " " + DEGREE_SIGN + (!isInDegrreCelcius ? "C" : "F"));
			aQuery.id(R.id.tvCity).text(city);
		} catch (Exception e) {
			Log.d("", "");
		}
	}

	/**
	 * Uses the cached temp only, so it shows stale or zero values until a response has arrived.
	 */
	protected void refreshData() {
		int f = convertToFarhenite(temp);
		boolean isInDegrreCelcius = LocationStore.isDegreeCent(this);

		aQuery.id(R.id.tvData).text(((isInDegrreCelcius ? temp : f) + " " + DEGREE_SIGN + (isInDegrreCelcius ? "C" : "F")));
		aQuery.id(R.id.tvTempSmall).text((isInDegrreCelcius ? f : temp) + " " + DEGREE_SIGN + (!isInDegrreCelcius ? "C" : "F"));

	}

	/**
	 * Integer math truncates: 21 gives 189 / 5 = 37 + 32 = 69, and -3 gives -27 / 5 = -5 + 32 =
	 * 27.
	 */
	public static int convertToFarhenite(int t) {
		return ((t * 9) / 5) + 32;
	}
}
