/*
 * Lists wallet transactions. The numeric transaction type picks each row's label, whether a minus
 * sign appears, the amount colour and whether the sender's mobile line is visible. The creation
 * time is turned by getFormattedDate into a "Today", "Tomorrow" or "Yesterday" label, or into a
 * full date and time.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.Models.AllTransaction;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {
    private List<AllTransaction.Data> list;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        PetHealthTextView tvAmount, tvAmountType,tvDate,tvMobile;

        public MyViewHolder(View view) {
            super(view);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvAmountType = view.findViewById(R.id.tvAmountType);
            tvMobile = view.findViewById(R.id.tvMobile);
            tvDate = view.findViewById(R.id.tvDate);
        }
    }


    /**
     * Keeps the caller's list itself, so later changes to it appear after the caller notifies the
     * adapter.
     */
    public TransactionAdapter(List<AllTransaction.Data> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_all_transaction, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AllTransaction.Data data = list.get(position);

        // Types 0 (own credit), 1 (received) and 4 (referral) show the amount in black. Types 2
        // (transfer out), 3 (call) and 5 (licence fee) show it in red with a minus, for example
        // "-250" after the currency symbol.
        if (data.getTransactionType() == 0) {
            holder.tvAmountType.setText("Credited by you");
            holder.tvAmount.setText(mContext.getResources().getString(R.string.Rs)+" "+data.getAmount());
            holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvMobile.setVisibility(View.GONE);
        } else if (data.getTransactionType()==1) {
            holder.tvAmountType.setText("Received from "+data.getReceiveFrom());
            holder.tvAmount.setText(mContext.getResources().getString(R.string.Rs)+" "+data.getAmount());
            holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.black));
            // Only received money shows the second line, with the sender's mobile in parentheses.
            // Every other type hides it, because the holder may be recycled from a type-1 row.
            holder.tvMobile.setVisibility(View.VISIBLE);
            holder.tvMobile.setText("("+data.getReceiveFromUserMobile()+")");
        } else if (data.getTransactionType()==2) {
            holder.tvAmountType.setText("Wallet transfer to "+data.getTransferTo());
            holder.tvAmount.setText(mContext.getResources().getString(R.string.Rs)+" -"+data.getAmount());
            holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tvMobile.setVisibility(View.GONE);
        } else if (data.getTransactionType()==3) {
            holder.tvAmountType.setText("Debited for call");
            holder.tvAmount.setText(mContext.getResources().getString(R.string.Rs)+" -"+data.getAmount());
            holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tvMobile.setVisibility(View.GONE);
        } else if (data.getTransactionType()==4) {
            holder.tvAmountType.setText("Referral Amount");
            holder.tvAmount.setText(mContext.getResources().getString(R.string.Rs)+" "+data.getAmount());
            holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvMobile.setVisibility(View.GONE);
        } else if (data.getTransactionType()==5) {
            holder.tvAmountType.setText("Dog Licence fees");
            holder.tvAmount.setText(mContext.getResources().getString(R.string.Rs)+" -"+data.getAmount());
            holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tvMobile.setVisibility(View.GONE);
        }

        holder.tvDate.setText(getFormattedDate(data.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" string as device-local time and compares its calendar
     * fields with the current time. For example, the 14th at 09:05:00, seen on the 15th of the
     * same month and year, gives "Yesterday 9:05 AM". The last day of a month, seen on the 1st of
     * the next, fails the same-month test and gets the full form, such as "31 Jan 2020 09:05 AM".
     */
    public static String getFormattedDate(String date) {
        try {
            // Locale.ENGLISH keeps parsing independent of the device language.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getDefault());
            Date value = formatter.parse(date);
            formatter.setTimeZone(TimeZone.getDefault());
            // Parsing yields a Date, and it is converted to a Calendar so the year, month and day
            // fields can be compared.
            Calendar smsTime = Calendar.getInstance();
            smsTime.setTimeInMillis(value.getTime());
            Calendar now = Calendar.getInstance();
            final String timeFormatString = "h:mm aa";
            final String dateTimeFormatString = "dd MMM yyyy hh:mm a";
            // Relative labels only apply within the current month
            boolean sameMonth = now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)
                    && now.get(Calendar.MONTH) == smsTime.get(Calendar.MONTH);
            if (sameMonth && now.get(Calendar.DATE) == smsTime.get(Calendar.DATE)) {
                return "Today " + DateFormat.format(timeFormatString, smsTime);
            } else if (sameMonth && smsTime.get(Calendar.DATE) - now.get(Calendar.DATE) == 1) {
                return "Tomorrow " + DateFormat.format(timeFormatString, smsTime);
            } else if (sameMonth && now.get(Calendar.DATE) - smsTime.get(Calendar.DATE) == 1) {
                return "Yesterday " + DateFormat.format(timeFormatString, smsTime);
            } else {
                return DateFormat.format(dateTimeFormatString, smsTime).toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
