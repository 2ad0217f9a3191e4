/*
 * Loads a pet's vaccination reminders into a list, saves a date picked in a row and reloads, and
 * offers a reset that clears the reminders and moves on to VaccinationFlowActivity. The extras
 * read in onCreate stay in fields for every later request. The reminders list is shared by
 * reference with the adapter, so each reload refills it in place and then notifies. Retrofit
 * delivers every callback on the main thread, so they touch the views directly. A nested item
 * decoration computes even gaps between the cells of a grid.
 */
package hazel.com.petKonnect.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import hazel.com.petKonnect.Adapters.VaccinationStickyAdapter;
import hazel.com.petKonnect.Interface.ItemClickListener;
import hazel.com.petKonnect.Models.Reminder;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pet's vaccination and deworming reminders (extras "user_id", "Pet_id", optional "Pet_Type",
 * "Pet_Name"). A date picked in a row is saved as that row's answer; the reset button clears the
 * quiz and starts the vaccination flow again.
 */
public class VaccinationStickyActivity extends AppCompatActivity implements ItemClickListener {

    private String userId, petId, petType, petName;
    /**
     * Final and handed to the adapter once: it must be cleared and refilled, never replaced, or
     * the adapter would keep showing the old list.
     */
    private final ArrayList<Reminder.VaccinationReminder> reminders = new ArrayList<>();
    private VaccinationStickyAdapter adapter;
    private TextView mNoData;
    private RetrofitApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination_sticky);
        userId = getIntent().getStringExtra("user_id");
        petId = getIntent().getStringExtra("Pet_id");
        petType = getIntent().getStringExtra("Pet_Type");
        petName = getIntent().getStringExtra("Pet_Name");
        // One service object for this screen, shared by the load, answer-update and reset calls.
        api = ApiClient.getLiveClient().create(RetrofitApi.class);

        ((TextView) findViewById(R.id.sticky_pet_name)).setText(petName);
        mNoData = findViewById(R.id.no_data);
        RecyclerView list = findViewById(R.id.recycle_sticky);
        list.setLayoutManager(new LinearLayoutManager(this));
        // This activity is also the adapter's click listener, so picked dates arrive through
        // onItemClick.
        adapter = new VaccinationStickyAdapter(reminders, this, this);
        list.setAdapter(adapter);
        findViewById(R.id.btn_reset_reminders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetReminders();
            }
        });
        getReminders();
    }

    private void getReminders() {
        // The dialog is dismissed in both callbacks, so it goes away after a reply and after a
        // failure alike.
        final ProgressDialog progress = Utility.showProgressDialog(this);
        api.getPetReminder(userId, petId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                // The list is cleared on any HTTP reply, so an error status or empty body shows
                // the no-data text instead of stale rows; a network failure goes to onFailure and
                // keeps the current rows.
                reminders.clear();
                if (response.body() != null) {
                    Reminder reminder = new Gson().fromJson(response.body(), Reminder.class);
                    // A reply that is not a success, or that has no reminder list, adds nothing.
                    if (reminder.isSuccess() && reminder.getVaccination_reminder() != null) {
                        reminders.addAll(reminder.getVaccination_reminder());
                    }
                }
                adapter.notifyDataSetChanged();
                mNoData.setVisibility(reminders.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(VaccinationStickyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The adapter reports the date ("yyyy-MM-dd") picked for a row; it is saved as that row's
     * answer and the list is reloaded for the new due dates.
     */
    @Override
    public void onItemClick(Reminder.VaccinationReminder userPet, String pet_id, String user_id, String answer_id, String startDate) {
        // Uses the ids the adapter passes with the row, not this screen's fields.
        api.updateAnswer(pet_id, user_id, answer_id, startDate).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Reloads after any HTTP reply, whatever its status, so the list shows what the
                // server now holds.
                getReminders();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(VaccinationStickyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void resetReminders() {
        api.clearPetReminder(userId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reset counts as done only when the status is 2xx, a body came back and its
                // success flag parses as true; anything else keeps this screen open.
                if (!response.isSuccessful() || response.body() == null
                        || !new Gson().fromJson(response.body(), Reminder.class).isSuccess()) {
                    Toast.makeText(VaccinationStickyActivity.this, "Could not reset reminders", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Callers from the chat screen send no Pet_Type; the reminders carry it.
                String type = petType;
                if (type == null) {
                    // The first loaded reminder supplies the type; with no reminders, or a null
                    // type on the first one, an empty type is passed on.
                    type = reminders.isEmpty() || reminders.get(0).getPet_type() == null ? "" : reminders.get(0).getPet_type();
                }
                Intent intent = new Intent(VaccinationStickyActivity.this, VaccinationFlowActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("Pet_id", petId);
                intent.putExtra("Pet_Type", type);
                intent.putExtra("Pet_Name", petName);
                startActivity(intent);
                // Finishing here means going back from the flow does not return to this reset
                // list.
                finish();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(VaccinationStickyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Equal gaps between the cells of a grid of spanCount columns; includeEdge also puts the gap
     * along the outer edges.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount, spacing;
        private final boolean includeEdge;

        /**
         * spacing is applied in pixels as item offsets; spanCount must not be zero, since it is
         * used as a divisor below.
         */
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (includeEdge) {
                // The left and right shares of neighbouring columns add up to spacing, so every
                // gap is equal. For example, spanCount 3 and spacing 30 give (left, right) of
                // (30,10), (20,20) and (10,30): the outer edges are 30 and the inner gaps are
                // 10+20=30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets a top gap, while every row gets a bottom one, so rows
                // are spacing apart and the grid has spacing above and below it.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, spanCount 3 and spacing 30 give (0,20), (10,10) and (20,0): there
                // is no outer margin, and the inner gaps are 20+10=30.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Only rows after the first take a top gap, which separates the rows without
                // adding a gap above the grid.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
