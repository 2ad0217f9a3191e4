/*
 * Receives parsed ApiClient results, split by the body's success flag and tagged with the caller's
 * position code.
 */
package hazel.com.petKonnect.Retrofit;

import hazel.com.petKonnect.Models.Result;

public interface RetrofitCallback {

	void successResult(Result result, int apiCallPostion);
	void failedResult(Result result, int apiCallPostion);
}
