/*
 * Builds each command as a byte array and sends it through one IsoDep. Every answer is wrapped in
 * an ApduResponse, and an I/O failure becomes an empty one, so callers only test isOkay.
 */
package com.lv.nfcard.nfc.apdu;

import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * ISO 7816-4 and PBOC commands sent through an IsoDep. A failed transceive gives a response that
 * is not okay.
 */
public class ApduChannel {
	/**
	 * Must already be connected; Card.read connects before it builds the channel.
	 */
	private final IsoDep isoDep;

	public ApduChannel(IsoDep isoDep) {
		this.isoDep = isoDep;
	}

	/** SELECT by DF name: 00 A4 04 00 Lc name 00. */
	public ApduResponse selectByName(byte[] name) {
		// The six bytes beyond the name hold CLA, INS, P1, P2, Lc and Le, and the zero-filled
		// array supplies CLA, P2 and Le; the 14-byte PSE name gives a 20-byte command with Lc
		// 0x0E.
		byte[] cmd = new byte[name.length + 6];
		cmd[1] = (byte) 0xA4;
		cmd[2] = 0x04;
		cmd[4] = (byte) name.length;
		System.arraycopy(name, 0, cmd, 5, name.length);
		return transceive(cmd);
	}

	/** READ BINARY of a short file id: 00 B0 (80|sfi) 00 00. */
	public ApduResponse readBinary(int sfi) {
		return transceive(new byte[] { 0x00, (byte) 0xB0, (byte) (0x80 | sfi), 0x00, 0x00 });
	}

	/** READ RECORD index of a short file id: 00 B2 index (sfi<<3|4) 00. */
	public ApduResponse readRecord(int sfi, int index) {
		// P2 puts the SFI in its top five bits and 4 in its low bits: SFI 0x18 with index 1 gives
		// P2 0xC4.
		return transceive(new byte[] { 0x00, (byte) 0xB2, (byte) index, (byte) ((sfi << 3) | 4), 0x00 });
	}

	/** PBOC GET BALANCE of the purse (02) or the passbook (01): 80 5C 00 0x 04. */
	public ApduResponse readLocalRecords(boolean purse) {
		return transceive(new byte[] { (byte) 0x80, 0x5C, 0x00, (byte) (purse ? 0x02 : 0x01), 0x04 });
	}

	private ApduResponse transceive(byte[] cmd) {
		try {
			return new ApduResponse(isoDep.transceive(cmd));
		} catch (IOException e) {
			return new ApduResponse(null);
		}
	}
}
