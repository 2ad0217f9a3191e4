/*
 * Base activity that implements RetrofitCallback with empty success and failure handlers, so
 * subclasses override only the responses they need.
 */
package hazel.com.petKonnect.Activities;

import androidx.appcompat.app.AppCompatActivity;

import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Retrofit.RetrofitCallback;

public class PetHealthActivity extends AppCompatActivity implements RetrofitCallback {
    @Override
    public void successResult(Result result, int code) {

    }

    @Override
    public void failedResult(Result result, int code) {

    }
}
