/*
 * Turns byte ranges into hex text, looking each digit up in a 16-entry table.
 */
package com.lv.nfcard.util;

public class ByteCodec {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** Two uppercase hex digits per byte, no separators: {0x0A, 0xBC} gives "0ABC". */
	public static String toHexString(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder(length * 2);
		for (int i = offset; i < offset + length; i++) {
			// The mask after the shift drops the sign extension: 0xBC shifts to 0xFB, and the mask
			// leaves 0xB.
			sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
		}
		return sb.toString();
	}
}
