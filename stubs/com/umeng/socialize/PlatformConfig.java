/* Stand-in for Umeng's share SDK, which no registry serves: it keeps each platform's app keys. */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

	public static final Map<String, String> keys = new HashMap<>();

	public static void setWeixin(String appId, String appSecret) {
		keys.put(appId, appSecret);
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
		keys.put(appKey, appSecret);
	}

	public static void setQQZone(String appId, String appKey) {
		keys.put(appId, appKey);
	}
}
