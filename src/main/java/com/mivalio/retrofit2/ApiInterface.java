package com.mivalio.retrofit2;

import com.mivalio.models.BaseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The server's calls; each takes the params that CommonParams builds.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("get_banners")
    Call<BaseModel> getBanners(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("get_business_categories")
    Call<BaseModel> getBusinessCategories(@FieldMap Map<String, String> params);

    /**
     * The authorization header is left out when null.
     */
    @FormUrlEncoded
    @POST("get_marketplace_storefronts")
    Call<BaseModel> getMarketplaceStorefronts(@FieldMap Map<String, String> params,
                                              @Header("Authorization") String authorization);
}
