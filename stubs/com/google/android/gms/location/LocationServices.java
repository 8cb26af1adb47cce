// Stand-in for Google Play services' LocationServices.
package com.google.android.gms.location;

public class LocationServices {
	/**
	 * API is a plain string here, not a Play services Api object.
	 */
	public static final Object API = "LocationServices.API";
	public static final SettingsApi SettingsApi = new SettingsApi();
	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
