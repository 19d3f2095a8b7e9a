// Stand-in for the feedback SDK's service (a feedback server is not rebuilt): it only logs.
package com.umeng.fb.h;

import android.content.Context;
import android.util.Log;

public class b {
	private static b instance;

	public static synchronized b a(Context context) {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}

	/** Turns the feedback service's reminder on or off. */
	public void b(boolean enabled) {
		Log.d("Feedback", "feedback reminder " + enabled);
	}
}
