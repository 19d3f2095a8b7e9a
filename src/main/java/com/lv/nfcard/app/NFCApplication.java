/*
 * Runs once at process start to set up shared services before any activity uses them. It stores
 * the application context for static access, opens the NFCard preferences and creates three
 * working directories. It then attaches a location listener that writes each fix to the status
 * view and saves a city under curCity. Last, it configures the push agent: one handler builds
 * notifications, one toasts custom click actions, and the register and unregister callbacks both
 * broadcast CALLBACK_ACTION. preferences must be assigned before the location listener is
 * registered, because the listener writes to it.
 */
package com.lv.nfcard.app;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.b_2;
import com.baidu.location.e_2;
import com.lv.nfcard.R;
import com.lv.nfcard.weather.AppConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a_2;

import java.io.File;

public class NFCApplication extends Application {
	// SharedPreferences 文件名
	public static final String PREFS_NAME = "NFCard";
    public static IUmengRegisterCallback registerCallback;
    public static IUmengUnregisterCallback unregisterCallback;
    public static final String CALLBACK_ACTION = "callback_receiver_action";
    public e_2 locationClient = null;

    /**
     * Null until onCreate runs, so getAppContext returns null if it is called earlier.
     */
    private static Context appContext;
    public BaiduLocationListener locationListener = null;

	public Vibrator vibrator = null;
    /**
     * These views stay null until outside code assigns them; only statusView is written here.
     */
    public TextView logView;
    public TextView infoView;
    public TextView titleView;
    public TextView statusView;

    private PushAgent pushAgent;

    SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        AppBootstrap.init(this);
        appContext = this.getApplicationContext();
        com.umeng.fb.h.b.a(this).b(false);

        // Assigned before the location listener is created, because every fix is saved through
        // this object.
        preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // 确保目录存在
        ensureDirectory(AppConfig.nfCardDir);
        ensureDirectory(AppConfig.trafficDir);
        ensureDirectory(AppConfig.weatherDir);

        locationClient = new e_2(this.getApplicationContext());  // 定位客户端
		locationListener = new BaiduLocationListener();
		locationClient.b(locationListener);    //注册定位监听接口

        vibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        pushAgent = PushAgent.getInstance(this);
        // 开启调试模式
        pushAgent.setDebugMode(true);
        UmengMessageHandler messageHandler = new UmengMessageHandler(){
            @Override
            public void dealWithCustomMessage(final Context context, final a_2 msg) {
                new Handler(getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public Notification getNotification(Context context,
                                                a_2 msg) {
                // Only builder id 1 gets the custom RemoteViews layout; every other value falls
                // back to the push library's default notification.
                switch (msg.A) {
                    case 1:
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        builder.setSmallIcon(getSmallIconId(context, msg));
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        // Two message fields fill the title and text views; both icon slots reuse
                        // the handler's own icon helpers.
                        myNotificationView.setTextViewText(R.id.notification_title, msg.n);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.o);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        builder.setContent(myNotificationView);
                        builder.setAutoCancel(true);

                        // The built notification gets the same RemoteViews again as its
                        // contentView before it is returned; auto-cancel removes it once tapped.
                        Notification mNotification = builder.build();
                        mNotification.contentView = myNotificationView;
                        return mNotification;
                    default:
                        // builder_id 不为 1 时使用默认样式
                        return super.getNotification(context, msg);
                }
            }
        };
        pushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){

            @Override
            public void dealWithCustomAction(Context context, a_2 msg) {
                // A custom click action only shows a long toast of the message's u field; nothing
                // else is opened.
                Toast.makeText(context, msg.u, Toast.LENGTH_LONG).show();
            }

        };
        //使用自定义的NotificationHandler
        pushAgent.setNotificationClickHandler(notificationClickHandler);

        registerCallback = new IUmengRegisterCallback() {

            @Override
            public void onRegistered(String registrationId) {
                // Both callbacks send the same action with no extras, so a receiver cannot tell a
                // registration from an unregistration by the intent alone.
                Intent intent = new Intent(CALLBACK_ACTION);
                sendBroadcast(intent);
            }
        };
        pushAgent.setRegisterCallback(registerCallback);
        unregisterCallback = new IUmengUnregisterCallback() {
            @Override
            public void onUnregistered(String registrationId) {
                Intent intent = new Intent(CALLBACK_ACTION);
                sendBroadcast(intent);
            }
        };
        pushAgent.setUnregisterCallback(unregisterCallback);

    }

    /**
     * 监听函数，又新位置的时候，格式化成字符串，输出到屏幕中
     */
	public class BaiduLocationListener implements b_2 {
		/**
		 * Builds a multi-line status text from the fix. The first line is always present; speed,
		 * satellite and direction lines are added only for code 61, and one line is added for code
		 * 161. Any other code yields just the first line.
		 */
		@Override
		public void a(BDLocation location) {
			// Receive Location 
			StringBuffer sb = new StringBuffer(256);
			sb.append("精确授时 : ");
			sb.append(location.c());
			
			// 位置的类型：61 为 GPS 定位，161 为网络定位
			if (location.m() == 61){
				sb.append("\n速度 : ");
				sb.append(location.g());
				sb.append("\n星数 : ");
				sb.append(location.n()); 
				sb.append("\n方向 : ");
				sb.append(location.p());	            	
				sb.append("\nGPS定位 : ");
				sb.append(location.t());
			} else if (location.m() == 161){
				sb.append("\n网络定位 : ");
				sb.append(location.t());	            
			}

            // commit writes synchronously on the calling thread and overwrites the previous
            // curCity on every fix.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("curCity", location.v());
            editor.commit();

			// The text is also logged, so a fix is still recorded when no status view is attached.
			showStatus(sb.toString());
			Log.i("BaiduLocationApiDem", sb.toString());               
		}
	}

	public void showStatus(String msg) {
		try {
			// The null check drops the message quietly when no activity has set statusView.
			if (statusView != null)
				statusView.setText(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    public void ensureDirectory(String path)
    {
        File dir = new File(path);
        // mkdirs also creates missing parent directories; a false result is not checked, so a
        // failed creation goes unnoticed here.
        if (!dir.exists())
            dir.mkdirs();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
