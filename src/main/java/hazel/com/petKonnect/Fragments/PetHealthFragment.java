/*
 * Base fragment whose data hook and RetrofitCallback results do nothing. Subclasses such as
 * PetProfileFragment override only the parts they use, and onActivityResult simply defers to
 * Fragment.
 */
package hazel.com.petKonnect.Fragments;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Retrofit.RetrofitCallback;

public class PetHealthFragment extends Fragment implements RetrofitCallback {

    protected void getData(){

    }
    public void failedResult(Result response, int code) {
    }

    @Override
    public void successResult(Result response, int code) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
