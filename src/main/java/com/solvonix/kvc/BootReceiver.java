/*
 * Books the daily alarm again whenever any broadcast reaches this receiver, by passing the context
 * to SchedulingService.setAlarm; the intent's action is never checked.
 */
package com.solvonix.kvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvonix.kvc.util.AlertAlarm.SchedulingService;

// Alarms do not survive a reboot, so this books the daily alarm again.
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new SchedulingService().setAlarm(context);
    }
}
