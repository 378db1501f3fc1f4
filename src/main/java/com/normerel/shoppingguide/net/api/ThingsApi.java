/*
 * Declares the things section's endpoints: one call for the parent category with its child
 * categories, and a paged goods list chosen by parent and child id, both wrapped in ApiResponse.
 */
package com.normerel.shoppingguide.net.api;

import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** 好物的接口：父分类及其子分类、子分类的商品（分页） */
public interface ThingsApi {

    @GET("api/things_category")
    Observable<ApiResponse<ThingsCategoryBean>> getCategory();

    @GET("api/things_goods")
    Observable<ApiResponse<ApiPage<NormGoodsBean>>> getGoods(@Query("parent") String parentId,
                                                            @Query("child") String childId,
                                                            @Query("page") int page);
}
