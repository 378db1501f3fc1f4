/*
 * Declares the 9.9 section's endpoints: navigation entries and categories, both as pages of
 * NineEntryBean, and a paged goods list narrowed by category or by tag.
 */
package com.normerel.shoppingguide.net.api;

import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.ApiResponse;
import com.normerel.shoppingguide.page.index.nine.bean.NineEntryBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** 9.9 的接口：导航入口、分类、商品（按分类或标签分页） */
public interface NineApi {

    /**
     * This and getCategories take no page parameter, so each answers one page.
     */
    @GET("api/nine_navigation")
    Observable<ApiResponse<ApiPage<NineEntryBean>>> getNavigation();

    @GET("api/nine_categories")
    Observable<ApiResponse<ApiPage<NineEntryBean>>> getCategories();

    /** category or tag may be null: Retrofit leaves a null query parameter out */
    @GET("api/nine_goods")
    Observable<ApiResponse<ApiPage<NormGoodsBean>>> getGoods(@Query("category") String category,
                                                            @Query("tag") String tag,
                                                            @Query("page") int page);
}
