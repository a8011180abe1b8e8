/*
 * Posts a reminder notification, re-arms the next evening alarm, and then stops, all on each
 * start. onStartCommand runs these steps in order. sendNotification builds a high-priority
 * notification whose tap opens NavHomeActivity. setAlarm registers an exact RTC_WAKEUP broadcast
 * to AlarmReceiver for 19:00 the next day, and it enables BootReceiver.
 */
package com.solvonix.kvc.util.AlertAlarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.solvonix.kvc.BootReceiver;
import com.solvonix.kvc.BuildConfig;
import com.solvonix.kvc.R;
import com.solvonix.kvc.view.drawer.NavHomeActivity;

import java.util.Calendar;

public class SchedulingService extends Service {

    public static final String TAG = "Scheduling";
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The alarm is re-armed only after the notification is shown. stopSelf then ends the
        // service, and START_NOT_STICKY keeps the system from recreating it after a kill when no
        // new start is pending.
        sendNotification("It's 07:00 PM. Please tap to "+ BuildConfig.APP_NAME + " for updates. Thank You !" + " Admin");
        setAlarm(this);
        stopSelf();
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, NavHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so the notification's tap works
        // a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bm)
                .setContentTitle("Sample Portal")
                .setContentText(messageBody)
                .setLights(Color.RED, 3000, 3000)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(false)
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);


        NotificationManager notificationManager =

                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
        // The id is the low 32 bits of the current time, so each reminder gets a new id and
        // earlier notifications are not replaced.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    public void setAlarm(Context context) {
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Request code 0 and the same intent give a matching PendingIntent on every call.
        // AlarmManager then replaces the earlier alarm instead of adding a second one.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        // Next alarm fires tomorrow at 19:00
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 0);
        // Always moves one day ahead, whatever the current time. Called at 08:00 or at 19:00:05 on
        // day D, the alarm lands on day D+1 at 19:00:00. Milliseconds are not cleared.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.SECOND, 0);

        // Below KitKat, set() is already exact. From KitKat, exact delivery needs setExact. From
        // Marshmallow, setExactAndAllowWhileIdle also fires during Doze.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            }
        } else {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }

        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // DONT_KILL_APP stops the system from killing the app when the component state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

}
