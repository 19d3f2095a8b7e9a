/*
 * Plain holder for the traffic event reply, filled through its setters; results stays null until
 * set, and the list is kept as given, not copied.
 */
package com.lv.nfcard.trafficevent;

import java.util.List;

/** The traffic event reply: its city and its events. */
public class Group {
	private String currentCity;
	private List<Results> results;

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public List<Results> getResults() {
		return results;
	}

	public void setResults(List<Results> results) {
		this.results = results;
	}
}
