/*
 * Keeps the last coordinates and the temperature-unit choice in one private SharedPreferences
 * file, always opened through the application context. Coordinates are stored as strings, and the
 * string "0" doubles as the marker for no saved location.
 */
package com.dorridex.temperature;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationStore {
	private static final String PREF_NAME = "LOCTION_STORE_PREFRENCE";
	private static final String KEY_LAT = "KEY_LATTITUDE";
	private static final String KEY_LONG = "KEY_LONGNITUDE";
	private static final String TEMP_UNIT = "KEY_TEMP_UNIT";

	/**
	 * Returns "0" when no latitude has been saved yet.
	 */
	public static String getLattitude(Context c) {
		SharedPreferences sf = c.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sf.getString(KEY_LAT, "0");
	}

	public static String getLongnnitude(Context c) {
		SharedPreferences sf = c.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sf.getString(KEY_LONG, "0");
	}

	/**
	 * Only the exact string "0" counts as unset, so a saved latitude of 0.0, written as "0.0",
	 * still reports true.
	 */
	public static boolean isLoctionSet(Context c) {
		SharedPreferences sf = c.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return !sf.getString(KEY_LAT, "0").equals("0");
	}

	/**
	 * Both keys go into one commit, so latitude and longitude are saved together, and commit
	 * writes synchronously before returning.
	 */
	public static void setLoction(Context c, String lat, String lon) {
		SharedPreferences sf = c.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sf.edit();
		editor.putString(KEY_LAT, lat).putString(KEY_LONG, lon);
		editor.commit();
	}

	/**
	 * Defaults to false when the unit was never chosen.
	 */
	public static boolean isDegreeCent(Context c) {
		SharedPreferences sf = c.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sf.getBoolean(TEMP_UNIT, false);
	}

	public static void setDegreeCent(Context c, boolean isDegreeCent) {
		SharedPreferences sf = c.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sf.edit();
		editor.putBoolean(TEMP_UNIT, isDegreeCent);
		editor.commit();
	}

}
