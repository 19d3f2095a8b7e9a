/*
 * Opens WeatherActivity for a saved city and checks the texts filled in from the local API
 * server's weather XML, the rendered temperature bitmap and the day's cache file. A city with no
 * data leaves the layout's texts as they were. It also parses a stub XML file directly with
 * WeatherXmlHandler.
 */
package com.lv.nfcard.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lv.nfcard.ApiServerCase;
import com.lv.nfcard.R;
import com.lv.nfcard.TestUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest extends ApiServerCase {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static WeatherActivity open(String city) {
		// Saved with commit before setup so the activity opens on this city.
		RuntimeEnvironment.getApplication().getSharedPreferences("NFCard", Context.MODE_PRIVATE).edit()
				.putString("curCity", city).commit();
		return Robolectric.buildActivity(WeatherActivity.class).setup().get();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void showsTheSavedCitysWeatherAndCachesIt() {
		final WeatherActivity activity = open("北京");
		assertEquals("城市：北京", activity.getTitle().toString());
		// The title is set during setup but the weather arrives later, so the test waits for a
		// loaded value before reading the other views.
		TestUtil.waitFor(() -> text(activity, R.id.tv_pm25).equals("75"));
		assertEquals("晴  微风", text(activity, R.id.tv_weather));
		assertEquals("8 ~ -3℃", text(activity, R.id.tv_temp));
		assertEquals("周四", text(activity, R.id.tv_date1));
		assertEquals("4 ~ -5℃", text(activity, R.id.tv_temp2));
		assertEquals("小雪", text(activity, R.id.tv_weather3));
		assertEquals("较冷", text(activity, R.id.tv_zs1));
		assertEquals("运动指数", text(activity, R.id.tv_tipt4));
		assertEquals("较适宜洗车，未来一天无雨。", text(activity, R.id.tv_des2));
		// the icon shows the live temperature, "周三 12月9日 (实时：-2℃)"
		Bitmap icon = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_temp)).getDrawable()).getBitmap();
		assertTrue(icon.sameAs(new TemperatureBitmapBuilder(activity).renderText("-2")));
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The weather cache is named by date alone, not by city.
		assertTrue(new File(AppConfig.weatherDir, today + ".txt").isFile());
	}

	@Test
	public void cityWithoutDataLeavesTheLayoutsTexts() {
		final WeatherActivity activity = open("火星");
		// Waits for the log line that marks the failed load, then checks that the views kept their
		// empty layout text.
		TestUtil.waitFor(() -> ShadowLog.getLogsForTag(AppConfig.LOG_TAG).stream()
				.anyMatch(l -> l.msg.equals("weather of 火星 not loaded")));
		TestUtil.waitFor(() -> true);
		assertEquals("", text(activity, R.id.tv_pm25));
		assertEquals("", text(activity, R.id.tv_zs1));
	}

	@Test
	public void xmlHandlerReadsForecastsIndexesAndCurrentText() throws Exception {
		WeatherXmlHandler handler = new WeatherXmlHandler();
		try (FileInputStream in = new FileInputStream("stubs/api/data/深圳.xml")) {
			// SAX streams the stub's elements through the handler, which collects forecasts, life
			// indexes, the current text and pm25 in document order.
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		}
		assertEquals(4, handler.getForecasts().size());
		assertEquals(4, handler.getLifeIndexes().size());
		assertEquals("周三 12月16日 (实时：21℃)", handler.getCurrentText());
		assertEquals("32", handler.getPm25());
		assertEquals("http://api.map.baidu.com/images/weather/night/zhenyu.png",
				handler.getForecasts().get(2).getNightPictureUrl());
		assertEquals("不宜", handler.getLifeIndexes().get(1).getZs());
	}
}
