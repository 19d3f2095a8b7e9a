/*
 * Checks PluginLoader through one instance: reflective calls on a class from the app's own class
 * path, and a refused load from a jar that does not exist. A second test checks that a
 * ComponentBridge finds its host under the "component" extra and forwards calls to it.
 */
package com.jallatix.base.asau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lv.nfcard.Lottery.Prize;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

	@Test
	public void appsLoaderLoadsInternalClassesAndRefusesAMissingJar() throws Exception {
		// The jar path is not opened here; only loadExternalClass below needs it.
		PluginLoader loader = PluginLoader.getInstance(RuntimeEnvironment.getApplication(), "unused.jar");
		PluginLoader.LoadedClass prize = loader.loadInternalClass("com.lv.nfcard.Lottery.Prize");
		prize.newInstance(new Class<?>[] { int.class, String.class, String.class }, new Object[] { 2, "二等奖", "恭喜" });
		assertTrue(prize.hasInstance());
		assertTrue(prize.hasField("levelMask"));
		assertEquals(15, prize.getField("levelMask"));
		assertEquals(Prize.THANKS_PRIZE, prize.getStaticField("THANKS_PRIZE"));
		assertTrue(prize.hasMethod("setLevel", new Class<?>[] { int.class }));
		// The setter is called through a found Method and the getter by name, so the 4 set one way
		// has to read back the other way.
		prize.invokeMethod(prize.findMethod("setLevel", int.class), 4);
		assertEquals(4, prize.invokeMethodByName("getLevel", new Class<?>[0]));
		try {
			prize.newInstance(new Class<?>[] { int.class, String.class, String.class }, new Object[] { "一", "二等奖", "恭喜" });
			throw new AssertionError("arguments that do not fit the constructor create nothing");
		} catch (IllegalArgumentException e) {
			// refused, not answered with the instance made before
		}
		try {
			loader.loadExternalClass("plugin.Main");
			throw new AssertionError("no jar, no class");
		} catch (Exception e) {
			assertEquals("External Jar File not exists!", e.getMessage());
		}
	}

	/** A hosting component as the host hands it to a plug-in's bridge. */
	public static class Host implements MethodInvoker, Serializable {
		@Override
		public Object invokeSuperMethod(int constant, Object... obj) {
			return constant + ":" + obj[0];
		}

		@Override
		public Object invokeContentMethod(Object inner, String methodName, Class<?>[] paramTypes, Object... args) {
			return null;
		}
	}

	@Test
	public void bridgeForwardsToTheHostingComponent() {
		Bundle extras = new Bundle();
		extras.putSerializable("component", new Host());
		// An empty anonymous subclass is enough to build the bridge from the extras.
		ComponentBridge bridge = new ComponentBridge(extras) {
		};
		// The host answers with the constant, a colon and the first argument, so the result shows
		// that both values were passed on.
		assertEquals(ComponentBridge.ACTIVITY_ON_RESUME + ":x", bridge.invokeSuperMethod(ComponentBridge.ACTIVITY_ON_RESUME, "x"));
	}
}
