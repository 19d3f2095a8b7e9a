/*
 * Shows the weather for the city the device is in, as reported by LocationHelper, instead of a
 * stored preference. onCreate binds the views, builds the same scrolling background and
 * recommendation ad as the stored-city screen, and registers CityChangeListener. Each reported
 * city sets the title and address line and creates a WeatherLoader whose LocalXmlWeatherCallback
 * parses the XML into xmlHandler. updateWeather then fills today's panel, three forecast days and
 * four life indexes. Exceptions from parsing or display are printed and stop the update where they
 * occur.
 */
package com.lv.nfcard.weather;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.RecommendAd;
import com.lv.nfcard.BaseActivity;
import com.lv.nfcard.R;
import com.lv.nfcard.app.ActivityStack;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.tsz.afinal.FinalBitmap;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class WeatherlocalActivity extends BaseActivity implements View.OnClickListener  {
	/**
	 * Holds the handler from the most recent parse; a later city change replaces it with a new
	 * one.
	 */
	private WeatherXmlHandler xmlHandler = null;
    /**
     * Reassigned on every city change, so this field refers only to the most recent loader.
     */
    private WeatherLoader weatherLoader;
    
    private TextView textView;
    private ImageView tempIcon;
    private TextView weatherText;
    private TextView tempText;
    private TextView pm25Text;
    private ImageView icon0;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    /**
     * Empty until the first parse; updateWeather then reads indexes 0 to 3 from the handler's
     * list.
     */
    private ArrayList<WeatherInfo> forecasts;
    private ArrayList<IndexInfo> lifeIndexes;
    private TemperatureBitmapBuilder iconProvider;
    private FinalBitmap imageLoader;
    /**
     * Created from the application context in onCreate and stopped in onDestroy.
     */
    private LocationHelper locationHelper;
    
    RecommendAd ad;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ActivityStack.push(this);
        locationHelper = new LocationHelper(getApplicationContext());
        // The listener is registered before bindViews, and its callback writes to textView.
        locationHelper.setLocationCallback(new CityChangeListener());
        bindViews();

        // container is the RelativeLayout field declared below onCreate; later-added images stack
        // on top.
        container=(RelativeLayout)this.findViewById(R.id.fllayout);
		// Later-added children are drawn on top, so image2 (added last) covers the other three.
		ScrollingImageView image1 = new ScrollingImageView(this, R.drawable.yjjc_h_a2,-150,40,20);
		ScrollingImageView image2 = new ScrollingImageView(this, R.drawable.yjjc_h_a5,0,60,30);
		ScrollingImageView image3 = new ScrollingImageView(this, R.drawable.yjjc_h_a3,280,80,50);
		ScrollingImageView image4 = new ScrollingImageView(this, R.drawable.yjjc_h_a4,140,130,40);
		container.addView(image1);
		container.addView(image3);
		container.addView(image4);
		container.addView(image2);
		image1.startScrolling();
		image3.startScrolling();
		image4.startScrolling();
		image2.startScrolling();
		
		LinearLayout iconLayout = (LinearLayout) findViewById(R.id.mangguo);
		ImageView iconView = (ImageView) findViewById(R.id.iv_iconbd);
		RecommendAd.Builder builder = new RecommendAd.Builder(iconView, "YOUR_AD_PLACE_ID");
		builder.setEventListener(new RecommendAd.RecmdEventListener() {
			
			@Override
			public void onIconShow() {
				Log.i("RecommendAd-DEMO ", "onIconShow");
			}
			
			@Override
			public void onIconClick() {
				Log.i("RecommendAd-DEMO ", "onIconClick");
			}
			
			@Override
			public void onIconBindFailed(String reason) {
				Log.i("RecommendAd-DEMO ", "onIconBindFailed: " + reason);
			}
		});
		// Kept in a field because onDestroy calls destroy on it.
		ad = builder.build();
		ad.load(this);
		
		showInterstitial();
	}
    
    private RelativeLayout container;
	
    private void bindViews() {
    	// tv_text exists only in this layout and receives the address string from the location
    	// callback.
    	textView = (TextView)findViewById(R.id.tv_text);
    	tempIcon = (ImageView)findViewById(R.id.iv_temp);
    	weatherText = (TextView)findViewById(R.id.tv_weather);
    	tempText = (TextView)findViewById(R.id.tv_temp);
    	pm25Text = (TextView)findViewById(R.id.tv_pm25);
		icon0 = (ImageView)findViewById(R.id.iv_icon);
		icon1 = (ImageView)findViewById(R.id.iv_icon1);
		icon2 = (ImageView)findViewById(R.id.iv_icon2);
		icon3 = (ImageView)findViewById(R.id.iv_icon3);
		forecasts = new ArrayList<WeatherInfo>();
		iconProvider = new TemperatureBitmapBuilder(this);
	}

	@Override
    protected void onStop() {
        super.onStop();
    }
	
	@Override
	public void onDestroy() {
		// Unlike the stored-city screen, the superclass teardown runs first here, then the ad,
		// stack entry and location helper are released.
		super.onDestroy();
		ad.destroy();
		ActivityStack.remove(this);
		locationHelper.stop();
	}
	
	private class CityChangeListener implements LocationHelper.LocationCallback{

		@Override
		public void onCityChanged(String cityName, String address) {
			// The title and address change as soon as a city is reported, independent of whether
			// its weather has loaded.
			setTitle("当前城市："+cityName);
			
			textView.setText(address);	
			// A new loader and callback are made for every report, including a repeat of the same
			// city name.
			weatherLoader = new WeatherLoader(WeatherlocalActivity.this, cityName);
			weatherLoader.setLoadCallback(new LocalXmlWeatherCallback());
		}
		
	}
	
	private class LocalXmlWeatherCallback implements WeatherLoader.LoadCallback{

		@Override
		public void onWeatherXmlLoaded(String result) {
			try
			{
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				// 不加载外部实体
				xmlReader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						// External entities and DTDs resolve to empty text, so nothing outside the
						// given string is read during parsing.
						return new InputSource(new StringReader(""));
					}
				});
				xmlHandler = new WeatherXmlHandler();
				xmlReader.setContentHandler(xmlHandler);
				StringReader reader = new StringReader(result);
				InputSource inputSource =new InputSource(reader);
				xmlReader.parse(inputSource);
				// updateWeather sits inside the try, so a forecast or index list with fewer than
				// four entries is caught and printed here.
				updateWeather();
			}
			catch (Exception ex)
			{
				System.out.println("-----------Exception");
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Removes everything but digits and minus signs. For example, "x12-34y5" becomes "12-345".
	 */
	private String extractDigits(String str){
		Pattern pattern = Pattern.compile("[^0-9-]");
		Matcher m = pattern.matcher(str);
		str = m.replaceAll("").trim();
		 
		return str;
		}
	
	private void updateWeather(){
		// A fresh FinalBitmap is made per update and loads each icon URL into its ImageView.
		imageLoader = FinalBitmap.create(this);
		forecasts = xmlHandler.getForecasts();
		
		lifeIndexes = xmlHandler.getLifeIndexes();
		// Entry 0 is today and fills the main panel; entries 1 to 3 are used further down.
		WeatherInfo forecast = forecasts.get(0);
		IndexInfo info;
		// The live temperature follows "实时" in the current text, so "周三 12月9日 (实时：-2℃)" gives "-2".
		tempIcon.setImageBitmap(iconProvider.renderText(extractDigits(xmlHandler.getCurrentText().replaceFirst(".*实时", ""))));
		weatherText.setText(forecast.getWeather()+"  "+forecast.getWind()); //风向
		tempText.setText(forecast.getTemperature());

		pm25Text.setText(xmlHandler.getPm25());		
		// The 24-hour "HH" value in the default locale, for example "07" at 7 am, which parses to
		// 7.
		String  hour = new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
		// Day icons are used from 6 through 18 inclusive, so 18:30 shows day and 19:05 shows
		// night.
		if(Integer.parseInt(hour)<=18 && Integer.parseInt(hour)>=6)
		{
			imageLoader.display(icon0,forecasts.get(0).getDayPictureUrl());
			imageLoader.display(icon1,forecasts.get(1).getDayPictureUrl());
			imageLoader.display(icon2,forecasts.get(2).getDayPictureUrl());
			imageLoader.display(icon3,forecasts.get(3).getDayPictureUrl());
			
		}
		else
		{
			imageLoader.display(icon0,forecasts.get(0).getNightPictureUrl());
			imageLoader.display(icon1,forecasts.get(1).getNightPictureUrl());
			imageLoader.display(icon2,forecasts.get(2).getNightPictureUrl());
			imageLoader.display(icon3,forecasts.get(3).getNightPictureUrl());
		}
		
		System.out.println("hour = " + hour);
		
		//三天预报
		forecast = forecasts.get(1);
		((TextView)findViewById(R.id.tv_date1)).setText(forecast.getDate());
		((TextView)findViewById(R.id.tv_temp1)).setText(forecast.getTemperature());
		((TextView)findViewById(R.id.tv_weather1)).setText(forecast.getWeather());
		
		forecast = forecasts.get(2);
		((TextView)findViewById(R.id.tv_date2)).setText(forecast.getDate());
		((TextView)findViewById(R.id.tv_temp2)).setText(forecast.getTemperature());
		((TextView)findViewById(R.id.tv_weather2)).setText(forecast.getWeather());
		
		forecast = forecasts.get(3);
		((TextView)findViewById(R.id.tv_date3)).setText(forecast.getDate());
		((TextView)findViewById(R.id.tv_temp3)).setText(forecast.getTemperature());
		((TextView)findViewById(R.id.tv_weather3)).setText(forecast.getWeather());
			
		
		//生活指数
		info = lifeIndexes.get(0);
		((TextView)findViewById(R.id.tv_zs1)).setText(info.getZs());
		((TextView)findViewById(R.id.tv_tipt1)).setText(info.getTipt());
		List<String> list1 = new ArrayList<String>();
		list1.add(info.getDes());
		((BulletinView)findViewById(R.id.tv_des1)).setTexts(list1);
		
		info = lifeIndexes.get(1);
		((TextView)findViewById(R.id.tv_zs2)).setText(info.getZs());
		((TextView)findViewById(R.id.tv_tipt2)).setText(info.getTipt());
		List<String> list2 = new ArrayList<String>();
		list2.add(info.getDes());
		((BulletinView)findViewById(R.id.tv_des2)).setTexts(list2);
		
		info = lifeIndexes.get(2);
		((TextView)findViewById(R.id.tv_zs3)).setText(info.getZs());
		((TextView)findViewById(R.id.tv_tipt3)).setText(info.getTipt());
		List<String> list3 = new ArrayList<String>();
		list3.add(info.getDes());
		((BulletinView)findViewById(R.id.tv_des3)).setTexts(list3);
		
		info = lifeIndexes.get(3);
		((TextView)findViewById(R.id.tv_zs4)).setText(info.getZs());
		((TextView)findViewById(R.id.tv_tipt4)).setText(info.getTipt());
		List<String> list4 = new ArrayList<String>();
		list4.add(info.getDes());
		((BulletinView)findViewById(R.id.tv_des4)).setTexts(list4);
	}
	
	@Override
	public void onClick(View v) {
	}
}
