package com.dorridex.temperature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import weather.WeatherServer;

/**
 * Starts the app as Android would, in Robolectric, gives the platform one GPS fix at -Dlat/-Dlon,
 * prints the screen, then clicks each button named in -Dtaps and prints the screen after each.
 * Left out of the plain test run; the README tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		WeatherServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> false, 0);
		fix(activity, Double.parseDouble(System.getProperty("lat", "48.85")), Double.parseDouble(System.getProperty("lon", "2.35")));
		await(() -> text(activity, R.id.tvCity).length() > 0, 5000);
		print(activity, "after the fix");
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (!tap.isEmpty()) {
				activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
				await(() -> false, 1000);
				print(activity, "after " + tap);
			}
		}
	}

	/** Runs the main looper until the condition holds or the time is up; the answer's callback comes from AQuery's thread. */
	static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	static void fix(Activity activity, double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void print(Activity activity, String when) {
		System.out.println("-- " + when + ": tvData=" + text(activity, R.id.tvData) + " | tvTempSmall=" + text(activity, R.id.tvTempSmall)
				+ " | tvCity=" + text(activity, R.id.tvCity) + " | adlayout "
				+ (activity.findViewById(R.id.adlayout).getVisibility() == View.VISIBLE ? "shows" : "hidden"));
	}
}
