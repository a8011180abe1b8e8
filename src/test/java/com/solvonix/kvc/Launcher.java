package com.solvonix.kvc;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

// Starts the app under Robolectric, plays the phone and prints what it would show. Not a test.
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        var phone = new ReminderTest();
        phone.fireAlarm();
        var shown = phone.notifications.getAllNotifications().get(0);
        shown.contentIntent.send();
        System.out.println(shown.extras.getString(Notification.EXTRA_TITLE) + ": " + shown.extras.getString(Notification.EXTRA_TEXT)
                + "\nNext alarm: " + new Date(phone.onlyAlarm().getTriggerAtMs())
                + "\nTapped, opens " + shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
    }
}
