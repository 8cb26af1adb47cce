// Stand-in for Google Play services' SettingsApi: answers from Android's LocationManager, SUCCESS when GPS is on.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
	public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client, LocationSettingsRequest request) {
		return new PendingResult<>(client, () -> {
			LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
			// Only GPS counts here, and SETTINGS_CHANGE_UNAVAILABLE is never answered, unlike Play
			// services.
			boolean on = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			return new LocationSettingsResult(new Status(on ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED));
		});
	}
}
