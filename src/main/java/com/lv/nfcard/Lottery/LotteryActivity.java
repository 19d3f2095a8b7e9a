/*
 * Shows the scratch card screen: the layout supplies a LotteryView, and a click on the again
 * button asks that view to recoat the card and show a newly drawn prize.
 */
package com.lv.nfcard.Lottery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lv.nfcard.R;

public class LotteryActivity extends Activity implements View.OnClickListener {

	private LotteryView lotteryView;
	
	private Button againButton;
	private Button exitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery);

		lotteryView = (LotteryView) findViewById(R.id.lottery_myview);

		againButton = (Button) findViewById(R.id.again_btn);
		againButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.again_btn:
			// Every press draws a fresh prize through PrizeDraw.drawPrize, so every press also
			// changes the points balance.
			lotteryView.drawNewPrize();
			break;
		default:
			break;
		}
	}

	private void handlePrize(Prize prize) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
