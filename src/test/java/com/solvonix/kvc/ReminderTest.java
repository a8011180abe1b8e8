/*
 * Checks the reminder cycle under Robolectric by reading the shadow AlarmManager and
 * NotificationManager instead of waiting for real time. Launching NavHomeActivity, or a boot
 * broadcast, must leave exactly one alarm for tomorrow at 19:00. Firing that alarm must run
 * SchedulingService, which posts a notification, books the next day's alarm and stops itself.
 * fireAlarm drives this whole chain by hand, and Launcher reuses it.
 */
package com.solvonix.kvc;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solvonix.kvc.util.AlertAlarm.SchedulingService;
import com.solvonix.kvc.view.drawer.NavHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.LocalDate;
import java.time.ZoneId;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets its own instance, and Robolectric resets the application between tests, so
     * every test starts with no alarms and no notifications.
     */
    final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    // The one pending alarm, asserted to be tomorrow at 19:00.
    ScheduledAlarm onlyAlarm() {
        var alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // Always tomorrow, even when run before 19:00, so the booking is expected to skip later
        // today. Run at 08:00 on the 3rd, the expected trigger is 19:00 on the 4th in the JVM's
        // zone. The 1000 ms tolerance absorbs the time between booking and checking.
        var at = LocalDate.now().plusDays(1).atTime(19, 0).atZone(ZoneId.systemDefault()).toInstant();
        assertEquals(1, alarms.size());
        assertEquals(at.toEpochMilli(), alarms.get(0).getTriggerAtMs(), 1000);
        return alarms.get(0);
    }

    SchedulingService fireAlarm() throws Exception {
        Robolectric.buildActivity(NavHomeActivity.class).setup();
        // Sends the alarm's PendingIntent as the alarm manager would, then idles the main looper
        // so AlarmReceiver.onReceive runs and asks for the service.
        onlyAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        var started = shadowOf(app).getNextStartedService();
        assertEquals(SchedulingService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService and does not run it, so the recorded intent is
        // replayed by hand: create, then onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(SchedulingService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void launchBooksTheAlarmAndEnablesBootReceiver() {
        Robolectric.buildActivity(NavHomeActivity.class).setup();
        onlyAlarm();
        // Robolectric reports DEFAULT for components nobody changed, so ENABLED passes only if
        // launching explicitly turned the boot receiver on.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
    }

    @Test
    public void alarmRunsServiceThatNotifiesRebooksOnceAndStops() throws Exception {
        SchedulingService service = fireAlarm();
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Sample Portal", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).contains("Example Academy"));
        assertNotNull(shown.getLargeIcon());
        // Checked again after the notification, to prove the service replaced the fired alarm with
        // tomorrow's instead of adding a second.
        onlyAlarm();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void tappingTheNotificationOpensNavHomeWithClearTop() throws Exception {
        fireAlarm();
        Intent tap = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(NavHomeActivity.class.getName(), tap.getComponent().getClassName());
        // Masking keeps any other flags on the intent from failing the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void bootBooksTheAlarmWithoutANotification() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        onlyAlarm();
        // A boot must only book the alarm; the notification is left for the alarm itself.
        assertEquals(0, notifications.size());
    }
}
