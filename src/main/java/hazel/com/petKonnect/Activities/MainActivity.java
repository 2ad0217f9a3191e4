package hazel.com.petKonnect.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;

import hazel.com.petKonnect.Fragments.HomeFragment;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;

/**
 * The pet parent's main screen: HomeFragment and the screens it opens in R.id.parent_layout, under
 * an action bar whose title is a custom view.
 */
public class MainActivity extends PetHealthActivity {

    /**
     * Pushes, the wallet and paid calls post what=112233 here (the call id in arg1 for
     * NotificationCallerHandler). Set when the activity is created; until then senders catch the
     * null.
     */
    public static Handler NotificationHandler;
    public static Handler NotificationCallerHandler;

    private UserData userData;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NotificationHandler = new Handler();
        NotificationCallerHandler = new Handler();
        setUserData();

        toolbarTitle = new TextView(this);
        toolbarTitle.setTextSize(18);
        toolbarTitle.setTextColor(Color.BLACK);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, new HomeFragment()).commit();
        }
    }

    public void setToolbar(String title) {
        toolbarTitle.setText(title);
        getSupportActionBar().setCustomView(toolbarTitle);
    }

    /**
     * true: a back arrow for the screens opened from home; false: none, on home itself.
     */
    public void enableViews(boolean enable) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * Reloads the user stored at login or sign-up.
     */
    public void setUserData() {
        userData = new Gson().fromJson(PetHealthSharePrefernce.getSharePrefernceData(this, "userData"), UserData.class);
    }
}
