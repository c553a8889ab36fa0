/*
 * Retrofit interface in which every call takes a full address through @Url, so the base URL only
 * resolves relative ones; GET and form-encoded POST each come with and without a Cookie header,
 * and all return the raw body unparsed.
 */
package com.melnotix.adg.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
  // GET请求
  @GET
  Call<ResponseBody> get(@Url String url);

  @GET
  Call<ResponseBody> get(@Url String url, @Header("Cookie") String cookie);

  // POST请求

  @FormUrlEncoded
  @POST
  Call<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST
  Call<ResponseBody> post(@Url String url, @Header("Cookie") String cookie,
          @FieldMap Map<String, Object> params);
}
