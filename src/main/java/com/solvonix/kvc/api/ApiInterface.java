/*
 * Retrofit declarations for the school backend's HTTP endpoints, each returning a Call that the
 * caller runs with execute or enqueue. The endpoints cover loading the public profile and gallery,
 * creating events and activities, listing students for a class filter, fetching a teacher's
 * dropdown data and posting a head-of-institution message. Event creation has three forms: form
 * fields with images as one string, multipart with file parts, and a raw caller-built body. The
 * first two post to different paths.
 */
package com.solvonix.kvc.api;

import com.solvonix.kvc.BuildConfig;
import com.solvonix.kvc.ServerResponseForAddEvent;
import com.solvonix.kvc.model.eventhelper.EventActivitiesDropDownHelper;
import com.solvonix.kvc.model.filterstudenthelper.StudentsHelper;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The public profile path is built from the url parameter plus COLLEGE_ID, so "profile/" becomes
 * "profile/13". Because the path parameter is marked encoded, slashes inside url are sent as-is
 * rather than escaped.
 */
public interface ApiInterface {

    /*
    Following is used to get public profile JSON object.
     */

    @GET("{url}" + BuildConfig.COLLEGE_ID)
    Call<String> loadPublicProfileData(@Path(value = "url", encoded = true) String url);


    /**
     * With @Url, url is taken as given, so slashes and query characters in it stay intact.
     */
    @GET
    Call<String> loadGallaryDetails(@Url String url);

    //This method is used to upload the data on the server
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("eventactivity-add")
    Call<ServerResponseForAddEvent> sendDataToServer(@Field("class_filter") String classFilter,
                                                     @Field("other_details") String other_details,
                                                     @Field("images") String images,
                                                     @Field("student_list") String student_list);

    @Multipart
    @POST("eventactivity-new-add")
    Call<List<ServerResponseForAddEvent>> createEventsAndActivities(@Part("class_filter") RequestBody classFilter,
                                                                    @Part("other_details") RequestBody other_details,
                                                                    @Part("student_list") RequestBody student_list,
                                                                    @Part List<MultipartBody.Part> images);

    /**
     * Posts to the same path as createEventsAndActivities, but the caller assembles the whole
     * body. The request Content-Type comes from that body's media type, for example a prebuilt
     * MultipartBody.
     */
    @POST("eventactivity-new-add")
    Call<List<ServerResponseForAddEvent>> createEventsAndActivitiesBody(@Body RequestBody body);

    /**
     * Sends the class, section, faculty, course and level filters together with the login token as
     * form fields. The server answers with the matching students.
     */
    @FormUrlEncoded
    @POST("eventactivities-class-section")
    Call<List<StudentsHelper>> getStudentList(@Field("class_id") String class_id,
                                              @Field("section_id") String section_id,
                                              @Field("faculty_id") String faculty_id,
                                              @Field("course_id") String course_id,
                                              @Field("level_id") String level_id,
                                              @Field("token") String token);


    //This method is used to get the drop down data according to the login teacher from the server using retrofit
    @GET("get-eventactivities-dropdown")
    Call<List<EventActivitiesDropDownHelper>> loadDropDownData(@Query("token") String teacherToken);


    //HOI message post
    @FormUrlEncoded
    @POST("hoi-message-post")
    Call<List<ServerResponseForAddEvent>> sendPostDataToServer(@Field("title") String title,
                                                               @Field("token") String token,
                                                               @Field("imagesList") String imagesList);
}
