/*
 * Declares a Retrofit endpoint that posts a form-encoded request to the "reminder" path with fixed
 * headers on every call, and returns the raw HTTP response wrapped in an RxJava Observable.
 */
package hazel.com.networking;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiInterface {

    @POST("reminder")
    @FormUrlEncoded
    @Headers({"email:YOUR_API_EMAIL", "password:YOUR_API_PASSWORD"})
    Observable<Response<ResponseBody>> getReminders(@Field("user_id") String user_id,
                                                  @Field("latitude") String latitude,
                                                  @Field("longitude") String longitude,
                                                  @Field("device_type") String device_type,
                                                  @Field("device_token") String device_token);
}
