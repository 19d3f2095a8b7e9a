/*
 * The constructor gives the client an anonymous listener and starts the client at once. Each
 * location the listener receives passes a city filter before the callback is called.
 */
package com.lv.nfcard.weather;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.b_2;
import com.baidu.location.e_2;

/**
 * Runs its own location client from construction on and reports each fix whose city differs from
 * the last one.
 */
public class LocationHelper {
	private e_2 client;
	private LocationCallback callback;
	/**
	 * Starts null, so the first non-null city always passes the filter.
	 */
	private String lastCity;

	public interface LocationCallback {
		void onCityChanged(String cityName, String address);
	}

	public LocationHelper(Context context) {
		client = new e_2(context);
		client.b(new b_2() {
			@Override
			public void a(BDLocation location) {
				String city = location.v();
				if (city == null || city.equals(lastCity)) {
					return;
				}
				// Recorded even while no callback is set, so a city seen before
				// setLocationCallback is not reported until the city changes.
				lastCity = city;
				if (callback != null) {
					callback.onCityChanged(city, location.t());
				}
			}
		});
		client.start();
	}

	public void setLocationCallback(LocationCallback callback) {
		this.callback = callback;
	}

	public void stop() {
		client.stop();
	}
}
