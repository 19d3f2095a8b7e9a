/*
 * One static call hands the plug-in loader the Application and a jar path; the path is only built
 * here, and PluginLoaderTest shows a missing jar is refused later, when loadExternalClass runs.
 */
package com.lv.nfcard.app;

import android.app.Application;

import com.jallatix.base.asau.PluginLoader;

import java.io.File;

/**
 * Start-up work that runs before the rest of NFCApplication.onCreate.
 */
public class AppBootstrap {

	/** Creates the app's plug-in loader over plugin.jar in the app's files directory. */
	public static void init(Application app) {
		PluginLoader.getInstance(app, new File(app.getFilesDir(), "plugin.jar").getPath());
	}
}
