/*
 * Stores a call counter and a one-way flag in a private SharedPreferences file.
 */
package com.dorridex.temperature;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
	
	private static final String SF_KEY = "sf_key";
	private static final String SEND_TO_SERVER = "Send to server";
	private static final String MORE_APPS = Settings.class.getName()+"Settings2131099668";
	
	/**
	 * Every call increments the stored counter, even a call made only to check, and returns true
	 * when the value before incrementing is a multiple of 4; calls one, five and nine return true.
	 */
	public static final boolean isshowAskForMoreApps(Context context){
		SharedPreferences sf = context.getSharedPreferences(SF_KEY, Context.MODE_PRIVATE);
		int value = sf.getInt(MORE_APPS, 0);
		
		SharedPreferences.Editor edit = sf.edit();
		edit.putInt(MORE_APPS, value + 1);
		edit.commit();
		
		return ((value%4) == 0 ? true : false);
		
	}
	/**
	 * False until setSendToServer runs; nothing shown clears it.
	 */
	public static boolean isAlreadySendToServer(Context context){
		SharedPreferences sf = context.getSharedPreferences(SF_KEY, Context.MODE_PRIVATE);
		return sf.getBoolean(SEND_TO_SERVER, false);
	}
	
	public static void setSendToServer(Context context){
		SharedPreferences sf = context.getSharedPreferences(SF_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sf.edit();
		edit.putBoolean(SEND_TO_SERVER, true);
		edit.commit();
	}

}
