// Stand-in for the ad SDK's recommend icon (ad services are not rebuilt): no ad is shown; load()
// tells the listener that the icon could not be bound.
package com.baidu.mobads;

import android.content.Context;
import android.widget.ImageView;

public class RecommendAd {
	private RecmdEventListener listener;

	public interface RecmdEventListener {
		void onIconShow();

		void onIconClick();

		void onIconBindFailed(String reason);
	}

	public static class Builder {
		private final RecommendAd ad = new RecommendAd();

		/**
		 * Both arguments are ignored; the ad SDK shows its icon in the given view.
		 */
		public Builder(ImageView iconView, String adPlaceId) {
		}

		public Builder setEventListener(RecmdEventListener listener) {
			ad.listener = listener;
			return this;
		}

		public RecommendAd build() {
			return ad;
		}
	}

	public void load(Context context) {
		if (listener != null) {
			listener.onIconBindFailed("no ad service in this build");
		}
	}

	public void destroy() {
		listener = null;
	}
}
