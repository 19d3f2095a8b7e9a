package com.lv.nfcard.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderInfoTest {
	private static final byte[] ID = { 0x04, (byte) 0xA1, 0x5C, 0x0F };
	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	/** A tag of NfcA plus one technology, connected to that one, whose card answers as given. */
	static Tag tag(int tech, int sak, Function<byte[], TransceiveResult> card) {
		Bundle nfcA = new Bundle();
		nfcA.putShort(NfcA.EXTRA_SAK, (short) sak);
		nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[] { 0x44, 0x00 });
		INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(),
				new Class<?>[] { INfcTag.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "transceive":
						return card.apply((byte[]) args[1]);
					case "isTagUpToDate":
					case "isPresent":
						return true;
					default:
						return method.getReturnType() == int.class ? 0
								: method.getReturnType() == boolean.class ? false : null;
					}
				});
		Tag tag = new Tag(ID, new int[] { TagTechnology.NFC_A, tech }, new Bundle[] { nfcA, new Bundle() }, 1, 0L,
				service);
		tag.setConnectedTechnology(tech);
		return tag;
	}

	@Test
	public void classicCardDumpsTheSectorsThatOpenAndListsTheOthers() {
		Tag tag = tag(TagTechnology.MIFARE_CLASSIC, 0x08, cmd -> {
			if (cmd[0] == 0x60) { // authenticate with key A: only sector 0 (blocks 0-3) opens
				return new TransceiveResult(cmd[1] < 4 ? TransceiveResult.RESULT_SUCCESS : TransceiveResult.RESULT_FAILURE, new byte[0]);
			}
			byte[] block = new byte[16];
			block[0] = (byte) 0xAB;
			block[15] = cmd[1];
			return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, block);
		});
		String info = MifareClassicInfo.buildClassicInfo(tag, res);
		assertTrue(info, info.startsWith("ID: 04A15C0F<br />卡片类型：TYPE_CLASSIC\n\t共16个扇区\n\t共64个块\n\t存储空间: 1024B\n"));
		assertTrue(info, info.contains("<br />Sector 0:验证成功\n<br />Block 0 : 0xab000000000000000000000000000000\n"));
		assertTrue(info, info.contains("<br />Block 3 : 0xab000000000000000000000000000003\n<br />Sector 1:验证失败\n"));
	}

	@Test
	public void nfcATagGivesIdAtqaSakAndCapacity() {
		Tag nfcATag = tag(TagTechnology.NFC_A, 0x08, cmd -> new TransceiveResult(TransceiveResult.RESULT_SUCCESS,
				cmd[0] == 0x30 && cmd[1] == 0x03 ? new byte[] { 0x00, 0x10 } : new byte[0]));
		assertEquals("<br />MIFARE Classic<br /><br />ID: 04A15C0F<br />ATQA: 4400<br />SAK: 0008<br />卡容量    :  0010KB",
				NfcTagInfo.buildNfcAInfo(NfcA.get(nfcATag), res));
	}

	@Test
	public void ultralightTagGivesItsLabel() {
		Tag tag = tag(TagTechnology.MIFARE_ULTRALIGHT, 0x00, cmd -> new TransceiveResult(0, new byte[16]));
		assertEquals("<br />MIFARE Ultralight<br />", MifareLightInfo.buildLightInfo(MifareUltralight.get(tag), res));
	}

	@Test
	public void hexHelpersRoundTripAndChecksumPads() {
		assertEquals("4E4643", NfcTagInfo.stringToHex("NFC"));
		assertEquals("NFC", MifareLightInfo.hexToString(MifareLightInfo.stringToHex("NFC")));
		assertArrayEquals(new byte[] { 0x0A }, NfcTagInfo.hexToBytes("0a1"));
		assertArrayEquals(new byte[] { (byte) 0xF0, 0x01 }, MifareLightInfo.hexToBytes("F001"));
		assertEquals("26", NfcTagInfo.xorChecksum(new byte[] { 0x12, 0x34 }));
		assertEquals("0A", MifareLightInfo.xorChecksum(new byte[] { 0x0A }));
		assertEquals("a", NfcTagInfo.toHexOfChars("\n"));
	}
}
