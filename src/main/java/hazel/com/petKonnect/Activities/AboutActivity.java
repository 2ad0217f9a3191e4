package hazel.com.petKonnect.Activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Fragments.BasicInfoFragment;
import hazel.com.petKonnect.Fragments.FeedbackFragment;
import hazel.com.petKonnect.Fragments.OverviewsFragment;
import hazel.com.petKonnect.Fragments.PhotosFragment;
import hazel.com.petKonnect.Fragments.ServiceVerificationFragment;
import hazel.com.petKonnect.Fragments.ServicesFragment;
import hazel.com.petKonnect.Fragments.TeamFragment;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A service's profile in tabs: Overview, Photos, Team, Services, Feedback, and for the owner Basic
 * info. Visitors come from the directory with SERVICEID and isViewEnable; the owner comes with
 * is_user_edit "1", or with FLAG "22" alone right after claiming a business.
 */
public class AboutActivity extends AppCompatActivity {

    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        boolean isViewEnable = getIntent().getBooleanExtra("isViewEnable", false);
        // Every tab reads these: "1" shows the owner's controls, FROM "22" marks the claimed business.
        Constants.IS_MY_SERVICE = isViewEnable ? "0" : "1";
        Constants.FROM = "22".equals(getIntent().getStringExtra("FLAG"))
                && getIntent().getStringExtra("is_user_edit") == null ? "22" : "";

        // The tabs take a non-empty id in "ServiceProfileData" (where the directory leaves the last
        // service viewed) to mean a visitor; the owner's tabs take theirs from "ServiceProviderId".
        String serviceId = getIntent().getStringExtra("SERVICEID");
        if (serviceId == null) {
            serviceId = Constants.FROM.equals("22")
                    ? PetHealthSharePrefernce.getSharePrefernceData(this, "claimed_business")
                    : getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("ServiceId", "");
        }
        getSharedPreferences("ServiceProfileData", Context.MODE_PRIVATE).edit().putString("ServiceId", isViewEnable ? serviceId : "").apply();
        if (!isViewEnable && !serviceId.isEmpty()) {
            getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE).edit().putString("ServiceId", serviceId).apply();
        }
        if (!isViewEnable) {
            loadMyBusiness(getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE).getString("ServiceId", ""));
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OverviewsFragment(), "Overview");
        Fragment photos = new PhotosFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag", true);
        photos.setArguments(bundle);
        adapter.addFragment(photos, "Photos");
        adapter.addFragment(new TeamFragment(), "Team");
        adapter.addFragment(new ServicesFragment(), "Services");
        adapter.addFragment(new FeedbackFragment(), "Feedback");
        if (!isViewEnable) {
            adapter.addFragment(new BasicInfoFragment(), "Basic info");
        }
        mPager = findViewById(R.id.viewpager);
        mPager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setupWithViewPager(mPager);
    }

    /**
     * Copies the owner's business into "MyPref", as ServiceVerificationFragment.displayInfo does
     * after a registration.
     */
    private void loadMyBusiness(final String serviceId) {
        StringRequest request = new StringRequest(Request.Method.POST, Config.SPABOUTDISPLAYDATA, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ServiceVerificationFragment.keepBusiness(getSharedPreferences("MyPref", Context.MODE_PRIVATE),
                            new JSONObject(response).getJSONObject("register_services"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(Config.DEFAULTEMAILNAME, Config.DEFAULTHEADEREMAIL);
                headers.put(Config.DEFAULTPASSWORD, Config.DEFAULTHEADERPASSWORD);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", serviceId);
                return params;
            }
        };
        App.requestQueue(this).add(request);
    }

    /**
     * Shows tab index: 0 overview, 1 photos, 2 team, 3 services, 4 feedback, 5 basic info.
     */
    public void switchFragment(int index) {
        mPager.setCurrentItem(index);
    }

    /**
     * Keeps the tabs alive while the pager pages. The old constructor keeps setUserVisibleHint
     * calls, by which PhotosFragment loads its photos when its tab is shown.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private ArrayList<String> names = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String name) {
            fragments.add(fragment);
            names.add(name);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }
    }
}
