/*
 * A SAX handler. startElement clears the text buffer and raises a flag on index or weather_data,
 * and characters collects text. endElement stores the text by tag name: it opens new IndexInfo or
 * WeatherInfo entries and fills the last one. The results build up in the fields and are read
 * through the getters after parsing.
 */
package com.lv.nfcard.weather;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads the weather API's XML: PM2.5, the life indexes (each starting with its title) and the
 * forecasts in weather_data (each starting with its date; the first date carries the live
 * temperature).
 */
public class WeatherXmlHandler extends DefaultHandler {
	private ArrayList<WeatherInfo> forecasts = new ArrayList<WeatherInfo>();
	private ArrayList<IndexInfo> lifeIndexes = new ArrayList<IndexInfo>();
	private String pm25;
	/**
	 * Holds only the text since the last start or end tag, so an element with children keeps only
	 * the text after its last child.
	 */
	private StringBuilder text = new StringBuilder();
	private boolean inIndex, inWeatherData;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if ("index".equals(qName)) {
			inIndex = true;
		} else if ("weather_data".equals(qName)) {
			inWeatherData = true;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// A parser may split one text node over several calls, so the pieces are appended.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		text.setLength(0);
		if ("index".equals(qName)) {
			inIndex = false;
		} else if ("weather_data".equals(qName)) {
			inWeatherData = false;
		} else if ("pm25".equals(qName)) {
			pm25 = value;
		} else if (inIndex) {
			if ("title".equals(qName)) {
				// A title opens a new entry, and zs, tipt or des that come before any title are
				// dropped: a title followed by a zs of 较冷 gives one IndexInfo whose zs is 较冷.
				lifeIndexes.add(new IndexInfo());
			} else if (!lifeIndexes.isEmpty()) {
				IndexInfo info = lifeIndexes.get(lifeIndexes.size() - 1);
				if ("zs".equals(qName)) {
					info.setZs(value);
				} else if ("tipt".equals(qName)) {
					info.setTipt(value);
				} else if ("des".equals(qName)) {
					info.setDes(value);
				}
			}
		} else if (inWeatherData) {
			// Each date opens a forecast, and the fields after it, up to the next date, fill that
			// one.
			if ("date".equals(qName)) {
				WeatherInfo info = new WeatherInfo();
				info.setDate(value);
				forecasts.add(info);
			} else if (!forecasts.isEmpty()) {
				WeatherInfo info = forecasts.get(forecasts.size() - 1);
				if ("dayPictureUrl".equals(qName)) {
					info.setDayPictureUrl(value);
				} else if ("nightPictureUrl".equals(qName)) {
					info.setNightPictureUrl(value);
				} else if ("weather".equals(qName)) {
					info.setWeather(value);
				} else if ("wind".equals(qName)) {
					info.setWind(value);
				} else if ("temperature".equals(qName)) {
					info.setTemperature(value);
				}
			}
		}
	}

	public ArrayList<WeatherInfo> getForecasts() {
		// The handler's own list, not a copy; parsing again with the same handler appends to it.
		return forecasts;
	}

	public ArrayList<IndexInfo> getLifeIndexes() {
		return lifeIndexes;
	}

	/** The first forecast's date text, e.g. "周三 12月16日 (实时：5℃)". */
	public String getCurrentText() {
		return forecasts.isEmpty() ? null : forecasts.get(0).getDate();
	}

	public String getPm25() {
		return pm25;
	}
}
