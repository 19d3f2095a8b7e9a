/*
 * Checks the static hex helpers of NfcTagInfo and MifareLightInfo against small worked values.
 */
package com.lv.nfcard.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderInfoTest {
	@Test
	public void hexHelpersRoundTripAndChecksumPads() {
		assertEquals("4E4643", NfcTagInfo.stringToHex("NFC"));
		assertEquals("NFC", MifareLightInfo.hexToString(MifareLightInfo.stringToHex("NFC")));
		// An odd trailing digit is dropped, so "0a1" gives the single byte 0x0A.
		assertArrayEquals(new byte[] { 0x0A }, NfcTagInfo.hexToBytes("0a1"));
		assertArrayEquals(new byte[] { (byte) 0xF0, 0x01 }, MifareLightInfo.hexToBytes("F001"));
		// 0x12 XOR 0x34 = 0x26, printed as two upper-case digits, which is why the single byte
		// 0x0A gives "0A".
		assertEquals("26", NfcTagInfo.xorChecksum(new byte[] { 0x12, 0x34 }));
		assertEquals("0A", MifareLightInfo.xorChecksum(new byte[] { 0x0A }));
		// Unlike xorChecksum, this gives lower case with no padding, so newline 0x0A becomes "a".
		assertEquals("a", NfcTagInfo.toHexOfChars("\n"));
	}
}
