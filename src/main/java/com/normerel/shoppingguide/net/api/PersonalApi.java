/*
 * Declares the personal center endpoints and the Gson field classes they return. Login looks users
 * up by phone and code. A user's total points are the stored points plus the points of each
 * sign-in from getSignIns. signIn posts a new sign-in as a form. SignIn.signedToday compares
 * sign-in times, in seconds, with the start of the device's current day.
 */
package com.normerel.shoppingguide.net.api;

import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.ApiResponse;

import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 个人中心接口 (stubs/data/personal.json)
 */
public interface PersonalApi {

    /** The user whose phone and code match. */
    @GET("api/personal_users")
    Observable<ApiResponse<ApiPage<User>>> findUsers(@Query("phone") String phone, @Query("code") String code);

    @GET("api/personal_users/{id}")
    Observable<ApiResponse<User>> getUser(@Path("id") String id);

    @GET("api/personal_center")
    Observable<ApiResponse<Center>> getCenter();

    @GET("api/personal_signins")
    Observable<ApiResponse<ApiPage<SignIn>>> getSignIns(@Query("user_id") String userId);

    /**
     * Form-encoded, so user_id and points travel in the POST body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("api/personal_signins")
    Observable<ApiResponse<SignIn>> signIn(@Field("user_id") String userId, @Field("points") int points);

    @GET("api/personal_messages")
    Observable<ApiResponse<ApiPage<Message>>> getMessages(@Query("user_id") String userId);

    class User {
        public String id;
        public String name;
        public String avatar;
        public int points;
        public String estimate_this_month;
        public String estimate_last_month;

        /** The user's points plus those of the sign-ins. */
        public int totalPoints(List<SignIn> signIns) {
            // Example: 100 stored points with sign-ins of 5 and 10 gives 115; an empty list gives
            // the stored 100.
            int total = points;
            for (SignIn s : signIns) {
                total += s.points;
            }
            return total;
        }
    }

    class SignIn {
        public int points;
        /**
         * Epoch seconds, compared with dayStart in signedToday.
         */
        public long time;

        /** True when one of the sign-ins is of today (device's day). */
        public static boolean signedToday(List<SignIn> signIns) {
            // Calendar.getInstance uses the device's default time zone, so today means the local
            // calendar day.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // Divided by 1000 because SignIn.time is in seconds.
            long dayStart = c.getTimeInMillis() / 1000;
            for (SignIn s : signIns) {
                // Any sign-in at or after local midnight counts, including one with a later time.
                if (s.time >= dayStart) {
                    return true;
                }
            }
            return false;
        }
    }

    class Entry {
        public String name;
        public String icon;
        public String url;
    }

    /** Paths on the API server: links, the activity image and the three tool grids. */
    class Center {
        public String order_url;
        public String collect_url;
        public String footprint_url;
        public String store_url;
        public String act_image;
        public String act_url;
        public List<Entry> tk_tools;
        public List<Entry> activities;
        public List<Entry> tools;
    }

    class Message {
        public long id;
        public String title;
        public String content;
    }
}
