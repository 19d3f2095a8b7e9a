/*
 * Builds EasyTagDialog through its builder and checks which parts of the layout are shown. Title
 * and message appear, or else a supplied content view; the icon appears only when one is set; and
 * only the buttons that were given appear, each calling its listener with the dialog and the
 * standard button constant. It also checks that LogUtil writes one line per level and drops
 * warnings while LogConfig.logWarn is off.
 */
package com.lv.nfcard.easytagwrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import com.lv.nfcard.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EasyTagDialogTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Each click appends two entries, the dialog and then the button constant, so index 1 holds
	 * the first click's button.
	 */
	private final List<Object> clicks = new ArrayList<Object>();
	private final DialogInterface.OnClickListener listener = (dialog, which) -> {
		clicks.add(dialog);
		clicks.add(which);
	};

	@Test
	public void builderShowsTitleMessageAndTheButtonsWithText() {
		EasyTagDialog dialog = new EasyTagDialog.EasyTagDialogBuilder(activity).setTitle("写入标签")
				.setMessage("请靠近标签").setPositiveButton("确定", listener).create();
		assertEquals("写入标签", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("请靠近标签", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// No icon was set, so the icon view is hidden; no negative button was given, so that
		// button is hidden too.
		assertEquals(View.GONE, dialog.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertSame(dialog, clicks.get(0));
		assertEquals(DialogInterface.BUTTON_POSITIVE, clicks.get(1));
	}

	@Test
	public void builderWithoutMessageShowsTheContentViewAndIcon() {
		TextView content = new TextView(activity);
		EasyTagDialog dialog = new EasyTagDialog.EasyTagDialogBuilder(activity).setContentView(content)
				.setIcon(R.drawable.ic_app_main).setNegativeButton("取消", listener).create();
		// With no message set, the supplied view is the content container's only child.
		LinearLayout body = (LinearLayout) dialog.findViewById(R.id.content);
		assertEquals(1, body.getChildCount());
		assertSame(content, body.getChildAt(0));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.positiveButton).getVisibility());
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals(DialogInterface.BUTTON_NEGATIVE, clicks.get(1));
	}

	@Test
	public void logUtilLogsEachLevelOnlyWhileItsFlagIsOn() {
		LogUtil.verbose("T", "v");
		LogUtil.debug("T", "d");
		LogUtil.info("T", "i");
		LogUtil.warn("T", "w");
		LogUtil.error("T", "e", new Exception());
		// LogConfig flags are static, so the flag is restored in finally to keep warnings on for
		// later tests even if the call throws.
		LogConfig.logWarn = false;
		try {
			LogUtil.warn("T", "off");
		} finally {
			LogConfig.logWarn = true;
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
		// Five lines, not six, because the warning sent while the flag was off is dropped; the
		// rest keep their level in call order.
		assertEquals(5, logs.size());
		int[] types = { Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR };
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], logs.get(i).type);
		}
	}
}
