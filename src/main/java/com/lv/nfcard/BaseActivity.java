/*
 * Shared Activity base: showInterstitial builds a new InterstitialAd for this screen each time it
 * is called and shows it at once.
 */
package com.lv.nfcard;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;

/**
 * Base of the app's screens: shows the interstitial ad on request.
 */
public class BaseActivity extends Activity {

	protected void showInterstitial() {
		new InterstitialAd(this, "YOUR_AD_PLACE_ID").showAd(this);
	}
}
