/*
 * Plain data holder for three string fields, filled through the three-argument constructor or the
 * setters and printed by toString.
 */
package com.lv.nfcard.weather;

public class IndexInfo {
	String zs;
	String tipt;
	String des;

	/**
	 * Leaves every field null until a setter runs, so toString then prints "null" for each field.
	 */
	public IndexInfo(){
		
	}
	
	public IndexInfo(String zs, String tipt, String des) {
		super();
		this.zs = zs;
		this.tipt = tipt;
		this.des = des;
	}

	public String getZs() {
		return zs;
	}

	public void setZs(String zs) {
		this.zs = zs;
	}

	public String getTipt() {
		return tipt;
	}

	public void setTipt(String tipt) {
		this.tipt = tipt;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	@Override
	public String toString() {
		return "IndexInfo [zs=" + zs + ", tipt=" + tipt + ", des=" + des + "]";
	}

}
