// Stand-in for the location SDK's client (a device service): start() hands on to Android's
// LocationManager for the last known fix (gps, else network) and to Geocoder for its city and
// address, and posts the fix to each listener on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class e_2 {
	private final Context context;
	private final List<b_2> listeners = new ArrayList<b_2>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public e_2(Context context) {
		this.context = context;
	}

	/** Registers a listener. */
	public void b(b_2 listener) {
		listeners.add(listener);
	}

	/**
	 * Unlike the location SDK's client, which obtains a new fix itself, this reads only the stored
	 * fix, so with none stored no listener is ever called.
	 */
	public void start() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		int type = 61;
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			type = 161;
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location == null) {
			return;
		}
		String city = null;
		String address = null;
		try {
			List<Address> found = new Geocoder(context, Locale.getDefault())
					.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				Address a = found.get(0);
				city = a.getLocality();
				address = a.getAddressLine(0);
			}
		} catch (Exception e) {
			// no city and address for this fix
		}
		int satellites = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
		final BDLocation fix = new BDLocation(
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime())),
				type, location.getSpeed(), satellites, location.getBearing(), address, city);
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (b_2 listener : new ArrayList<b_2>(listeners)) {
					listener.a(fix);
				}
			}
		});
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}
}
