/*
 * Builds Retrofit service objects against a base URL and supplies an Rx transformer that unwraps
 * the ApiResponse envelope. init must run first, to read the default URL from resources. create
 * takes the URL from baseUrl and rebuilds the shared Retrofit only when that URL has changed.
 * Callers compose result() onto a service Observable: the request runs on an io thread, a non-zero
 * code or missing data becomes an ApiException, and the data reaches subscribers on the main
 * thread.
 */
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

/** Base address: system property api.base.url, else the string api_base_url. */
public final class ApiClient {

    private static String defaultBaseUrl;
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private ApiClient() {
    }

    public static void init(Context context) {
        defaultBaseUrl = context.getString(R.string.api_base_url);
    }

    /** Read on every create(), so a test may point the app at its server. */
    public static String baseUrl() {
        String url = System.getProperty("api.base.url");
        if (url == null || url.length() == 0) {
            url = defaultBaseUrl;
        }
        // Retrofit rejects a base URL without a trailing slash, so a value like x/api becomes
        // x/api/, while x/ is kept as it is.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * synchronized, so retrofit and retrofitBaseUrl are read and replaced together.
     */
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

    /** io thread, answer on the main thread; fails with ApiException unless code is 0 with data. */
    public static <T> ObservableTransformer<ApiResponse<T>, T> result() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    if (response.getCode() != 0) {
                        return Observable.<T>error(new ApiException(response.getCode(), response.getMsg()));
                    }
                    // A success code with null data still fails, because an Rx stream cannot emit
                    // null.
                    if (response.getData() == null) {
                        return Observable.<T>error(new ApiException(response.getCode(), "no data"));
                    }
                    return Observable.just(response.getData());
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
