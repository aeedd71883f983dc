/*
 * Keeps a table of scheduled local notifications keyed by message id and posts due ones, plus
 * server-supplied ones, through the system NotificationManager. NotifyService feeds it JSON
 * through addNewNotification and the main class name through setMainActivityName, and its worker
 * thread periodically calls checkLocalNotification and showServerNotification. The table is
 * guarded by the object's monitor in the synchronized methods. A message carrying a url only
 * replaces the server poll address and schedules nothing. Posted notifications open the recorded
 * main activity and, on API 26 and later, go to one of two channels.
 */
package com.brarotra.desktopnotify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotifyController {
	
	/**
	 * Stays empty until a message with a url arrives; GetServerNotifyUrl hands it to the poller.
	 */
	private String serverNotifyUrl = "";
	
	public NotifyController(NotifyService service){
		
		this.service = service;
		this.notificatioManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * Posts every entry whose time has passed, with a null title so the app name is used. Daily
	 * entries move forward one day. One-shot entries are collected and removed after the loop,
	 * because removing during keySet iteration would fail the iteration. Example: a daily entry
	 * due at T fires and next becomes due at T + 86,400,000 ms.
	 */
	public synchronized void checkLocalNotification(){
		
		if(notifyMap.size()<=0) return;
		
		LinkedList<Integer> remove = null;
		long now = System.currentTimeMillis();
		for(Integer key : notifyMap.keySet()){
			
			NotifyData note = notifyMap.get(key);
			if(note != null && note.notifyTime < now){
				showNotification(null, note.message, key, false);
				if(note.dailyNotify){
					note.notifyTime += MilliSecondsOneDay;
				}
				else{
					if(remove == null)
						remove = new LinkedList<Integer>();
					remove.add(key);
				}
			}
		}
		
		if(remove != null){
			for(Integer removeKey : remove){
				notifyMap.remove(removeKey);
			}
		}	
	}
	
	/**
	 * Each element needs an int id and a boolean ise, while t and c fall back to empty strings.
	 * Non-object elements, and elements missing id or ise, are skipped silently. Example:
	 * {"id":5,"t":"A","c":"hello","ise":true} posts "hello" under id 5 on the silent channel.
	 */
	public void showServerNotification(JSONArray serverData){

		if (null == serverData) return;
		for(int i=0; i<serverData.length(); i++){
			
			JSONObject jo = serverData.optJSONObject(i);
			if(null == jo) continue;

			try{			
				int id = jo.getInt("id");				
				String title = jo.optString("t");
				String content = jo.optString("c");
				Boolean isSilence = jo.getBoolean("ise");
				showNotification(title, content, id, isSilence);
			}
			catch(Exception e) {
			
			}			
		}	
	}
	
	/**
	 * Malformed JSON yields no data and is ignored. A repeated id replaces the earlier entry.
	 * Example: tm -60 gives now - 60,000 ms. A one-shot message with that time is dropped, while a
	 * daily one is pushed a day ahead and fires in 23 h 59 min.
	 */
	public synchronized void addNewNotification(String jsonMessage){
		
		NotifyData data = NotifyData.fromJSON(jsonMessage);
		if(data != null)
		{	
			if(null != data.url)			
			{			
				serverNotifyUrl = data.url;
			}
			else
			{				
				if( data.notifyTime < System.currentTimeMillis() ) {					
					if( data.dailyNotify ) {
						data.notifyTime += MilliSecondsOneDay;
					}else {
						return;
					}
				}
				notifyMap.put(data.msgId, data);
			}
		}	
	}
	
	public String GetServerNotifyUrl()	{		
		return serverNotifyUrl;
	}
	
	/**
	 * Drops the cached icon, cancels every notification this app has shown, and empties the
	 * schedule.
	 */
	public synchronized void finish(){
		
		largeIcon = null;
		if(notificatioManager != null)
			notificatioManager.cancelAll();
		
		notifyMap.clear();
	}
	
	public void setMainActivityName(String mainclass){
		mainActivityClass = mainclass;
	}
	
	@SuppressLint("NewApi")
	private void showNotification(String title, String content, int notifyID, Boolean isSilence){
		if (notificatioManager == null) return;
		
		if(content == null || content.length() <= 2)
			return;

		Notification notification = createNotification(title, content, notifyID, isSilence);		
		
		notificatioManager.notify(notifyID, notification);			
	}
	
	@SuppressLint("NewApi")
	private Notification createNotification(String title, String content, int notifyID, Boolean isSilence){	
		if (notificatioManager == null) return null;				
		if(content == null || content.length() <= 2)
			return null;				
		String notTitle;
		if(title == null) {
			notTitle = service.getString(getStringResource("app_name"));			
		}
		else {
			notTitle = title;
		}
		int iconId = getDrawableResource("aoz_notify_s");
		Log.w("notifylog","iconId is ::"+iconId);
		Intent messageIntent = getIntent();
		Log.w("notifylog","getIntent success:"+messageIntent);
		// The notification id is the request code, and FLAG_CANCEL_CURRENT replaces any earlier
		// pending intent with that code, so each id carries a fresh intent.
		PendingIntent messagePendingIntent = PendingIntent.getActivity(service, notifyID, messageIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Log.w("notifylog","create PendingIntent success");
        if(largeIcon == null)
			try {
				largeIcon = BitmapFactory.decodeResource(service.getResources(), getDrawableResource("app_icon"));
			} catch (Exception e) {
			}

		Notification notification;
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createMyNotificationChannel();
			// These channel ids must match the ones created in createMyNotificationChannel. From API 26
			// the channel, not setDefaults, decides sound and vibration, so silent ones go to "silent".
			builder = new Notification.Builder(service, Boolean.TRUE.equals(isSilence) ? "silent" : "channel");

		}else {
			builder = new Notification.Builder(service);
		}

		Log.w("notifylog","create builder success");
        // A null isSilence counts as audible.
        Boolean silence = isSilence == null ? false : isSilence;

		if(!silence){
			
			builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);	
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
		
				builder.setVisibility(Notification.VISIBILITY_PUBLIC);		
		}
		
				builder.setAutoCancel(true).setContentTitle(notTitle).setContentText(content)
				.setSmallIcon(iconId)
				.setContentIntent(messagePendingIntent)
				.setWhen(System.currentTimeMillis());	
			if(largeIcon != null)
				builder.setLargeIcon(largeIcon);	
        // Notification.Builder.build() exists from API 16; earlier releases use getNotification().
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            notification = builder.build();
        else
            notification = builder.getNotification();        
        Log.w("notifylog", "create notification success");

			return notification;
		}
	
    /**
     * Builds an ACTION_MAIN intent aimed at the activity class recorded by setMainActivityName
     * within this package.
     */
    private Intent getIntent() {
     ComponentName componentName = new ComponentName(service.getPackageName(), mainActivityClass);
       Log.w("notifylog","create componentName success:"+componentName);
	   Intent result = new Intent(Intent.ACTION_MAIN);
       Log.w("notifylog","create result success:"+result);
       result.setComponent(componentName);
       Log.w("notifylog","set componentName success:");
       return result;
   }
	
	private int getStringResource(String name){
		// getIdentifier returns 0 when no resource has that name.
		return service.getResources().getIdentifier(name, "string", service.getPackageName());
	}
	
	private int getDrawableResource(String name){
		return service.getResources().getIdentifier(name, "drawable", service.getPackageName());
	}

	@SuppressLint("InlinedApi")
	private void createMyNotificationChannel() {
		// 通知渠道的id
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String id = "channel"; //id
			String name = "name"; //name
			int importance = NotificationManager.IMPORTANCE_HIGH;

			NotificationChannel mChannel = null; // 声明NotificationChannel对象

			// 创建通知渠道
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// 创建一个NotificationChannel
				mChannel = new NotificationChannel(id, name, importance);
				mChannel.enableLights(true);
				mChannel.enableVibration(true);
				// 将刚创建好的NotificationChannel作为参数传入方法createNotificationChannel中，创建将改渠道
				// 通过NotificationManager调用createNotificationChannel方法
				notificatioManager.createNotificationChannel(mChannel);
				notificatioManager.createNotificationChannel(new NotificationChannel("silent", name, NotificationManager.IMPORTANCE_LOW));
			}

		}
	}
	
	/**
	 * Posts the fixed startup notice as foreground notification id 1. NotifyService calls this on
	 * every start command, which meets the startForeground requirement that follows
	 * startForegroundService.
	 */
	public void CreateInitNotification() {
		Notification notification = createNotification("末日临城", "尊敬的指挥官大人，您的城市正在等待您的指示！", 1, false);
		service.startForeground(1, notification);
	}

	private NotifyService service;
	private String mainActivityClass;
	private Bitmap largeIcon;
	private NotificationManager notificatioManager;
	private Map<Integer, NotifyData> notifyMap = new HashMap<Integer, NotifyData>();
	/**
	 * That is 86,400,000 ms, which fits in an int and widens when added to the long notifyTime.
	 */
	private final static int MilliSecondsOneDay = 24*60*60*1000;
	

	/**
	 * Parsed form of one message: id (default 1000), day flag, con text, tm delay in seconds from
	 * now, and an optional url.
	 */
	private static class NotifyData{
		
		public int msgId;
		public long notifyTime;
		public boolean dailyNotify;
		public String message;
        public String url;
		
		public static NotifyData fromJSON(String data){
			try{
				
				JSONObject jo = new JSONObject(data);
				NotifyData ret = new NotifyData();
				ret.msgId = jo.optInt("id",1000);
				ret.dailyNotify = jo.optBoolean("day", false);
				ret.message  = jo.optString("con", null);
				// Example: tm 3600 gives now + 3,600,000 ms, one hour ahead. A missing tm makes
				// the entry due at the next check.
				ret.notifyTime  = jo.optInt("tm", 0) * 1000L + System.currentTimeMillis();
                ret.url = jo.optString("url", null);
				return ret;
			}
			catch(JSONException e){
				return null;	
			}
		}		
	}

}
