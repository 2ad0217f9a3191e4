/*
 * Shows the profile of a pet picked from search results, with name, type, breed, weight, gender,
 * blood group, registration number, birth date, profile picture and a grid of top photos. onCreate
 * reads the SearchPet from the "pet_friend" extra, stops with a dialog when offline, and otherwise
 * requests the pet's data with this activity as the callback. successResult saves the received
 * data as JSON under the "basic" preference key, then fills the views through updateUI and
 * updatePicList. Tapping the profile picture opens it in a full-screen dialog.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.Adapters.PhotoRecyclerViewAdapter;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PetAddProfileActivity extends PetHealthActivity {
    @BindView(R.id.frameLay_recyclerview)
    FrameLayout frameLayRecyclerview;
    @BindView(R.id.imageCount)
    PetHealthTextView imageCount;
    @BindView(R.id.txtPlaceHolder)
    PetHealthTextView txtPlaceHolder;
    @BindView(R.id.recyclerview_photos)
    RecyclerView recyclerviewPhotos;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    @BindView(R.id.toolBaar)
    AppBarLayout toolBaar;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image_layout)
    CardView imageLayout;
    @BindView(R.id.header)
    PetHealthTextView header;
    @BindView(R.id.headerSub)
    PetHealthTextView headerSub;
    @BindView(R.id.line1)
    PetHealthTextView line1;
    @BindView(R.id.line2)
    PetHealthTextView line2;
    @BindView(R.id.dob)
    PetHealthTextView dob;
    @BindView(R.id.txtEmail)
    PetHealthTextView txtEmail;
    @BindView(R.id.txtRegisterLink)
    PetHealthTextView txtRegisterLink;
    /**
     * Copied from the search result, but the request below reads the id from searchPet directly.
     */
    String petId="";
    private SearchPet searchPet;
    private PetInfoData petInfoData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_add_profile);
        ButterKnife.bind(this);

        // The "pet_friend" extra carries the SearchPet whose id drives the data request.
        if (getIntent().getSerializableExtra("pet_friend") != null) {
            searchPet = (SearchPet) getIntent().getSerializableExtra("pet_friend");
            Log.e("PET_name", searchPet.getPetName());
            petId = searchPet.getPetId();
        }

        // When offline, the connection dialog is shown only if the activity is not finishing, and
        // the early return skips the request, so the views keep their layout defaults.
        if (!Utility.checkconnection(this)) {
            if (!isFinishing()) Utility.showconnectiondialog(this, null);
            return;
        }
        getPetInformation();

    }

    public void getPetInformation() {
        Log.e("petId", searchPet.getPetId());
        // Passes this activity, a RetrofitCallback through PetHealthActivity, as the target, so
        // the response comes back through successResult or failedResult below.
        ApiClient.callApi(this, ApiClient.getLiveClient().create(RetrofitApi.class).getPetData(searchPet.getPetId()), null, 0);
    }


    @Override
    public void successResult(Result result, int code) {
        // The JSON is stored under "basic", the key PetImgesActivity reads and parses back into
        // PetInfoData, so that screen shows the most recently loaded pet.
        petInfoData = result.getPetInfoData();
        Gson gson = new Gson();
        String json = gson.toJson(petInfoData);
        PetHealthSharePrefernce.setSharePrefernceData(this, "basic", json);
        updateUI(petInfoData);
        updatePicList(petInfoData.getTopImages());
    }

    @Override
    public void failedResult(Result result, int code) {
        // On failure only the server's message is shown as a toast, and the views keep their
        // defaults.
        Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
    }
    /**
     * With an empty list it shows the placeholder and hides the count and the grid. Otherwise it
     * shows the count and a 3-column grid; for example, 5 images give "5" and rows of 3 and 2. The
     * adapter is fed getTopImages(), which matches images only because successResult passes that
     * same list.
     */
    public void updatePicList(ArrayList<Image> images) {
        // Creates an empty holder so setImages has a target when this runs before any result has
        // arrived.
        if (petInfoData == null) {
            petInfoData = new PetInfoData();
        }
        petInfoData.setImages(images);
        if (images.size() == 0) {
            txtPlaceHolder.setVisibility(View.VISIBLE);
            imageCount.setVisibility(View.GONE);
            recyclerviewPhotos.setVisibility(View.GONE);
        } else {
            // The empty-string concatenation turns the count into text, because setText with a
            // bare int would be taken as a string resource id.
            imageCount.setText("" + images.size());

            txtPlaceHolder.setVisibility(View.GONE);
            recyclerviewPhotos.setVisibility(View.VISIBLE);
            recyclerviewPhotos.setHasFixedSize(true); // Set some optimization
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
            recyclerviewPhotos.setLayoutManager(mLayoutManager);
            PhotoRecyclerViewAdapter adapter = new PhotoRecyclerViewAdapter(this, petInfoData.getTopImages(), null, false,true);
            recyclerviewPhotos.setAdapter(adapter);

        }

    }

    /**
     * Opens the given image in a full-screen dialog with a close button. An empty path loads the
     * paw drawable itself in place of a remote image.
     */
    private void openImage(String filepath) {
        final AlertDialog alertDialogOpen = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
        LayoutInflater factory = LayoutInflater.from(this);
        final View viewopen = factory.inflate(R.layout.imageopen, null);


        // Measures the visible display area through the dialog window's decor view and sets it as
        // the inflated view's minimum size, at factor 1, so the content fills the screen.
        Rect displayRectangle = new Rect();
        Window window = alertDialogOpen.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        viewopen.setMinimumWidth((int) (displayRectangle.width() * 1f));
        viewopen.setMinimumHeight((int) (displayRectangle.height() * 1f));

        ImageView closealertdialog = (ImageView) viewopen.findViewById(R.id.closealertdialog);
        ImageView imageView = (ImageView) viewopen.findViewById(R.id.imageViewOpen);

        if (!filepath.equals("")) {

            Glide.with(this).load(filepath).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(imageView);

        } else {
            Glide.with(this).load(R.drawable.pawprints_mypets).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(imageView);
        }


        alertDialogOpen.setView(viewopen);
        // Requested before show(), since window features cannot be changed once the dialog's
        // content is displayed.
        alertDialogOpen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closealertdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogOpen.dismiss();
            }
        });

        alertDialogOpen.show();
    }

    /**
     * Fills the header, toolbar and detail lines from the pet data; it is final so the click
     * listener can open the same profile URL.
     */
    public void updateUI(final PetInfoData petInfoData) {
        // With an empty profile URL the image keeps its layout drawable and gets no click
        // listener.
        if (!petInfoData.getProfile().equals("")) {
            Picasso.get().load(petInfoData.getProfile()).placeholder(R.drawable.icon_profile).error(R.drawable.icon_profile).into(image);

        }
        if (!petInfoData.getProfile().equals("")) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openImage(petInfoData.getProfile());
                }
            });
        }

        header.setText(petInfoData.getName());
        // Example: type "Dog" shows as " (Dog) ".
        headerSub.setText(" (" + petInfoData.getPetType() + ") ");
        toolbarLable.setText(petInfoData.getName() + " PROFILE");

        // Example: breed "Labrador", weight "30" and gender "Male" give "Labrador - 30Kg(s) -
        // Male".
        line1.setText(petInfoData.getBreed() + " - " + petInfoData.getWeight() + "Kg(s) - " + petInfoData.getGender());
        String text = "";
        // Builds line2 from blood group and registration number: "A" and "R1" give "A - R1", only
        // "R1" gives "R1", and with neither, line2 is never made visible here.
        if (petInfoData.getBloodGroup().equals("")) {

            if (!petInfoData.getRegisterNumber().equals("")) {
                text = petInfoData.getRegisterNumber();
            }

        } else {
            text = petInfoData.getBloodGroup();
            if (!petInfoData.getRegisterNumber().equals("")) {
                text = text + " - " + petInfoData.getRegisterNumber();

            }

        }
        if (!text.isEmpty()) {
            line2.setText(text);
            line2.setVisibility(View.VISIBLE);
        }

        // Reformats the birth date: "2019-03-05" becomes "Bdate 05-Mar-2019", using Locale.US for
        // the month name; if parsing fails, the dob view is hidden again.
        if (!petInfoData.getDob().isEmpty()) {
            dob.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("yyyy-MM-dd");

            try {
                Date mDate = sdf.parse((petInfoData.getDob()));
                long timeInMilliseconds = mDate.getTime();
                sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                String dateString = sdf.format(timeInMilliseconds);
                dob.setText("Bdate "+dateString );

            } catch (Exception e) {

                dob.setVisibility(View.GONE);
            }


        }


    }

    /**
     * Bound to the back image through the binding class, which routes clicks here.
     */
    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        onBackPressed();
    }
}
