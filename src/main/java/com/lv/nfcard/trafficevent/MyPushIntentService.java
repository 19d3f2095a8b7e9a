/*
 * Handles push messages: after the base class handles each one, it parses the intent's "body"
 * extra as JSON and logs the raw body and one field of the parsed message.
 */
package com.lv.nfcard.trafficevent;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.a.a_2;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
	private static final String TAG = MyPushIntentService.class.getName();

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		// A missing extra or non-JSON text throws here and is caught below, so only the exception
		// message is logged.
		try {
			String body = intent.getStringExtra("body");
			a_2 msg = new a_2(new JSONObject(body));
			com.umeng.a.a.a_2.d(TAG, "message=" + body);
			com.umeng.a.a.a_2.d(TAG, "custom=" + msg.u);
		} catch (Exception e) {
			com.umeng.a.a.a_2.e(TAG, e.getMessage());
		}
	}
}
