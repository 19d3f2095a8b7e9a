/*
 * Helpers for the Robolectric tests: a wait that drives the main looper, fake NFC tags whose
 * transceive calls go to a Java function through a proxied INfcTag, and a Geocoder shadow.
 */
package com.lv.nfcard;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class TestUtil {

	/** Runs the main looper until a condition holds, as the app's worker threads post back to it. */
	public static void waitFor(BooleanSupplier condition) {
		// Ten seconds from now; the condition is checked first, so one that already holds returns
		// at once.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met in 10 s");
			}
			// Runs whatever worker threads posted to the main looper, then sleeps 20 ms so those
			// threads can go on.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A tag of NfcA plus one technology, connected to that one, whose card answers as given. */
	public static Tag tag(int tech, int sak, Function<byte[], TransceiveResult> card) {
		Bundle nfcA = new Bundle();
		// SAK and ATQA go in the NfcA extras; classicTag passes a SAK of 0x08 for a 1K card.
		nfcA.putShort(NfcA.EXTRA_SAK, (short) sak);
		nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[] { 0x44, 0x00 });
		INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(),
				new Class<?>[] { INfcTag.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "transceive":
						// args[1] holds the command bytes, and the reply is whatever the card
						// function returns.
						return card.apply((byte[]) args[1]);
					case "isTagUpToDate":
					case "isPresent":
						return true;
					default:
						// Any other call that returns an int answers 0, one that returns a boolean
						// answers false, and the rest answer null.
						return method.getReturnType() == int.class ? 0
								: method.getReturnType() == boolean.class ? false : null;
					}
				});
		// NfcA comes first with its extras, and the second technology gets an empty Bundle.
		Tag tag = new Tag(new byte[] { 0x04, (byte) 0xA1, 0x5C, 0x0F }, new int[] { TagTechnology.NFC_A, tech },
				new Bundle[] { nfcA, new Bundle() }, 1, 0L, service);
		tag.setConnectedTechnology(tech);
		return tag;
	}

	/** A Mifare Classic 1K card (id 04A15C0F) where only sector 0 opens with key A; block n holds AB 00 … n. */
	public static Tag classicTag() {
		return tag(TagTechnology.MIFARE_CLASSIC, 0x08, cmd -> {
			if (cmd[0] == 0x60) { // authenticate with key A: only sector 0 (blocks 0-3) opens
				return new TransceiveResult(cmd[1] < 4 ? TransceiveResult.RESULT_SUCCESS : TransceiveResult.RESULT_FAILURE, new byte[0]);
			}
			byte[] block = new byte[16];
			block[0] = (byte) 0xAB;
			// The last byte repeats the block number from cmd[1]: a command for block 2 gives AB,
			// fourteen zeros, then 02.
			block[15] = cmd[1];
			return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, block);
		});
	}

	/** A Geocoder shadow whose every instance answers with the address set here. */
	@Implements(Geocoder.class)
	public static class FixedGeocoder {
		/**
		 * Static, so one address serves every Geocoder instance until it is replaced.
		 */
		public static Address address;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// A null address gives an empty list, which reads as no address found.
			return address == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
		}
	}
}
