/*
 * Exercises the application object under Robolectric. It checks the directories made on start, and
 * the location text the reader screen builds from a last known fix and a geocoded address. It
 * checks the notifications the push service posts for each message layout, the toast for a custom
 * click action, and the broadcasts sent by the register callbacks. The push tests start the
 * service, then wait until its log tag gains a line before reading notifications.
 */
package com.lv.nfcard.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lv.nfcard.R;
import com.lv.nfcard.TestUtil;
import com.lv.nfcard.reader.ReaderActivity;
import com.lv.nfcard.trafficevent.MyPushIntentService;
import com.lv.nfcard.weather.AppConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestUtil.FixedGeocoder.class)
public class NFCApplicationTest {
	/**
	 * Robolectric builds a new application for each test, so notifications and broadcasts seen
	 * here start from nothing in every test.
	 */
	private final NFCApplication app = (NFCApplication) RuntimeEnvironment.getApplication();

	/**
	 * Installs a last known fix for the provider, with speed 3.5, bearing 90 and 7 satellites in
	 * its extras, plus a geocoder answer whose locality is the city. Then opens the reader screen
	 * and returns the text of its location view.
	 */
	private String fix(String provider, String city) {
		Location location = new Location(provider);
		location.setSpeed(3.5f);
		location.setBearing(90f);
		Bundle extras = new Bundle();
		extras.putInt("satellites", 7);
		location.setExtras(extras);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(provider, location);
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		address.setAddressLine(0, city + "市中心");
		TestUtil.FixedGeocoder.address = address;
		ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class).setup().get();
		// Runs the work the screen posted to the main looper, so the location text is filled in
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) reader.findViewById(R.id.baiduloc)).getText().toString();
	}

	@Test
	public void startMakesDirectoriesAndReaderScreenShowsLocationFixesAndSavesCity() {
		assertTrue(new File(AppConfig.nfCardDir).isDirectory());
		assertTrue(new File(AppConfig.trafficDir).isDirectory());
		assertTrue(new File(AppConfig.weatherDir).isDirectory());

		String network = fix(LocationManager.NETWORK_PROVIDER, "深圳");
		// A network fix shows only the address line; speed, satellites and bearing appear only for
		// the GPS fix below.
		assertTrue(network, network.endsWith("\n网络定位 : 深圳市中心"));
		// What lands under curCity is the geocoded locality, not the address line.
		assertEquals("深圳", app.getSharedPreferences(NFCApplication.PREFS_NAME, 0).getString("curCity", null));

		String gps = fix(LocationManager.GPS_PROVIDER, "北京");
		assertTrue(gps, gps.endsWith("\n速度 : 3.5\n星数 : 7\n方向 : 90.0\nGPS定位 : 北京市中心"));
		assertEquals("北京", app.getSharedPreferences(NFCApplication.PREFS_NAME, 0).getString("curCity", null));
	}

	/** Starts the push service with a body and waits until the service has logged it. */
	private List<Notification> push(String body) {
		// Counted before the start, so the wait below ends only on a line logged for this message.
		final int logged = ShadowLog.getLogsForTag(MyPushIntentService.class.getName()).size();
		Intent intent = new Intent(app, MyPushIntentService.class).putExtra("body", body);
		Robolectric.buildService(MyPushIntentService.class, intent).create().startCommand(0, 1);
		TestUtil.waitFor(() -> ShadowLog.getLogsForTag(MyPushIntentService.class.getName()).size() > logged);
		// Returns every notification posted in this test so far, not only the one for this
		// message.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void pushMessagesPostTheirNotifications() {
		List<Notification> posted = push("{\"body\":{\"builder_id\":1,\"title\":\"路况\",\"text\":\"长安街施工\"}}");
		assertEquals(1, posted.size());
		// builder_id 1 gives a custom content view with the app icon; its title and text are
		// checked by inflating that view.
		assertEquals(R.layout.notification_view, posted.get(0).contentView.getLayoutId());
		assertEquals(R.drawable.ic_app_main, posted.get(0).getSmallIcon().getResId());
		View view = posted.get(0).contentView.apply(app, null);
		assertEquals("路况", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("长安街施工", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());

		posted = push("{\"body\":{\"builder_id\":0,\"title\":\"天气\",\"text\":\"小雪\"}}");
		// The second push adds to the first, so its notification is at index 1. builder_id 0
		// carries title and text in the standard extras rather than a custom view.
		assertEquals(2, posted.size());
		assertEquals("天气", posted.get(1).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("小雪", posted.get(1).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void badPushBodyIsOnlyLogged() {
		// Text that is not JSON posts no notification and leaves an error-level line under the
		// service's tag.
		assertEquals(0, push("not json").size());
		assertTrue(ShadowLog.getLogsForTag(MyPushIntentService.class.getName()).stream()
				.anyMatch(l -> l.type == android.util.Log.ERROR));
	}

	@Test
	public void customActionToastsTheCustomText() throws Exception {
		// A message whose after_open is go_custom makes the click handler toast its custom text.
		a_2 msg = new a_2(new JSONObject("{\"body\":{\"after_open\":\"go_custom\",\"custom\":\"打开交通事件\"}}"));
		PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
		assertEquals("打开交通事件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerAndUnregisterEachBroadcast() {
		NFCApplication.registerCallback.onRegistered("token");
		NFCApplication.unregisterCallback.onUnregistered("token");
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Each callback sends exactly one broadcast with the same action, in call order.
		assertEquals(2, sent.size());
		assertEquals(NFCApplication.CALLBACK_ACTION, sent.get(0).getAction());
		assertEquals(NFCApplication.CALLBACK_ACTION, sent.get(1).getAction());
	}
}
