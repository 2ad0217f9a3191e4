/*
 * onCreate publishes two static handlers, loads the stored user into the chat prefs and Constants,
 * sets up the drawer toggle, and on first creation puts HomeFragment in R.id.parent_layout and
 * routes the launch intent through open(); onNewIntent routes later intents the same way. Drawer
 * items either stack a fragment over home through show(), which also sets the custom title and
 * locks the drawer, or start activities and Retrofit calls. Server replies flow into userData, the
 * "userData" preference and the drawer menu through saveUserData and showMenu, while
 * notificationCount is filled by a Volley request on resume, on drawer open and on handler
 * messages. signOut wipes the stored session and business data and restarts the login screen in a
 * fresh task.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import hazel.com.petKonnect.Activities.pet_affairs.SubPetAffairActivity;
import hazel.com.petKonnect.Activities.wallet.AllTransactionFragment;
import hazel.com.petKonnect.Activities.wallet.WalletActivity;
import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Fragments.AddPetStepOneFragment;
import hazel.com.petKonnect.Fragments.AmbulanceServiceFragment;
import hazel.com.petKonnect.Fragments.BloodLineFragment;
import hazel.com.petKonnect.Fragments.EditMobileFragment;
import hazel.com.petKonnect.Fragments.EditPasswordFragment;
import hazel.com.petKonnect.Fragments.EditProfileFragment;
import hazel.com.petKonnect.Fragments.FriendRequestNotificationFragment;
import hazel.com.petKonnect.Fragments.HomeFragment;
import hazel.com.petKonnect.Fragments.PetFragment;
import hazel.com.petKonnect.Fragments.ReferFriendsFragment;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.chat.Prefs;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pet parent's main screen: HomeFragment and the screens its navigation drawer opens in
 * R.id.parent_layout, under an action bar whose title is a custom view. Pushes and notification
 * rows reach it through the NOTIFICATION, is_user_edit, addPet and FROM extras.
 */
public class MainActivity extends PetHealthActivity {

    /**
     * what=112233: pushes, the wallet and paid calls ask for a new notification count here; the
     * caller handler gets a finished call's id in arg1 and asks for its review. Set when the
     * activity is created and dropped when it is destroyed; meanwhile senders catch the null.
     */
    public static Handler NotificationHandler;
    public static Handler NotificationCallerHandler;

    /**
     * Request code of the only startActivityForResult here, the drawer's photo pick;
     * onActivityResult acts on nothing else.
     */
    private static final int PICK_PHOTO = 7;

    private UserData userData;
    private TextView toolbarTitle;
    /**
     * The last count the server returned, 0 until the first reply; showMenu puts it in the
     * Notifications title.
     */
    private int notificationCount;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle toggle;
    /**
     * This activity's own count handler, kept so onDestroy can tell whether the static field still
     * points at it.
     */
    private Handler countHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The same instance goes into the static field and the private one, which is what the
        // identity check in onDestroy relies on.
        NotificationHandler = countHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Other message codes are ignored, yet still reported handled by the true below.
                if (msg.what == 112233) {
                    loadNotificationCount();
                }
                return true;
            }
        });
        NotificationCallerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 112233) {
                    // The call id travels as an int in arg1 and becomes text here: arg1 42 reviews
                    // call "42".
                    reviewCall(String.valueOf(msg.arg1));
                }
                return true;
            }
        });
        // Must run before anything that reads userData: showMenu, loadProfile and every drawer
        // item use it.
        setUserData();

        // The title is a plain TextView set as the action bar's custom view; with
        // DISPLAY_SHOW_CUSTOM as the only option, the bar's own title is hidden.
        toolbarTitle = new TextView(this);
        toolbarTitle.setTextSize(18);
        toolbarTitle.setTextColor(Color.BLACK);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The items' count and visibility are brought up to date whenever the drawer starts to move,
        // and the count is loaded again when it opens.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // The state changes as soon as a drag starts, so the count and item visibility are
                // set before the drawer is seen.
                showMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                loadNotificationCount();
            }
        };
        drawerLayout.addDrawerListener(toggle);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The drawer closes first, then the item is handled, including items that leave
                // for another activity.
                drawerLayout.closeDrawer(GravityCompat.START);
                return onDrawerItemSelected(item);
            }
        });

        // On re-creation the fragment manager restores the stacked screens itself, and the intent
        // is not routed again, so rotating does not reopen a notification screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, new HomeFragment()).commit();
            open(getIntent());
        }
        // Runs on every creation, so the stored copy of the user is refreshed each time the main
        // screen is built.
        loadProfile();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the toggle's icon matches whether the drawer was left
        // open.
        toggle.syncState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest intent rather than the one that first
        // created the screen.
        setIntent(intent);
        open(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNotificationCount();
    }

    /** Drops the handlers, unless a newer main screen has set its own. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If screen A is created, then screen B, the field holds B's handler; destroying A then
        // leaves both handlers in place for B.
        if (NotificationHandler == countHandler) {
            NotificationHandler = null;
            NotificationCallerHandler = null;
        }
    }

    /** Where a push, a notification row or another screen asked to go. */
    private void open(Intent intent) {
        String notification = intent.getStringExtra("NOTIFICATION");
        // The checks run in order and the first match wins: an intent with NOTIFICATION "111" and
        // addPet "true" opens only the notifications.
        if ("111".equals(notification)) {
            show(new FriendRequestNotificationFragment(), "Notifications");
        } else if ("222".equals(notification)) {
            // All extras of the push are passed on unchanged to the pet affair screen.
            startActivity(new Intent(this, SubPetAffairActivity.class).putExtras(intent));
        } else if ("Call".equals(notification)) {
            reviewCall(intent.getStringExtra("callId"));
        } else if ("1".equals(intent.getStringExtra("is_user_edit"))) {
            startActivity(new Intent(this, AboutActivity.class).putExtra("is_user_edit", "1"));
        } else if ("true".equals(intent.getStringExtra("addPet")) || "socialPet".equals(intent.getStringExtra("FROM"))) {
            Bundle data = new Bundle();
            data.putBoolean("flag", false);
            show(new AddPetStepOneFragment(), data, "Add Pet");
        }
    }

    private void show(Fragment fragment, CharSequence title) {
        // An empty bundle, so every fragment shown here gets non-null arguments.
        show(fragment, new Bundle(), title);
    }

    /** Opens the screen over home, under its title; home sets its own title again on the way back. */
    private void show(Fragment fragment, Bundle data, CharSequence title) {
        setToolbar(String.valueOf(title));
        enableViews(true);
        fragment.setArguments(data);
        // Added to the back stack, so back or up pops this screen and returns to home.
        getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment).addToBackStack(null).commit();
    }

    public void setToolbar(String title) {
        toolbarTitle.setText(title);
        // The view is set again on every call, after its text changes.
        getSupportActionBar().setCustomView(toolbarTitle);
    }

    /**
     * true: a back arrow and a locked drawer, for the screens opened from home; false: the drawer's
     * toggle, on home itself.
     */
    public void enableViews(boolean enable) {
        drawerLayout.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        toggle.setDrawerIndicatorEnabled(!enable);
        // Up stays enabled in both modes; with the drawer indicator on, the toggle draws its own
        // icon in that place.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** The toggle opens the drawer; with the back arrow showing, the tap goes on to onSupportNavigateUp. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts exactly as back, popping the stacked screen.
        onBackPressed();
        return true;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * Reloads the user stored at login or sign-up, and makes them the chat's identity and the
     * sender of a wallet withdraw request.
     */
    public void setUserData() {
        // Reads the JSON stored under "userData"; saveUserData writes the same key, so an upload
        // or reload is seen by the next call here.
        userData = new Gson().fromJson(PetHealthSharePrefernce.getSharePrefernceData(this, "userData"), UserData.class);
        Prefs.get().uuid(userData.getId());
        Prefs.get().name(userData.getName());
        Constants.user_name = userData.getName();
        Constants.user_contact = userData.getMobile();
    }

    /**
     * The notification count, Verify Email for an unverified address, and the care provider's own
     * profile when login found their business ("ServiceProviderId").
     */
    private void showMenu() {
        Menu menu = navigationView.getMenu();
        // With a count of 3 the item reads "Notifications (3)"; 0 leaves the plain title.
        menu.findItem(R.id.action_notification).setTitle(notificationCount > 0 ? "Notifications (" + notificationCount + ")" : "Notifications");
        menu.findItem(R.id.action_verify_email).setVisible(!userData.getIsVerified());
        // AboutActivity writes "ServiceProviderId" when the owner's screen opens with an id, and
        // signOut clears it, which hides the item again.
        menu.findItem(R.id.action_business_profile).setVisible(!getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE).getString("ServiceId", "").isEmpty());
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        // One bundle for all items; only those that need arguments fill it before show().
        Bundle data = new Bundle();
        int id = item.getItemId();
        if (id == R.id.action_notification) {
            show(new FriendRequestNotificationFragment(), item.getTitle());
        } else if (id == R.id.action_pets) {
            show(new PetFragment(), item.getTitle());
        } else if (id == R.id.action_pet_friends) {
            // The same BloodLineFragment serves two items: pet friends with "InviteFlag" true, and
            // blood line further down with no arguments.
            data.putBoolean("InviteFlag", true);
            show(new BloodLineFragment(), data, item.getTitle());
        } else if (id == R.id.action_edit_profile) {
            data.putSerializable("data", userData);
            show(new EditProfileFragment(), data, item.getTitle());
        } else if (id == R.id.action_change_mobile) {
            // The user's social flag goes to EditMobileFragment under the key "data".
            data.putBoolean("data", userData.getSocialFlag());
            show(new EditMobileFragment(), data, item.getTitle());
        } else if (id == R.id.action_change_password) {
            show(new EditPasswordFragment(), item.getTitle());
        } else if (id == R.id.action_refer) {
            show(new ReferFriendsFragment(), item.getTitle());
        } else if (id == R.id.action_business_profile) {
            // The same extra that open() passes for an is_user_edit intent, so both lead to the
            // owner's profile tabs.
            startActivity(new Intent(this, AboutActivity.class).putExtra("is_user_edit", "1"));
        } else if (id == R.id.action_wallet) {
            startActivity(new Intent(this, WalletActivity.class));
        } else if (id == R.id.action_transactions) {
            show(new AllTransactionFragment(), item.getTitle());
        } else if (id == R.id.action_ambulance) {
            data.putBoolean("AmbulanceFlag", false);
            show(new AmbulanceServiceFragment(), data, item.getTitle());
        } else if (id == R.id.action_blood_line) {
            show(new BloodLineFragment(), item.getTitle());
        } else if (id == R.id.action_photo) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
        } else if (id == R.id.action_verify_email) {
            api().emailSendVerificationLink(userData.getId()).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // A null body, as after a non-2xx status, falls back to the HTTP status
                    // message.
                    Toast.makeText(MainActivity.this, response.body() == null ? response.message() : response.body().getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.action_logout) {
            api().logout(userData.getId()).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Toast.makeText(MainActivity.this, response.body() == null ? response.message() : response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // The toast shows either way; the session ends only when the server reports
                    // success.
                    if (response.body() != null && response.body().getSuccess()) {
                        signOut();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.action_delete_account) {
            // Cancel has no listener, so it just dismisses; only Delete reaches deleteAccount.
            new AlertDialog.Builder(this).setMessage("Delete your account? This cannot be undone.")
                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAccount();
                        }
                    })
                    .setNegativeButton("Cancel", null).show();
        } else {
            // Unknown ids return false, so NavigationView does not show them as the selected item.
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, is ignored.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadPhoto(data.getData());
        }
    }

    private void uploadPhoto(Uri uri) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The picture is read whole into memory in 8 KB chunks; the loop ends when read returns
        // -1, and try-with-resources closes the stream.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Any exception while opening or reading ends here with a toast and no upload.
            Toast.makeText(this, "Could not read the picture.", Toast.LENGTH_LONG).show();
            return;
        }
        RequestBody image = RequestBody.create(MediaType.parse("image/*"), bytes.toByteArray());
        // The user id goes as a form field, the image as a part named "image" with file name
        // "profile.jpg", whatever file was picked.
        api().uploadUserProfile(RequestBody.create(MultipartBody.FORM, userData.getId()),
                MultipartBody.Part.createFormData("image", "profile.jpg", image))
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Toast.makeText(MainActivity.this, response.body() == null ? response.message() : response.body().getMessage(), Toast.LENGTH_LONG).show();
                        if (response.body() != null && response.body().getSuccess()) {
                            // Only the profile field is taken from the reply, then the user is
                            // saved and the menu refreshed.
                            userData.setProfile(response.body().getProfile());
                            saveUserData();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Reloads the account from the server, so a verified email or a new picture shows. */
    private void loadProfile() {
        // On success the server's user replaces the whole local copy; a failure or unsuccessful
        // reply keeps the stored one.
        api().viewUserProfile(userData.getId()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null && response.body().getSuccess()) {
                    // Later getUserData callers get this new object, not the one parsed in
                    // setUserData.
                    userData = response.body().getUserData();
                    saveUserData();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }

    private void saveUserData() {
        // Persisted under the same key setUserData reads, so a later launch sees the change.
        PetHealthSharePrefernce.setSharePrefernceData(this, "userData", new Gson().toJson(userData));
        showMenu();
    }

    /**
     * A Volley POST with the default header credentials from Config; the user id comes from the
     * "id" preference, not from userData.
     */
    private void loadNotificationCount() {
        StringRequest request = new StringRequest(Request.Method.POST, Config.GETNOTIFICATIONCOUNT, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // optInt yields 0 when "count" is absent or not numeric; malformed JSON is
                    // caught and leaves the previous count.
                    notificationCount = new JSONObject(response).optInt("count");
                    showMenu();
                } catch (Exception e) {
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
                Map<String, String> params = new HashMap<>();
                params.put(Config.DEFAULTEMAILNAME, Config.DEFAULTHEADEREMAIL);
                params.put(Config.DEFAULTPASSWORD, Config.DEFAULTHEADERPASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", PetHealthSharePrefernce.getSharePrefernceData(MainActivity.this, "id"));
                return params;
            }
        };
        // Queued through App.requestQueue; the listeners above update the menu when the reply
        // arrives.
        App.requestQueue(this).add(request);
    }

    /** After a paid vet call: did it take place as it should? */
    private void reviewCall(final String callId) {
        // Yes sends status "1", No sends "0"; dismissing the dialog another way sends nothing.
        new AlertDialog.Builder(this).setTitle("Call with the vet")
                .setMessage("Was your call with the vet completed?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendCallReview(callId, "1");
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendCallReview(callId, "0");
                    }
                }).show();
    }

    private void sendCallReview(String callId, String status) {
        // The reply is read as raw text and parsed here; a null body or missing "message" throws
        // and is only logged.
        api().reviewCall(userData.getId(), callId, status).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Toast.makeText(MainActivity.this, new JSONObject(response.body().string()).getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void deleteAccount() {
        // The JSON's "success" flag alone decides whether signOut runs; the message is shown first
        // either way.
        api().deleteAccount(userData.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    Toast.makeText(MainActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
                    if (result.getBoolean("success")) {
                        signOut();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Forgets the session and the user's business, and goes back to the login screen. */
    private void signOut() {
        // Writes null for each stored session key, including the claimed business AboutActivity
        // falls back to.
        for (String key : new String[]{"id", "userData", "petData", "basic", "isServiceProvider", "user_service_id", "claimed_business"}) {
            PetHealthSharePrefernce.setSharePrefernceData(this, key, null);
        }
        for (String business : new String[]{"ServiceProviderId", "MyPref", "ServiceProfileData"}) {
            // Clears the three files AboutActivity and showMenu read, so a next user sees no
            // earlier business.
            getSharedPreferences(business, MODE_PRIVATE).edit().clear().apply();
        }
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back cannot return to
        // the signed-out screens.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    private static RetrofitApi api() {
        // Builds a fresh RetrofitApi from ApiClient.getLiveClient() on each call.
        return ApiClient.getLiveClient().create(RetrofitApi.class);
    }
}
