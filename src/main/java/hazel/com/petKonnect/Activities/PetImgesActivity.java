/*
 * Shows a two-column grid of a pet's images. The pet data is read from the "basic" shared
 * preference as JSON, where PetAddProfileActivity stores the last loaded pet, parsed with Gson
 * into PetInfoData, and its images are handed to the grid adapter. An empty list reveals the
 * no-data view, but the grid is still set up with an empty adapter. The action bar's home arrow
 * goes back.
 */
package hazel.com.petKonnect.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Adapters.PetImagesAdapter;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class PetImgesActivity extends AppCompatActivity {

    private ArrayList<Image> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_imges);
        // Relies on a pet having been saved under "basic" earlier; this screen does no network
        // request of its own.
        String json = PetHealthSharePrefernce.getSharePrefernceData(this, "basic");
        Gson gson = new GsonBuilder().create();
        PetInfoData petInfoData = gson.fromJson(json, PetInfoData.class);
        images = petInfoData.getImages();
        if (images.size() == 0) {
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Choose Pet Profile");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.images_grid);
        // Turns off nested scrolling for the grid so it does not take part in a parent's nested
        // scroll handling.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        PetImagesAdapter adapter = new PetImagesAdapter(this,images);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like the back button, and the item is still passed to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
