package com.normerel.shoppingguide.net.api;

import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页精选接口 (collections "pick_*" of the stand-in's pick.json)
 */
public interface HomePickApi {

    /** 入口: target "brand", "snap_up", "things" or "nine" (9.9 gather with tag) */
    class PickEntry {
        public String title;
        public String target;
        public String tag;
    }

    @GET("api/pick_entries")
    Observable<ApiResponse<ApiPage<PickEntry>>> getEntries();

    /** feed "find" (发现) or "picked" (精选) */
    @GET("api/pick_goods")
    Observable<ApiResponse<ApiPage<NormGoodsBean>>> getGoods(@Query("feed") String feed, @Query("page") int page);
}
