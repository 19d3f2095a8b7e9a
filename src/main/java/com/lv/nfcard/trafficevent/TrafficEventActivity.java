/*
 * Builds the list screen in onCreate by reading the city and looking in the traffic directory for
 * a file named by city and today's date. Without one, it sends an HTTP request whose success
 * callback saves the reply to that same path, parses it and shows it. Both paths turn each parsed
 * Results entry into an Info with labelled text and install a fresh ListViewAdapter built from
 * mlistInfo. The other callbacks switch the EmptyLayout around the list to its loading or error
 * view, and context menu items 0 to 2 are answered by onContextItemSelected.
 */
package com.lv.nfcard.trafficevent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lv.nfcard.BaseListActivity;
import com.lv.nfcard.R;
import com.lv.nfcard.app.ActivityStack;
import com.lv.nfcard.util.AppUtil;
import com.lv.nfcard.weather.AppConfig;
import com.lv.nfcard.widget.EmptyLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.c_2;

/**
 * Lists traffic events for the city saved as "curCity" in the "NFCard" preferences. It uses
 * today's cached file if one exists and parses, and otherwise requests the data and caches the reply.
 */
public class TrafficEventActivity extends BaseListActivity {
	private ListView lv;
	Context mContext;

	private EmptyLayout mEmptyLayout;

	// 存放要显示的交通事件信息
	private List<Info> mlistInfo = new ArrayList<Info>();

	/**
	 * Only its clear() is called, by the request callbacks; the rows on screen come from the
	 * adapters created after each parse.
	 */
	private ListViewAdapter mAdapter;

	// 默认为从网络上都取
	private boolean fetchFromNetwork = true;

	/**
	 * Used both in the cache file name and as the request location, so both stay tied to the same
	 * city.
	 */
	private String curCityString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.trafficlist);
		// Paired with ActivityStack.remove in onDestroy.
		ActivityStack.push(this);
		mContext = this;
		lv = getListView();
		// Created before any request starts so the callbacks below can switch it between loading
		// and error views.
		mEmptyLayout = new EmptyLayout(this, lv);
		mEmptyLayout.setErrorButtonClickListener(mErrorClickListener);
		mAdapter = new ListViewAdapter(mlistInfo);

		SharedPreferences sharedPreferences = getSharedPreferences(
				"NFCard", Context.MODE_PRIVATE);
		// Falls back to 北京 when no city has been saved.
		curCityString = sharedPreferences.getString("curCity", "北京");

		// 获取文件夹下的所有文件

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Formatted as yyyyMMdd, so the cache name is the city followed by eight digits and
		// ".txt"; a new day gives a new name and therefore a fresh request.
		String currentDateString = format.format(new Date());
		try {
			File rootFile = new File(AppConfig.trafficDir);
			// listFiles returns null when the directory is missing or unreadable; the loop then
			// throws NullPointerException, which the catch below absorbs, leaving fetchFromNetwork
			// true.
			File[] file = rootFile.listFiles();
			for (int i = 0; i < file.length; i++) {
				String fileName = file[i].getName();

				if (fileName.equals(curCityString + currentDateString + ".txt")) {
					String s = AppUtil.readFileToString(AppConfig.trafficDir
							+ "/" + fileName);

					// A parse error or a reply with no results list throws here or in the loop and
					// is caught below, again leaving fetchFromNetwork true.
					Group res = JSON.parseObject(s, Group.class);
					List<Results> results = res.getResults();
					setTitle(res.getCurrentCity() + "交通事件");
					mlistInfo.clear();
					for (int j = 0; j < results.size(); j++) {
						Info info = new Info();
						// Ids follow list position, so the entry at row 0 has id 0 and
						// mlistInfo.get(position) matches the tapped row.
						info.setId(j);
						info.setTitle("标题: " + results.get(j).getTitle());
						info.setDetails("详细信息: "
								+ results.get(j).getDescription());
						info.setStarttime("开始时间: "
								+ results.get(j).getStartTime());
						info.setEndtime("结束时间: " + results.get(j).getEndTime());
						info.setAvatar(R.drawable.ic_app_main);
						mlistInfo.add(info);
					}
					// A new adapter is needed because ListViewAdapter turns the list into views
					// only in its constructor.
					lv.setAdapter(new ListViewAdapter(mlistInfo));
					// Set once the file has parsed, so a file that fails to parse still leads to a
					// request below.
					fetchFromNetwork = false;
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Info info = mlistInfo.get(position);
							info.getId();
							info.getTitle();
							info.getDetails();
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached with true when no file for today and this city was found above, or it did not parse.
		if (fetchFromNetwork) {

			String url = "http://api.map.baidu.com/telematics/v3/trafficEvent?location="
					+ curCityString
					+ "&mcode=YOUR_MCODE&output=json&ak=YOUR_BAIDU_AK";
			new c_2()
					.a(url,
							new net.tsz.afinal.f.a_2() {
								@Override
								public void a(long count, long current) {
									super.a(count,
											current);
									mAdapter.clear();
									mEmptyLayout.showLoading();

								}

								// Unlike the other overrides, this one updates the views before
								// calling the base implementation.
								@Override
								public void a() {
									mAdapter.clear();
									mEmptyLayout.showLoading();
									super.a();
								}

								@Override
								public void a(Throwable throwable,
										int errorNo, String message) {
									super.a(throwable, errorNo,
											message);
									// Shows the error view, whose retry button is handled by
									// mErrorClickListener, plus a toast.
									mAdapter.clear();
									mEmptyLayout
											.showError();

									AppUtil.showToast(getApplicationContext(),
													"网络不给力  请稍后再试");

								}

								@Override
								public void a(Object t) {
									super.a(t);

									// Saving has its own try so that a failed write still lets the
									// reply be parsed and shown.
									try {
										SimpleDateFormat format = new SimpleDateFormat(
												"yyyyMMdd");
										String currentDateString = format
												.format(new Date());

										// Same name the lookup in onCreate expects, so a later
										// launch on the same day for the same city reads this file
										// instead of requesting again.
										String trafficFile = AppConfig.trafficDir
												+ "/"
												+ curCityString
												+ currentDateString + ".txt";
										AppUtil.saveFile(AppConfig.trafficDir,
												trafficFile, t.toString());

									} catch (Exception e) {
										e.printStackTrace();
									}

									// 结构化数据
									Group res = JSON.parseObject(
											(String) t, Group.class);
									// t was cast to String just above, so this path needs the
									// reply as text; t.toString() then saved that same text.
									List<Results> results = res.getResults();
									setTitle(res.getCurrentCity() + "交通事件");
									mlistInfo.clear();
									for (int i = 0; i < results.size(); i++) {
										Info info = new Info();
										info.setId(i);
										info.setTitle("标题: "
												+ results.get(i).getTitle());
										info.setDetails("详细信息: "
												+ results.get(i)
														.getDescription());
										info.setStarttime("开始时间: "
												+ results.get(i).getStartTime());
										info.setEndtime("结束时间: "
												+ results.get(i).getEndTime());
										info.setAvatar(R.drawable.ic_app_main);
										mlistInfo.add(info);
									}
									// Rebuilt for the same reason as in the cached path: the
									// adapter fixes its rows when constructed.
									lv.setAdapter(new ListViewAdapter(mlistInfo));

									lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position, long id) {
											Info info = mlistInfo.get(position);
											info.getId();
											info.getTitle();

											// Installed only inside the item-click handler, so the
											// list offers this menu only after a row has been
											// tapped, and each tap installs it again.
											lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
												@SuppressLint("SimpleDateFormat")
												@Override
												public void onCreateContextMenu(
														ContextMenu conMenu,
														View view,
														ContextMenu.ContextMenuInfo info) {
													conMenu.setHeaderTitle("菜单");
													// Ids 0, 1 and 2 are the ones onContextItemSelected
													// switches on.
													conMenu.add(0, 0, 0,
															"条目一");
													conMenu.add(0, 1, 1,
															"条目二");
													conMenu.add(0, 2, 2,
															"条目三");
												}
											});

										}

									});
								}
							});

		}

	}

	// 点击重试按钮
	private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Toast.makeText(TrafficEventActivity.this, "Try again button clicked",
					Toast.LENGTH_LONG).show();
		}
	};

	// ListView的上下文菜单监听器
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		@SuppressWarnings("unused")
		AdapterView.AdapterContextMenuInfo itemInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		boolean r = false;
		// Returns true only for ids 0 to 2; any other id returns false so the event goes on to
		// normal handling.
		switch (item.getItemId()) {
		case 0:
			Toast.makeText(this, "你点击了条目一", Toast.LENGTH_SHORT).show();
			r = true;
			break;
		case 1:
			Toast.makeText(this, "你点击了条目二", Toast.LENGTH_SHORT).show();
			r = true;
			break;
		case 2:
			Toast.makeText(this, "你点击了条目三", Toast.LENGTH_SHORT).show();
			r = true;
			break;
		}
		return r;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.remove(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Inflates one row view per Info when constructed and returns those same views from getView,
	 * ignoring convertView. The row count is fixed at construction, so later changes to mlistInfo
	 * show up only through a new adapter.
	 */
	public class ListViewAdapter extends BaseAdapter {
		View[] itemViews;

		public ListViewAdapter(List<Info> mlistInfo) {
			itemViews = new View[mlistInfo.size()];
			for (int i = 0; i < itemViews.length; ++i) {
				Info info = mlistInfo.get(i);
				itemViews[i] = makeItemView(info.getTitle(), info.getDetails(),
						info.getStarttime(), info.getEndtime(), info.getAvatar());
			}
		}

		public void clear() {
		}

		@Override
		public int getCount() {
			return itemViews.length;
		}

		@Override
		public View getItem(int position) {
			// Returns the prebuilt row view, not the Info behind it.
			return itemViews[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private View makeItemView(String strTitle, String strText,
				String strStartTime, String strEndTime, int resId) {
			LayoutInflater inflater = (LayoutInflater) TrafficEventActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.trafficitem, null);

			TextView title = (TextView) itemView.findViewById(R.id.title);
			title.setText(strTitle);
			TextView text = (TextView) itemView.findViewById(R.id.info);
			text.setText(strText);
			TextView starttime = (TextView) itemView
					.findViewById(R.id.starttime);
			starttime.setText(strStartTime);
			// The end time is written into the view with id enstime.
			TextView endtime = (TextView) itemView.findViewById(R.id.enstime);
			endtime.setText(strEndTime);
			ImageView image = (ImageView) itemView.findViewById(R.id.img);
			image.setImageResource(resId);

			return itemView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return itemViews[position];
		}

	}
}
