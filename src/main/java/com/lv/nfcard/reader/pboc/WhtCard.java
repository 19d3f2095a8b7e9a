/*
 * Recognizes a Wuhan Tong card. Files 0x0A and 0x05 and the local records are read while only the
 * PSE is selected, and only after that is AP1.WHCTC selected. A failed PSE selection, either
 * failed file read or a failed application selection returns null. Parsing runs local records,
 * then card info from both files, then the 0x18 records.
 */
package com.lv.nfcard.reader.pboc;

import android.content.res.Resources;

import com.lv.nfcard.R;
import com.lv.nfcard.nfc.apdu.ApduChannel;
import com.lv.nfcard.nfc.apdu.ApduResponse;
import com.lv.nfcard.util.ByteCodec;

import java.util.ArrayList;

final class WhtCard extends Card {
	// 应用选择(AP1.WHCTC)
		private static final byte[] selectAppWht = {
				'A', 'P', '1', '.', 'W', 'H', 'C','T','C'
		};
		// 文件(SFI 0x0A)
		private static final int recordFileId = 0x0A;
		// 文件(SFI 0x05)
		private static final int shortFileId = 0x05;
		
		private WhtCard(ApduChannel apduChannel, Resources resources) {
	        super(apduChannel);
	        name = resources.getString(R.string.name_wht);
	    }
		static final WhtCard create(ApduChannel apduChannel, Resources resources) {
	        // 选择PSE
	        ApduResponse selectPSE = apduChannel.selectByName(PSE);
	        if (!selectPSE.isOkay()) {
	            return null;
	        }
	        
	        // 读记录文件
			ApduResponse recordFile = apduChannel.readBinary(recordFileId);
			// Both files must read successfully before the application is selected; a failure here
			// means the card is not treated as this type.
			if (!recordFile.isOkay()) {
				return null;
			}
			
			// 读SFI 0x05文件
			ApduResponse shortFile = apduChannel.readBinary(shortFileId);
			if (!shortFile.isOkay()) {
				return null;
			}

			// 读本地消费记录
	        ApduResponse localRecords = apduChannel.readLocalRecords(true);
	        
	        // 选择应用
	        ApduResponse selectApp = apduChannel.selectByName(selectAppWht);
	        if (!selectApp.isOkay()) {
	            return null;
	        }
	        // 读取失败时在选择应用后重读
	        if (!localRecords.isOkay()) {
	            // The first local-records read happens under the PSE only; if it failed, the read
	            // is repeated once with the application selected, and the second result is used as
	            // it is.
	            localRecords = apduChannel.readLocalRecords(true);
	        }
	        ArrayList<byte[]> entryExitRecords = readRecords(apduChannel, 0x18);
            
            // 解析数据
            WhtCard data = new WhtCard(apduChannel, resources);
            data.parseLocalRecords(localRecords);
            data.parseCardInfo(recordFile, shortFile);
            data.parseRecords(entryExitRecords);
            
            return data;
		}
		
		/**
		 * recordFile is the 0x0A file and shortFile is the 0x05 file. Both must be at least 27
		 * bytes long (the highest index read is 24), or all four fields are cleared.
		 */
		private void parseCardInfo(ApduResponse recordFile, ApduResponse shortFile) {
			// Only the lengths are checked, not isOkay, so a short failed response is caught by
			// the length test alone.
			if (recordFile.length() < 27 || shortFile.length() < 27) {
				serial = null;
				version = null;
				validity = null;
				extra = null;
				return;
			}
			
			byte[] shortData = shortFile.getBytes();
			
			// The serial is the first five bytes of file 0x0A as hex, which is 10 characters.
			serial = ByteCodec.toHexString(recordFile.getBytes(), 0, 5);
			// %02d prints the signed decimal value of the byte: 0x0A gives "10", while a byte of
			// 0x80 or above prints as a negative number.
			version = String.format("%02d", shortData[24]);
			// The end date in bytes 20–23 is read before the start date in bytes 16–19, so the
			// output still reads start to end; for example, 0x20,0x16,0x12,0x31 becomes
			// 2016.12.31.
			validity = String.format("%02X%02X.%02X.%02X - %02X%02X.%02X.%02X",
					shortData[20], shortData[21], shortData[22], shortData[23],
					shortData[16], shortData[17], shortData[18], shortData[19]);
			extra = null;
		}
}
