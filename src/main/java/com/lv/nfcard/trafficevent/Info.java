/*
 * Plain bean for one list row: two int fields, id and avatar, and four strings, all set and read
 * through getters and setters with no checks, so an unset string stays null and an unset int stays
 * 0.
 */
package com.lv.nfcard.trafficevent;

/** One row of the traffic event list. */
public class Info {
	private int id;
	private String title;
	private String details;
	private String starttime;
	private String endtime;
	private int avatar;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public int getAvatar() {
		return avatar;
	}

	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}
}
