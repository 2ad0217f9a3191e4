/*
 * Shows another pet's profile as one of the viewer's own pets sees it, and lets the viewer change
 * the friendship between the two. Each resume fetches the pet's record using both ids. showPet
 * then fills the header, picture and post grid from the JSON, and setFriendButton rewires the
 * single button for the current friend state. After a friend action, both result callbacks ignore
 * the request code: they show the server's message and fetch the record again, so the button
 * follows the server's state rather than a local guess.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hazel.com.petKonnect.Adapters.SinglePetAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetFeed;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Another pet's profile seen from one of the user's pets: extras "petId" (the pet shown),
 * "selectOwnPet" and "selectOwnPetName" (the viewer's pet). Shows the friend button and the post
 * grid, and reloads on every resume and after every friend action.
 */
public class OtherPetProfileActivity extends PetHealthActivity {

    /**
     * One button serves every friend state; setFriendButton replaces its label and listener on
     * each reload.
     */
    @BindView(R.id.btnIsFriend)
    PetHealthButton btnIsFriend;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    @BindView(R.id.toolbarLable2)
    PetHealthTextView toolbarLable2;
    @BindView(R.id.toolBaar)
    AppBarLayout toolBaar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image_layout)
    CardView imageLayout;
    @BindView(R.id.dob)
    PetHealthTextView dob;
    @BindView(R.id.msgString)
    PetHealthTextView msgString;
    @BindView(R.id.tvEmail)
    PetHealthTextView tvEmail;
    @BindView(R.id.tvPetName)
    PetHealthTextView tvPetName;
    @BindView(R.id.recyclerview_photos)
    RecyclerView recyclerviewPhotos;
    @BindView(R.id.txtPlaceHolder)
    PetHealthTextView txtPlaceHolder;
    @BindView(R.id.frameLay_recyclerview)
    FrameLayout frameLayRecyclerview;
    @BindView(R.id.imageCount)
    PetHealthTextView imageCount;
    /**
     * Visible only when the loaded post list is empty.
     */
    @BindView(R.id.no_data)
    PetHealthTextView mNoData;

    /**
     * Backs the grid adapter. It is cleared and refilled in place on each reload, so the position
     * that commnetScree receives indexes the same list the adapter shows.
     */
    private ArrayList<PetFeed.Data> mMainArrayList = new ArrayList<>();
    /**
     * Set once in onCreate from the intent; a missing extra stays null and is passed to the server
     * calls as it is.
     */
    private String petId, myPetId, myPetName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_pet_profile);
        ButterKnife.bind(this);

        petId = getIntent().getStringExtra("petId");
        myPetId = getIntent().getStringExtra("selectOwnPet");
        myPetName = getIntent().getStringExtra("selectOwnPetName");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The notice is fixed text; tapping it opens a mail app through ACTION_SENDTO with a
        // mailto address.
        msgString.setText("We do not support buying and selling of pets on this portal. Kindly report any such instance to us immediately by contacting us.");
        msgString.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example")));
            }
        });
        // A three-column grid, set once here because the adapter itself is replaced on every
        // reload.
        recyclerviewPhotos.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * Loading here rather than in onCreate means that returning from the comment screen or another
     * activity shows fresh friend state and posts. When offline, the dialog is skipped if the
     * activity is already finishing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Utility.checkconnection(this)) {
            if (!isFinishing()) {
                Utility.showconnectiondialog(this, null);
            }
        } else {
            getPetInformation();
        }
    }

    /**
     * Asks single_pet_test about the shown pet relative to the viewer's pet. The reply is a JSON
     * object whose "pet" object holds the profile, the friend state and the posts.
     */
    public void getPetInformation() {
        final ProgressDialog mProgress = Utility.showProgressDialog(this);
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).single_pet_test(petId, myPetId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgress.dismiss();
                // A missing key or body only ends the update; the views keep what they had.
                try {
                    // The body is read as a raw string; for an error status Retrofit's body() is
                    // null, which also ends in the catch.
                    showPet(new JSONObject(response.body().string()).getJSONObject("pet"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                // A network failure shows the throwable's message and leaves the earlier content
                // in place.
                Toast.makeText(OtherPetProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Throws at the first missing key, so the fields after it keep their old values. For example,
     * a reply without "email" sets the name, type, breed line and date, but leaves the email,
     * picture, button and posts unchanged.
     */
    private void showPet(JSONObject pet) throws Exception {
        toolbarLable.setText(pet.getString("name"));
        toolbarLable2.setText("(" + pet.getString("pet_type") + ")");
        // Example: breed "Beagle", weight "12" and gender "Male" give "Beagle - 12kg(s) - Male".
        tvPetName.setText(pet.getString("breed_name") + " - " + pet.getString("weight") + "kg(s)" + " - " + pet.getString("gender"));
        // An empty birth date hides the row rather than showing a bare label; otherwise Utility
        // formats the raw value.
        if (pet.getString("birth_date").equals("")) {
            dob.setVisibility(View.GONE);
        } else {
            dob.setVisibility(View.VISIBLE);
            dob.setText("DOB: " + Utility.getFormattedDate(pet.getString("birth_date")));
        }
        tvEmail.setText(pet.getString("email"));

        final String profile = pet.getString("profile");
        // An empty profile URL loads the bundled paw drawable and removes the full-screen
        // listener. Because the image view lasts across reloads, this stops a picture that has
        // since been removed from opening its old URL.
        if (!profile.equals("")) {
            Glide.with(this).load(profile).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(OtherPetProfileActivity.this, FullScreenImageActivity.class).putExtra("BannerUrl", profile));
                }
            });
        } else {
            Glide.with(this).load(R.drawable.pawprints_mypets).dontAnimate().into(image);
            image.setOnClickListener(null);
        }

        // Runs before the posts are parsed, so a malformed post list still leaves the button
        // current.
        setFriendButton(pet.getString("isfriend"));

        // Gson maps each entry of user_post to a PetFeed.Data.
        ArrayList<PetFeed.Data> posts = new Gson().fromJson(pet.getJSONArray("user_post").toString(), new TypeToken<ArrayList<PetFeed.Data>>() {
        }.getType());
        // Cleared and refilled rather than reassigned, so the list the new adapter holds and the
        // list commnetScree indexes are the same object.
        mMainArrayList.clear();
        mMainArrayList.addAll(posts);
        // The count label is the number of posts in this reply; zero also shows the no-data label.
        imageCount.setText(String.valueOf(mMainArrayList.size()));
        mNoData.setVisibility(mMainArrayList.size() == 0 ? View.VISIBLE : View.GONE);
        SinglePetAdapter adapter = new SinglePetAdapter(this, mMainArrayList);
        adapter.setUpdate(new SinglePetAdapter.likeListner() {
            @Override
            public void updateList(String postId) {
            }

            @Override
            public void reportPost(String postId, String value) {
            }

            @Override
            public void commnetScree(int position, int postId, String url, String type) {
                Constants.socialPosition = position;
                Intent intent = new Intent(getApplicationContext(), AddCommentActivity.class);
                // The post is taken from the list by its position. The comment is made as the
                // viewer's pet, not as the pet being viewed.
                intent.putExtra("postdata", mMainArrayList.get(position));
                intent.putExtra("pet_id", myPetId);
                intent.putExtra("pet_name", myPetName);
                // Whatever result comes back, the next onResume reloads the profile, so the posts
                // shown are refreshed.
                startActivityForResult(intent, 1);
            }
        });
        recyclerviewPhotos.setAdapter(adapter);
    }

    /**
     * isfriend: "0" none, "2" request sent, "3" request received, anything else friends.
     */
    private void setFriendButton(String isfriend) {
        // Clearing first matters because the button is reused on each reload. Without it, state
        // "2" would keep the previous state's listener and stay clickable.
        btnIsFriend.setOnClickListener(null);
        // Example: "1", or any value not listed, falls to the default case and is treated as
        // friends.
        switch (isfriend) {
            case "0":
                btnIsFriend.setText("Add Friend");
                btnIsFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends a request from the viewer's pet to the shown pet with code 0.
                        ApiClient.callApi(OtherPetProfileActivity.this, ApiClient.getLiveClient().create(RetrofitApi.class).sendRequest(myPetId, petId), null, 0);
                    }
                });
                break;
            case "2":
                btnIsFriend.setText("Request sent");
                break;
            case "3":
                btnIsFriend.setText("Pending Request");
                btnIsFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String[] items = {"Accept", "Decline"};
                        new AlertDialog.Builder(OtherPetProfileActivity.this).setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes items, so choosing "Accept" (0) sends true and
                                // "Decline" (1) sends false; the call uses code 1.
                                ApiClient.callApi(OtherPetProfileActivity.this, ApiClient.getLiveClient().create(RetrofitApi.class)
                                        .acceptOrDeclineRequest(myPetId, petId, items[which].equals("Accept")), null, 1);
                            }
                        }).show();
                    }
                });
                break;
            default:
                btnIsFriend.setText("Remove Friend");
                btnIsFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirms before unfriending; "No" only closes the dialog.
                        new AlertDialog.Builder(OtherPetProfileActivity.this).setMessage("Are you sure want to remove this friend ?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Passes "0" as the third argument and uses code 2.
                                        ApiClient.callApi(OtherPetProfileActivity.this, ApiClient.getLiveClient().create(RetrofitApi.class)
                                                .unfriendPet2(myPetId, petId, "0"), null, 2);
                                    }
                                }).show();
                    }
                });
                break;
        }
    }

    @Override
    public void successResult(Result result, int code) {
        Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        getPetInformation();
    }

    @Override
    public void failedResult(Result result, int code) {
        Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        getPetInformation();
    }
}
