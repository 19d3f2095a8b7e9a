/*
 * Each setLoadCallback call starts one new thread. The thread fetches and caches the reply through
 * NetworkUtils, then posts the text to a main-looper Handler.
 */
package com.lv.nfcard.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URLEncoder;

/**
 * Loads the weather XML of one city on a worker thread and hands it to the callback on the main
 * thread. A failed load is only logged; no callback comes.
 */
public class WeatherLoader {
	private String city;

	public interface LoadCallback {
		void onWeatherXmlLoaded(String xml);
	}

	public WeatherLoader(Context context, String city) {
		this.city = city;
	}

	/** Sets the callback and starts the load. */
	public void setLoadCallback(final LoadCallback callback) {
		// Bound to the main looper, so the callback runs on the main thread whatever thread made
		// the call.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The city is URL-encoded as UTF-8, so a non-ASCII name fits in the query.
					final String xml = NetworkUtils.fetchAndCacheWeather("http://api.map.baidu.com/telematics/v3/weather?location="
							+ URLEncoder.encode(city, "UTF-8") + "&output=xml&ak=YOUR_BAIDU_AK");
					if (xml == null) {
						AppConfig.log("weather of " + city + " not loaded");
						return;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onWeatherXmlLoaded(xml);
						}
					});
				} catch (Exception e) {
					// Both log lines start with "weather of ", the city and a space, which is the
					// prefix AppStart waits for.
					AppConfig.log("weather of " + city + " failed: " + e);
				}
			}
		}).start();
	}
}
