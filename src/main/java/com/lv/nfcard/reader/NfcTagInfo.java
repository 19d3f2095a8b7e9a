/*
 * Builds a text report for an NFC-A tag. After connecting, it appends a label, the tag ID, ATQA
 * and SAK, then sends a READ of page 3 and appends the reply bytes as hex, with each entry led by
 * "<br />". An exception while connecting or reading returns the text gathered so far, and close
 * is reached only after all reads finish. The static hex, text and checksum helpers below work the
 * same as those in MifareLightInfo.
 */
package com.lv.nfcard.reader;

import android.content.res.Resources;
import android.nfc.tech.NfcA;

import com.lv.nfcard.R;
import com.lv.nfcard.util.ByteCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class NfcTagInfo {

	static String buildNfcAInfo(NfcA nfca,Resources res) {
		StringBuilder result = new StringBuilder();
		try {
			nfca.connect();

			result = result.append("<br />");
			result = result.append(res.getString(R.string.lab_mifare1));
			result = result.append("<br />");
			byte[] id = nfca.getTag().getId();
			result = result.append("<br />");
			result = result.append(res.getString(R.string.lab_id))
					.append(ByteCodec.toHexString(id, 0,id.length));
			// ATQA
			byte[] atqa = nfca.getAtqa();
			result = result.append("<br />");
			result = result.append(res.getString(R.string.lab_atqa))
					.append(ByteCodec.toHexString(atqa, 0, atqa.length));
			// SAK
			result = result.append("<br />");
			// getSak returns a short; %04X writes it as four uppercase hex digits, so a SAK of
			// 0x08 shows "0008".
			result = result.append(res.getString(R.string.lab_sak)).append(
					String.format("%04X", nfca.getSak()));
			// READ page 3
			byte[] ret = nfca.transceive(new byte[] { CMD_READ, 0x03 });
			result = result.append("<br />");
			result = result.append(
					"卡容量    :  ").append(ByteCodec.toHexString(ret, 0, ret.length)).append("KB");
		} catch (IOException ex) {
			return result.toString();
		} catch (Exception ex) {
			return result.toString();
		}
		try {
			nfca.close();
		} catch (Exception ex) {
			return result.toString();
		}

		return result.toString();
	}

	public static final byte CMD_REQA = 0x26;
	public static final byte CMD_WUPA = 0x52;
	public static final int CMD_SELECT_CL1 = 0x93;
	public static final int CMD_SELECT_CL2 = 0x95;
	public static final int CMD_SELECT_CL3 = 0x97;
	public static final int CMD_AUTH_KEY_A = 0x60;
	public static final int CMD_AUTH_KEY_B = 0x61;
	public static final int CMD_READ = 0x30;
	public static final int CMD_WRITE = 0xA0;
	public static final int CMD_INCREMENT = 0xC0;
	public static final int CMD_DECREMENT = 0xC1;
	public static final int CMD_RESTORE = 0xC2;
	public static final int CMD_TRANSFER = 0xB0;
	public static final int CMD_HALT = 0x50;
	

	public static String toHexOfChars(String s) {
		String ret = "";
		for (int i = 0; i < s.length(); i++) {
			// Codes are not padded: "Hi" gives "4869", while a tab gives just "9".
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
			// The byte 0x7E gives '7' then 'E'; a negative byte such as 0x9C is masked first and
			// gives '9' then 'C'.
			sb.append(HEX_DIGITS.charAt((bucket[i] & 0xF0) >> 4));
			sb.append(HEX_DIGITS.charAt((bucket[i] & 0x0F) >> 0));
		}
		return sb.toString();
	}

	public static String hexToString(String s) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
		// Pairs come from positions i and i + 1, so separators between pairs are not allowed.
		// "4869" gives 0x48 and 0x69 in the default charset, and lowercase digits are not found in
		// HEX_DIGITS.
		for (int i = 0; i < s.length(); i += 2)
			baos.write((HEX_DIGITS.indexOf(s.charAt(i)) << 4 | HEX_DIGITS
					.indexOf(s.charAt(i + 1))));
		return new String(baos.toByteArray());
	}

	private static byte packNibbles(byte nibble1, byte nibble2) {
		byte firstNibble, secondNibble;
		String firstString, secondString;
		firstString = new String(new byte[] { nibble1 });
		// Byte.decode("0x" + digit) turns one ASCII hex digit into 0 to 15, so '3' and 'C' yield
		// 0x3C.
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
			// An odd-length string loses its last character; "0a" gives {0x0A} after upper-casing.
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
		return (byte) HEX_DIGITS.indexOf(c);
	}

	public static String xorChecksum(byte[] data) {
		byte[] checksum = new byte[1];
		for (int i = 0; i < data.length; i++) {
			checksum[0] ^= data[i];
		}
		String tmp = "";
		// The XOR of {0xFF, 0x0F} is 0xF0, printed "F0" after upper-casing, and a single-digit
		// result gets a leading '0'.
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
