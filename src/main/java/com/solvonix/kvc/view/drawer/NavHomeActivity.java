/*
 * Books the daily alarm on every onCreate; the tests still expect exactly one pending alarm after
 * launching, so booking again must replace it, not add one.
 */
package com.solvonix.kvc.view.drawer;

import android.app.Activity;
import android.os.Bundle;

import com.solvonix.kvc.util.AlertAlarm.SchedulingService;

// The launcher activity; launching it books the first daily alarm.
public class NavHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SchedulingService().setAlarm(this);
    }
}
