/*
 * Feeds SztCard, LntCard and WhtCard scripted APDU replies and checks the parsed name, serial,
 * version, validity, balance and records, plus the null returned when an application is missing.
 * Replies are consumed strictly in order and never depend on the command sent. Each response list
 * must therefore follow the exact sequence of commands the reader issues.
 */
package com.lv.nfcard.reader.pboc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.nfc.tech.IsoDep;

import com.lv.nfcard.nfc.apdu.ApduChannel;

import java.util.ArrayDeque;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowIsoDep;

@RunWith(RobolectricTestRunner.class)
public class PbocCardTest {
	private static final String OK = "9000";
	private static final String NOT_FOUND = "6A82";
	/**
	 * 0x0D05 = 3333, read as a balance of 33.33.
	 */
	private static final String BALANCE = "00000D05" + OK;
	// 23-byte records: amount at 5-8, type at 9, date at 16-19, time at 20-22
	private static final String SPEND = "0001" + "000000" + "000000C8" + "06" + zeros(6) + "20261216" + "081500" + OK;
	/**
	 * Amount 0x1388 = 5000 with type 02 reads as a 50.00 top-up, just as the spend's 0xC8 = 200
	 * with type 06 reads as 2.00.
	 */
	private static final String TOP_UP = "0002" + "000000" + "00001388" + "02" + zeros(6) + "20261215" + "193000" + OK;
	private static final String[] RECORDS = { "2026.12.16 08:15 消费 2.00", "2026.12.15 19:30 充值 50.00" };
	private static final String VALIDITY = "2020.01.01 - 2030.12.31";

	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	/** A card that answers the commands in order with the given hex responses. */
	static ApduChannel card(String... responses) {
		IsoDep isoDep = ShadowIsoDep.newInstance();
		ArrayDeque<byte[]> queue = new ArrayDeque<byte[]>();
		for (String r : responses) {
			byte[] b = new byte[r.length() / 2];
			for (int i = 0; i < b.length; i++) {
				// Two hex digits make each byte; an odd trailing digit falls outside b and is
				// ignored.
				b[i] = (byte) Integer.parseInt(r.substring(2 * i, 2 * i + 2), 16);
			}
			queue.add(b);
		}
		shadowOf(isoDep).setTransceiveResponseQueue(queue);
		return new ApduChannel(isoDep);
	}

	private static String zeros(int bytes) {
		return "00".repeat(bytes);
	}

	private static void assertCard(Card card, String name, String serial, String version) {
		assertEquals(name, card.name);
		assertEquals(serial, card.serial);
		assertEquals(version, card.version);
		assertEquals(VALIDITY, card.validity);
		assertEquals("33.33", card.balance);
		assertEquals(Arrays.asList(RECORDS), card.records);
	}

	@Test
	public void sztCardNeedsItsApplication() {
		// The first select succeeds and the second finds nothing, so no card is made.
		assertNull(SztCard.create(card(OK, NOT_FOUND), res));
	}

	@Test
	public void lntCardReadsItsFilesAndClearsInfoOfAShortFile() {
		// A 50-byte file: serial at offsets 11 to 15, the two dates at 23 to 30, and 01 02 at 44
		// to 45, read as version 01.02.
		String file15 = zeros(11) + "0102030405" + zeros(7) + "2020010120301231" + zeros(13) + "0102" + zeros(4) + OK;
		// PAY.PASD holds the spend, PAY.TICL the top-up
		assertCard(LntCard.create(card(OK, OK, file15, BALANCE, OK, SPEND, NOT_FOUND, OK, TOP_UP), res),
				"岭南通", "0102030405", "01.02");

		// A 49-byte file, one byte short of the one above, leaves serial, version, validity and
		// extra null.
		LntCard shortFile = LntCard.create(card(OK, OK, zeros(49) + OK, BALANCE, NOT_FOUND, NOT_FOUND), res);
		assertNull(shortFile.serial);
		assertNull(shortFile.version);
		assertNull(shortFile.validity);
		assertNull(shortFile.extra);
		// The second select is not found, so create returns null.
		assertNull(LntCard.create(card(OK, NOT_FOUND), res));
	}

	@Test
	public void whtCardReadsItsFilesAndNeedsItsApplication() {
		String recordFile = "1122334455" + zeros(22) + OK;
		// The end date comes before the start date in this file, yet the card shows start - end.
		// The byte 0x10 at offset 24 becomes version 16.
		String shortFile = zeros(16) + "20301231" + "20200101" + "10" + zeros(2) + OK;
		assertCard(WhtCard.create(card(OK, recordFile, shortFile, BALANCE, OK, SPEND, TOP_UP), res),
				"武汉通", "1122334455", "16");
		// A not-found reply to the select that follows the balance read makes create return null.
		assertNull(WhtCard.create(card(OK, recordFile, shortFile, BALANCE, NOT_FOUND), res));
	}
}
