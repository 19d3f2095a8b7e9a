/*
 * Opens TrafficEventActivity for a city saved in preferences and checks the list it builds from
 * the local API server's traffic events. It also checks the daily cache file the activity writes
 * and later reads back, the error view and toast for a city with no data, and the toast from its
 * context menu. Loading runs in the background, so tests wait for the city title before reading
 * rows.
 */
package com.lv.nfcard.trafficevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.lv.nfcard.ApiServerCase;
import com.lv.nfcard.R;
import com.lv.nfcard.TestUtil;
import com.lv.nfcard.util.AppUtil;
import com.lv.nfcard.weather.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TrafficEventActivityTest extends ApiServerCase {

	@Before
	public void clearCache() {
		// Deletes cached replies so each test starts by reaching the server; listFiles returns
		// null when the directory is missing, hence the null check.
		File[] files = new File(AppConfig.trafficDir).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	static TrafficEventActivity open(String city) {
		// commit writes synchronously, so the city is stored before the activity is set up.
		RuntimeEnvironment.getApplication().getSharedPreferences("NFCard", Context.MODE_PRIVATE).edit()
				.putString("curCity", city).commit();
		return Robolectric.buildActivity(TrafficEventActivity.class).setup().get();
	}

	static String rowTitle(Activity activity, int row) {
		ListView lv = (ListView) activity.findViewById(android.R.id.list);
		// Builds the row fresh, with no convert view, and returns its title text.
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void loadsTheCityFromTheServerAndCachesTheReply() {
		final TrafficEventActivity activity = open("深圳");
		ListView lv = (ListView) activity.findViewById(android.R.id.list);
		TestUtil.waitFor(() -> activity.getTitle().toString().equals("深圳交通事件"));
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("标题: 深南大道施工", rowTitle(activity, 0));
		// a row scrolled off screen comes back as the convert view of another position
		View row = lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv);
		assertEquals("标题: 滨海大道拥堵", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("详细信息: 滨海大道后海立交东行车多缓行。", ((TextView) row.findViewById(R.id.info)).getText().toString());
		assertEquals("开始时间: 2026-12-16 08:10", ((TextView) row.findViewById(R.id.starttime)).getText().toString());
		assertEquals("结束时间: 2026-12-16 09:30", ((TextView) row.findViewById(R.id.enstime)).getText().toString());
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The cache file name is the city followed by today's yyyyMMdd date.
		assertTrue(new File(AppConfig.trafficDir, "深圳" + today + ".txt").isFile());

		// the same day, the second open reads the cache file, with the server gone
		ApiServer.stop();
		try {
			// There is no wait here; with the server stopped, the title and rows can only come
			// from the cache, and they are in place as soon as setup returns.
			TrafficEventActivity again = open("深圳");
			assertEquals("深圳交通事件", again.getTitle().toString());
			assertEquals("标题: 深南大道施工", rowTitle(again, 0));
		} finally {
			try {
				// Restarted so the other tests in this class still find a server.
				ApiServer.start();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Test
	public void cacheFileThatDoesNotParseIsFetchedAgain() throws Exception {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// A truncated JSON cache file for today is not shown; the activity fetches again, and the
		// rows match the server's.
		AppUtil.saveFile(AppConfig.trafficDir, AppConfig.trafficDir + "/深圳" + today + ".txt", "{\"currentCity\":\"深圳\",\"res");
		final TrafficEventActivity activity = open("深圳");
		TestUtil.waitFor(() -> activity.getTitle().toString().equals("深圳交通事件"));
		assertEquals("标题: 深南大道施工", rowTitle(activity, 0));
	}

	@Test
	public void cityWithoutDataShowsTheErrorViewAndToast() {
		final TrafficEventActivity activity = open("火星");
		// This city has no data, and the failure surfaces as a toast, so the test waits for one.
		TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络不给力  请稍后再试", ShadowToast.getTextOfLatestToast());
		ListView lv = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(View.VISIBLE, lv.getEmptyView().getVisibility());
		assertEquals(R.id.textViewMessage, lv.getEmptyView().findViewById(R.id.textViewMessage).getId());
		// The list is hidden while its empty view, holding the message text, is shown.
		assertEquals(View.GONE, lv.getVisibility());
	}

	@Test
	public void contextMenuItemToastsItsText() {
		final TrafficEventActivity activity = open("北京");
		TestUtil.waitFor(() -> activity.getTitle().toString().equals("北京交通事件"));
		ListView lv = (ListView) activity.findViewById(android.R.id.list);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// the item click sets up the list's context menu, which a long press opens
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		lv.createContextMenu(menu);
		// The menu has three fixed items; selecting the second returns true and toasts 你点击了
		// followed by its title.
		assertEquals(3, menu.size());
		assertEquals("条目二", menu.getItem(1).getTitle().toString());
		assertTrue(activity.onContextItemSelected(menu.getItem(1)));
		assertEquals("你点击了条目二", ShadowToast.getTextOfLatestToast());
	}
}
