/*
 * A view that slides a bitmap horizontally across itself from a background thread. startScrolling
 * starts a thread that runs run(). Each pass moves offsetX by stepX, wraps the image back just off
 * the left edge once it passes the right edge, posts a message, and sleeps for delay ms. The
 * handler then calls invalidate so that onDraw repaints at the new offset.
 */
package com.lv.nfcard.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

public class ScrollingImageView extends View implements Runnable {
	private Bitmap image;// 将要显示的图片
	private int offsetX, offsetY;// 偏移
	private int stepX = 1, stepY = 1;// 步频
	private Handler handler;// 同主线程通信的Handler
	/**
	 * volatile so the worker thread sees the false written on the UI thread when the view
	 * detaches.
	 */
	private volatile boolean running = true;// 运行标志
	private int delay; // 刷新间隔

	@SuppressLint("HandlerLeak")
	public ScrollingImageView(Context context, int imageId, int x, int y,
			int delay) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		image = BitmapFactory.decodeResource(getResources(), imageId);
		offsetX = x;
		offsetY = y;
		this.delay = delay;
		// The handler is bound to the looper of the thread that builds the view, so invalidate
		// runs on that thread and not on the worker.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				invalidate();
			}
		};
	}

	public void startScrolling() {
		new Thread(this).start();
	}

	// 将要显示的内容
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(image, offsetX, offsetY, null);
	}

	// The view leaves its window when the screen is destroyed: end the loops it started.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		running = false;
	}

	/**
	 * 运行在独立的线程当中，不断的刷新图片位置。
	 * 
	 * 如果图片到达边缘，则重新开始。
	 * 
	 * 且与主线程分离，不会阻塞用户操作。
	 */
	@Override
	public void run() {
		while (running) {
			if (this.image != null) {
				// Wrap example: with a view 480 px wide and an image 100 px wide, once offsetX
				// exceeds 480 it is reset to -100, and the step below makes it -99.
				if (this.offsetX > this.getWidth()) {
					this.offsetX = -image.getWidth();
				}
			}
			this.offsetX += stepX;
			// The worker does not redraw the view itself; the message makes the handler's thread
			// call invalidate.
			handler.sendMessage(handler.obtainMessage());
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
