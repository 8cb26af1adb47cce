// Stand-in for Google Play services' fused location provider: hands on to Android's LocationManager (GPS).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
	private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

	public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, final LocationRequest request, final LocationListener listener) {
		return new PendingResult<>(client, () -> {
			android.location.LocationListener platform = registered.computeIfAbsent(listener, l -> l::onLocationChanged);
			// Unlike Play services' fused provider, updates come only from GPS, using the
			// request's interval and no minimum distance.
			manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, platform, Looper.getMainLooper());
			return new Status(0);
		});
	}

	public PendingResult<Status> removeLocationUpdates(final GoogleApiClient client, final LocationListener listener) {
		return new PendingResult<>(client, () -> {
			android.location.LocationListener platform = registered.remove(listener);
			if (platform != null) {
				manager(client).removeUpdates(platform);
			}
			return new Status(0);
		});
	}

	private static LocationManager manager(GoogleApiClient client) {
		return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
	}
}
