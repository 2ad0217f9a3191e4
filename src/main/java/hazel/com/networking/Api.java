package hazel.com.networking;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Runs an ApiInterface call off the main thread and hands its outcome to the listener on the main
 * thread, with the caller's method code: a 2xx body to onSuccess, any other status with its error
 * body to serverError, and a failed or unreadable call to onFailure.
 */
public class Api {
    private static Api instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    public void call(Observable<Response<ResponseBody>> observable, final ApiResponseListener listener, final int method) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mainHandler::post))
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onSuccess(response.body().string(), method);
                            } else {
                                listener.serverError(response.errorBody().string(), response.code(), method);
                            }
                        } catch (IOException e) {
                            listener.onFailure(e, method);
                        }
                    }
                });
    }
}
