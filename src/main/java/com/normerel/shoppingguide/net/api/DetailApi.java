/*
 * Two Retrofit endpoints for the goods detail screen, each keyed by the goods id in the path: the
 * goods data and its share link, both wrapped in ApiResponse.
 */
package com.normerel.shoppingguide.net.api;

import com.normerel.shoppingguide.net.ApiResponse;
import com.normerel.shoppingguide.page.detail.bean.DetailGoodsBean;
import com.normerel.shoppingguide.page.detail.bean.ShareLinkBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** 商品详情的接口：商品信息、分享链接 */
public interface DetailApi {

    @GET("api/detail_goods/{id}")
    Observable<ApiResponse<DetailGoodsBean>> getGoods(@Path("id") String id);

    /** fails (code 404) when the goods has no share link */
    @GET("api/detail_share_links/{id}")
    Observable<ApiResponse<ShareLinkBean>> getShareLink(@Path("id") String goodsId);
}
