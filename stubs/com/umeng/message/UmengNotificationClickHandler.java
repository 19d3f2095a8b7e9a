// Stand-in for the push SDK's notification click handler: a click on a message whose action is
// custom ("go_custom") goes to dealWithCustomAction.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

public class UmengNotificationClickHandler {

	public void handleMessage(Context context, a_2 msg) {
		// Unlike the SDK, other actions such as go_app and go_url do nothing here.
		if ("go_custom".equals(msg.afterOpen)) {
			dealWithCustomAction(context, msg);
		}
	}

	public void dealWithCustomAction(Context context, a_2 msg) {
	}
}
