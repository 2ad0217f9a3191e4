/*
 * Shows one image full screen, loaded by Picasso from the URL passed in the BannerUrl extra.
 */
package hazel.com.petKonnect.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.R;

public class FullScreenImageActivity extends AppCompatActivity {

    private ImageView imageView;
    private String bannerUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);

        imageView=(ImageView)findViewById(R.id.webviewoffer);
        bannerUrl=getIntent().getStringExtra("BannerUrl");
        System.out.println("adapterstringsopprint"+bannerUrl);

        // Loading is asynchronous, so the view stays empty until the download completes.
        Picasso.get().load(bannerUrl).into(imageView);
    }
}
