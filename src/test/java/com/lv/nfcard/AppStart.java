/*
 * One test drives the screens in order, and they share state: the geocoder shadow's address and
 * the last known network fix feed the reader screen's location client, whose city the later
 * screens read. Each step waits through TestUtil.waitFor, which runs the main looper, until the
 * screen shows its data or a sign that none is coming. print then walks the visible view tree.
 */
package com.lv.nfcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lv.nfcard.Lottery.LotteryActivity;
import com.lv.nfcard.reader.ReaderActivity;
import com.lv.nfcard.trafficevent.TrafficEventActivity;
import com.lv.nfcard.weather.AppConfig;
import com.lv.nfcard.weather.WeatherActivity;
import com.lv.nfcard.weather.WeatherlocalActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;

/**
 * The start: does the host's part (the stand-in API server, a location fix and its address, a
 * tapped card), opens the reader screen, then the others, and prints what each screen shows. mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dcity=深圳
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestUtil.FixedGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Set with -Dcity; the same name goes into the address and into every check below.
		final String city = System.getProperty("city", "北京");
		// Started here instead of through ApiServerCase, and stopped in finally so that a failed
		// wait still stops it.
		ApiServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			// The fix has no coordinates set, and FixedGeocoder gives the same address for any
			// coordinates.
			Location fix = new Location(LocationManager.NETWORK_PROVIDER);
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
					.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
			Address address = new Address(Locale.CHINA);
			address.setLocality(city);
			address.setAddressLine(0, city + "市人民路1号");
			TestUtil.FixedGeocoder.address = address;

			// The start: a tapped Mifare Classic card; its location fix saves the city the other screens read.
			Intent tapped = new Intent(app, ReaderActivity.class).putExtra(NfcAdapter.EXTRA_TAG, TestUtil.classicTag());
			final ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, tapped).setup().get();
			final TextView status = (TextView) reader.findViewById(R.id.baiduloc);
			// Non-empty status text means a location result has been shown.
			TestUtil.waitFor(() -> status.getText().length() > 0);
			print(reader);

			final WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
			waitForWeather(weather, city);
			print(weather);

			final TrafficEventActivity traffic = Robolectric.buildActivity(TrafficEventActivity.class).setup().get();
			// Either outcome ends the wait: the loaded title, or a toast, which is then printed.
			TestUtil.waitFor(() -> traffic.getTitle().toString().endsWith("交通事件") || ShadowToast.getTextOfLatestToast() != null);
			print(traffic);
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}

			print(Robolectric.buildActivity(LotteryActivity.class).setup().get());

			final WeatherlocalActivity local = Robolectric.buildActivity(WeatherlocalActivity.class).setup().get();
			// Waits for the city in the title first; the weather wait follows.
			TestUtil.waitFor(() -> local.getTitle().toString().equals("当前城市：" + city));
			waitForWeather(local, city);
			print(local);
		} finally {
			ApiServer.stop();
		}
	}

	/** Until the screen shows the weather, or the loader has logged that it has none. */
	private static void waitForWeather(final Activity activity, final String city) {
		final TextView pm25 = (TextView) activity.findViewById(R.id.tv_pm25);
		// The prefix, with its trailing space, matches both messages WeatherLoader logs for this
		// city, and no message for a longer city name that starts the same way.
		TestUtil.waitFor(() -> pm25.getText().length() > 0 || ShadowLog.getLogsForTag(AppConfig.LOG_TAG).stream()
				.anyMatch(l -> l.msg.startsWith("weather of " + city + " ")));
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A view that is not VISIBLE, whether GONE or INVISIBLE, is skipped along with its whole
		// subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Checked before ViewGroup, since a ListView is also a ViewGroup. The rows come from the
		// adapter, built fresh by getView with no recycled view, so rows off screen print too.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
	}
}
