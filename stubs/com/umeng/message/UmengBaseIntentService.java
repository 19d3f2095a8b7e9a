// Stand-in for the push SDK's intent service: a push arrives as an Intent whose "body" extra is
// the message JSON; onMessage hands it to the push agent's message handler.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.a.a_2;

import org.json.JSONObject;

public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onMessage(this, intent);
	}

	protected void onMessage(Context context, Intent intent) {
		try {
			a_2 msg = new a_2(new JSONObject(intent.getStringExtra("body")));
			PushAgent.getInstance(context).getMessageHandler().handleMessage(context, msg);
		} catch (Exception e) {
			Log.e("UmengBaseIntentService", "bad message: " + e.getMessage());
		}
	}
}
