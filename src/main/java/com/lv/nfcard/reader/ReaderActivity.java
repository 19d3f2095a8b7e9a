/*
 * On create it registers itself with ActivityStack, stores the location status view on the
 * application and starts the application's location client. It then turns the intent's NFC tag
 * into HTML for the board. readTag picks one reader from the tag's technology list, and each
 * reader returns HTML-ready text or null.
 */
package com.lv.nfcard.reader;

import android.app.Activity;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.lv.nfcard.R;
import com.lv.nfcard.app.ActivityStack;
import com.lv.nfcard.app.NFCApplication;
import com.lv.nfcard.reader.pboc.Card;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: shows the card of the tag it was started with and starts the location client,
 * whose fixes show in the status view.
 */
public class ReaderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clreader);
		ActivityStack.push(this);

		NFCApplication app = (NFCApplication) getApplication();
		app.statusView = (TextView) findViewById(R.id.baiduloc);
		app.locationClient.start();

		Tag tag = getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
		String info;
		if (tag == null) {
			// An intent with no tag extra, as when the screen is opened without a tapped card,
			// shows msg_nocard.
			info = getString(R.string.msg_nocard);
		} else {
			info = readTag(tag, getResources());
			// Both null and an empty string from a reader mean the tag was not understood.
			if (TextUtils.isEmpty(info)) {
				info = getString(R.string.name_unknowntag);
			}
		}
		((TextView) findViewById(R.id.board)).setText(Html.fromHtml(info));
	}

	/** One reader a tag, by its technologies: PBOC cards, Mifare Classic, Ultralight, NfcA. */
	private static String readTag(Tag tag, Resources res) {
		List<String> techs = Arrays.asList(tag.getTechList());
		// IsoDep is tried first, and Mifare Classic before Ultralight and NfcA, because those tags
		// also list NfcA; a tag that lists IsoDep and NfcA goes to Card.
		if (techs.contains(IsoDep.class.getName())) {
			return Card.read(IsoDep.get(tag), res);
		} else if (techs.contains(MifareClassic.class.getName())) {
			return MifareClassicInfo.buildClassicInfo(tag, res);
		} else if (techs.contains(MifareUltralight.class.getName())) {
			return MifareLightInfo.buildLightInfo(MifareUltralight.get(tag), res);
		} else if (techs.contains(NfcA.class.getName())) {
			return NfcTagInfo.buildNfcAInfo(NfcA.get(tag), res);
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs the push in onCreate.
		ActivityStack.remove(this);
	}
}
