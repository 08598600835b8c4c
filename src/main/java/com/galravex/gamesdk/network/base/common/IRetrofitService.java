package com.galravex.gamesdk.network.base.common;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

//注解Url可以全局替换
public interface IRetrofitService {

    /**
     * get请求
     *
     * @param url 请求路径,不需要参数时也要带 "" 空的请求路径
     * @return Call<ResponseBody>
     */
    @GET
    Call<ResponseBody> executeGet(@Url String url);

    /**
     * 有參的get
     *
     * @param url
     * @param map
     * @return
     */
    @GET
    Call<ResponseBody> executeGet(@Url String url, @QueryMap Map<String, Object> map);

    //头文件get
    @GET
    Call<ResponseBody> executeGetHeaders(@Url String url, @HeaderMap Map<String, Object> map);

    //混合get
    @GET
    Call<ResponseBody> executeGet(@Url String url, @QueryMap Map<String, Object> map, @HeaderMap Map<String,Object> mHeaders);

    /**
     * 上传文件(图片)
     *
     * @param url 请求路径
     * @return Call<ResponseBody>
     */
    @Multipart
    @POST
    Call<ResponseBody> executeFilePost(@Url String url, @PartMap Map<String, RequestBody> map);

    //头文件上传
    @Multipart
    @POST
    Call<ResponseBody> executeFilePost(@Url String url, @PartMap Map<String, RequestBody> map , @HeaderMap Map<String,Object> mHeaders);

    /**
     * Post方式 上传文本 @Body 创建的请求参数生成请求内容
     *
     * @param url         请求路径
     * @param requestBody 请求内容
     * @return Call<ResponseBody>
     */
    @POST
    Call<ResponseBody> executePost(@Url String url, @Body RequestBody requestBody);

    @POST
    Call<ResponseBody> executePost(@Url String url, @Body RequestBody requestBody,@HeaderMap Map<String, Object> map);

    @POST
    Call<ResponseBody> executePostHeaders(@Url String url, @HeaderMap Map<String, Object> map);

    /**
     * Post 请求
     *
     * @param url
     * @return Call<ResponseBody>
     */
    @POST
    Call<ResponseBody> executePost(@Url String url);

    /**
     * 有參的post
     *
     * @param url
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> executePost(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * 有參的post
     *
     * @param url
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> executePost(@Url String url, @FieldMap Map<String, Object> map, @HeaderMap Map<String, Object> mHeaders);
}
