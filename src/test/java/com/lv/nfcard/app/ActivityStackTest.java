/*
 * Drives the static ActivityStack through push, peek, pop, remove, finishByClass and finishAll on
 * Robolectric activities, checking after each step which activity is on top and which ones have
 * been asked to finish.
 */
package com.lv.nfcard.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;

import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

	@Test(expected = NoSuchElementException.class)
	public void stackPushesPopsRemovesAndFinishes() {
		// The stack is static and outlives a single test, so it is emptied first.
		ActivityStack.finishAll();
		Activity a = Robolectric.buildActivity(Activity.class).create().get();
		Activity b = Robolectric.buildActivity(ListActivity.class).create().get();
		Activity c = Robolectric.buildActivity(Activity.class).create().get();
		ActivityStack.push(a);
		ActivityStack.push(b);
		ActivityStack.push(c);
		assertSame(c, ActivityStack.peek());
		ActivityStack.pop();
		assertTrue(c.isFinishing());
		ActivityStack.remove(b);
		assertTrue(b.isFinishing());
		assertSame(a, ActivityStack.peek());

		Activity d = Robolectric.buildActivity(ListActivity.class).create().get();
		ActivityStack.push(d);
		// Only a matches the exact class; d is a ListActivity, a subclass, so it stays alive on
		// top.
		ActivityStack.finishByClass(Activity.class);
		assertTrue(a.isFinishing());
		assertFalse(d.isFinishing());
		assertSame(d, ActivityStack.peek());
		ActivityStack.finishAll();
		assertTrue(d.isFinishing());
		// The stack is now empty, so peek throws the NoSuchElementException the test expects.
		ActivityStack.peek();
	}
}
