/*
 * Connects to a MIFARE Ultralight tag only to add a labelled line between "<br />" breaks, then
 * closes it; no page data is read. Any exception returns what was built, which is empty if connect
 * fails. The other static helpers convert between text, hex strings and bytes and compute an XOR
 * checksum, sharing the uppercase HEX_DIGITS table.
 */
package com.lv.nfcard.reader;

import android.content.res.Resources;
import android.nfc.tech.MifareUltralight;

import com.lv.nfcard.R;

import java.io.ByteArrayOutputStream;

final class MifareLightInfo {


	static String buildLightInfo(MifareUltralight mfl, Resources res) {
		StringBuilder result = new StringBuilder();

		try {
			mfl.connect();
			result = result.append("<br />");
			result = result.append(res.getString(R.string.lab_mifarelight));
			result = result.append("<br />");
			mfl.close();
		} catch (Exception ex) {
			return result.toString();
		}

		return result.toString();
	}

	public static String toHexOfChars(String s) {
		String ret = "";
		for (int i = 0; i < s.length(); i++) {
			// Each char's code is written without padding, so "A\n" gives "41" followed by "a",
			// that is "41a".
			String hex = Integer.toHexString(s.charAt(i));
			ret = ret + hex;
		}
		return ret;
	}

	private static String HEX_DIGITS = "0123456789ABCDEF";

	public static String stringToHex(String s) {
		byte[] bucket = s.getBytes();
		StringBuilder sb = new StringBuilder(bucket.length * 2);
		for (int i = 0; i < bucket.length; i++) {
			// Masking before the shift keeps sign extension out of the index: byte 0xFF gives 0xF0
			// >> 4 = 15, which is "F". "A" becomes "41" in the default charset.
			sb.append(HEX_DIGITS.charAt((bucket[i] & 0xF0) >> 4));
			sb.append(HEX_DIGITS.charAt((bucket[i] & 0x0F) >> 0));
		}
		return sb.toString();
	}

	public static String hexToString(String s) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
		// Reads two characters per byte and needs an even length with uppercase digits: "4142"
		// gives bytes 0x41 and 0x42, decoded with the default charset. An odd length makes
		// charAt(i + 1) throw.
		for (int i = 0; i < s.length(); i += 2)
			baos.write((HEX_DIGITS.indexOf(s.charAt(i)) << 4 | HEX_DIGITS
					.indexOf(s.charAt(i + 1))));
		return new String(baos.toByteArray());
	}

	private static byte packNibbles(byte nibble1, byte nibble2) {
		byte firstNibble, secondNibble;
		String firstString, secondString;
		firstString = new String(new byte[] { nibble1 });
		// Each argument is the byte of an ASCII hex digit, decoded by Byte.decode, so '7' and 'F'
		// pack to 0x7F.
		firstNibble = Byte.decode("0x" + firstString);
		firstNibble = (byte) (firstNibble << 4);
		secondString = new String(new byte[] { nibble2 });
		secondNibble = Byte.decode("0x" + secondString);
		return (byte) (firstNibble | secondNibble);
	}

	public static byte[] hexToBytes(String s) {
		byte[] buf = null; // 存放十六进制字符串代表的字节
		if (s != null && !s.equals("")) {
			s = s.toUpperCase();
			// After upper-casing, "1a2B" becomes {0x1A, 0x2B}. A trailing odd character is dropped
			// by the division, and null or empty input returns null.
			int byteLen = s.length() / 2; // 每两个字符描述一个字节
			buf = new byte[byteLen];
			char[] chars = s.toCharArray(); // 十六进制对应的字符数组
			for (int i = 0; i < byteLen; ++i) {
				byte high = (byte) (hexDigitValue(chars[i * 2]) << 4);
				byte low = hexDigitValue(chars[i * 2 + 1]);
				buf[i] = (byte) (high | low);
			}
		}
		return buf;
	}

	private static byte hexDigitValue(char c) {
		// A character outside HEX_DIGITS, lowercase letters included, gives -1.
		return (byte) HEX_DIGITS.indexOf(c);
	}

	public static String xorChecksum(byte[] data) {
		byte[] checksum = new byte[1];
		for (int i = 0; i < data.length; i++) {
			checksum[0] ^= data[i];
		}
		String tmp = "";
		// The & 0xFF mask stops sign extension, so 0x80 prints "80" rather than "ffffff80". {0x12,
		// 0x34} XOR to 0x26, giving "26"; a one-digit result is padded, as in "05", and an empty
		// array gives "00".
		String str1 = Integer.toHexString(checksum[0] & 0xFF);
		if (str1.length() == 1) {
			tmp = tmp + '0' + str1;
		} else {
			tmp = tmp + str1;
		}
		tmp = tmp.toUpperCase();
		return tmp;
	}
}
