// Stand-in for the image loader: downloads and decodes on a worker thread and sets the bitmap on
// the main thread.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class FinalBitmap {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	/**
	 * Starts a new thread per call and keeps no cache, unlike afinal's loader, which caches
	 * bitmaps.
	 */
	public void display(final ImageView view, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(c_2.encode(url)).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap == null) {
						return;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// the view keeps what it shows
				}
			}
		}).start();
	}
}
