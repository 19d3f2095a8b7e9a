/*
 * Keeps one static stack of open activities for the whole process. Callers push an activity when
 * it opens, and the stack is then used to reach the newest one, to close activities one by one, by
 * exact class or all at once, and to end the process. The stack is shared with no synchronization.
 */
package com.lv.nfcard.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class ActivityStack {

	private static Stack<Activity> activities = new Stack<Activity>();

	/** 添加Activity到堆栈 */
	public static void push(Activity activity) {
		activities.push(activity);
	}

	/** 获取当前Activity（堆栈中最后一个压入的） */
	public static Activity peek() {
		// Throws NoSuchElementException when the stack is empty, because lastElement does not
		// return null.
		return activities.lastElement();
	}

	/** 结束当前Activity（堆栈中最后一个压入的） */
	public static void pop() {
		// Throws EmptyStackException on an empty stack; the activity leaves the stack before
		// finish is called.
		Activity activity = activities.pop();
		activity.finish();
	}

	/** 移除一个Activity */
	public static void remove(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 结束指定类的所有Activity */
	public static void finishByClass(Class<?> cls) {
		// 遍历副本，避免在迭代时修改堆栈
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Only an exact class match counts, so instances of a subclass of cls stay open.
			if (activity.getClass().equals(cls)) {
				remove(activity);
			}
		}
	}

	/** 结束所有Activity */
	public static void finishAll() {
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		activities.clear();
	}

	/**
	 * 退出应用程序
	 */
	public static void exitApp(Context context) {
		try {
			// finishAll empties the stack before the process is ended; any exception along the way
			// is only printed, and the app keeps running.
			finishAll();

			ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.killBackgroundProcesses(context.getPackageName());
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
