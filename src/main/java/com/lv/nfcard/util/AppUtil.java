/*
 * Static helpers for UTF-8 text files and short toasts.
 */
package com.lv.nfcard.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppUtil {

	/** Reads a whole text file as UTF-8. */
	public static String readFileToString(String path) throws IOException {
		// A missing file throws an IOException, and bytes that are not valid UTF-8 are replaced
		// rather than refused.
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	/** Writes text as UTF-8 to path, creating dir first and replacing any earlier file. */
	public static void saveFile(String dir, String path, String text) throws IOException {
		// An existing dir is fine here; a failure to create it shows up as the IOException from
		// the write below.
		new File(dir).mkdirs();
		Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static void showToast(Context context, String msg) {
		// Toast.makeText needs a thread with a Looper, normally the main one.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
