package hazel.com.petKonnect.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import hazel.com.petKonnect.R;

/**
 * Entry of the municipal dog licence: apply for one (the city comes first) or follow the
 * applications made.
 */
public class LicenseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        findViewById(R.id.btnApplyLicence).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city screen's back button opens this screen again, so this one finishes.
                startActivity(new Intent(LicenseActivity.this, CityLicenseActivity.class));
                finish();
            }
        });
        findViewById(R.id.btnLicenceHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LicenseActivity.this, BmcHistoryActivity.class));
            }
        });
    }
}
