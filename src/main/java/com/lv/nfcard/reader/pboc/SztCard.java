/*
 * Recognizes a Shenzhen Tong card. It selects the PSE and then PAY.SZT, returning null if either
 * fails. It then reads file 0x15, the local records and the entry and exit records, and parses
 * them in that order into a new instance.
 */
package com.lv.nfcard.reader.pboc;

import android.content.res.Resources;

import com.lv.nfcard.R;
import com.lv.nfcard.nfc.apdu.ApduChannel;
import com.lv.nfcard.nfc.apdu.ApduResponse;

import java.util.ArrayList;

/**
 * 深圳通
 */
final class SztCard extends Card {
    // 应用选择(PAY.SZT)
    private static final byte[] selectAppSzt = {
            'P', 'A', 'Y', '.', 'S', 'Z', 'T'
    };
    
    private SztCard(ApduChannel apduChannel, Resources resources) {
        super(apduChannel);
        name = resources.getString(R.string.name_szt);
    }

    /**
     * Neither the file 0x15 read nor the record read is checked here; the parse methods receive
     * whatever the card returned.
     */
    static final SztCard create(ApduChannel apduChannel, Resources resources) {
        // 选择PSE
        ApduResponse selectPSE = apduChannel.selectByName(PSE);
        if (!selectPSE.isOkay()) {
            return null;
        }
        // 选择应用
        ApduResponse selectApp = apduChannel.selectByName(selectAppSzt);
        if (!selectApp.isOkay()) {
            return null;
        }

        // 读0x15文件记录(卡信息)
        ApduResponse readFile15 = apduChannel.readBinary(0x15);
        // 读本地消费记录
        ApduResponse localRecords = apduChannel.readLocalRecords(true);

        // 读0x18文件记录(进出站记录)
        ArrayList<byte[]> entryExitRecords = readRecords(apduChannel, 0x18);

        // 解析为数据对象
        SztCard data = new SztCard(apduChannel, resources);
        data.parseLocalRecords(localRecords);
        // The shared parseInfo in Card reads the card details from file 0x15 using the arguments 4
        // and true.
        data.parseInfo(readFile15, 4, true);
        data.parseRecords(entryExitRecords);
        
        return data;
    }
}
