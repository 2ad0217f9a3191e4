package hazel.com.petKonnect.Activities;

import android.os.Bundle;
import android.view.View;

import hazel.com.petKonnect.Fragments.AddProfileDataFragment;
import hazel.com.petKonnect.R;

/**
 * A care provider's side: the business profile form (AddProfileDataFragment, flag "3"), or with
 * fromOTPflag "22" the claim of the listing business_id/business_name, then its OTP and
 * verification screens in R.id.parent_layout.
 */
public class ServiceProviderActivity extends PetHealthActivity {

    /**
     * Hidden by AddProfileDataFragment while the profile form shows.
     */
    public static View add_service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider);
        add_service = findViewById(R.id.add_service);
        if (savedInstanceState == null) {
            AddProfileDataFragment fragment = new AddProfileDataFragment();
            Bundle bundle = new Bundle();
            if ("22".equals(getIntent().getStringExtra("fromOTPflag"))) {
                bundle.putString("flag", "22");
                bundle.putString("business_id", String.valueOf(getIntent().getExtras().get("business_id")));
                bundle.putString("business_name", getIntent().getStringExtra("business_name"));
            } else {
                bundle.putString("flag", "3");
            }
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment).commit();
        }
    }
}
