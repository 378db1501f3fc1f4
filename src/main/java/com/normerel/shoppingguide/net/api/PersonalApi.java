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
 * The personal center's calls (stubs/data/personal.json on the stand-in server) and their beans.
 */
public interface PersonalApi {

    /** Sign-in: the user whose phone and code match (the stand-in of the sign-in service). */
    @GET("api/personal_users")
    Observable<ApiResponse<ApiPage<User>>> findUsers(@Query("phone") String phone, @Query("code") String code);

    @GET("api/personal_users/{id}")
    Observable<ApiResponse<User>> getUser(@Path("id") String id);

    /** Links, the activity image and the three tool grids of the personal tab. */
    @GET("api/personal_center")
    Observable<ApiResponse<Center>> getCenter();

    @GET("api/personal_signins")
    Observable<ApiResponse<ApiPage<SignIn>>> getSignIns(@Query("user_id") String userId);

    @FormUrlEncoded
    @POST("api/personal_signins")
    Observable<ApiResponse<SignIn>> signIn(@Field("user_id") String userId, @Field("points") int points);

    @GET("api/personal_messages")
    Observable<ApiResponse<ApiPage<Message>>> getMessages(@Query("user_id") String userId);

    class User {
        private String id;
        private String name;
        private String avatar;
        private int points;
        private String estimate_this_month;
        private String estimate_last_month;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getAvatar() { return avatar; }
        public String getEstimateThisMonth() { return estimate_this_month; }
        public String getEstimateLastMonth() { return estimate_last_month; }

        /** The user's points plus those of the sign-ins. */
        public int totalPoints(List<SignIn> signIns) {
            int total = points;
            for (SignIn s : signIns) {
                total += s.points;
            }
            return total;
        }
    }

    class SignIn {
        private int points;
        private long time;

        public int getPoints() { return points; }

        /** True when one of the sign-ins is of today (device's day). */
        public static boolean signedToday(List<SignIn> signIns) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long dayStart = c.getTimeInMillis() / 1000;
            for (SignIn s : signIns) {
                if (s.time >= dayStart) {
                    return true;
                }
            }
            return false;
        }
    }

    class Entry {
        private String name;
        private String icon;
        private String url;

        public String getName() { return name; }
        public String getIcon() { return icon; }
        public String getUrl() { return url; }
    }

    class Center {
        private String order_url;
        private String collect_url;
        private String footprint_url;
        private String store_url;
        private String act_image;
        private String act_url;
        private List<Entry> tk_tools;
        private List<Entry> activities;
        private List<Entry> tools;

        public String getOrderUrl() { return order_url; }
        public String getCollectUrl() { return collect_url; }
        public String getFootprintUrl() { return footprint_url; }
        public String getStoreUrl() { return store_url; }
        public String getActImage() { return act_image; }
        public String getActUrl() { return act_url; }
        public List<Entry> getTkTools() { return tk_tools; }
        public List<Entry> getActivities() { return activities; }
        public List<Entry> getTools() { return tools; }
    }

    class Message {
        private long id;
        private String title;
        private String content;

        public long getId() { return id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
    }
}
