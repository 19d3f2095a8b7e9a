// Stand-in for the HTTP helper (obfuscated name as the app calls it): a GET on a worker thread,
// its callbacks on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.f.a_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class c_2 {
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** GET url; the callback hears of start, progress and the body or the failure. */
	public void a(final String url, final a_2 callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.a();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(encode(url)).openConnection();
					final int status = conn.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						fail(callback, new Exception("HTTP " + status), status, conn.getResponseMessage());
						return;
					}
					final long total = conn.getContentLengthLong();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					}
					final String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
					final long current = out.size();
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Progress is reported once, after the whole body is read, with a
							// total of -1 if the length is unknown; afinal reports it while
							// reading.
							callback.a(total, current);
							callback.a(body);
						}
					});
				} catch (Exception e) {
					fail(callback, e, 0, e.getMessage());
				}
			}
		}).start();
	}

	private void fail(final a_2 callback, final Throwable t, final int status, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.a(t, status, message);
			}
		});
	}

	/** Percent-encodes the URL's non-ASCII characters as UTF-8. */
	static String encode(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			if ((b & 0x80) != 0) {
				sb.append(String.format("%%%02X", b & 0xFF));
			} else {
				sb.append((char) b);
			}
		}
		return sb.toString();
	}
}
