/*
 * Starts one local HTTP server for the class and points ApiClient at it before building the shared
 * api. Every call below therefore goes through the real Retrofit interface and converters to a
 * server answering from seeded data. start is public and static so Launcher can reuse the same
 * setup. text and image build the multipart parts that the event calls take.
 */
package com.solvonix.kvc.api;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import backend.SchoolBackend;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.*;

public class ApiTest {

    public static ApiInterface api;

    @BeforeClass
    public static void start() throws Exception {
        // getApiInterface reads baseUrl only while building, so this assignment has to come first.
        ApiClient.baseUrl = new SchoolBackend().url;
        api = ApiClient.getApiInterface();
    }

    public static RequestBody text(String value) {
        // A null media type leaves the part without a Content-Type; the text is encoded as UTF-8.
        return RequestBody.create(null, value);
    }

    public static MultipartBody.Part image(String name) {
        // Every image uses the field name images[] with its own filename, so several can share one
        // request; the content is just the text jpeg.
        return MultipartBody.Part.createFormData("images[]", name, text("jpeg"));
    }

    @Test
    public void profileAppendsTheCollegeId() throws Exception {
        assertEquals("{\"name\":\"Example Academy\"}", api.loadPublicProfileData("public-profile/").execute().body());
    }

    @Test
    public void galleryUrlKeepsItsSlashAndQuery() throws Exception {
        assertTrue(api.loadGallaryDetails("gallery-details/7?page=1").execute().body().contains("Sports Day"));
    }

    @Test
    public void formEventIsStoredAndAnEmptyClassRefused() throws Exception {
        var stored = api.sendDataToServer("5 A", "Sports", "race.jpg", "1,2").execute().body();
        assertTrue(stored.status.equals("success") && stored.message.contains("images=race.jpg"));
        // An empty class_filter is expected to come back with status error and nothing stored.
        assertEquals("error", api.sendDataToServer("", "Sports", "", "").execute().body().status);
    }

    @Test
    public void multipartEventsStoreTheirImageNames() throws Exception {
        assertTrue(api.createEventsAndActivities(text("5 A"), text("Sports"), text("1,2"), List.of(image("a.jpg"),
                image("b.jpg"))).execute().body().get(0).message.contains("images=a.jpg,b.jpg"));
        var body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("class_filter", "6 A").addPart(image("c.jpg")).build();
        assertTrue(api.createEventsAndActivitiesBody(body).execute().body().get(0).message.contains("images=c.jpg"));
    }

    @Test
    public void studentListFiltersBySentIdsAndNeedsAToken() throws Exception {
        // A null argument is expected to drop that filter: class 5 with section B gives one
        // student, while class 5 alone gives three.
        var section = api.getStudentList("5", "B", null, null, null, "tok-anna").execute().body();
        assertTrue(section.size() == 1 && section.get(0).name.equals("Chandra"));
        assertEquals(3, api.getStudentList("5", null, null, null, null, "tok-anna").execute().body().size());
        // An unknown token is expected to give HTTP 401; Retrofit then leaves body() null, so only
        // the code is checked.
        assertEquals(401, api.getStudentList("5", "B", null, null, null, "wrong").execute().code());
    }

    @Test
    public void dropDownListsTheTeachersClasses() throws Exception {
        assertEquals("B", api.loadDropDownData("tok-anna").execute().body().get(1).section_id);
        assertEquals(401, api.loadDropDownData("wrong").execute().code());
    }

    @Test
    public void hoiMessageIsStoredUnderTheTeacher() throws Exception {
        // The message is expected to name the teacher found from the token, not a value sent in
        // the request.
        var message = api.sendPostDataToServer("Holiday", "tok-ben", "").execute().body().get(0).message;
        assertTrue(message.contains("title=Holiday") && message.contains("teacher=Ben"));
    }
}
