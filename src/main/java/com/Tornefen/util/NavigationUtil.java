/*
 * Opens turn-by-turn navigation to a GCJ-02 point in one of three map apps by viewing that app's
 * URI with an explicit package, so only that app can take it. A missing app makes startActivity
 * throw ActivityNotFoundException; isAvilible lets a caller check the package first.
 */
package com.Tornefen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

/**
 * 地图导航（GCJ-02 坐标）
 */
public class NavigationUtil {

	public static boolean isAvilible(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra package details; NameNotFoundException is the only sign
			// that the package is absent.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void goToGaoDeMap(Activity activity, LatLng latLng) {
		navigate(activity, "com.autonavi.minimap", "androidamap://navi?sourceApplication="
				+ activity.getPackageName() + "&lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&dev=0");
	}

	public static void goToBaiDuMap(Activity activity, LatLng latLng) {
		navigate(activity, "com.baidu.BaiduMap", "baidumap://map/navi?location=" + latLng.latitude + ","
				+ latLng.longitude + "&coord_type=gcj02");
	}

	public static void goGugeMap(Activity activity, LatLng latLng) {
		// (30.5, 114.25) gives google.navigation:q=30.5,114.25, latitude before longitude.
		navigate(activity, "com.google.android.apps.maps", "google.navigation:q=" + latLng.latitude + ","
				+ latLng.longitude);
	}

	private static void navigate(Activity activity, String packageName, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.setPackage(packageName);
		activity.startActivity(intent);
	}
}
