package hazel.com.petKonnect.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import hazel.com.petKonnect.R;

/**
 * The marketplace card's screen. Nothing in the app says what it sells, so it only tells that it
 * is coming.
 */
public class MarketPlaceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_place);
    }
}
