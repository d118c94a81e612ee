/*
 * Gets one position for the caller, trying the quickest source first. Without fine location
 * permission it requests fine and coarse location and reports failure at once. With it, the last
 * known GPS fix, then the last network fix, is returned synchronously. If neither exists, one
 * fresh update is requested from the best enabled provider and delivered on the main looper,
 * calling onLocation only if a fix arrives.
 */
package com.Tornefen.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.Tornefen.model.MapModel;

/**
 * 系统定位
 */
public class LocationManager {

	private Activity mActivity;

	public LocationManager(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public interface MyLocationListener {
		void onLocation(MapModel model);

		void onLocationFailure();
	}

	public void location(final MyLocationListener listener) {
		if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			mActivity.requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION }, 0);
			// Failure is reported while the permission dialog is still open; the grant itself
			// triggers no retry, so a caller must call location again.
			listener.onLocationFailure();
			return;
		}
		// Fully qualified because this class shares the platform class's simple name.
		android.location.LocationManager manager = (android.location.LocationManager) mActivity
				.getSystemService(Context.LOCATION_SERVICE);
		// GPS is tried first, so a cached GPS fix wins over a cached network fix even when the
		// network one is newer.
		String[] providers = { android.location.LocationManager.GPS_PROVIDER,
				android.location.LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null) {
				listener.onLocation(new MapModel(last.getLatitude(), last.getLongitude()));
				return;
			}
		}
		// Criteria with no requirements and enabled providers only; null means no provider is
		// enabled.
		String provider = manager.getBestProvider(new Criteria(), true);
		if (provider == null) {
			listener.onLocationFailure();
			return;
		}
		// The main looper makes onLocationChanged run on the UI thread whatever thread called
		// location.
		manager.requestSingleUpdate(provider, new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocation(new MapModel(location.getLatitude(), location.getLongitude()));
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		}, Looper.getMainLooper());
	}
}
