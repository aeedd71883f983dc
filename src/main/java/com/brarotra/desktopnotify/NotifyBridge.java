/*
 * Forwards a JSON message from the current UnityPlayer activity to NotifyService. A null or empty
 * message stops the service. Any other message is attached as an extra, along with the activity's
 * class name, and starts the service, as a foreground service from API 26.
 */
package com.brarotra.desktopnotify;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NotifyBridge {
	
	private NotifyBridge(){}
	
	@SuppressLint("NewApi")
	public static void activeNotification(String jsonMessage){
		
		// Without a current activity there is no context to start or stop the service, so the call
		// is dropped.
		if(UnityPlayer.currentActivity == null) return;
		
		String serviceName = NotifyService.class.getName();
		final Intent intent = new Intent(serviceName);
		
		intent.setPackage("com.brarotra.desktopnotify");
		// The explicit component pins the intent to NotifyService inside the package of the
		// hosting activity.
		ComponentName componentName = new ComponentName(UnityPlayer.currentActivity.getPackageName(), serviceName);
		intent.setComponent(componentName);	
		
		if(jsonMessage == null || jsonMessage.length()<=0)
		{
			UnityPlayer.currentActivity.stopService(intent);
		} else {			
			intent.putExtra(NotifyService.Info, jsonMessage);
			intent.putExtra(NotifyService.MainClass, UnityPlayer.currentActivity.getClass().getName());
			Log.w("notifylog","Build.VERSION.SDK_INT is : "+Build.VERSION.SDK_INT);
			Log.w("notifylog","Build.VERSION_CODES.O is : 26");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				UnityPlayer.currentActivity.startForegroundService(intent);
			} else {
				UnityPlayer.currentActivity.startService(intent);
			}
		}
	}
}
