/*
 * Checks connectivity and fetches text over HTTP GET. isNetworkAvailable asks ConnectivityManager
 * about the active network. fetchAndCacheWeather uses the Apache HttpClient, decodes a 200
 * response body as UTF-8, and writes a copy to a dated file under AppConfig.weatherDir. httpGet
 * fetches through HttpURLConnection and readStreamBytes without caching.
 */
package com.lv.nfcard.weather;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.lv.nfcard.util.AppUtil;

public class NetworkUtils {
	private static Context appContext;

	/**
	 * 网络是否可用
	 */
	public static Boolean isNetworkAvailable(Context ctx) {
		// 得到网络连接信息
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		// Stores the caller's context itself, not the application context, in a static field.
		NetworkUtils.appContext = ctx;
		// 去进行判断网络是否连接
		if (cm == null) {
			return false;
		} else {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// Returns true only when there is an active network that reports itself available; no
			// active network gives false.
			if (ni != null && ni.isAvailable()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Returns null for any status other than 200, and network errors propagate as exceptions to
	 * the caller.
	 */
	public static String fetchAndCacheWeather(String url)
			throws ClientProtocolException, IOException {

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse response = httpClient.execute(httpGet);
		String result = null;
		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			InputStream is = response.getEntity().getContent();
			byte[] buffer = new byte[1024];
			int len;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			// The whole body is buffered before decoding, so a multi-byte UTF-8 character split
			// across two 1024-byte reads still decodes correctly.
			result = new String(out.toByteArray(), "utf-8");
			// 按日期把数据保存到文件
			try {
				// The yyyyMMdd pattern gives an eight-digit name, so every fetch on the same day
				// targets the same file.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date now = new Date();
				String filename = sdf.format(now) + ".txt";
				String absoluteFilename = AppConfig.weatherDir + "/" + filename;
				AppUtil.saveFile(AppConfig.weatherDir, absoluteFilename, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		// Runs only when the request and the read did not throw.
		httpClient.getConnectionManager().shutdown();
		return result;
	}

	/**
	 * Sets a connect timeout of 5 * 1000 = 5000 ms; getInputStream throws an IOException for error
	 * statuses, so no status check appears here.
	 */
	public static String httpGet(String urlstr) throws Exception {
		URL url = new URL(urlstr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5 * 1000);
		InputStream inStream = conn.getInputStream();
		byte[] data = readStreamBytes(inStream);
		return new String(data, "utf-8");
	}

	/**
	 * Reads until read returns -1 and then closes the stream, so the caller must not use the
	 * stream afterwards.
	 */
	public static byte[] readStreamBytes(InputStream inStream) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		inStream.close();
		return bout.toByteArray();
	}
}
