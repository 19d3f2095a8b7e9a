/*
 * Wraps one raw answer, and null becomes an empty array, so a failed command reads as not okay
 * with no data; for the answer 12 34 90 00, isOkay is true and getBytes gives 12 34.
 */
package com.lv.nfcard.nfc.apdu;

import java.util.Arrays;

/**
 * A card's answer to one command: data followed by the two status bytes.
 */
public class ApduResponse {
	private final byte[] raw;

	public ApduResponse(byte[] raw) {
		this.raw = (raw == null) ? new byte[0] : raw;
	}

	/** True when the status word is 90 00. */
	public boolean isOkay() {
		return raw.length >= 2 && raw[raw.length - 2] == (byte) 0x90 && raw[raw.length - 1] == 0x00;
	}

	/** The data without the status word. */
	public byte[] getBytes() {
		// copyOf returns a new array, so callers cannot change raw through it.
		return Arrays.copyOf(raw, length());
	}

	public int length() {
		return Math.max(raw.length - 2, 0);
	}
}
