package hazel.com.petKonnect.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import hazel.com.petKonnect.Fragments.LoginFragment;
import hazel.com.petKonnect.Fragments.RegisterFragment;
import hazel.com.petKonnect.Fragments.SignUpAndLoginFragment;
import hazel.com.petKonnect.R;

/**
 * Sign-in host: the landing screen, login, registration, forgotten password and OTP. R.id.parent
 * holds the screens, R.id.parent_layout the forgotten-password OTP and new password. The join-as
 * choice under the landing and login screens goes to every RegisterFragment as "JoinAs".
 */
public class LoginActivity extends HomeActivity implements FragmentManager.OnBackStackChangedListener {

    private RadioGroup joinAs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        joinAs = findViewById(R.id.join_as);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        onBackStackChanged();
    }

    @Override
    protected Fragment firstFragment() {
        return new SignUpAndLoginFragment();
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof RegisterFragment && fragment.getArguments().getString("JoinAs") == null) {
            RadioButton choice = findViewById(joinAs.getCheckedRadioButtonId());
            fragment.getArguments().putString("JoinAs", choice.getText().toString());
        }
    }

    /**
     * The forgotten-password screens in R.id.parent_layout cover the others; the join-as choice
     * shows only with the landing and login screens.
     */
    @Override
    public void onBackStackChanged() {
        FragmentManager manager = getSupportFragmentManager();
        boolean covered = manager.findFragmentById(R.id.parent_layout) != null;
        Fragment shown = manager.findFragmentById(R.id.parent);
        findViewById(R.id.login_content).setVisibility(covered ? View.GONE : View.VISIBLE);
        joinAs.setVisibility(shown == null || shown instanceof SignUpAndLoginFragment || shown instanceof LoginFragment ? View.VISIBLE : View.GONE);
    }
}
