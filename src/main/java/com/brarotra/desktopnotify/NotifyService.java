/*
 * Runs as an Android service that owns a NotifyController and a polling thread, creating both on
 * the first start command. Each start command passes the intent's main class name and JSON message
 * to the controller, then posts the foreground notice. Every WaitTime ms the thread has the
 * controller fire due local notifications, then fetches JSON from the controller's server URL and
 * shows its notis array. onDestroy clears notifications, drops the controller and stops the
 * thread.
 */
package com.brarotra.desktopnotify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyService extends Service {

	public static final String Info = "info";
	public static final String MainClass = "main";

	public static final String StartTime = "startTime";
	public static final String ServerNotificationRespInfo = "notis";

	/**
	 * Milliseconds between polling rounds, i.e. 30 seconds.
	 */
	private int WaitTime = 30000;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(notifyController == null)
		{		
			notifyController = new NotifyController(this);

			msgThread = new MessageThread();
			msgThread.start();
		}
		// The class name is set before the message is handled, so notices built afterwards open
		// the right activity.
		if(intent.hasExtra(NotifyService.MainClass))
		{
			String mainclass = intent.getStringExtra(NotifyService.MainClass);
			notifyController.setMainActivityName(mainclass);
		}
		if(intent.hasExtra(NotifyService.Info))
		{
			String content = intent.getStringExtra(NotifyService.Info);
					notifyController.addNewNotification(content);
		}

		Log.w("notifylog","CreateInitNotification");
		notifyController.CreateInitNotification();
		// If the process is killed, the system restarts the service with the last intent, and that
		// intent rebuilds the schedule.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		if(notifyController != null)
		{
			notifyController.finish();
			notifyController = null;

			// Clearing the flag and interrupting wakes the thread from its sleep, and the
			// InterruptedException then breaks the loop.
			msgThread.isRunning = false;
			msgThread.interrupt();
			msgThread = null;

		}
	}

	private class MessageThread extends Thread {	

		/**
		 * Seconds, applied to both the connect and the read timeout.
		 */
		private static final int TimeOut = 30;
		private boolean isRunning = true; 

		public void run(){		
			Log.w("notifylog", "isRunning:"+isRunning);
			while(isRunning){
				try {				
					Thread.sleep(WaitTime);
				} catch (InterruptedException e) {				
					break;
				}

				// onDestroy may null the field at any time, so the check and the call use one copy.
				NotifyController controller = notifyController;
				if(null != controller ){					
					controller.checkLocalNotification();
					syncServer();
				}
			}

		}
		/**
		 * Any failure, including an empty URL, a non-200 status or an unparsable body, is printed
		 * and the round is skipped. The finally block disconnects whenever a connection was
		 * opened.
		 */
		private synchronized void syncServer(){
			HttpURLConnection conn = null;
			try	{				
				URL url = new URL(notifyController.GetServerNotifyUrl());
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(TimeOut * 1000);
				conn.setReadTimeout(TimeOut * 1000);
				conn.setDoInput(true);
				conn.setDoOutput(false);
				conn.setRequestMethod("GET");
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){					
					String content = inputStream2String(conn.getInputStream());
					Log.w("notifylog","content is ::"+content);
					JSONObject jo = new JSONObject(content);
					if (null != notifyController){
						JSONArray arr = jo.optJSONArray(ServerNotificationRespInfo);
						if (null != arr)
						{		
							notifyController.showServerNotification(arr);
						}	

					}
				}	
			}
			catch (Exception e){
				e.printStackTrace();
			}
			finally{

				if (conn != null)
				{
					conn.disconnect();
				}
			}
		}
	}

	private MessageThread msgThread;
	private NotifyController notifyController;

	/**
	 * Joins the lines without their line breaks, decoding with the platform default charset.
	 */
	public String inputStream2String(InputStream is) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		while ((line = in.readLine()) != null) {
			buffer.append(line);
		}
		return buffer.toString();
	}
}
