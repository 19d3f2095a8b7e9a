// Stand-in for the ad SDK's interstitial (ad services are not rebuilt): shows nothing, logs.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private final String adPlaceId;

	public InterstitialAd(Context context, String adPlaceId) {
		this.adPlaceId = adPlaceId;
	}

	public void showAd(Activity activity) {
		Log.i("InterstitialAd", "no ad for " + adPlaceId + " in this build");
	}
}
