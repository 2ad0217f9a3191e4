package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import hazel.com.petKonnect.Activities.pet_affairs.SubPetAffairActivity;
import hazel.com.petKonnect.Activities.wallet.AllTransactionFragment;
import hazel.com.petKonnect.Activities.wallet.WalletActivity;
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
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.Services.Config;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pet parent's main screen: HomeFragment and the screens its options menu opens in
 * R.id.parent_layout, under an action bar whose title is a custom view. Pushes and notification
 * rows reach it through the NOTIFICATION, is_user_edit, addPet and FROM extras.
 */
public class MainActivity extends PetHealthActivity {

    /**
     * what=112233: pushes, the wallet and paid calls ask for a new notification count here; the
     * caller handler gets a finished call's id in arg1 and asks for its review. Set when the
     * activity is created; until then senders catch the null.
     */
    public static Handler NotificationHandler;
    public static Handler NotificationCallerHandler;

    private static final int PICK_PHOTO = 7;

    private UserData userData;
    private TextView toolbarTitle;
    private int notificationCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NotificationHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 112233) {
                loadNotificationCount();
            }
            return true;
        });
        NotificationCallerHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 112233) {
                reviewCall(String.valueOf(msg.arg1));
            }
            return true;
        });
        setUserData();

        toolbarTitle = new TextView(this);
        toolbarTitle.setTextSize(18);
        toolbarTitle.setTextColor(Color.BLACK);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, new HomeFragment()).commit();
            open(getIntent());
        }
        loadProfile();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        open(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNotificationCount();
    }

    /** Where a push, a notification row or another screen asked to go. */
    private void open(Intent intent) {
        String notification = intent.getStringExtra("NOTIFICATION");
        if ("111".equals(notification)) {
            show(new FriendRequestNotificationFragment());
        } else if ("222".equals(notification)) {
            startActivity(new Intent(this, SubPetAffairActivity.class).putExtras(intent));
        } else if ("Call".equals(notification)) {
            reviewCall(intent.getStringExtra("callId"));
        } else if ("1".equals(intent.getStringExtra("is_user_edit"))) {
            startActivity(new Intent(this, AboutActivity.class).putExtra("is_user_edit", "1"));
        } else if ("true".equals(intent.getStringExtra("addPet")) || "socialPet".equals(intent.getStringExtra("FROM"))) {
            Bundle data = new Bundle();
            data.putBoolean("flag", false);
            show(new AddPetStepOneFragment(), data);
        }
    }

    private void show(Fragment fragment) {
        show(fragment, new Bundle());
    }

    private void show(Fragment fragment, Bundle data) {
        fragment.setArguments(data);
        getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout, fragment).addToBackStack(null).commit();
    }

    public void setToolbar(String title) {
        toolbarTitle.setText(title);
        getSupportActionBar().setCustomView(toolbarTitle);
    }

    /**
     * true: a back arrow for the screens opened from home; false: none, on home itself.
     */
    public void enableViews(boolean enable) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * Reloads the user stored at login or sign-up.
     */
    public void setUserData() {
        userData = new Gson().fromJson(PetHealthSharePrefernce.getSharePrefernceData(this, "userData"), UserData.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem notifications = menu.findItem(R.id.action_notification);
        if (notifications != null) {
            notifications.setTitle(notificationCount > 0 ? "Notifications (" + notificationCount + ")" : "Notifications");
            menu.findItem(R.id.action_verify_email).setVisible(!userData.getIsVerified());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle data = new Bundle();
        int id = item.getItemId();
        if (id == R.id.action_notification) {
            show(new FriendRequestNotificationFragment());
        } else if (id == R.id.action_pets) {
            show(new PetFragment());
        } else if (id == R.id.action_edit_profile) {
            data.putSerializable("data", userData);
            show(new EditProfileFragment(), data);
        } else if (id == R.id.action_change_mobile) {
            data.putBoolean("data", userData.getSocialFlag());
            show(new EditMobileFragment(), data);
        } else if (id == R.id.action_change_password) {
            show(new EditPasswordFragment());
        } else if (id == R.id.action_refer) {
            show(new ReferFriendsFragment());
        } else if (id == R.id.action_wallet) {
            startActivity(new Intent(this, WalletActivity.class));
        } else if (id == R.id.action_transactions) {
            show(new AllTransactionFragment());
        } else if (id == R.id.action_ambulance) {
            data.putBoolean("AmbulanceFlag", false);
            show(new AmbulanceServiceFragment(), data);
        } else if (id == R.id.action_blood_line) {
            show(new BloodLineFragment());
        } else if (id == R.id.action_photo) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
        } else if (id == R.id.action_verify_email) {
            api().emailSendVerificationLink(userData.getId()).enqueue(toast(null));
        } else if (id == R.id.action_logout) {
            api().logout(userData.getId()).enqueue(toast(this::signOut));
        } else if (id == R.id.action_delete_account) {
            new AlertDialog.Builder(this).setMessage("Delete your account? This cannot be undone.")
                    .setPositiveButton("Delete", (d, w) -> deleteAccount())
                    .setNegativeButton("Cancel", null).show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadPhoto(data.getData());
        }
    }

    private void uploadPhoto(Uri uri) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Could not read the picture.", Toast.LENGTH_LONG).show();
            return;
        }
        RequestBody image = RequestBody.create(MediaType.parse("image/*"), bytes.toByteArray());
        api().uploadUserProfile(RequestBody.create(MultipartBody.FORM, userData.getId()),
                MultipartBody.Part.createFormData("image", "profile.jpg", image))
                .enqueue(toast(result -> {
                    userData.setProfile(result.getProfile());
                    saveUserData();
                }));
    }

    /** Reloads the account from the server, so a verified email or a new picture shows. */
    private void loadProfile() {
        api().viewUserProfile(userData.getId()).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null && response.body().getSuccess()) {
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
        PetHealthSharePrefernce.setSharePrefernceData(this, "userData", new Gson().toJson(userData));
        invalidateOptionsMenu();
    }

    private void loadNotificationCount() {
        StringRequest request = new StringRequest(Request.Method.POST, Config.GETNOTIFICATIONCOUNT, response -> {
            try {
                notificationCount = new JSONObject(response).optInt("count");
                invalidateOptionsMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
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
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }

    /** After a paid vet call: did it take place as it should? */
    private void reviewCall(String callId) {
        new AlertDialog.Builder(this).setTitle("Call with the vet")
                .setMessage("Was your call with the vet completed?")
                .setPositiveButton("Yes", (d, w) -> sendCallReview(callId, "1"))
                .setNegativeButton("No", (d, w) -> sendCallReview(callId, "0")).show();
    }

    private void sendCallReview(String callId, String status) {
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
        api().deleteAccount(userData.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    Toast.makeText(MainActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
                    if (result.getBoolean("success")) {
                        signOut(null);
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

    /** Forgets the session and goes back to the login screen. */
    private void signOut(Result result) {
        for (String key : new String[]{"id", "userData", "petData", "basic", "isServiceProvider"}) {
            PetHealthSharePrefernce.setSharePrefernceData(this, key, null);
        }
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    private interface Done {
        void run(Result result);
    }

    /** Shows the server's message; on success runs then (if any). */
    private Callback<Result> toast(Done then) {
        return new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Toast.makeText(MainActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                if (then != null && response.body().getSuccess()) {
                    then.run(response.body());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    private static RetrofitApi api() {
        return ApiClient.getLiveClient().create(RetrofitApi.class);
    }
}
