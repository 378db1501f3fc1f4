/*
 * Declares the brand sale endpoints as Retrofit Observables wrapped in ApiResponse: the page
 * header with its categories, the filter and sort choices, a paged brand list, one brand, and one
 * brand's paged goods. Callers pass each through ApiClient.result() to unwrap the data.
 */
package com.normerel.shoppingguide.net.api;

import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.ApiResponse;
import com.normerel.shoppingguide.page.brand.bean.BrandChoices;
import com.normerel.shoppingguide.page.brand.bean.BrandDetailInfoJava;
import com.normerel.shoppingguide.page.brand.bean.BrandListItemData;
import com.normerel.shoppingguide.page.brand.bean.BrandPageInfo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 品牌特卖接口
 */
public interface BrandApi {

    @GET("api/brand_page")
    Observable<ApiResponse<BrandPageInfo>> getPage();

    @GET("api/brand_choices")
    Observable<ApiResponse<BrandChoices>> getChoices();

    /**
     * Each entry of choices becomes one extra query parameter, alongside category, page and size.
     */
    @GET("api/brand_brands")
    Observable<ApiResponse<ApiPage<BrandListItemData>>> getBrands(@Query("category") String category,
                                                                  @QueryMap Map<String, String> choices,
                                                                  @Query("page") int page,
                                                                  @Query("size") int size);

    @GET("api/brand_brands/{id}")
    Observable<ApiResponse<BrandDetailInfoJava>> getBrand(@Path("id") String id);

    /**
     * brandId is the brand_id of BrandDetailInfoJava, and BrandDetailPresenterImpl pages it 6 at a
     * time.
     */
    @GET("api/brand_goods")
    Observable<ApiResponse<ApiPage<NormGoodsBean>>> getGoods(@Query("brand") String brandId,
                                                             @Query("page") int page,
                                                             @Query("size") int size);
}
