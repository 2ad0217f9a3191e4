/*
 * Shows a list of call-history records and opens a chat for the record the user taps. For each row
 * it compares selfuserId with the record's doctor user id to pick the role, then shows the other
 * party's name and avatar and a relative time label. A tap opens DoctorChatActivity directly when
 * the record already has a channel id. Otherwise genrateChannel first asks the server to create
 * one, writes it back into the list and then opens the chat. Both row and name taps run the same
 * logic.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.petKonnect.Activities.Doctor.DoctorChatActivity;
import hazel.com.petKonnect.Models.CallHistory;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.CirculerImageView;
import hazel.com.petKonnect.View.PetHealthTextView;
import hazel.com.petKonnect.chat.Prefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrCallHistoryAdapter extends RecyclerView.Adapter<DrCallHistoryAdapter.MyViewHolder> {
    /**
     * Rows are read from this list by adapter position, both when binding and inside click and
     * network callbacks.
     */
    private List<CallHistory.Data> list;
    private String selfuserId;
    Context mContext;
    private MixpanelAPI mixpanel;
    /**
     * Rewritten on every bind to whether the signed-in user is the doctor of the row just bound,
     * and sent to the chat screen under the key "isDoctor".
     */
    private boolean isDoctor = false;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.last_call)
        PetHealthTextView lastCall;
        @BindView(R.id.u_name)
        PetHealthTextView uName;
        @BindView(R.id.petImage)
        CirculerImageView petImage;

        public MyViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields through the generated binding class; they stay null
            // until this call runs.
            ButterKnife.bind(this, view);
        }
    }

    public DrCallHistoryAdapter(List<CallHistory.Data> list, Context mContext, String userId) {
        this.list = list;
        this.mContext = mContext;
        this.selfuserId = userId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dr_call, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CallHistory.Data data = list.get(position);

        // The id is compared as a string, so a doctor user id of 7 matches only the exact text
        // "7".
        isDoctor = selfuserId.equals(String.valueOf(data.getDoctorUserId()));

        // A doctor sees the client's name and avatar, anyone else sees the doctor's, with "Dr. "
        // in front of the name.
        if (selfuserId.equals(String.valueOf(data.getDoctorUserId()))) {
            holder.uName.setText(data.getUserData().getName());
            // With an empty avatar URL the bundled placeholder is loaded directly; otherwise the
            // URL is loaded and the same placeholder is used as the error image.
            if (data.getUserData().getAvatar().isEmpty()) {
                Glide.with(mContext)
                        .load(R.drawable.icon_profile)
                        .error(R.drawable.icon_profile).apply(RequestOptions.circleCropTransform())
                        .into(holder.petImage);
            } else {
                Glide.with(mContext)
                        .load(data.getUserData().getAvatar()).error(R.drawable.icon_profile)
                        .apply(RequestOptions.circleCropTransform()).into(holder.petImage);
            }
        } else {
            holder.uName.setText("Dr. " + data.getDoctorData().getName());

            if (data.getDoctorData().getAvatar().isEmpty()) {
                Glide.with(mContext)
                        .load(R.drawable.doctor)
                        .error(R.drawable.doctor).apply(RequestOptions.circleCropTransform())
                        .into(holder.petImage);
            } else {
                Glide.with(mContext)
                        .load(data.getDoctorData().getAvatar()).error(R.drawable.doctor)
                        .apply(RequestOptions.circleCropTransform()).into(holder.petImage);
            }
        }

        // The creation timestamp becomes a label such as "Today 3:05 PM" or a plain date; see
        // getFormattedDate.
        holder.lastCall.setText(getFormattedDate(data.getCreatedAt()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty channel id means the server already has a chat channel, so the chat
                // opens at once without a network call.
                if (!data.getChanelId().isEmpty()) {
                    if (selfuserId.equals(String.valueOf(data.getDoctorUserId()))) {
                        // Prefs gets the id and name of the side that matches the viewer's role:
                        // the doctor's when the viewer is the doctor, the record's user otherwise.
                        Prefs.get().uuid("" + data.getDoctorUserId());
                        Prefs.get().name(data.getDoctorData().getName());
                    } else {
                        Prefs.get().uuid("" + data.getUserId());
                        Prefs.get().name(data.getUserData().getName());
                    }
                    // The chat screen reads the whole record, the signed-in id and the role flag
                    // from these three extras.
                    Bundle b = new Bundle();
                    b.putSerializable("allData", list.get(position));
                    b.putString("selfUserId", selfuserId);
                    b.putBoolean("isDoctor", isDoctor);
                    Intent i = new Intent(mContext, DoctorChatActivity.class);
                    i.putExtras(b);
                    // NEW_TASK is needed because mContext may not be an Activity, and starting an
                    // activity from a non-Activity context requires this flag.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    Log.e("isDoctor", "" + isDoctor);
                } else {
                    // No channel exists yet, so one is created on the server before the chat
                    // opens.
                    genrateChannel(data.getId(), data.getDoctorUserId(), data.getUserId(), position);
                }
            }
        });

        // The name view gets the same handler, so a tap on the name opens the same chat as a tap
        // anywhere else in the row.
        holder.uName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!data.getChanelId().isEmpty()) {
                    if (selfuserId.equals(String.valueOf(data.getDoctorUserId()))) {
                        Prefs.get().uuid("" + data.getDoctorUserId());
                        Prefs.get().name(data.getDoctorData().getName());
                    } else {
                        Prefs.get().uuid("" + data.getUserId());
                        Prefs.get().name(data.getUserData().getName());
                    }
                    Bundle b = new Bundle();
                    b.putSerializable("allData", list.get(position));
                    b.putString("selfUserId", selfuserId);
                    b.putBoolean("isDoctor", isDoctor);
                    Intent i = new Intent(mContext, DoctorChatActivity.class);
                    i.putExtras(b);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    Log.e("isDoctor", "" + isDoctor);
                } else {
                    genrateChannel(data.getId(), data.getDoctorUserId(), data.getUserId(), position);
                }
            }
        });

    }

    /**
     * Builds the channel id from both user ids, for example doctor 12 and user 34 give "12DR34",
     * and sends it with the record id to the server. The response is a JSON body with a boolean
     * "success" and, on refusal, a "message" string.
     */
    private void genrateChannel(final int id, int doctor_id, int user_id, final int position) {
        final String channle_id = doctor_id + "DR" + user_id;
        Log.e("channle_id", channle_id);

        ApiClient.getLiveClient()
                .create(RetrofitApi.class)
                .genrateDoctorChannle(id + "", channle_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A missing body, malformed JSON or an absent key ends in the catch, which
                        // logs the error and shows a short message.
                        try {
                            String responce = response.body().string();
                            Log.e("chanl_response", responce.toString());
                            JSONObject jsonObject = new JSONObject(responce);
                            Log.e("chanl_response", "" + jsonObject.getBoolean("success"));

                            // On success the new id is stored in the list item, so later taps on
                            // this row skip the server call and open the chat directly.
                            if (jsonObject.getBoolean("success")) {
                                list.get(position).setChanelId(channle_id);
                                Bundle b = new Bundle();
                                b.putSerializable("allData", list.get(position));
                                b.putString("selfUserId", selfuserId);
                                b.putBoolean("isDoctor", isDoctor);
                                Intent i = new Intent(mContext, DoctorChatActivity.class);
                                i.putExtras(b);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(i);
                            } else {
                                // When the server refuses, its own "message" text is shown to the
                                // user.
                                Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            Log.e("chanl_response", "Channel response could not be read", e);
                            Toast.makeText(mContext, "Could not open chat", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure the message is only logged, and no chat screen
                        // opens.
                        Log.e("post_response", "" + t.getMessage());

                    }
                });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device time zone and compares the day of the year with
     * today's. For example, a message on day 69 of the current year, read on day 70, gives
     * "Yesterday 2:05 PM". Day 71 gives "Tomorrow", and day 60 gives a date such as "01 Mar"
     * followed by the four-digit year.
     */
    public static String getFormattedDate(String sourceDateStr) {

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getDefault());
            Date dateSource = sdf.parse(sourceDateStr);
            sdf.setTimeZone(TimeZone.getDefault());
            Calendar messageTime = Calendar.getInstance();
            messageTime.setTimeInMillis(dateSource.getTime());
            Calendar curTime = Calendar.getInstance();
            // Relative labels only apply within the same year
            boolean sameYear = curTime.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR);

            if (sameYear && curTime.get(Calendar.DAY_OF_YEAR)
                    == messageTime.get(Calendar.DAY_OF_YEAR)) {
                return "Today " + DateFormat.format("h:mm aa", messageTime);
            } else if (sameYear && messageTime.get(Calendar.DAY_OF_YEAR)
                    - curTime.get(Calendar.DAY_OF_YEAR) == 1) {
                return "Tomorrow " + DateFormat.format("h:mm aa", messageTime);
            } else if (sameYear && curTime.get(Calendar.DAY_OF_YEAR)
                    - messageTime.get(Calendar.DAY_OF_YEAR) == 1) {
                return "Yesterday " + DateFormat.format("h:mm aa", messageTime);
            } else {
                // Any other day, including neighbouring days that fall across a year boundary, is
                // shown as a plain date.
                return DateFormat.format("dd MMM yyyy", messageTime).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or unparseable input ends in the catch block and produces an empty label.
        return "";
    }


}
