/*
 * Draws a temperature string as digit images over a background on one reused screen-wide bitmap,
 * in the same way as AlertTemperatureBitmapBuilder. renderText also draws a unit image right after
 * the last glyph. Every render clears the shared result to transparent, draws the background at
 * the origin, and then lays glyphs from getDigitBitmap left to right. Each call returns the same
 * bitmap object and overwrites whatever an earlier call returned.
 */
package com.lv.nfcard.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.WindowManager;

import com.lv.nfcard.R;

public class TemperatureBitmapBuilder {
	private Context context;
	private Bitmap background;
	/**
	 * Decoded once in the constructor; only renderText draws it.
	 */
	private Bitmap unitBitmap;
	private int screenWidth;
	Bitmap result;

	public TemperatureBitmapBuilder(Context context) {
		this.context = context;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		background = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.number_bg);
		unitBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.cityselector_gridview_card);
		// Display width by background height, with the background's pixel config.
		result = Bitmap.createBitmap(screenWidth, background.getHeight(),
				background.getConfig());

	}

	/**
	 * Choosing the start point: "8" has length 1 and no dot, so it starts at 54; "12.5" has length
	 * 4 and a dot, so it is not over 4 and also starts at 54; "-10.5" has length 5, so it starts
	 * at 0.
	 */
	public Bitmap renderText(String text) {
		int x = 54;
		if (text.contains(".")) {
			x = text.length() > 4 ? 0 : x;
		} else {
			x = text.length() > 3 ? 0 : x;
		}
		// Clearing removes earlier glyphs or unit images that lie outside the background's area.
		result.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(result);
		Matrix matrix = new Matrix();
		canvas.drawBitmap(background, matrix, null);
		for (int i = 0; i < text.length(); i++) {
			char digit = text.charAt(i);
			Bitmap b = getDigitBitmap(digit);
			// Each glyph is drawn 2 px down, and x then grows by that glyph's width, so the x
			// after the loop marks the right end of the text.
			canvas.drawBitmap(b, x, 2, null);
			x += b.getWidth();
		}
		// The unit image goes right after the last glyph; for "25" with 30 px glyphs, x ends at 54
		// + 30 + 30 = 114.
		canvas.drawBitmap(unitBitmap, x, 2, null);
		return result;
	}

	/**
	 * Draws the digits without the unit image; four or more characters, such as "-100" or "1000",
	 * start at the left edge.
	 */
	public Bitmap renderInt(int n) {
		String s = Integer.toString(n);
		int x = (s.length() > 3) ? 0 : 54;
		result.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(result);
		Matrix matrix = new Matrix();
		canvas.drawBitmap(background, matrix, null);
		for (int i = 0; i < s.length(); i++) {
			char digit = s.charAt(i);
			Bitmap b = getDigitBitmap(digit);
			canvas.drawBitmap(b, x, 2, null);
			x += b.getWidth();
		}

		return result;
	}

	public Bitmap renderFloat(float n) {
		// "%.1f" always gives one decimal place, so 5f becomes "5.0" (length 3, start at 27) and
		// -10f becomes "-10.0" (length 5, start at 0).
		String s = String.format("%.1f", n);
		int x = (s.length() > 4) ? 0 : 27;
		result.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(result);
		Matrix matrix = new Matrix();
		canvas.drawBitmap(background, matrix, null);
		for (int i = 0; i < s.length(); i++) {
			char digit = s.charAt(i);
			Bitmap b = getDigitBitmap(digit);
			canvas.drawBitmap(b, x, 2, null);
			x += b.getWidth();
		}
		return result;
	}

	/**
	 * Decodes a new bitmap on each call; '-' and '.' have their own glyphs, and every other
	 * non-digit character gets the zero glyph.
	 */
	private Bitmap getDigitBitmap(char digit) {
		Bitmap digitBitmap = null;
		switch (digit) {
		case '0':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_0);
			break;
		case '1':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_1);
			break;
		case '2':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_2);
			break;
		case '3':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_3);
			break;
		case '4':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_4);
			break;
		case '5':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_5);
			break;
		case '6':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_6);
			break;
		case '7':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_7);
			break;
		case '8':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_8);
			break;
		case '9':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_9);
			break;
		case '-':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_minus);
			break;
		case '.':
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_dot);
			break;
		default:
			digitBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cityselector_locate_centigrade_0);
			break;
		}
		return digitBitmap;
	}
}
