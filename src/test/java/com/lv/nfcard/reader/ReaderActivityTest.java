/*
 * Opens ReaderActivity with NFC tag intents and reads back the text it renders for each kind of
 * card. The cards are a MIFARE Classic tag reached through the manifest's tech-discovered filter,
 * Ultralight and NFC-A tags, and an ISO-DEP transit card answered by a shadow that replays canned
 * card responses. It also checks the message shown when the intent carries no tag.
 */
package com.lv.nfcard.reader;

import static com.lv.nfcard.TestUtil.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.widget.TextView;

import com.lv.nfcard.R;
import com.lv.nfcard.TestUtil;
import com.lv.nfcard.util.ByteCodec;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderActivityTest.PbocIsoDep.class)
public class ReaderActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** An IsoDep shadow that answers from a 深圳通 card: its applications, files, balance and two records. */
	@Implements(IsoDep.class)
	public static class PbocIsoDep extends ShadowIsoDep {
		/**
		 * When false, every command gets 6A82 (file not found), so no card application is
		 * recognised. The field is static, so each test sets it before use.
		 */
		static boolean known;

		@Implementation
		protected byte[] transceive(byte[] cmd) {
			// Commands are matched as hex text; a command not listed gets 6A83, the ISO 7816
			// "record not found" status.
			String c = ByteCodec.toHexString(cmd, 0, cmd.length);
			String answer = "6A83";
			if (!known) {
				answer = "6A82";
			} else if (c.startsWith("00A40400")) {
				// For SELECT by name, cmd[4] is the name's length and the name starts at byte 5.
				// Only the payment directory and the PAY.SZT application are found.
				String name = new String(Arrays.copyOfRange(cmd, 5, 5 + cmd[4]));
				answer = name.equals("1PAY.SYS.DDF01") || name.equals("PAY.SZT") ? "9000" : "6A82";
			} else if (c.equals("00B0950000")) {
				// The version byte 02 sits at offset 9, and the serial 0x12345678 at offsets 16 to
				// 19 is shown as 305419896. The start and end dates follow.
				answer = "00".repeat(9) + "02" + "00".repeat(6) + "12345678" + "2020010120301231" + "9000";
			} else if (c.equals("805C000204")) {
				// Balance 0x0D05 = 3333, shown as 33.33元.
				answer = "00000D05" + "9000";
			} else if (c.equals("00B201C400")) {
				// Record 1 has amount 0xC8 = 200 with type 06, shown as a 2.00 spend, followed by
				// its date and time.
				answer = "0001000000000000C806" + "00".repeat(6) + "20261216081500" + "9000";
			} else if (c.equals("00B202C400")) {
				// Record 2 has amount 0x1388 = 5000 with type 02, shown as a 50.00 top-up.
				answer = "00020000000000138802" + "00".repeat(6) + "20261215193000" + "9000";
			}
			return NfcTagInfo.hexToBytes(answer);
		}
	}

	/** The card view's text, its white space folded. */
	private String show(Intent intent) {
		ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
		return ((TextView) reader.findViewById(R.id.board)).getText().toString().replaceAll("\\s+", " ").trim();
	}

	private String show(Tag tag) {
		return show(new Intent(app, ReaderActivity.class).putExtra(NfcAdapter.EXTRA_TAG, tag));
	}

	@Test
	public void manifestTechIntentShowsTheClassicCardAndTheLauncherAsksForOne() throws Exception {
		Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).setPackage(app.getPackageName());
		// Resolving the action inside the app's package shows that the manifest routes
		// tech-discovered intents to the reader, with the tech filter XML as its metadata.
		ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
		assertEquals(ReaderActivity.class.getName(), info.name);
		assertEquals(R.xml.nfc_tech_filter, app.getPackageManager().getActivityInfo(
				new ComponentName(app, info.name), PackageManager.GET_META_DATA)
				.metaData.getInt(NfcAdapter.ACTION_TECH_DISCOVERED));

		String card = show(intent.setClassName(app, info.name).putExtra(NfcAdapter.EXTRA_TAG, TestUtil.classicTag()));
		assertTrue(card, card.startsWith("ID: 04A15C0F 卡片类型：TYPE_CLASSIC 共16个扇区 共64个块 存储空间: 1024B Sector 0"));
		assertTrue(card, card.contains(" Sector 0:验证成功 Block 0 : 0xab000000000000000000000000000000 "));
		// Sector 0 authenticates and its blocks are dumped; sector 1 fails authentication and is
		// reported as such.
		assertTrue(card, card.contains(" Block 3 : 0xab000000000000000000000000000003 Sector 1:验证失败 "));

		// With no tag extra, the screen shows only the no-card message.
		assertEquals(app.getString(R.string.msg_nocard), show(new Intent(Intent.ACTION_MAIN)));
	}

	@Test
	public void ultralightAndNfcATagsGetTheirOwnReaders() {
		assertEquals("MIFARE Ultralight",
				show(tag(TagTechnology.MIFARE_ULTRALIGHT, 0x00, cmd -> new TransceiveResult(0, new byte[16]))));
		Tag nfcA = tag(TagTechnology.NFC_A, 0x08, cmd -> new TransceiveResult(TransceiveResult.RESULT_SUCCESS,
				cmd[0] == 0x30 && cmd[1] == 0x03 ? new byte[] { 0x00, 0x10 } : new byte[0]));
		assertEquals("MIFARE Classic ID: 04A15C0F ATQA: 4400 SAK: 0008 卡容量 : 0010KB", show(nfcA));
	}

	@Test
	public void pbocCardShowsItsFieldsAndAnUnknownOneSaysSo() {
		// The tag's own transceive lambda answers null; reads made through IsoDep go to the shadow
		// above instead.
		Tag isoDep = tag(TagTechnology.ISO_DEP, 0x20, cmd -> null);
		PbocIsoDep.known = true;
		assertEquals("深圳通 卡号：305419896 版本：02 有效期：2020.01.01 - 2030.12.31 余额：33.33元 交易记录： "
				+ "2026.12.16 08:15 消费 2.00 2026.12.15 19:30 充值 50.00", show(isoDep));

		PbocIsoDep.known = false;
		assertEquals(app.getString(R.string.name_unknowntag), show(isoDep));
	}
}
