/*
 * Stand-in for JPush's client SDK, which no registry serves: init registers this install under an
 * ID made at the first init and kept in the app's storage; no push server is reached.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	/**
	 * Empty here, unlike JPush, where it turns on the SDK's debug logging.
	 */
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		if (!preferences.contains("id")) {
			preferences.edit().putString("id", UUID.randomUUID().toString()).apply();
		}
	}

	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("id", "");
	}
}
