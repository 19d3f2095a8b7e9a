/*
 * Scrolls a single-line text view horizontally through a list of strings, one pixel every 50 ms.
 * run reposts itself on the UI thread, and the overridden setText remeasures the text width that
 * decides when a pass ends. Each string makes two full passes before the next one is shown, and
 * screen state starts or pauses the loop.
 */
package com.lv.nfcard.weather;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

public class BulletinView extends TextView implements Runnable {

	private boolean paused = false;

	// 每次移动距离
	private final int scrollStep = 1;

	private int scrollOffset; // 滚动偏移
	private int textWidth; // 文字宽度
	private int repeatCount = 0; // 重复播放次数
	private List<String> texts;
	private int textIndex = 0; // 显示的文字下标

	public BulletinView(Context context) {
		super(context);
		setupMarquee();
	}

	public BulletinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupMarquee();
	}

	public BulletinView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupMarquee();
	}

	public void setupMarquee() {
		setClickable(true);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	// 设置需要滚动显示的文字列表
	public void setTexts(List<String> texts) {
		if (null == texts || texts.size() == 0)
			return;
		this.texts = texts;
		textIndex = 0;
		String text = texts.get(textIndex);
		setText(text); // 调用setText会触发测量
		setTag(text);
		startScroll();
	}

	// 重载调用父类setText
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		measureTextWidth();
	}

	// 屏幕点亮时开始滚动，否则暂停
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		if (screenState == SCREEN_STATE_ON)
			startScroll();
		else
			pauseScroll();
	}

	// 测量字符串宽度
	private void measureTextWidth() {
		Paint p = getPaint();
		textWidth = (int) p.measureText(getText().toString());
	}

	public void run() {
		// A width below one means the current text is empty, so the next string is loaded first;
		// with no list set the loop ends here without reposting.
		if (textWidth < 1) {
			if (null != texts && texts.size() > 0) {
				showNextText();
			} else {
				return;
			}
		}

		++scrollOffset;
		scrollTo(scrollOffset, 0); // 向前滚动一步
		if (!paused) {
			if (getScrollX() >= textWidth) {
				// 结束一次滚动
				scrollOffset = -getWidth();
				scrollTo(scrollOffset, 0);
				// After the first pass repeatCount goes from 0 to 1, so the second pass advances
				// to the next string; showNextText resets it to 0.
				if (repeatCount >= 1) {
					showNextText();
				} else {
					++repeatCount;
				}
			}
			// 滚动间隔
			postDelayed(this, 50);
		}
	}

	// 显示下一条文字
	private void showNextText() {
		repeatCount = 0;
		++textIndex;
		textIndex %= texts.size();
		String text = texts.get(textIndex);
		setText(text);
		setTag(text);
	}

	// 开始滚动
	public void startScroll() {
		paused = false;
		// Clearing pending posts first keeps repeated starts, from setTexts or the screen turning
		// on, from running two loops at double speed.
		removeCallbacks(this);
		post(this);
	}

	// 暂停滚动
	public void pauseScroll() {
		paused = true;
	}

}
