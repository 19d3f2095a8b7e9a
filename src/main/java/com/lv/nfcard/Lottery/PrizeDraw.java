/*
 * Draws one prize at random and settles the points for it. Five points are subtracted before every
 * draw, and the points for the prize won are then added through OffersManager.
 */
package com.lv.nfcard.Lottery;

import com.baidu.mobads.appoffers.OffersManager;
import com.lv.nfcard.app.NFCApplication;

import java.util.Random;

/**
 * 随机抽取奖品，扣除并发放积分.
 * 
 */
public class PrizeDraw {
	public static Prize drawPrize() {
		// 随机获取奖品等级
		Prize prize;
		Random rand = new Random();
		// The value is from 0 to 499. The check for 88 comes first, so the top prize has 1 chance
		// in 500. Values 0 to 9 give 10 in 500, values 10 to 29 give 20, and the rest of 30 to 99,
		// without 88, give 69. Every other value returns the thanks entry with no points added.
		int level = rand.nextInt(500);
		OffersManager.subPoints(NFCApplication.getAppContext(), 5);
		if (level == 88) {// 特等奖，100个币
			OffersManager.addPoints(NFCApplication.getAppContext(), 100);
			prize = new Prize(Prize.FIRST_PRIZE, "特等奖 100卡币",
					"我在幸运刮刮乐得了特等奖，吼吼！，亲们要一起来么?");
		} else if (level < 10) {// 一等奖，30个币
			OffersManager.addPoints(NFCApplication.getAppContext(), 30);
			prize = new Prize(Prize.FIRST_PRIZE, "一等奖 30卡币",
					"我在幸运刮刮乐得了1等奖，吼吼！，亲们要一起来么?");
		} else if (level < 30) {
			OffersManager.addPoints(NFCApplication.getAppContext(), 10);
			prize = new Prize(Prize.SECOND_PRIZE, "二等奖 10卡币",
					"我在幸运刮刮乐得了2等奖，吼吼！，亲们要一起来么?");
		} else if (level < 100) {
			OffersManager.addPoints(NFCApplication.getAppContext(), 3);
			prize = new Prize(Prize.THIRD_PRIZE, "三等奖 3卡币",
					"我在幸运刮刮乐得了3等奖，吼吼！，亲们要一起来么?");
		} else {
			prize = new Prize(Prize.THANKS_PRIZE, "谢谢参与！",
					"我在玩幸运大转盘，不过人品不太好，没中奖，亲们要一起来么?");
		}
		return prize;
	}
}
