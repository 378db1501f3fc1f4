package com.normerel.shoppingguide.net.api;

import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The snap-up rank: its categories (one tab each) and the list of one category. */
public interface RankApi {

    @GET("api/rank_categories")
    Observable<ApiResponse<ApiPage<Category>>> getCategories();

    /**
     * The id is a String, so the int Category.id must be converted to a string first.
     */
    @GET("api/rank_lists/{id}")
    Observable<ApiResponse<SnapUpListItemEntityPhp>> getSnapUpList(@Path("id") String categoryId);

    class Category {
        public int id;
        public String name;
    }
}
