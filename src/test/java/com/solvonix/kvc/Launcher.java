/*
 * Walks through the app's two flows and prints each result instead of asserting. First the
 * reminder: ReminderTest fires the alarm, the posted notification is tapped, and its title, text,
 * next alarm time and opened activity are printed. Then every ApiInterface call goes to the local
 * server that ApiTest.start sets up. The calls feed one another: the first drop-down entry's ids
 * select the student list, and the first two student ids go into the multipart event.
 */
package com.solvonix.kvc;

import android.app.Notification;

import com.google.gson.GsonBuilder;
import com.solvonix.kvc.api.ApiTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;

import static com.solvonix.kvc.api.ApiTest.image;
import static com.solvonix.kvc.api.ApiTest.text;
import static org.robolectric.Shadows.shadowOf;

// Starts the app under Robolectric, plays the phone and prints what it would show. Not a test.
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    static <T> T show(String what, Call<T> call) throws Exception {
        T body = call.execute().body();
        System.out.println(what + ": " + (body instanceof String ? body : new GsonBuilder().disableHtmlEscaping().create().toJson(body)));
        return body;
    }

    @Test
    public void run() throws Exception {
        var phone = new ReminderTest();
        phone.fireAlarm();
        var shown = phone.notifications.getAllNotifications().get(0);
        // Sends the tap's PendingIntent so the started activity can be read below.
        shown.contentIntent.send();
        System.out.println(shown.extras.getString(Notification.EXTRA_TITLE) + ": " + shown.extras.getString(Notification.EXTRA_TEXT)
                + "\nNext alarm: " + new Date(phone.onlyAlarm().getTriggerAtMs())
                + "\nTapped, opens " + shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
        ApiTest.start();
        var api = ApiTest.api;
        show("Profile", api.loadPublicProfileData("public-profile/"));
        show("Gallery", api.loadGallaryDetails("gallery-details/7?page=1"));
        // get(0) throws if the list is empty or the body is null, which ends the run here.
        var c = show("Drop-down", api.loadDropDownData("tok-anna")).get(0);
        var s = show("Students", api.getStudentList(c.class_id, c.section_id, c.faculty_id, c.course_id, c.level_id, "tok-anna"));
        show("Event", api.createEventsAndActivities(text(c.name), text("Sports day"), text(s.get(0).id + "," + s.get(1).id),
                List.of(image("race.jpg"), image("prize.jpg"))));
        show("Event", api.createEventsAndActivitiesBody(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("class_filter", c.name).build()));
        show("Event", api.sendDataToServer(c.name, "Quiz", "quiz.jpg", s.get(0).id));
        show("Message", api.sendPostDataToServer("Holiday tomorrow", "tok-anna", ""));
    }
}
