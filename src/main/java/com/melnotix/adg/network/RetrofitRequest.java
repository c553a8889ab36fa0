/*
 * Wraps one HTTP request: create(url) stores the address and builds an OkHttp client with 8-second
 * timeouts plus a Retrofit service on ApiUrls.baseUrl. add() fills a form map that only the POST
 * methods send. Each get/post variant enqueues the call asynchronously. Most pass the response
 * through getData, which turns a non-2xx status, empty body or read failure into onError. Network
 * failures call onError and show a toast.
 */
package com.melnotix.adg.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.melnotix.adg.base.DataCallback;
import com.melnotix.adg.base.ImageCallback;
import com.melnotix.adg.constant.ApiUrls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @Description: Retrofit 的回调和 okhttp 回调不一样, 不同于 okhttp 的回调在子线程中,
 * Retrofit 的回调方法是执行在 UI 线程的.
 */
public class RetrofitRequest {
  private static final String TAG = "RetrofitRequest";
  private String url;
  private Map<String, Object> params;
  /**
   * Static, so each new instance replaces the service for all; calls read it when they are made,
   * and every instance builds it the same way.
   */
  private static ApiService apiService;

  private RetrofitRequest(String url) {
    this.url = url;
    params = new HashMap<>(0);
    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .writeTimeout(8, TimeUnit.SECONDS)
            .build();

    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiUrls.baseUrl)
            .client(client)
            .build();
    apiService = retrofit.create(ApiService.class);
  }


  public static RetrofitRequest create(String url) {
    return new RetrofitRequest(url);
  }
  /**
   * Checks run in order: status, then body presence, then reading. body.string() reads the whole
   * body into memory; only a read failure shows a toast here.
   */
  private void getData(@NonNull Response<ResponseBody> response, DataCallback<String> callback){
    if (!response.isSuccessful()) {
      callback.onError();
      return;
    } //响应不成功
    ResponseBody body = response.body();
    if(body == null){
      callback.onError();
      return;
    } // body为空
    try {
      String res = body.string();
      callback.onSuccess(res);
    } catch (IOException e) {
      e.printStackTrace();
      ToastUtils.showShort("网络错误: " + e.getMessage());
      callback.onError();
    }

  }
  /**
   * 添加入参
   *
   * @param key
   * @param value
   * @return
   */
  public RetrofitRequest add(String key, Object value) {
    params.put(key, value);
    return this;
  }

  /**
   * get请求
   *
   */
  public void get(DataCallback<String> callback) {
    Call<ResponseBody> call = apiService.get(url);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        callback.onError();
        ToastUtils.showShort("网络错误: " + t.getMessage());
      }

      @Override
      public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        getData(response, callback);
      }
    });
  }
  /**
   * Used by postGetCookie; cookie is the raw Set-Cookie header and may be null.
   */
  public interface GetCookieCallBack{
      void onSuccess(String res, String cookie);
    void onError();
  }
  /**
   * getQQLoginQr
   * @param callback
   */
  public void getQQLoginQr(ImageCallback callback) {
    Call<ResponseBody> call = apiService.get(url);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        callback.onError();
        ToastUtils.showShort("网络错误: " + t.getMessage());
      }

      @Override
      public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        ResponseBody body = response.body();
        String setCookie = response.headers().get("Set-Cookie");
        if (body == null || setCookie == null) {
          callback.onError();
          return;
        } // body或Cookie为空
        Bitmap res = BitmapFactory.decodeStream(body.byteStream());
        body.close();
        // OkHttp's Headers.get returns the last Set-Cookie header. For "k=v1; Path=/", split gives
        // "k=v1" and replaceFirst strips up to the first "=", leaving "v1".
        String cookie = setCookie.split(";")[0].replaceFirst("^[^=]*=", "");
        callback.onLoaded(res,cookie);
      }
    });
  }

  /**
   * post请求
   */

  public void post(DataCallback<String> callback) {
    Call<ResponseBody> call = apiService.post(url, params);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        callback.onError();
        ToastUtils.showShort("网络错误: " + t.getMessage());
      }

      @Override
      public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        getData(response, callback);
      }
    });
  }
  /**
   * Passes the full Set-Cookie header, attributes included, and no toast is shown on a read error.
   */
  public void postGetCookie(GetCookieCallBack callback) {
    Call<ResponseBody> call = apiService.post(url, params);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        callback.onError();
        ToastUtils.showShort("网络错误: " + t.getMessage());
      }

      @Override
      public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
          callback.onError();
          return;
        } //响应不成功
        ResponseBody body = response.body();
        if(body == null){
          callback.onError();
          return;
        } // body为空
        try {
          String cookie = response.headers().get("Set-Cookie");
          String res = body.string();
          callback.onSuccess(res,cookie);
        } catch (IOException e) {
          e.printStackTrace();
          callback.onError();
        }
      }
    });
  }


  /**
   * get 请求 携带 cookie
   *
   * @param cookie
   */

  public void get(String cookie, DataCallback<String> callback) {
    Call<ResponseBody> call = apiService.get(url, cookie);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        callback.onError();
        ToastUtils.showShort("网络错误: " + t.getMessage());
      }

      @Override
      public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        getData(response, callback);
      }
    });
  }


  /**
   * post 请求 携带 cookie
   *
   * @param cookie
   * @param callback
   */
  public void post(String cookie, DataCallback<String> callback) {
    Call<ResponseBody> call = apiService.post(url, cookie, params);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        callback.onError();
        ToastUtils.showShort("网络错误: " + t.getMessage());
      }

      @Override
      public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        getData(response, callback);
      }
    });
  }
}
