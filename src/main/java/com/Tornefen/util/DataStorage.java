/*
 * Stores strings in the app-private shared preferences file named "data"; setData writes in the
 * background through apply, and getData gives an empty string, never null, for a key never set.
 */
package com.Tornefen.util;

import android.content.Context;

/**
 * 本地键值存储
 */
public class DataStorage {

	public static void setData(Context context, String key, String value) {
		context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String getData(Context context, String key) {
		return context.getSharedPreferences("data", Context.MODE_PRIVATE).getString(key, "");
	}
}
