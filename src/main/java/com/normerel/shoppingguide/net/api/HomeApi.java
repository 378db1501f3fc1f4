/*
 * Declares the home page endpoints and the field-only classes that Gson fills from them: top tabs,
 * search words, banners, a floating ad, and a keyword search over picked goods. Lists come wrapped
 * in ApiPage, and every answer comes wrapped in ApiResponse.
 */
package com.normerel.shoppingguide.net.api;

import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页接口 (collections "home_*" of the stand-in's home.json)
 */
public interface HomeApi {

    /** 首页顶部分类: type "pick" (精选) or "web" (url relative to the API base) */
    class HomeTab {
        public String id;
        public String name;
        public String type;
        public String url;
    }

    class HomeSearchWord {
        public String word;
    }

    /**
     * The fields are public and named as in the JSON, because Gson maps them by name.
     */
    class HomeBanner {
        public String title;
        public String image;
        public String url;
        public String color;
    }

    class HomeFloatAd {
        public String image;
        public String url;
        public String title;
    }

    /**
     * Takes no page parameter, so it answers a single page of tabs.
     */
    @GET("api/home_tabs")
    Observable<ApiResponse<ApiPage<HomeTab>>> getTabs();

    @GET("api/home_search_words")
    Observable<ApiResponse<ApiPage<HomeSearchWord>>> getSearchWords();

    @GET("api/home_banners")
    Observable<ApiResponse<ApiPage<HomeBanner>>> getBanners();

    /**
     * Returns one ad object, not an ApiPage like the list endpoints above.
     */
    @GET("api/home_float_ad")
    Observable<ApiResponse<HomeFloatAd>> getFloatAd();

    /** 搜索: 精选商品中标题含关键词的 */
    @GET("api/pick_goods")
    Observable<ApiResponse<ApiPage<NormGoodsBean>>> searchGoods(@Query("keyword") String keyword, @Query("page") int page);
}
