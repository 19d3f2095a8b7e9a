// Stand-in for the location SDK's fix (obfuscated member names as the app calls them); filled by
// the stand-in client e_2 from Android's LocationManager and Geocoder.
package com.baidu.location;

public class BDLocation {
	private final String time;
	private final int type;
	private final float speed;
	private final int satellites;
	private final float direction;
	private final String address;
	private final String city;

	public BDLocation(String time, int type, float speed, int satellites, float direction,
			String address, String city) {
		this.time = time;
		this.type = type;
		this.speed = speed;
		this.satellites = satellites;
		this.direction = direction;
		this.address = address;
		this.city = city;
	}

	/** Time of the fix. */
	public String c() {
		return time;
	}

	/** Type: 61 GPS, 161 network. */
	public int m() {
		return type;
	}

	/** Speed. */
	public float g() {
		return speed;
	}

	/** Satellites in use. */
	public int n() {
		return satellites;
	}

	/** Direction. */
	public float p() {
		return direction;
	}

	/** Address text. */
	public String t() {
		return address;
	}

	/** City name. */
	public String v() {
		return city;
	}
}
