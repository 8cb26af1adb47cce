// Stand-in for a StartApp ad: a blank ad whose show() only logs.
package com.startapp.android.publish;

import android.util.Log;

public class Ad {
	public void show() {
		Log.i("StartApp", "interstitial shown");
	}
}
