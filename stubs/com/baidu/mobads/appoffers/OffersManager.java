// Stand-in for the ad SDK's points wall (ad services are not rebuilt): a points balance kept in
// memory; nothing here pays.
package com.baidu.mobads.appoffers;

import android.content.Context;

public class OffersManager {
	private static int points;

	public static synchronized void subPoints(Context context, int n) {
		points -= n;
	}

	public static synchronized void addPoints(Context context, int n) {
		points += n;
	}
}
