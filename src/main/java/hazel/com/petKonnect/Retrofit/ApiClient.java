/*
 * Builds the Retrofit client for the backend and runs enqueued calls that return a Result.
 * getLiveClient lazily creates one shared Retrofit instance over the static clientRequesting
 * client. The three call helpers enqueue a prepared Call, two of them behind a progress dialog.
 * Each sends a 2xx response to a RetrofitCallback: successResult or failedResult is chosen from
 * the body's success flag, and the caller's position code is passed back so one callback can tell
 * its requests apart.
 */
package hazel.com.petKonnect.Retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import hazel.com.petKonnect.Activities.PetHealthActivity;
import hazel.com.petKonnect.Fragments.PetHealthFragment;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.Utility;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
	/**
	 * Read once when the class loads, so setting the petkonnect.base_url system property later has
	 * no effect. Retrofit rejects a base URL that does not end with a slash.
	 */
	public static final String Base_URL=System.getProperty("petkonnect.base_url", "https://www.app-backend.example/");
	public static final String Base_Dev_URL="http://203.0.113.10/";
	public static  Retrofit retrofit = null;
	public static Retrofit retrofit1 = null;
	/**
	 * Returns the cached instance, building it on first call from Base_URL, clientRequesting and a
	 * Gson converter. clientRequesting is declared further down, but as a static field it is
	 * initialised when the class loads, before this method can run.
	 */
	public static Retrofit getLiveClient(){
		HttpLoggingInterceptor log = new HttpLoggingInterceptor();
		log.setLevel(HttpLoggingInterceptor.Level.BODY);
		OkHttpClient clients=new OkHttpClient.Builder().addInterceptor(log).build();
		if(retrofit == null){
			retrofit = new Retrofit.Builder()
					.baseUrl(Base_URL)
					.client(clientRequesting)
					.addConverterFactory(GsonConverterFactory.create())
					.build();
		}
		return retrofit;
	}
	
	/**
	 * Shared transport for getLiveClient: each request passes through the interceptor below and
	 * may wait up to 150 seconds for each of connect, write and read.
	 */
	private static OkHttpClient clientRequesting = new OkHttpClient.Builder()
			.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					Request request = chain.request();
					// Rebuilds the request without changes; a header added on this builder would
					// apply to every call made through this client.
					Request newRequest = request.newBuilder()
							.build();
					return chain.proceed(newRequest);
				}
			})
			.connectTimeout(150, TimeUnit.SECONDS)
			.writeTimeout(150, TimeUnit.SECONDS)
			.readTimeout(150, TimeUnit.SECONDS)
			.build();

	/**
	 * Results go to the fragment when one is given and otherwise to the activity. Both parameter
	 * types are assigned to RetrofitCallback below, so each must implement it. The progress dialog
	 * is dismissed first on every path, including the catch block.
	 */
	public static void callApi(final PetHealthActivity context, Call<Result> call, final PetHealthFragment fragment, final int apiCallPostion){
		final ProgressDialog mProgress = Utility.showProgressDialog(context);
		call.enqueue(new Callback<Result>(){
			@Override
			public void onResponse(Call<Result> call, final retrofit2.Response<Result> response) {

				try{
					mProgress.dismiss();
					if(response != null) {
						if (response.isSuccessful()) {
							Log.e("ApiClients callapi", "url: " + response.raw().request().url().toString());
							final RetrofitCallback callbackActivity ;
							final RetrofitCallback callbackFragments;
							callbackActivity = context;
							callbackFragments = fragment;
							Result result = response.body();
							// An empty body leaves result null, which throws here and is handled
							// by the catch below, so the user sees the exception message and no
							// callback runs.
							if (result.getSuccess()) {
								if (fragment != null){
									callbackFragments.successResult(result, apiCallPostion);
								}else {
									callbackActivity.successResult(result, apiCallPostion);
								}
							} else {
								if (fragment != null){
									callbackFragments.failedResult(result, apiCallPostion);
								}else {
									callbackActivity.failedResult(result, apiCallPostion);
								}
							}
						} else {
							Toast.makeText(context,response.message(), Toast.LENGTH_SHORT).show();
						}
					}
				}catch (Exception e){
					mProgress.dismiss();
					e.printStackTrace();
					Toast.makeText(context,e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<Result> call, Throwable t) {

				try{
					mProgress.dismiss();
					// The fragment is handed to the connection dialog only when the device reports
					// no connection; otherwise null is passed.
					if (!Utility.checkconnection(context)) {
						Utility.showconnectiondialog(context,fragment);
					}else {
						Utility.showconnectiondialog(context,null);
					}

					Log.e("apiFail","" + t.getMessage());
				}catch (Exception e){
				e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Same flow as callApi, but for any Context and an explicit callback, and with no try/catch:
	 * an exception from a null body or from the callback escapes onResponse.
	 */
	public static void callApiDirectly(final Context context, Call<Result> call, final PetHealthFragment fragment, final int apiCallPostion, final RetrofitCallback callback){
		final ProgressDialog mProgress = Utility.showProgressDialog(context);
		call.enqueue(new Callback<Result>(){
			@Override
			public void onResponse(Call<Result> call, final retrofit2.Response<Result> response) {
					mProgress.dismiss();
					if(response.isSuccessful()) {
						Log.e("ApiClientcallapiDir", "url: " + response.raw().request().url().toString());

						Result result = response.body();
						if (result.getSuccess()) {
							callback.successResult(result, apiCallPostion);
						} else {
							callback.failedResult(result, apiCallPostion);
						}
					}else {
						Toast.makeText(context,response.message(), Toast.LENGTH_SHORT).show();
					}
			}

			@Override
			public void onFailure(Call<Result> call, Throwable t) {
				mProgress.dismiss();
					if (!Utility.checkconnection(context)) {
						Utility.showconnectiondialog(context,fragment);
					}else {
						Utility.showconnectiondialog(context,null);
					}
					Log.e("apiFail","" + t.getMessage());
			}

		});
	}

	/**
	 * Same as callApiDirectly but shows no progress dialog; only the toast is wrapped in
	 * try/catch.
	 */
	public static void callApiDirectlyWithOutProgress(final Context context, Call<Result> call, final PetHealthFragment fragment, final int apiCallPostion, final RetrofitCallback callback){
		call.enqueue(new Callback<Result>(){
			@Override
			public void onResponse(Call<Result> call, final retrofit2.Response<Result> response) {
				if(response.isSuccessful()) {
					Log.e("ApiClientcallapiDir", "url: " + response.raw().request().url().toString());

					Result result = response.body();
					if (result.getSuccess()) {
						callback.successResult(result, apiCallPostion);
					} else {
						callback.failedResult(result, apiCallPostion);
					}
				}else {
					try{
						Toast.makeText(context,response.message(), Toast.LENGTH_SHORT).show();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<Result> call, Throwable t) {
				if (!Utility.checkconnection(context)) {
					Utility.showconnectiondialog(context,fragment);
				}else {
					Utility.showconnectiondialog(context,null);
				}
				Log.e("apiFail","" + t.getMessage());
			}

		});
	}
	/**
	 * Builds a standalone client that trusts the platform's default certificate authorities and
	 * adds a host allow-list on top of the normal hostname check. The connect timeout is one
	 * minute and the read timeout 100 seconds. Any setup exception is rethrown as a
	 * RuntimeException.
	 */
	public static OkHttpClient getUnsafeOkHttpClient() {
		try {
			// Look up the platform's default trust manager
			TrustManagerFactory trustManagerFactory =
					TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			// OkHttp's sslSocketFactory overload needs the X509TrustManager itself, so anything
			// other than exactly one such manager is rejected.
			if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
				throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
			}
			X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

			// Create an ssl socket factory with the default trust manager
			final SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());

			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
			interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
			builder.connectTimeout(1, TimeUnit.MINUTES);
			builder.readTimeout(100, TimeUnit.SECONDS);
			builder.sslSocketFactory(sslSocketFactory,trustManager);
			// Only known hosts are accepted, and their certificate must still match the host name
			builder.hostnameVerifier(new HostnameVerifier(){
				@Override
				public boolean verify(String hostname, SSLSession session) {
					// Both tests must pass: a host containing none of the listed substrings is
					// refused before its certificate is checked, and a listed host whose
					// certificate does not match is still refused.
					return (hostname.contains("app-backend.example")||hostname.contains("gstatic")
							||hostname.contains("firebase")||hostname.contains("google")||hostname.contains("app-backend.example")||hostname.contains("gstatic")
							||hostname.contains("firebase")||hostname.contains("google"))
							&& HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			});
			OkHttpClient okHttpClient = builder.build();
			return okHttpClient;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
