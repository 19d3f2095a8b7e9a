package com.lv.nfcard.Lottery;

/**
 * 奖品等页面数据封装.
 * 
 */
public class Prize {
	
	/**
	 * 一等奖
	 */
	public static final int  FIRST_PRIZE = 1;
	/**
	 * 二等奖
	 */
	public static final int  SECOND_PRIZE = 2;
	/**
	 * 三等奖
	 */
	public static final int THIRD_PRIZE = 4;
	
	/**
	 * 谢谢参与
	 */
	public static final int THANKS_PRIZE = 8;
	
	/**
	 * 奖品等级掩码
	 */
	public final int levelMask = (THANKS_PRIZE | THIRD_PRIZE | SECOND_PRIZE | FIRST_PRIZE) ;
	
	/**
	 * the level of prize,itrs value at {@link #FIRST_PRIZE},{@link #SECOND_PRIZE},{@link #THIRD_PRIZE},{@link #THANKS_PRIZE} and must be one of it.
	 */
	private int level;
	
	/**
	 * 标题
	 */
	private String title;
	
	/**
	 * 获奖后的提示信息
	 */
	private String message;
	
	/**
	 * 刮开比例
	 */
	private double scratchedRatio;
	
	/**
	 * construt with prize level,title and message.
	 * @param level the prize level.
	 * @param title prize title.
	 * @param msg prize message.
	 */
	public Prize(int level,String title,String msg){
		// levelMask is an instance field, so it is initialized before this body runs and setLevel
		// can use it.
		setLevel(level);
		setTitle(title) ;
		setMessage(msg);
	}

	
	/**
	 * 奖品掩码设置
	 * @param level必须是我们在xml也是这里的定义的奖品掩码，不然参数不生效
	 */
	public void setLevel(int level) {
		// Bits outside the mask are dropped, e.g. 0x12 keeps 2. A value with no known bit leaves
		// level unchanged, which is 0 when called from the constructor.
		if((level&levelMask)!=0){
			this.level = level&levelMask;
		}
	}


	/**
	 * 获得奖品等级
	 * @return
	 */
	public int getLevel() {
		return level;
	}


	/**
	 * 获得奖品标题
	 * @return
	 */
	public String getTitle() {
		return title;
	}


	/**
	 * 设置奖品标题
	 * @param title标题名称
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取提示信息（获奖后的提示信息）
	 * @return 信息内容
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * 设置提示信息
	 * @param message信息内容
	 */
	public void setMessage(String message) {
		this.message = message;
	}


	/**
	 * 获取刮开比例
	 * @return 刮开比例
	 */
	public double getScratchedRatio() {
		return scratchedRatio;
	}


	/**
	 * 设置刮开比例
	 * @param v 刮开比例
	 */
	public void setScratchedRatio(double v) {
		// No range check. LotteryView stores a fraction from 0 to 1 here.
		this.scratchedRatio = v;
	}
	
}
