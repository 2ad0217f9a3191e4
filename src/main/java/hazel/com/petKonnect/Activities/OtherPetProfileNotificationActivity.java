/*
 * Shows another pet's profile and lets the viewer manage the friendship between that pet and their
 * own. The viewed pet's id arrives in the "petId" extra and the viewer's pet id in "myPetId". Each
 * onResume checks connectivity and then calls getPetInfo, whose success leads to
 * getPetInformation; that second request fills the header, the friend button and a three-column
 * grid of the pet's posts. Sending, answering or removing a friendship posts one request and then
 * reloads the profile, so the button label follows the server's new isfriend value. The profile
 * load and the friend calls share one progress dialog, shown before the call and dismissed in both
 * callbacks.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hazel.com.petKonnect.Adapters.SinglePetAdapter;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.PetFeed;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a pet other than the viewer's own. It depends on both intent extras, "petId" and
 * "myPetId", being present for the whole life of the activity.
 */
public class OtherPetProfileNotificationActivity extends AppCompatActivity {

    /**
     * Spinner dialog shared by every request that shows progress. It is built non-cancelable in
     * onCreate, so the user cannot close it while a request runs.
     */
    private IOSDialog mProgress;

    @BindView(R.id.toolbarLable2)
    PetHealthTextView toolbarLable2;

    @BindView(R.id.toolBaar)
    AppBarLayout toolBaar;

    @BindView(R.id.no_data)
    PetHealthTextView mNoData;

    @BindView(R.id.dob)
    PetHealthTextView dob;

    @BindView(R.id.image_layout)
    CardView imageLayout;

    @BindView(R.id.imageCount)
    PetHealthTextView imageCount;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.tvEmail)
    PetHealthTextView tvEmail;

    @BindView(R.id.btnIsFriend)
    PetHealthButton btnIsFriend;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;

    @BindView(R.id.tvPetName)
    PetHealthTextView tvPetName;

    @BindView(R.id.recyclerview_photos)
    RecyclerView recyclerviewPhotos;

    @BindView(R.id.frameLay_recyclerview)
    FrameLayout frameLayRecyclerview;

    /**
     * Post list for the grid. The same instance is handed to SinglePetAdapter and is read again
     * when a post's comments are opened. It is cleared and refilled in place rather than replaced,
     * so both users keep seeing the same list.
     */
    private ArrayList<PetFeed.Data> mMainArrayList = new ArrayList<>();

    @BindView(R.id.msgString)
    PetHealthTextView msgString;
    @BindView(R.id.txtPlaceHolder)
    PetHealthTextView txtPlaceHolder;
    /**
     * Viewer's pet id, copied from the "myPetId" extra in onCreate and forwarded to the comment
     * screen as "pet_id".
     */
    String myPetId = "";
    String myPetName = "";


    private PetInfoData petInfoData;
    private SearchPet searchPet;

    /**
     * Runs setup only. Nothing is fetched here, because the profile load starts from onResume,
     * which also runs right after the first onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_pet_profile);
        // Binding must happen after setContentView so that every @BindView field resolves against
        // the inflated layout before any of them is used.
        ButterKnife.bind(OtherPetProfileNotificationActivity.this);

        Log.e("petId", getIntent().getStringExtra("petId"));
        Log.e("myPetId", getIntent().getStringExtra("myPetId"));
        myPetId = getIntent().getStringExtra("myPetId");

        // The spinner is built once and reused by every request, which keeps show and dismiss
        // paired on a single instance.
        this.mProgress = (new IOSDialog.Builder(this)).setSpinnerColorRes(R.color.colorAccent).setCancelable(false)
                .build();


        // Builds a tappable "by contacting us" phrase. The phrase is appended after the plain
        // notice text, so only that trailing phrase starts the contact mail.
        SpannableString begin = makeLinkSpan("by contacting us", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conTactUs();
            }
        });

        msgString.setText("We do not support buying and selling of pets on this portal. Kindly report any such instance to us immediately, ");
        msgString.append(begin);
        // Without a link movement method the TextView does not pass touches to the ClickableSpan,
        // and the phrase would not respond.
        makeLinksFocusable(msgString);

        inti();

    }

    /**
     * Gives the TextView a LinkMovementMethod so its ClickableSpans receive taps. It does nothing
     * when one is already set. It also does nothing when the view reports links as not clickable.
     */
    private void makeLinksFocusable(TextView tv) {
        MovementMethod m = tv.getMovementMethod();
        // The null check and the instanceof check cover both a view with no movement method and a
        // view with some other kind.
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            if (tv.getLinksClickable()) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The blue link color is set only on the branch that installs the movement method.
                tv.setLinkTextColor(Color.BLUE);
            }
        }
    }

    /**
     * Wraps text in a span that covers it whole and forwards taps to the listener. For "by
     * contacting us" (16 characters) the span runs from 0 to 16.
     */
    private SpannableString makeLinkSpan(CharSequence text, View.OnClickListener listener) {
        SpannableString link = new SpannableString(text);

        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the link joins the span, while
        // text added after its end stays plain.
        link.setSpan(new ClickableString(listener), 0, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return link;
    }

    /**
     * Minimal ClickableSpan adapter. Each click is forwarded to the stored View.OnClickListener,
     * so callers can pass an ordinary listener.
     */
    private static class ClickableString extends ClickableSpan {
        private View.OnClickListener mListener;

        public ClickableString(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }

    /**
     * Opens a mail composer addressed to the support mailbox. It picks a specific activity when
     * one matches the name test below, and otherwise leaves the intent open for the system to
     * resolve.
     */
    private void conTactUs() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        // Only activities that accept an ACTION_SEND of type text/html are listed. The search
        // below therefore only chooses among apps that can handle this exact intent.
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        // Prefer the first Gmail activity if one is installed
        ResolveInfo best = null;
        // Stops at the first match. If several apps qualify, the order returned by the package
        // manager decides which one is used.
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                best = info;
                break;
            }
        }
        // When nothing matches, the intent keeps no class name and stays implicit, so the system
        // resolves the handler itself.
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});

        startActivity(emailIntent);

    }


    /**
     * Wires the toolbar back arrow to the normal back behavior. This is the only listener set at
     * creation time; every other listener is attached after data loads.
     */
    private void inti() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * First step of the profile load. It requests the pet data for "petId", logs the body as JSON
     * and then starts getPetInformation, the request that actually fills the screen. No progress
     * dialog is shown for this step.
     */
    public void getPetInfo() {
        RetrofitApi apiti = ApiClient.getLiveClient().create(RetrofitApi.class);
        Call<Result> getPetCall = apiti.getPetData(getIntent().getStringExtra("petId"));
        getPetCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try {
                    Log.e("PetProfile", new Gson().toJson(response.body()));
                    // The display is filled only from the second request, so a failure here stops
                    // the chain before any view changes.
                    getPetInformation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // When there is no connection, the app's connection dialog is shown, skipped if
                // the activity is finishing. When there is a connection, the failure message is
                // shown as a toast.
                if (!Utility.checkconnection(getApplicationContext())) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(OtherPetProfileNotificationActivity.this, null);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Loads the full profile as raw JSON for the pair ("petId", "myPetId") and fills the screen.
     * Any parsing error is caught and printed, which leaves the views as they were; the spinner is
     * dismissed before parsing starts, so it closes either way.
     */
    public void getPetInformation() {
        try {
            mProgress.show();
            RetrofitApi apiInt = ApiClient.getLiveClient().create(RetrofitApi.class);
            // Both ids are sent, which lets the server report the friendship state from the
            // viewer's side in "isfriend".
            Call<ResponseBody> call = apiInt.single_pet_test(getIntent().getStringExtra("petId"), getIntent().getStringExtra("myPetId"));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mProgress.dismiss();
                    try {

                        String responseString = response.body().string();

                        Log.e("pet_profile_response", responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String message = jsonObject.getString("message");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("pet");

                        // All fields are read from the nested "pet" object. getString throws on a
                        // missing key, and that aborts the rest of the update through the catch
                        // below.
                        String name = jsonObject1.getString("name");
                        toolbarLable.setText(name);
                        String pet_type = jsonObject1.getString("pet_type");
                        // The type is shown in parentheses next to the name. For example, pet_type
                        // "Dog" becomes "(Dog)".
                        toolbarLable2.setText("(" + pet_type + ")");

                        // Builds the summary line. For example, breed "Beagle", weight "12" and
                        // gender "Male" give "Beagle - 12kg(s) - Male".
                        String displayString = jsonObject1.getString("breed_name") + " - " + jsonObject1.getString("weight") + "kg(s)" + " - " + jsonObject1.getString("gender");
                        tvPetName.setText(displayString);

                        // An empty birth date hides the DOB row completely instead of showing an
                        // empty label.
                        if (jsonObject1.getString("birth_date").equals("")) {
                            dob.setVisibility(View.GONE);

                        } else {
                            dob.setVisibility(View.VISIBLE);
                            dob.setText("DOB: " + Utility.getFormattedDate(jsonObject1.getString("birth_date")));
                        }

                        tvEmail.setText(jsonObject1.getString("email"));
                        final String profile = jsonObject1.getString("profile");
                        // The friend button takes one of four states from this string. "0" means
                        // not friends, "2" means a request was sent, "3" means a request is
                        // waiting for the viewer, and any other value is treated as friends.
                        String isfriend = jsonObject1.getString("isfriend");
                        // Each branch replaces the click listener. This matters because the same
                        // button is reused across reloads, and a listener from an earlier state
                        // would otherwise stay attached.
                        if (isfriend.equals("0")) {
                            btnIsFriend.setText("Add Friend");
                            btnIsFriend.setVisibility(View.VISIBLE);
                            btnIsFriend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sendRequest();
                                }
                            });
                        } else if (isfriend.equals("2")) {
                            // Clearing the listener makes the button a plain label while the
                            // request is outstanding.
                            btnIsFriend.setText("Request sent");
                            btnIsFriend.setVisibility(View.VISIBLE);
                            btnIsFriend.setOnClickListener(null);
                        } else if (isfriend.equals("3")) {
                            btnIsFriend.setText("Pending Request");
                            btnIsFriend.setVisibility(View.VISIBLE);
                            // The two labels passed here are exactly the strings chooseDialog
                            // compares against to decide between accept and decline.
                            btnIsFriend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final String[] items = {"Accept", "Decline"};
                                    chooseDialog(items);
                                }
                            });
                        } else {
                            // Every value other than "0", "2" and "3" lands here, including values
                            // the server may add later. The user is asked to confirm before
                            // anything is removed.
                            btnIsFriend.setText("Remove Friend");
                            btnIsFriend.setVisibility(View.VISIBLE);
                            btnIsFriend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    removefriend();
                                }
                            });
                        }


                        // Tapping the picture opens the full-screen viewer only when the profile
                        // has a URL. With an empty URL the placeholder drawable is shown and no
                        // tap handler is attached in this branch.
                        if (!profile.equals("")) {
                            Glide.with(OtherPetProfileNotificationActivity.this)
                                    .load(profile)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .placeholder(R.drawable.pawprints_mypets)
                                    .into(image);

                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openImage(profile);
                                }
                            });
                        } else {
                            Glide.with(OtherPetProfileNotificationActivity.this)
                                    .load(R.drawable.pawprints_mypets)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .placeholder(R.drawable.pawprints_mypets)
                                    .into(image);
                        }

                        // "user_post" is parsed with Gson into PetFeed.Data objects. A missing
                        // array throws and ends the update before the grid changes.
                        ArrayList<PetFeed.Data> userFeedArrayLis = new Gson().fromJson(jsonObject1.getJSONArray("user_post").toString(), new TypeToken<ArrayList<PetFeed.Data>>() {
                        }.getType());
                        // The list is cleared and refilled in place, so repeated loads do not add
                        // duplicates.
                        mMainArrayList.clear();
                        mMainArrayList.addAll(userFeedArrayLis);
                        // The count label and the empty-state view both come from the refilled
                        // list. For example, 5 posts show "5" and hide the no-data text, while 0
                        // posts show "0" and reveal it.
                        imageCount.setText(String.valueOf(mMainArrayList.size()));
                        if (mMainArrayList.size() == 0) {
                            mNoData.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.GONE);
                        }

                        // A new three-column layout manager and a new adapter are created on every
                        // load, replacing the previous ones.
                        GridLayoutManager mLayoutManager = new GridLayoutManager(OtherPetProfileNotificationActivity.this, 3);
                        recyclerviewPhotos.setLayoutManager(mLayoutManager);
                        final SinglePetAdapter singlePetAdapter = new SinglePetAdapter(OtherPetProfileNotificationActivity.this, mMainArrayList);
                        recyclerviewPhotos.setAdapter(singlePetAdapter);


                        // Only the comment callback does anything. The report and update-list
                        // callbacks are empty here.
                        singlePetAdapter.setUpdate(new SinglePetAdapter.likeListner() {
                            @Override
                            public void reportPost(String post_id, String reason) {

                            }

                            @Override
                            public void commnetScree(int pos, int id, String post_id, String commentDate) {
                                // The tapped position is stored in the shared Constants field and
                                // also used to pick the post passed to the comment screen.
                                Constants.socialPosition = pos;
                                Intent mainIntent = new Intent(getApplicationContext(), AddCommentActivity.class);
                                mainIntent.putExtra("postdata", mMainArrayList.get(pos));
                                mainIntent.putExtra("pet_id", myPetId);
                                mainIntent.putExtra("pet_name", myPetName);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Returning from the comment screen triggers onResume, which runs
                                // the whole profile load again.
                                startActivityForResult(mainIntent, 1);

                            }

                            @Override
                            public void updateList(String post_id) {

                            }

                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mProgress.dismiss();
                    try {
                        Log.e("coonectionError", "------------");
                        Toast.makeText(OtherPetProfileNotificationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mProgress.dismiss();
        }
    }


    /**
     * Shows the accept/decline choices after a connectivity check. No request is sent while
     * offline, in which case the connection dialog appears instead.
     */
    private void chooseDialog(final String items[]) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OtherPetProfileNotificationActivity.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (!Utility.checkconnection(OtherPetProfileNotificationActivity.this)) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(OtherPetProfileNotificationActivity.this, null);
                    }

                } else {
                    // The choice is made by comparing the selected label. "Accept" sends true and
                    // every other item sends false.
                    if (items[item].equals("Accept"))
                        receiveRequest(true);
                    else {
                        receiveRequest(false);
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Answers a pending request: true accepts and false declines. The profile is reloaded whether
     * the call succeeds or fails, so the button always shows the server's current state afterward.
     */
    public void receiveRequest(final boolean type) {
        try {
            mProgress.show();
            RetrofitApi apiInt = ApiClient.getLiveClient().create(RetrofitApi.class);
            // The viewer's pet id is sent first and the viewed pet id second, the reverse of the
            // order used in the profile load.
            Call<Result> call = apiInt.acceptOrDeclineRequest(getIntent().getStringExtra("myPetId"), getIntent().getStringExtra("petId"), type);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    mProgress.dismiss();
                    try {
                        if (type)
                            Toast.makeText(OtherPetProfileNotificationActivity.this, "Accept friend request", Toast.LENGTH_LONG).show();
                        else {
                            Toast.makeText(OtherPetProfileNotificationActivity.this, "Reject friend request", Toast.LENGTH_LONG).show();
                        }
                        getPetInformation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    mProgress.dismiss();
                    try {
                        Toast.makeText(OtherPetProfileNotificationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        // Reloading here as well refreshes the button after a failed answer, not
                        // only after a successful one.
                        getPetInformation();
                        Log.e("coonectionError", "------------");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mProgress.dismiss();
        }

    }

    /**
     * Asks for confirmation before unfriending, reusing a generic two-button dialog layout. The
     * layout's buttons are relabeled: btnCall becomes "No" and btnSmsOrEmail becomes "Yes".
     */
    private void removefriend() {
        final Dialog dialog = new Dialog(OtherPetProfileNotificationActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be canceled and its close icon is hidden, so it can be left only
        // through one of the two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        PetHealthTextView title1 = dialog.findViewById(R.id.title1);
        PetHealthButton btnCall = dialog.findViewById(R.id.btnCall);
        PetHealthButton btnSmsOrEmail = dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);


        imgClose.setVisibility(View.GONE);
        title1.setText("Are you sure want to remove this friend ?");

        btnCall.setText("No");
        btnSmsOrEmail.setText("Yes");
        btnSmsOrEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The removal request starts before the dialog closes. The request runs
                // asynchronously, so closing the dialog does not cancel it.
                removePetFriend();
                dialog.dismiss();
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the unfriend call for (myPetId, petId) with a fixed "0" argument. The profile is
     * reloaded only on success; on failure the button keeps its old state.
     */
    public void removePetFriend() {
        try {
            mProgress.show();
            RetrofitApi apiInt = ApiClient.getLiveClient().create(RetrofitApi.class);
            Call<Result> call = apiInt.unfriendPet2(getIntent().getStringExtra("myPetId"), getIntent().getStringExtra("petId"), "0");
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    mProgress.dismiss();
                    try {
                        Toast.makeText(OtherPetProfileNotificationActivity.this, "Removed Successfully", Toast.LENGTH_LONG).show();
                        getPetInformation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    mProgress.dismiss();
                    try {
                        Log.e("coonectionError", "------------");
                        Toast.makeText(OtherPetProfileNotificationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mProgress.dismiss();
        }

    }


    /**
     * Opens the profile picture in a full-screen dialog with a close icon. An empty URL shows the
     * placeholder drawable instead.
     */
    private void openImage(final String profile) {
        AlertDialog builderone;
        LayoutInflater inflater;
        Rect displayRectangle;
        builderone = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
        inflater = LayoutInflater.from(this);
        displayRectangle = new Rect();
        Window window = builderone.getWindow();
        // The dialog window's visible frame is measured and used, scaled by 1, as the minimum size
        // of the inflated view, so the content is asked to fill that area.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View view = inflater.inflate(R.layout.imageopen, null);
        view.setMinimumWidth((int) (displayRectangle.width() * 1f));
        view.setMinimumHeight((int) (displayRectangle.height() * 1f));


        ImageView imgClose = view.findViewById(R.id.closealertdialog);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewOpen);
        if (!profile.equals("")) {
            Glide.with(OtherPetProfileNotificationActivity.this)
                    .load(profile)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pawprints_mypets)
                    .into(imageView);
        } else {
            Glide.with(OtherPetProfileNotificationActivity.this)
                    .load(R.drawable.pawprints_mypets)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pawprints_mypets)
                    .into(imageView);
        }

        // The title feature is turned off after the view is attached but before show, while the
        // dialog has not yet built its window content.
        builderone.setView(view);
        builderone.requestWindowFeature(Window.FEATURE_NO_TITLE);


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builderone.dismiss();
            }
        });

        builderone.show();
    }

    /**
     * Sends a friend request from myPetId to petId. On success it reloads through getPetInfo,
     * which then calls getPetInformation; this path refreshes the button to the sent state.
     */
    public void sendRequest() {
        try {
            mProgress.show();
            RetrofitApi apiInt = ApiClient.getLiveClient().create(RetrofitApi.class);
            Call<Result> call = apiInt.sendRequest(getIntent().getStringExtra("myPetId"), getIntent().getStringExtra("petId"));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    mProgress.dismiss();
                    try {
                        Toast.makeText(OtherPetProfileNotificationActivity.this, "Request Send Successfully", Toast.LENGTH_LONG).show();
                        getPetInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    mProgress.dismiss();
                    try {
                        Log.e("coonectionError", "------------");
                        Toast.makeText(OtherPetProfileNotificationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mProgress.dismiss();
        }

    }


    /**
     * Every return to the screen, including the first start and the return from the comment
     * screen, reloads the profile when online. When offline it shows the connection dialog
     * instead.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!Utility.checkconnection(OtherPetProfileNotificationActivity.this)) {
            if (!isFinishing()) {
                Utility.showconnectiondialog(OtherPetProfileNotificationActivity.this, null);
            }
        } else {
            getPetInfo();
        }
    }
}
