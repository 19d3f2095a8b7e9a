/*
 * Plain holder for one day's forecast. It keeps the date, the day and night picture URLs, the
 * weather, the wind and the temperature, all as strings, with no parsing or checking.
 */
package com.lv.nfcard.weather;

public class WeatherInfo {

	private String date; // 日期
	private String nightPictureUrl; // 天黑的图片地址
	private String dayPictureUrl; // 天亮的图片地址
	private String weather; // 天气
	private String wind; // 风向
	private String temperature; // 气温

	/**
	 * Takes the day URL before the night URL, the reverse of the field order above, so callers
	 * must pass the arguments in this order.
	 */
	public WeatherInfo(String date, String dayPictureUrl,
			String nightPictureUrl, String weather, String wind,
			String temperature) {
		super();
		this.date = date;
		this.dayPictureUrl = dayPictureUrl;
		this.nightPictureUrl = nightPictureUrl;
		this.weather = weather;
		this.wind = wind;
		this.temperature = temperature;
	}
	
	/**
	 * Leaves every field null for callers that fill it through the setters.
	 */
	public WeatherInfo(){
		
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDayPictureUrl() {
		return dayPictureUrl;
	}

	public void setDayPictureUrl(String dayPictureUrl) {
		this.dayPictureUrl = dayPictureUrl;
	}

	public String getNightPictureUrl() {
		return nightPictureUrl;
	}

	public void setNightPictureUrl(String nightPictureUrl) {
		this.nightPictureUrl = nightPictureUrl;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	/**
	 * Returned exactly as stored; nothing in this class turns it into a number.
	 */
	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	/**
	 * Lists all six fields in constructor order, printing null for any that were never set.
	 */
	@Override
	public String toString() {
		return "WeatherInfo [date=" + date + ", dayPictureUrl=" + dayPictureUrl
				+ ", nightPictureUrl=" + nightPictureUrl + ", weather="
				+ weather + ", wind=" + wind + ", temperature=" + temperature
				+ "]";
	}

}
