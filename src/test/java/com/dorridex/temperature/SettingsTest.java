/*
 * Checks two counters in the app's own Settings class, which resolves from this package rather
 * than android.provider.Settings, through the Robolectric application context.
 */
package com.dorridex.temperature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void askForMoreAppsOnCallsOneAndFive() {
		Context context = RuntimeEnvironment.getApplication();
		// Six calls must answer true only on the first and the fifth.
		boolean[] shown = new boolean[6];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = Settings.isshowAskForMoreApps(context);
		}
		assertArrayEquals(new boolean[] { true, false, false, false, true, false }, shown);
	}

	@Test
	public void sendToServerIsFalseUntilSet() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(Settings.isAlreadySendToServer(context));
		Settings.setSendToServer(context);
		assertTrue(Settings.isAlreadySendToServer(context));
	}
}
