/*
 * Checks the weather helpers: NetworkUtils' network check, and its plain HTTP fetch and
 * fetch-and-cache call against the local API server. It also checks the bitmaps the two
 * temperature builders render from text, ints and floats. Their size follows the display width and
 * the height of the number background.
 */
package com.lv.nfcard.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import com.lv.nfcard.ApiServerCase;
import com.lv.nfcard.R;
import com.lv.nfcard.util.AppUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class WeatherHelpersTest extends ApiServerCase {
	/**
	 * Base query; each test appends a percent-encoded location to it.
	 */
	private static final String WEATHER = "http://api.map.baidu.com/telematics/v3/weather?output=xml&location=";
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void networkAvailabilityFollowsTheActiveNetwork() {
		assertTrue(NetworkUtils.isNetworkAvailable(app));
		// Robolectric starts with an active network; clearing it makes the check return false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(NetworkUtils.isNetworkAvailable(app));
	}

	@Test
	public void fetchAndCacheWeatherSavesA200BodyOnly() throws Exception {
		File cache = new File(AppConfig.weatherDir, new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
		// Deleted first, so the exists check below proves the failed fetch wrote nothing.
		cache.delete();
		// A location the server has no weather for returns null and writes no cache file.
		assertNull(NetworkUtils.fetchAndCacheWeather(WEATHER + "%E7%81%AB%E6%98%9F"));
		assertFalse(cache.exists());
		String body = NetworkUtils.fetchAndCacheWeather(WEATHER + "%E5%8C%97%E4%BA%AC");
		assertTrue(body.contains("<currentCity>北京</currentCity>"));
		// The successful body is written to today's cache file unchanged.
		assertEquals(body, AppUtil.readFileToString(cache.getPath()));
	}

	@Test
	public void httpGetReadsTheBody() throws Exception {
		// httpGet returns the whole response body as text, here the JSON traffic events for a
		// city.
		String body = NetworkUtils.httpGet("http://localhost/telematics/v3/trafficEvent?location=%E6%B7%B1%E5%9C%B3");
		assertTrue(body.contains("\"currentCity\": \"深圳\""));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void temperatureBitmapsAreScreenWideAndDrawMinusAndPointWithTheirOwnGlyphs() {
		int width = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Every bitmap must be as wide as the display and as tall as the number background image.
		int height = BitmapFactory.decodeResource(app.getResources(), R.drawable.number_bg).getHeight();
		TemperatureBitmapBuilder plain = new TemperatureBitmapBuilder(app);
		AlertTemperatureBitmapBuilder alert = new AlertTemperatureBitmapBuilder(app);
		Bitmap[] all = { plain.renderText("25"), plain.renderInt(-100), plain.renderFloat(23.46f),
				alert.renderText("8.5"), alert.renderInt(42), alert.renderFloat(9.96f) };
		for (Bitmap b : all) {
			assertEquals(width, b.getWidth());
			assertEquals(height, b.getHeight());
		}
		Bitmap zero = plain.renderText("02");
		// Copied before the next render, so the comparison uses these pixels even if the builder
		// reuses one bitmap for every render.
		zero = zero.copy(zero.getConfig(), false);
		// The minus sign must not be drawn as a zero, and likewise the point in 8.5 must differ
		// from the 0 in 805.
		assertFalse(plain.renderText("-2").sameAs(zero));
		zero = alert.renderText("805");
		zero = zero.copy(zero.getConfig(), false);
		assertFalse(alert.renderText("8.5").sameAs(zero));
	}
}
