/*
 * The subclass factories, tried in order by read, each return a filled card or null. The protected
 * parsers turn the card's answers into the string fields and the record lines, and read joins them
 * into one HTML text. Each parser checks isOkay and the length first and leaves its fields null on
 * a short or failed answer; read then omits those lines.
 */
package com.lv.nfcard.reader.pboc;

import android.content.res.Resources;
import android.nfc.tech.IsoDep;

import com.lv.nfcard.R;
import com.lv.nfcard.nfc.apdu.ApduChannel;
import com.lv.nfcard.nfc.apdu.ApduResponse;
import com.lv.nfcard.util.ByteCodec;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Locale;

/**
 * What a PBOC transit card tells: its name, card info, balance and transaction records, and the
 * parsers shared by the cards.
 */
public abstract class Card {
	// Payment system environment (1PAY.SYS.DDF01)
	protected static final byte[] PSE = "1PAY.SYS.DDF01".getBytes();

	protected final ApduChannel apduChannel;
	protected String name;
	protected String serial;
	protected String version;
	protected String validity;
	protected String extra;
	// Balance in yuan, e.g. "12.34"
	protected String balance;
	protected ArrayList<String> records = new ArrayList<String>();

	protected Card(ApduChannel apduChannel) {
		this.apduChannel = apduChannel;
	}

	/**
	 * Reads the card on an IsoDep as the first of 深圳通, 岭南通 and 武汉通 that knows it: its name
	 * and fields, one a line joined with <br /> (a null field's line left out); null when none does.
	 */
	public static String read(IsoDep isoDep, Resources res) {
		Card card = null;
		try {
			isoDep.connect();
			ApduChannel apduChannel = new ApduChannel(isoDep);
			card = SztCard.create(apduChannel, res);
			if (card == null) {
				card = LntCard.create(apduChannel, res);
			}
			if (card == null) {
				card = WhtCard.create(apduChannel, res);
			}
			isoDep.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed connect leaves card null, so the tag reads as unknown.
		if (card == null) {
			return null;
		}
		ArrayList<String> lines = new ArrayList<String>();
		lines.add(card.name);
		addLine(lines, res.getString(R.string.lab_serl), card.serial, "");
		addLine(lines, res.getString(R.string.lab_ver), card.version, "");
		addLine(lines, res.getString(R.string.lab_date), card.validity, "");
		addLine(lines, res.getString(R.string.lab_balance), card.balance, res.getString(R.string.lab_cur_cny));
		lines.add(res.getString(R.string.lab_log));
		lines.addAll(card.records);
		// "<br />" is the line break that Html.fromHtml in ReaderActivity renders; the log heading
		// is always printed, even when there are no records.
		return String.join("<br />", lines);
	}

	private static void addLine(ArrayList<String> lines, String label, String value, String unit) {
		if (value != null) {
			lines.add(label + value + unit);
		}
	}

	/** READ RECORD 1, 2, ... of a file while the card answers okay, at most 10. */
	static ArrayList<byte[]> readRecords(ApduChannel apduChannel, int sfi) {
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		// Stops at the first answer that is not 90 00, including a failed transceive: a file with
		// three records gives a list of three once the fourth read is refused.
		for (int i = 1; i <= 10; i++) {
			ApduResponse response = apduChannel.readRecord(sfi, i);
			if (!response.isOkay()) {
				break;
			}
			list.add(response.getBytes());
		}
		return list;
	}

	/** The balance: 4 bytes big-endian in fen; null when the read failed. */
	protected void parseLocalRecords(ApduResponse response) {
		if (!response.isOkay() || response.length() < 4) {
			balance = null;
			return;
		}
		byte[] data = response.getBytes();
		// The bytes 00 00 04 D2 give 1234 fen, shown as "12.34".
		balance = yuan(toInt(data, 0, 4));
	}

	/**
	 * Card info of the 0x15 file: serial from bytes 12-19 (the last serialBytes of them), version
	 * from byte 9, validity from bytes 20-27.
	 */
	protected void parseInfo(ApduResponse file15, int serialBytes, boolean decimal) {
		if (!file15.isOkay() || file15.length() < 28) {
			serial = null;
			version = null;
			validity = null;
			extra = null;
			return;
		}
		byte[] data = file15.getBytes();
		int start = 20 - serialBytes;
		serial = ByteCodec.toHexString(data, start, serialBytes);
		if (decimal) {
			// The bytes 00 00 00 00 12 34 56 78 read as "0000000012345678" in hex and become
			// "305419896" here, with the leading zeros gone.
			serial = new BigInteger(serial, 16).toString();
		}
		// %02X prints a byte's unsigned value, so 0x9A shows as "9A"; the validity bytes print
		// their two hex digits as they are, so 0x12 becomes "12".
		version = String.format("%02X", data[9]);
		validity = String.format("%02X%02X.%02X.%02X - %02X%02X.%02X.%02X",
				data[20], data[21], data[22], data[23],
				data[24], data[25], data[26], data[27]);
		extra = null;
	}

	/** One line per 23-byte transaction record: "2026.12.16 08:15 消费 2.00". */
	protected void parseRecords(ArrayList<byte[]>... lists) {
		for (ArrayList<byte[]> list : lists) {
			if (list == null) {
				continue;
			}
			for (byte[] r : list) {
				// Records shorter than 23 bytes are skipped and produce no line.
				if (r.length < 23) {
					continue;
				}
				// Byte 9 chooses the label: 1 and 2 print as 充值, and every other value prints as
				// 消费. The amount is bytes 5-8 in fen, and bytes 16-21 give the date and time.
				String type = (r[9] == 1 || r[9] == 2) ? "充值" : "消费";
				records.add(String.format("%02X%02X.%02X.%02X %02X:%02X %s %s",
						r[16], r[17], r[18], r[19], r[20], r[21], type, yuan(toInt(r, 5, 4))));
			}
		}
	}

	private static int toInt(byte[] data, int offset, int length) {
		int n = 0;
		for (int i = offset; i < offset + length; i++) {
			// Big-endian: each byte shifts the earlier ones up eight bits. Four bytes fill the
			// whole int, so a first byte of 0x80 or more reads as negative.
			n = (n << 8) | (data[i] & 0xFF);
		}
		return n;
	}

	private static String yuan(long fen) {
		// Locale.US keeps the decimal point a dot; 5 fen gives "0.05".
		return String.format(Locale.US, "%.2f", fen / 100.0);
	}
}
