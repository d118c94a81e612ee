/* Stand-in for Umeng's share SDK, which no registry serves: its log goes to Android's. */
package com.umeng.socialize.utils;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
