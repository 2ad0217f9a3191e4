package hazel.com.networking;

import hazel.com.petKonnect.Retrofit.ApiClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Rx client of ApiInterface on the same backend as ApiClient. The calls return the raw
 * Response, so no converter is needed.
 */
public class ApiClients {
    private static ApiInterface apiInterface;

    public static ApiInterface getInterface() {
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(ApiClient.Base_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }
}
