/*
 * Runs as a foreground service that polls for new alarm warnings and turns each one into a system
 * notification. onStartCommand creates the notification channels, goes foreground and arms a
 * repeating 20-second RTC_WAKEUP alarm. The alarm's broadcast reaches AlertReceiver, which posts
 * to AlertHandler, which sends a GetNewWarn request whose reply comes back through onResponse. The
 * shared warnId field carries the last seen warning id into the next request. A reply with state
 * 3001 triggers requestLogin, whose reply either stores a fresh key or ends the process.
 */
package com.fw.primetracking.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.fw.gps.util.Application;
import com.fw.gps.util.AppSettings;
import com.fw.gps.util.WebServiceRequest;
import com.fw.primetracking.R;
import com.fw.primetracking.activity.DeviceMessage;
import com.fw.primetracking.activity.Home;
import com.fw.primetracking.activity.Main;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(26)
public class Alert extends Service implements WebServiceRequest.ResponseListener {
    private NotificationManager notificationManager;
    private Thread thread = null;
    private Notification.Builder notificationBuilder = null;
    AlarmManager alarmManager;
    /**
     * Broadcast fired by the repeating alarm; its action matches the filter registered for
     * receiver in onCreate, so each alarm tick reaches AlertReceiver.
     */
    PendingIntent alarmIntent;
    private BroadcastReceiver receiver = new AlertReceiver(this);
    /**
     * Id of the most recent warning seen: set from each GetNewWarn reply and sent back as LastID
     * on the next poll, starting at 0.
     */
    int warnId;
    /**
     * Tags GetNewWarn calls so onResponse can tell them apart from login replies, which use
     * loginRequestCode (100).
     */
    static int warnRequestCode=0;
    private static int loginRequestCode=100;
    /**
     * The other three channel ids are this id plus "_Sound" and/or "_Vibration"; onResponse relies
     * on that to pick a channel from the settings.
     */
    private String defaultChannelId="Notification";
    private String soundChannelId="Notification_Sound";
    private String vibrationChannelId="Notification_Vibration";
    private String soundVibrationChannelId="Notification_Sound_Vibration";
    Handler handler=new AlertHandler(this);

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        this.alarmManager=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // The alarm's broadcast and the receiver's filter use this same action string, and polling
        // only happens while they match.
        String action = this.getPackageName()+".MService";
        Intent intent = new Intent();
        intent.setAction(action);
        this.alarmIntent = PendingIntent.getBroadcast(this, 0,intent,0);
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        this.registerReceiver(this.receiver,intentFilter);
        
        Intent i=new Intent();
        if(AppSettings.getInstance(this).getLoginType()==0){
            i.setClass(this, Main.class);
        }else{
            i.setClass(this, Home.class);
        }
        
        i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Legacy start callback; it and onStartCommand both arm the alarm, and setRepeating with the
     * same PendingIntent replaces the earlier alarm instead of adding a second one.
     */
    public void onStart(Intent intent,int startId){
        super.onStart(intent, startId);
        if(this.thread!=null){
            try{
                this.thread.start();
            }catch(Exception e){
                e.printStackTrace();
            }
            
        }
        if(this.alarmManager!=null){
            // The first tick fires at once, then every 20000 ms; RTC_WAKEUP wakes the device for
            // each tick.
            this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 20000, this.alarmIntent);
        }
    }
    
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Creates one channel for each combination of sound and vibration; re-creating a channel
        // with an existing id leaves its user settings as they are, so running this on every start
        // is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(defaultChannelId, defaultChannelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.enableVibration(false);
            // setSound(null, null) silences this channel; channels that skip this call keep the
            // system default sound.
            channel.setSound(null, null);
            if (this.notificationManager != null) {
                this.notificationManager.createNotificationChannel(channel);
            }
            NotificationChannel soundChannel = new NotificationChannel(soundChannelId, soundChannelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            soundChannel.enableLights(false);
            soundChannel.setShowBadge(false);
            soundChannel.enableVibration(false);
            if (this.notificationManager != null) {
                this.notificationManager.createNotificationChannel(soundChannel);
            }
            NotificationChannel vibrationChannel = new NotificationChannel(vibrationChannelId, vibrationChannelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            vibrationChannel.enableLights(false);
            vibrationChannel.setShowBadge(false);
            vibrationChannel.enableVibration(true);
            vibrationChannel.setSound(null, null);
            if (this.notificationManager != null) {
                this.notificationManager.createNotificationChannel(vibrationChannel);
            }
            NotificationChannel soundVibrationChannel = new NotificationChannel(soundVibrationChannelId, soundVibrationChannelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            soundVibrationChannel.enableLights(false);
            soundVibrationChannel.setShowBadge(false);
            soundVibrationChannel.enableVibration(true);
            if (this.notificationManager != null) {
                this.notificationManager.createNotificationChannel(soundVibrationChannel);
            }
        }
        // Notification shown while the service is in the foreground; tapping it opens Main.
        Notification notification = null;
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, Main.class), 0); 
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this).setChannelId(defaultChannelId)
                    .setAutoCancel(true).setContentIntent(pi)
                    .setWhen(System.currentTimeMillis()).build();
        } else {
            notification = new Notification.Builder(this).setAutoCancel(true).setContentIntent(pi)
                    .setWhen(System.currentTimeMillis()).build();
        }
        notification.defaults = Notification.DEFAULT_VIBRATE;
        // Id 1 belongs to this notification; warnings are posted at warnId+100000, which keeps
        // them apart from it for non-negative warnIds.
        startForeground(1, notification);
        
        if(this.thread!=null){
            try{
                this.thread.start();
            }catch(Exception e){
                e.printStackTrace();
            }
            
        }
        if(this.alarmManager!=null){
            this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 20000, this.alarmIntent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        // Removes every notification this service posted, unread warnings included, before
        // detaching the receiver registered in onCreate.
        this.notificationManager.cancelAll();
        if (this.thread!=null) {
            this.thread.interrupt();
        }
        this.unregisterReceiver(this.receiver);
        super.onDestroy();
    }
    
    @Override
    public void onResponse(String url,int requestCode,String response){
        JSONObject result=null;
        try{
            result=new JSONObject(response);
            if(requestCode==warnRequestCode){
                int state=result.getInt("state");
                // State 0 means a new warning: its id becomes warnId and a notification is posted
                // for it.
                if(state==0){
                    this.warnId=result.getInt("id");
                    this.notificationBuilder=new Notification.Builder(this);
                    this.notificationBuilder.setSmallIcon(R.drawable.icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Builds the channel id from the settings: sound only gives
                        // "Notification_Sound", both give "Notification_Sound_Vibration", and
                        // neither leaves the silent default channel.
                        String channelId= defaultChannelId;
                        if(AppSettings.getInstance(this).isAlertSound()){
                            channelId+="_Sound";
                        }
                        if(AppSettings.getInstance(this).isAlertVibration()){
                            channelId+="_Vibration";
                        }
                        this.notificationBuilder.setChannelId(channelId);
                    }
                    Intent intent=new Intent();
                    PendingIntent pendingIntent=null;
                    String deviceName="";
                    if(AppSettings.getInstance(this).getLoginType()==0){
                        intent.setClass(this, DeviceMessage.class);
                        intent.putExtra("deviceId", result.getInt("deviceID"));
                        // Finds the device's display name by matching deviceID against each cached
                        // item's id; unreadable items are skipped, and if none match the title is
                        // just warnTxt.
                        for(int i=0;i<Application.getDeviceArray().length();i++){
                            try {
                                JSONObject item=Application.getDeviceArray().getJSONObject(i);
                                if(result.getInt("deviceID")==item.getInt("id")){
                                    deviceName=item.getString("name");
                                    break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        intent.setClass(this, DeviceMessage.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code and notification id are both warnId+100000, so warning 42 uses
                    // 100042; each warning gets its own PendingIntent and notification, and a
                    // repeated id replaces the earlier one while FLAG_UPDATE_CURRENT refreshes its
                    // extras.
                    pendingIntent=PendingIntent.getActivity(this, this.warnId+100000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    this.notificationBuilder.setContentIntent(pendingIntent);
                    this.notificationBuilder.setContentTitle(deviceName+result.getString("warnTxt"));
                    this.notificationBuilder.setContentText(result.getString("warnTime"));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.notificationBuilder.setFullScreenIntent(pendingIntent, false);
                    }
                    Notification notification=notificationBuilder.getNotification();
                    // Before Android O, sound and vibration are set on each notification from the
                    // settings; from O on, the chosen channel decides them.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if(AppSettings.getInstance(this).isAlertVibration()){
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                        }
                        if(AppSettings.getInstance(this).isAlertSound()){
                            notification.defaults |= Notification.DEFAULT_SOUND;
                        }
                    }
                    if(this.notificationManager!=null){
                        this.notificationManager.notify(this.warnId+100000, notification);
                    }
                }else if(state==3001){
                    if(AppSettings.getInstance(this).getKey()!=null && AppSettings.getInstance(this).getKey().length()>0){
                        requestLogin();
                    }
                }else{
                    // a missing or malformed id is silently ignored
                    try{
                        // Other states post nothing but still advance warnId when the reply
                        // carries an id.
                        if(result.has("id")){
                            this.warnId=result.getInt("id");
                        }
                    }catch(JSONException e){
                    }
                }
                
            }else if(requestCode==loginRequestCode){
                int state=result.getInt("state");
                // On success, key2018 is taken from userInfo for login type 0 and from deviceInfo
                // otherwise. If the field is absent, the key is cleared to an empty string, and
                // the 3001 branch then stops logging in again.
                if(state==0){
                	if(AppSettings.getInstance(this).getLoginType()==0){
                		try {
							JSONObject item=new JSONObject(result.getString("userInfo"));
							if(item.has("key2018")){
		            			AppSettings.getInstance(this).setKey(item.getString("key2018"));
		            		}else{
		            			AppSettings.getInstance(this).setKey("");
		            		}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                	}else{
                		try {
							JSONObject item=new JSONObject(result.getString("deviceInfo"));
							if(item.has("key2018")){
		            			AppSettings.getInstance(this).setKey(item.getString("key2018"));
		            		}else{
		            			AppSettings.getInstance(this).setKey("");
		            		}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                	}
                }else{
                    // A failed login ends the whole app process at once.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    
    private void requestLogin(){
        // The UTC offset in ms, daylight saving included, becomes a signed hour and an absolute
        // minute part. +5:30 is 19800000 ms, so 330 minutes, hour 5, giving "5:30". -3:30 is -210
        // minutes, hour -3 because integer division truncates, and minutes |-210+180| = 30, giving
        // "-3:30".
        int gmtMilliSeconds=Calendar.getInstance().get(Calendar.DST_OFFSET)+Calendar.getInstance().get(Calendar.ZONE_OFFSET);
        int gmtMinute=gmtMilliSeconds/(1000*60);
        int gmtHour=(gmtMinute/60);
        // Tagged with loginRequestCode so onResponse routes the reply to its login branch.
        WebServiceRequest request=new WebServiceRequest(this,loginRequestCode,false,"Login");
        HashMap<String,Object> parameters=new HashMap<String,Object>();
        parameters.put("Name", AppSettings.getInstance(this).getUserName());
        parameters.put("Pass", AppSettings.getInstance(this).getUserPass());
        parameters.put("LoginType", AppSettings.getInstance(this).getLoginType());
        parameters.put("GMT", gmtHour+":"+String.format("%02d", Math.abs(gmtMinute-gmtHour*60)));
        parameters.put("LoginAPP", AppSettings.appTag);
        request.addListener(this);
        request.execute(parameters);
    }
}
