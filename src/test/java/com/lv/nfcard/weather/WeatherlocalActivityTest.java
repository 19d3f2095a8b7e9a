/*
 * Drives WeatherlocalActivity under Robolectric with a network fix and a fixed geocoder address
 * standing in for the device's position. It checks that the screen shows the located city, the
 * address and the weather figures. Closing the activity must then bring the number of threads
 * running ScrollingImageView code back to where it started.
 */
package com.lv.nfcard.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.lv.nfcard.ApiServerCase;
import com.lv.nfcard.R;
import com.lv.nfcard.TestUtil;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestUtil.FixedGeocoder.class)
public class WeatherlocalActivityTest extends ApiServerCase {

	@Test
	public void showsTheLocatedCityAndItsWeather() {
		Context app = RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		// Only the network provider gets a fix, so the location client finds no GPS fix, falls
		// back to this one and reports type 161.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setLocality("深圳");
		address.setAddressLine(0, "广东省深圳市福田区深南大道");
		// Set before the activity is built, so it is already in place when the location client
		// geocodes the fix during start.
		TestUtil.FixedGeocoder.address = address;

		// Taken before the activity starts, so image threads left over from earlier tests cannot
		// fail the final check.
		final long scrolling = scrollingThreads();
		ActivityController<WeatherlocalActivity> controller = Robolectric.buildActivity(WeatherlocalActivity.class).setup();
		final WeatherlocalActivity activity = controller.get();
		// The city only arrives through a post on the main thread, so the test waits for the title
		// instead of asserting right after setup.
		TestUtil.waitFor(() -> activity.getTitle().toString().equals("当前城市：深圳"));
		assertEquals("广东省深圳市福田区深南大道", WeatherActivityTest.text(activity, R.id.tv_text));
		// Once the PM2.5 figure shows, the weather and index fields below are read without
		// waiting.
		TestUtil.waitFor(() -> WeatherActivityTest.text(activity, R.id.tv_pm25).equals("32"));
		assertEquals("多云  东北风3级", WeatherActivityTest.text(activity, R.id.tv_weather));
		assertEquals("适宜", WeatherActivityTest.text(activity, R.id.tv_zs4));
		// closing the screen ends the four image threads that it started
		controller.pause().stop().destroy();
		TestUtil.waitFor(() -> scrollingThreads() <= scrolling);
	}

	/**
	 * A thread counts once if any frame of its stack is in ScrollingImageView, however many such
	 * frames it has.
	 */
	private static long scrollingThreads() {
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().equals(ScrollingImageView.class.getName()))).count();
	}
}
