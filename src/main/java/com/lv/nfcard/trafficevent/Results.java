/*
 * Plain bean for one event of the reply: four strings with matching getters and setters and no
 * checks or conversion, so any field left unset reads back as null.
 */
package com.lv.nfcard.trafficevent;

/** One traffic event of the reply. */
public class Results {
	private String title;
	private String description;
	private String startTime;
	private String endTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
