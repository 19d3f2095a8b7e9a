/*
 * Checks LotteryActivity and its LotteryView. The card text must be the drawn prize's title, and
 * destroying the activity must end the view's counting thread. A scratch stroke must clear part of
 * the coating, and the again button must draw a new prize. Prize's setLevel must keep only known
 * level bits.
 */
package com.lv.nfcard.Lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.lv.nfcard.R;
import com.lv.nfcard.TestUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryActivityTest {
	/**
	 * The five titles a drawn prize may show.
	 */
	private static final List<String> TITLES = Arrays.asList("特等奖 100卡币", "一等奖 30卡币", "二等奖 10卡币",
			"三等奖 3卡币", "谢谢参与！");

	@Test
	public void opensWithADrawnPrizeAsTheCardText() {
		LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
		LotteryView view = (LotteryView) activity.findViewById(R.id.lottery_myview);
		assertTrue(TITLES.contains(view.getText().toString()));
		assertEquals(view.getPrize().getTitle(), view.getText().toString());
	}

	@Test
	public void destroyEndsTheCountingThread() throws Exception {
		ActivityController<LotteryActivity> controller = Robolectric.buildActivity(LotteryActivity.class).setup();
		LotteryView view = (LotteryView) controller.get().findViewById(R.id.lottery_myview);
		controller.pause().stop().destroy();
		// countThread is reached directly from this package; join waits at most five seconds
		// before the check.
		view.countThread.join(5000);
		assertFalse(view.countThread.isAlive());
	}

	@Test
	public void strokeScratchesAndAgainButtonCoversTheCardAgain() {
		LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
		LotteryView view = (LotteryView) activity.findViewById(R.id.lottery_myview);
		Prize first = scratch(view, 250);
		// A 240-pixel stroke leaves part of the card covered.
		assertTrue(first.getScratchedRatio() < 1);

		activity.findViewById(R.id.again_btn).performClick();
		assertNotSame(first, view.getPrize());
		// a shorter stroke on a fresh coating clears less than the first one did
		Prize second = scratch(view, 100);
		assertTrue(second.getScratchedRatio() < first.getScratchedRatio());
	}

	private static Prize scratch(LotteryView view, float toX) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
		// One move, 10 ms after the down at (10, 50), along y = 50; toX sets how long the stroke
		// is.
		view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 50, 0));
		final Prize prize = view.getPrize();
		// The ratio can change after onTouchEvent returns, so it is polled while the main looper
		// runs.
		TestUtil.waitFor(() -> prize.getScratchedRatio() > 0);
		return prize;
	}

	@Test
	public void setLevelKeepsKnownBitsOnly() {
		// The assertions require that 0x12 reads as SECOND_PRIZE and that setLevel(0x30), whose
		// low four bits are all zero, leaves the level there.
		Prize prize = new Prize(0x12, "t", "m");
		assertEquals(Prize.SECOND_PRIZE, prize.getLevel());
		prize.setLevel(0x30);
		assertEquals(Prize.SECOND_PRIZE, prize.getLevel());
	}
}
