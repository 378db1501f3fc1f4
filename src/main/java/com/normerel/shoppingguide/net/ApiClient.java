package com.normerel.shoppingguide.net;

import android.content.Context;

import com.dataoke.shoppingguide.app697216.R;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's web API client. The base address is the system property api.base.url when set, else
 * the string api_base_url; create() builds the Retrofit service of an area's API interface.
 */
public final class ApiClient {

    private static String defaultBaseUrl;
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private ApiClient() {
    }

    public static void init(Context context) {
        defaultBaseUrl = context.getString(R.string.api_base_url);
    }

    /** Read on every create(), so a test may point the app at its server after start-up. */
    public static String baseUrl() {
        String url = System.getProperty("api.base.url");
        if (url == null || url.length() == 0) {
            url = defaultBaseUrl;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized <T> T create(Class<T> service) {
        String url = baseUrl();
        if (retrofit == null || !url.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = url;
        }
        return retrofit.create(service);
    }

    /**
     * Runs the request on the io scheduler, answers on the main thread, and unwraps the envelope:
     * emits data, or fails with ApiException when code is not 0 (or no data came).
     */
    public static <T> ObservableTransformer<ApiResponse<T>, T> result() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    if (response.getCode() != 0) {
                        return Observable.<T>error(new ApiException(response.getCode(), response.getMsg()));
                    }
                    if (response.getData() == null) {
                        return Observable.<T>error(new ApiException(response.getCode(), "no data"));
                    }
                    return Observable.just(response.getData());
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
