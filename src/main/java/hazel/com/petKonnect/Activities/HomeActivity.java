package hazel.com.petKonnect.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import hazel.com.petKonnect.Fragments.SplashFragment;
import hazel.com.petKonnect.R;

/**
 * The launcher: shows the splash in R.id.parent. LoginActivity extends it, so the sign-in screens
 * that cast their host to HomeActivity or to LoginActivity share one host.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.parent, firstFragment()).commit();
        }
    }

    protected Fragment firstFragment() {
        return new SplashFragment();
    }
}
