/*
 * Test classes that extend this share one API server, started once before their first test and
 * stopped after their last.
 */
package com.lv.nfcard;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import api.ApiServer;

/** Runs the stand-in API server for the test class; Robolectric runs these hooks in its sandbox. */
public abstract class ApiServerCase {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.start();
	}

	@AfterClass
	public static void stopServer() {
		ApiServer.stop();
	}
}
