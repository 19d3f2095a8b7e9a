// Stand-in for the push SDK's message handler: a custom message goes to dealWithCustomMessage,
// any other is built by getNotification and posted through NotificationManager.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {
	private static int nextId = 1;

	public void handleMessage(Context context, a_2 msg) {
		if ("custom".equals(msg.displayType)) {
			dealWithCustomMessage(context, msg);
			return;
		}
		Notification notification = getNotification(context, msg);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(nextId++, notification);
	}

	public void dealWithCustomMessage(Context context, a_2 msg) {
	}

	/** A plain notification with the message's title and text. */
	public Notification getNotification(Context context, a_2 msg) {
		return new Notification.Builder(context)
				.setContentTitle(msg.n)
				.setContentText(msg.o)
				.setSmallIcon(getSmallIconId(context, msg))
				.setLargeIcon(getLargeIcon(context, msg))
				.setAutoCancel(true)
				.build();
	}

	/** The app's icon as a bitmap. */
	public Bitmap getLargeIcon(Context context, a_2 msg) {
		return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, msg));
	}

	/** The app's icon. */
	public int getSmallIconId(Context context, a_2 msg) {
		return context.getApplicationInfo().icon;
	}
}
