/*
 * Draws a scratch card: the TextView text holds the drawn prize title, and a gray coating bitmap
 * is painted over it. Touch moves cut a transparent stroke into the coating and post a numbered
 * message to CountThread, which counts fully transparent pixels and stores the cleared fraction on
 * the current Prize. The bitmap, its canvas and the pixels array are shared by the UI thread and
 * CountThread, and the canvas writes and the pixel reads lock on the bitmap. readAttributes builds
 * the paint, bitmap and canvas before the first drawNewPrize, and only then starts the counting
 * thread.
 */
package com.lv.nfcard.Lottery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lv.nfcard.R;

public class LotteryView extends TextView  {

	// 涂层位图的宽高
	private int bitmapWidth;
	private int bitmapHeight;
	
	
	private Paint paint; // 画笔
	private Canvas canvas;
	private Bitmap bitmap;

	// 当前与上一次的触摸坐标
	private float touchX, touchY;
	private float lastX, lastY;

	// 刮奖区域的像素颜色值
	int[] pixels;

	// 刮过的点的数量
	volatile int touchCount;
	
	// 你获取到的卡别
	private volatile Prize prize;
	//上下文对象
	private Context context;
	
	//路
	private Path path;

	CountThread countThread;
	Handler handler;
	/**
	 * Opaque gray. drawNewPrize refills the whole bitmap with it, which hides the new
	 * prize.
	 */
	int coatingColor = 0xFFD6D6D6;
	public LotteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		readAttributes(attrs);
	}
	/**
	 * 画新奖吧小怪 ！！
	 */
	public void drawNewPrize() {
		// Drawing goes through PrizeDraw.drawPrize, which changes the points balance on every
		// call, including the first one made while the view is being built.
		touchCount = 0;
		prize = PrizeDraw.drawPrize();
		// The lock keeps CountThread from reading pixels while the opaque refill is half done.
		synchronized (bitmap) {
			canvas.drawColor(coatingColor);
		}
		setText(prize.getTitle());
	}
	
	/**
	 * 获取本次所刮的奖项
	 * @return 
	 */
	public Prize getPrize()
	{
		return prize;
	}

	
	// 读取属性
	private void readAttributes(AttributeSet attrs) {
		//初始化自定义属性数据集对象
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.lotterAttrs);
		
		//获取涂层矩形的宽高
		bitmapWidth = (int) array.getDimension(R.styleable.lotter_widget, 300);
		bitmapHeight = (int) array.getDimension(R.styleable.lotter_height, 100);
		array.recycle(); // 这是必须的。
		
		path = new Path(); 
		
		paint = new Paint(); 																			//初始化画笔
		paint.setColor(context.getResources().getColor(R.color.view_color));		//设置画笔颜色
		paint.setAlpha(0); 																					// 全透明效果
		// DST_IN keeps the coating only as far as the paint's alpha allows; with alpha 0, every
		// pixel under the 50-pixel stroke becomes fully transparent, so the paint color has no
		// effect.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN)); 						// 设置混合模式
		paint.setAntiAlias(true); 																		// 设置抗锯齿
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(50); 																		// 设置大笔的线宽
		
		// With the default sizes of 300 by 100 pixels, the coating holds 30000 pixels; ARGB_4444
		// keeps an alpha channel, so scratched pixels can become transparent.
		bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_4444);// 刮刮卡涂层背影
		canvas = new Canvas();
		canvas.setBitmap(bitmap);
		
		// The bitmap and canvas must exist before drawNewPrize fills them.
		drawNewPrize();
		countThread = new CountThread( );
		countThread.start();
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// super.onDraw paints the prize text first, and the coating is then drawn over it at the
		// top-left corner, so the text shows only where pixels were cleared.
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	// The view leaves its window when the activity is destroyed: end the counting thread's loop.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.getLooper().quit();
	}

	// 多线程消息

	class CountThread extends Thread {
		public CountThread() {
			super();
		}

		@Override
		public void run() {
			// 启动消息队列
			super.run();
			// The Handler below is created after Looper.prepare on this thread, so each count runs
			// here, off the UI thread.
			Looper.prepare();
			
			
			//移动时保存点的个数信息
			handler = new Handler() {
				@Override
				public void dispatchMessage(Message msg) {
					// 统计透明的像素点
					super.dispatchMessage(msg);
					// 如果是当前的打印，就把统计打印出来
					if ((Integer) msg.obj == touchCount) {
						int count = 0;
						// 对全局对象锁定，以免出现多线程导致的错误。
						synchronized (bitmap) {
							if (null == pixels) {// 第一次就初始化数组
								pixels = new int[bitmap.getWidth()
										* bitmap.getHeight()];
							}
							// 取色值并统计
							bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0,
									bitmapWidth, bitmapHeight);
						}
						// Example: if 7500 of the default 30000 pixels read as 0, the ratio stored
						// on the prize is 0.25, printed as 25.0.
						int ptCount = pixels.length;
						for (int i = 0; i < ptCount; i++) {
							// 全透明色为 0 ,此处只看透明的点
							if (pixels[i] == 0)
								count++;
						}
						prize.setScratchedRatio((double) count / (double) ptCount);
						System.out.println("百分比:"
								+ prize.getScratchedRatio() * 100);
					}
				}
			};
			Looper.loop();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			beginStroke(event);
			break;
		case MotionEvent.ACTION_MOVE:
			drawStroke(event);
			break;
		}

		// Returning true claims the gesture, so ACTION_MOVE events keep arriving; each ACTION_DOWN
		// starts a new path.
		return true;
	}

	/**
	 * 画线
	 * 
	 * @param event
	 */
	private void drawStroke(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
        // The midpoint is the control point and the new touch is the end point: last (0,0) and
        // touch (10,20) give control (5,10) and end (10,20).
        path.quadTo((lastX + touchX) / 2, (lastY + touchY) / 2, touchX, touchY);
		synchronized (bitmap) {
			// The whole path since the last ACTION_DOWN is drawn again; clearing pixels that are
			// already clear changes nothing.
			canvas.drawPath(path, paint);
		}
		lastX = touchX;
		lastY = touchY;
		invalidate();
		requestPixelCount();
	}

	/**
	 * 初始化起点坐标
	 * 
	 * @param event
	 */
	 
	private void beginStroke(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		lastX = touchX;
		lastY = touchY;
		path.reset();
		path.moveTo(lastX, lastY);
	}

	/**
	 * 统计面积
	 */
	private void requestPixelCount() {
		Message msg = handler.obtainMessage(0);
		// The incremented count is the tag that CountThread compares with touchCount.
		msg.obj = ++touchCount; // 把当前次数发到消息中，辨认正确打印的消息
		handler.sendMessage(msg);
	}

}
