/*
 * Recognizes a Lingnan Pass card and builds its data object. create selects the PSE and the base
 * PAY.APPY application, and returns null if either fails. While that application is current, it
 * reads file 0x15 and the local records. It then tries two optional applications for their 0x18
 * records. Parsing runs on a new instance: local records, then card info from file 0x15, then both
 * record lists, either of which may be null.
 */
package com.lv.nfcard.reader.pboc;

import android.content.res.Resources;

import com.lv.nfcard.R;
import com.lv.nfcard.nfc.apdu.ApduChannel;
import com.lv.nfcard.nfc.apdu.ApduResponse;
import com.lv.nfcard.util.ByteCodec;

import java.util.ArrayList;

/**
 * 岭南通
 */
final class LntCard extends Card {
    // 通用应用(PAY.APPY)
    private static final byte[] baseAid = {
            'P', 'A', 'Y', '.', 'A', 'P', 'P', 'Y'
    };
    // 可选应用(PAY.PASD)
    private static final byte[] optionalAidPasd = {
            'P', 'A', 'Y', '.', 'P', 'A', 'S', 'D'
    };
    // 可选应用(PAY.TICL)
    private static final byte[] optionalAidTicket = {
            'P', 'A', 'Y', '.', 'T', 'I', 'C', 'L'
    };

    private LntCard(ApduChannel apduChannel, Resources resources) {
        super(apduChannel);
        name = resources.getString(R.string.name_lnt);
    }

    static final LntCard create(ApduChannel apduChannel, Resources resources) {
        ApduResponse response;
        // 选择PSE
        response = apduChannel.selectByName(PSE);
        if (!response.isOkay()) {
            return null;
        }
        // 选择应用
        response = apduChannel.selectByName(baseAid);
        if (!response.isOkay()) {
            return null;
        }

        // 读0x15文件
        ApduResponse readFile15 = apduChannel.readBinary(0x15);
        // 读本地消费记录
        ApduResponse localRecords = apduChannel.readLocalRecords(true);

        // 选择PAY.PASD应用，读取交易记录
        ArrayList<byte[]> recordsPasd = null;
        // File 0x15 and the local records are read first, because selecting PAY.PASD here changes
        // the current application.
        response = apduChannel.selectByName(optionalAidPasd);
        if (response.isOkay()) {
            recordsPasd = readRecords(apduChannel, 0x18);
        }

        // 选择PAY.TICL应用，读取交易记录
        ArrayList<byte[]> recordsTicket = null;
        // If an optional application is missing, its list stays null and parseRecords receives
        // null.
        response = apduChannel.selectByName(optionalAidTicket);
        if (response.isOkay()) {
            recordsTicket = readRecords(apduChannel, 0x18);
        }

        // 解析数据
        LntCard data = new LntCard(apduChannel, resources);
        data.parseLocalRecords(localRecords);
        data.parseCardInfo(readFile15);
        data.parseRecords(recordsPasd, recordsTicket);

        return data;
    }

    private void parseCardInfo(ApduResponse file15) {
        // A failed read or a response under 50 bytes clears all four fields instead of reading
        // past the data.
        if (!file15.isOkay() || file15.length() < 50) {
            serial = null;
            version = null;
            validity = null;
            extra = null;
            return;
        }

        byte[] data = file15.getBytes();
        // Five bytes from offset 11 give a 10-character hex serial.
        serial = ByteCodec.toHexString(data, 11, 5);
        version = String.format("%02X.%02X", data[44], data[45]);
        // %02X prints a Byte as unsigned hex, so bytes 0x20,0x15,0x01,0x31 become 2015.01.31; the
        // start and end dates come from bytes 23–26 and 27–30.
        validity = String.format("%02X%02X.%02X.%02X - %02X%02X.%02X.%02X",
                data[23], data[24], data[25], data[26],
                data[27], data[28], data[29], data[30]);
        extra = null;
    }
}
