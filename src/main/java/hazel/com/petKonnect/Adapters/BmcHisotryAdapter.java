/*
 * Lists BMC history records as RecyclerView rows. Each row shows the amount or "Refunded", a
 * formatted creation time, whether it is a new registration or a renewal, and a verify-status
 * label. Tapping a row stores that record as JSON in the "bmcData" preference and opens
 * BmcPreviewActivity with "history" set to true. The static `getFormattedDate` turns server
 * timestamps into relative labels within the current month and into plain dates otherwise.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hazel.com.petKonnect.Activities.BmcPreviewActivity;
import hazel.com.petKonnect.Models.BmcHistory;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BmcHisotryAdapter extends RecyclerView.Adapter<BmcHisotryAdapter.MyViewHolder> {
    /**
     * Used both to write the preference and to start the preview activity.
     */
    Context mContext;



        private List<BmcHistory.Data> list;

        public class MyViewHolder extends RecyclerView.ViewHolder  {
            @BindView(R.id.pendingStatusTv)
            PetHealthTextView pendingStatusTv;
            @BindView(R.id.diNameTxt)
            PetHealthTextView diNameTxt;
            @BindView(R.id.amountTxt)
            PetHealthTextView amountTxt;
            @BindView(R.id.registerDateTxt)
            PetHealthTextView registerDateTxt;
            @BindView(R.id.registerTypeTxt)
            PetHealthTextView registerTypeTxt;
            @BindView(R.id.dogNameTitle)
            PetHealthTextView dogNameTitle;
            @BindView(R.id.tvTrackApp)
            PetHealthTextView tvTrackApp;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this,view);
            }


        }

    /**
     * A `time` of 0 selects the full date-time pattern, and any other value selects date only. A
     * date-only value parses to midnight, so today's value gives "Today 12:00 AM". Any parse
     * error, including a null input, is caught and gives "".
     */
    public static String getFormattedDate(String date, int time) {
        try {
            SimpleDateFormat sdfs;
            if (time == 0) {
                sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            } else {
                sdfs = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            }
            sdfs.setTimeZone(TimeZone.getDefault());
            Date dates = sdfs.parse(date);
            sdfs.setTimeZone(TimeZone.getDefault());

            Calendar endCale = Calendar.getInstance();
            endCale.setTimeInMillis(dates.getTime());

            Calendar cal = Calendar.getInstance();
            // Relative labels only make sense within the current month
            boolean sameMonth = cal.get(Calendar.YEAR) == endCale.get(Calendar.YEAR)
                    && cal.get(Calendar.MONTH) == endCale.get(Calendar.MONTH);
            // For example, if today is the 15th, a record on the 14th of the same month gives
            // "Yesterday 9:05 AM" and the 16th gives "Tomorrow 9:05 AM". The last day of the
            // previous month falls through to the "dd MMM yyyy" form.
            if (sameMonth && cal.get(Calendar.DAY_OF_MONTH) == endCale.get(Calendar.DAY_OF_MONTH)) {
                return "Today " + DateFormat.format("h:mm aa", endCale);
            } else if (sameMonth && (endCale.get(Calendar.DAY_OF_MONTH)) - cal.get(Calendar.DAY_OF_MONTH) == 1) {
                return "Tomorrow " + DateFormat.format("h:mm aa", endCale);
            } else if (sameMonth && (cal.get(Calendar.DAY_OF_MONTH)) - endCale.get(Calendar.DAY_OF_MONTH) == 1) {
                return "Yesterday " + DateFormat.format("h:mm aa", endCale);
            } else {
                return DateFormat.format("dd MMM yyyy", endCale).toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

        public BmcHisotryAdapter(List<BmcHistory.Data> list, Context mContext) {
            this.list = list;

            this.mContext = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bmc_history, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            final BmcHistory.Data data = list.get(position);
            // Status 5 shows "Refunded" in place of the amount. Any other status shows, for
            // example, "Rs. 500" for an amount of 500.
            if(data.getVerifyStatus()!=5){
                holder.amountTxt.setText("Rs. "+data.getAmount());
            }else {
                holder.amountTxt.setText("Refunded");
            }


            // The 0 argument makes this field parse with the full "yyyy-MM-dd HH:mm:ss" pattern.
            holder.registerDateTxt.setText(getFormattedDate(data.getCreated(),0));

            // Only 0 means renewal, and every other value reads as "New".
            if(data.getIsNewRegister() == 0) {
                holder.registerTypeTxt.setText("Renewal");
            }else {
                holder.registerTypeTxt.setText("New");
            }



            switch (data.getVerifyStatus()){
                case 0:
                    holder.pendingStatusTv.setText("Received");
                    break;
                case 1:
                    holder.pendingStatusTv.setText("Reviewed");
                    break;
                case 2:
                    holder.pendingStatusTv.setText("Rejected");
                    break;
                case 3:
                    holder.pendingStatusTv.setText("Submitted");
                    break;
                case 4:
                    holder.pendingStatusTv.setText("Approved");
                    break;

                // This case pairs with the "Refunded" amount shown above.
                case 5:
                    holder.pendingStatusTv.setText("Cancelled");
                    break;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record is passed through the preference as Gson JSON rather than as an
                    // Intent extra, so BmcPreviewActivity reads it from "bmcData".
                    PetHealthSharePrefernce.setSharePrefernceData(mContext,"bmcData",new Gson().toJson(list.get(position)));
                    Intent intent =  new Intent(mContext, BmcPreviewActivity.class);
                    intent.putExtra("history",true);
                    // `FLAG_ACTIVITY_NEW_TASK` lets the start succeed even when `mContext` is not
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);


                }
            });
        }

        @Override
        public int getItemCount() {
            // This reads the caller's list directly, so the caller must notify the adapter after
            // changing it.
            return list.size();
        }
}
