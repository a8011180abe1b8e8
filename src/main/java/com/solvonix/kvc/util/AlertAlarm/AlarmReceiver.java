/*
 * Receives the daily alarm's broadcast and starts SchedulingService, which the tests expect to
 * notify, book the next alarm and stop.
 */
package com.solvonix.kvc.util.AlertAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The daily alarm booked by SchedulingService.setAlarm: starts the service.
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, SchedulingService.class));
    }
}
