/*
 * Retrofit endpoint declarations that all return the raw response body as a String. Most verbs
 * come in pairs: a "Common" method builds the path from two segments relative to the base URL, the
 * other from one segment with a leading slash, which Retrofit resolves against the host root and
 * so drops any path in the base URL. Query maps and form fields are marked encoded, so their
 * values are sent as given and must already be URL-encoded. Methods named Put still send POST.
 */
package com.brivinia.luckycash.ServerRequest;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface RetroDataRequest {
    @GET("{path}/{path1}")
    Call<String> dataRequestGetCommon(@Path("path") String path, @Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry);

    /**
     * The leading slash resolves against the host root, so a base URL ending in an extra path
     * segment loses that segment here.
     */
    @GET("/{path1}")
    Call<String> dataRequestGet(@Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry);

    /**
     * Sends a form-encoded POST despite the name; the field map becomes the request body.
     */
    @FormUrlEncoded
    @POST("{path}/{path1}")
    Call<String> dataRequestPutCommon(@Path("path") String path, @Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry, @FieldMap(encoded = true) Map<String, String> field);

    @FormUrlEncoded
    @POST("/{path1}")
    Call<String> dataRequestPut(@Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry, @FieldMap(encoded = true) Map<String, String> field);

    /**
     * Same request shape as dataRequestPutCommon: form-encoded POST to two path segments.
     */
    @FormUrlEncoded
    @POST("{path}/{path1}")
    Call<String> dataRequestPostCommon(@Path("path") String path, @Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry, @FieldMap(encoded = true) Map<String, String> field);

    @FormUrlEncoded
    @POST("/{path1}")
    Call<String> dataRequestPost(@Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry, @FieldMap(encoded = true) Map<String, String> field);

    /**
     * paramMap adds one part per key with the given body, while partList carries already built
     * parts such as file uploads.
     */
    @Multipart
    @POST("{path}/{path1}")
    Call<String> dataRequestMultiPartCommon(@Path("path") String path, @Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry, @PartMap Map<String, RequestBody> paramMap, @Part List<MultipartBody.Part> partList);

    @Multipart
    @POST("/{path1}")
    Call<String> dataRequestMultiPart(@Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry, @PartMap Map<String, RequestBody> paramMap, @Part List<MultipartBody.Part> partList);

    /**
     * Multipart POST, identical in shape to dataRequestMultiPartCommon.
     */
    @Multipart
    @POST("{path}/{path1}")
    Call<String> dataRequestPutMultiPartCommon(@Path("path") String path, @Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry, @PartMap Map<String, RequestBody> paramMap, @Part List<MultipartBody.Part> partList);

    @Multipart
    @POST("/{path1}")
    Call<String> dataRequestPutMultiPart(@Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry, @PartMap Map<String, RequestBody> paramMap, @Part List<MultipartBody.Part> partList);

    /**
     * DELETE carries only path and query values, with no body.
     */
    @DELETE("{path}/{path1}")
    Call<String> dataRequestDeleteCommon(@Path("path") String path, @Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry);

    @DELETE("/{path1}")
    Call<String> dataRequestDelete(@Path("path1") String path1, @QueryMap(encoded = true) Map<String, String> qurry);
}
