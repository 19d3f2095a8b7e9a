/*
 * Draws a temperature string onto one screen-wide bitmap by laying digit images left to right over
 * a background image. The constructor decodes the background and allocates a single result bitmap.
 * Each render method clears that bitmap, draws the background at the origin, and then draws one
 * glyph per character from getDigitBitmap, moving x right by each glyph's width. Because result is
 * reused, every call returns the same object and overwrites the picture an earlier call returned.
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

/**
 * 渲染温度位图
 */
public class AlertTemperatureBitmapBuilder {
	/**
	 * Kept so getDigitBitmap can read resources on every call.
	 */
	private Context context;
	private Bitmap background;
	private int screenWidth;
	/**
	 * The one output bitmap that all three render methods draw into and return.
	 */
	Bitmap result;

	public AlertTemperatureBitmapBuilder(Context context) {
		this.context = context;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		background = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.number_bg);
		// Sized to the display width and the background's height, with the background's pixel
		// config, so the background always fits at the origin.
		result = Bitmap.createBitmap(screenWidth, background.getHeight(),
				background.getConfig());

	}

	/**
	 * Short strings start 54 px in and long ones at the left edge; for example "23" has no dot and
	 * length 2, so x stays 54, while "-12.5" has a dot and length 5, so x becomes 0.
	 */
	public Bitmap renderText(String text) {
		int x = 54;
		if (text.contains(".")) {
			// The dot takes a character slot, so the cutoff is one character higher than for whole
			// numbers.
			x = text.length() > 4 ? 0 : x;
		} else {
			x = text.length() > 3 ? 0 : x;
		}
		// Clearing first removes glyphs from an earlier, longer string that lie outside the area
		// the background covers.
		result.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(result);
		Matrix matrix = new Matrix();
		canvas.drawBitmap(background, matrix, null);
		for (int i = 0; i < text.length(); i++) {
			char digit = text.charAt(i);
			Bitmap b = getDigitBitmap(digit);
			// Every glyph sits 2 px below the top, and adding its width to x makes the next glyph
			// touch it with no gap.
			canvas.drawBitmap(b, x, 2, null);
			x += b.getWidth();
		}

		return result;
	}

	/**
	 * Integer.toString gives the digits, with a leading '-' for negatives; -5 becomes "-5" (length
	 * 2, x = 54), and 1000 becomes "1000" (length 4, x = 0).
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

	/**
	 * "%.1f" always yields one decimal place; 7f becomes "7.0" (length 3, start at 27), and -12.3f
	 * becomes "-12.3" (length 5, start at 0).
	 */
	public Bitmap renderFloat(float n) {
		String s = String.format("%.1f", n);
		int x = (s.length() > 4) ? 0 : 27;
		result.eraseColor(Color.RED);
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
	 * Decodes a new bitmap on every call, with no caching; any character other than a digit, '-'
	 * or '.' falls to the default branch and gets the zero glyph.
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
