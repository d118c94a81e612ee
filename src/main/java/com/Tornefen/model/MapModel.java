/*
 * Holds one latitude and longitude pair in degrees; the no-argument constructor leaves both at
 * 0.0.
 */
package com.Tornefen.model;

/**
 * 定位结果，定位前为 0.0
 */
public class MapModel {

	private double latitude;
	private double longitude;

	public MapModel() {
	}

	public MapModel(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
