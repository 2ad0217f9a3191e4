/*
 * Binds each GetAllServiceOverviewData to an aboutlayout row showing the about text, address,
 * opening and closing times and seven weekday badges. Missing values fall back to "Not Added", and
 * an empty working-days string hides every badge and shows a placeholder instead. A day badge is
 * highlighted when its full day name appears anywhere in the working-days string. The add/edit
 * icon picks its drawable from whether about text exists and its visibility from the two flags.
 * Outside profile mode, tapping it swaps a new AboutFragment into the fragment_overview container
 * of the hosting activity.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import hazel.com.petKonnect.Fragments.AboutFragment;
import hazel.com.petKonnect.Models.GetAllServiceOverviewData;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.CustomLayout;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.AboutViewHolder> {

    private Context context;
    ArrayList<GetAllServiceOverviewData> arlGetAllAboutList;
    PetHealthTextView open, close;

    CustomLayout layout1, layout2;
    private int mDay, mHour, mMinute, mMonth, mYear;

    private boolean isProfile, showEditFlag;

    /**
     * Keeps the caller's list reference, so getItemCount and binding see whatever that list holds
     * at the time. isProfile must be set here because each view holder reads it in its own
     * constructor.
     */
    public AboutAdapter(Context context, ArrayList<GetAllServiceOverviewData> arlGetAllAboutList, boolean isProfile, boolean showEditFlag) {

        this.context = context;
        this.arlGetAllAboutList = arlGetAllAboutList;
        this.isProfile = isProfile;
        this.showEditFlag = showEditFlag;

    }

    @NonNull
    @Override
    public AboutAdapter.AboutViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.aboutlayout, parent, false);
        return new AboutAdapter.AboutViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final AboutAdapter.AboutViewHolder holder, final int position) {

        final GetAllServiceOverviewData data = arlGetAllAboutList.get(position);

        // The label is read before any change, so it reflects the text the (possibly recycled)
        // view already shows; it is "S" once shortened, or the layout's initial text.
        final String sundayLabel = holder.sunday.getText().toString();

        // About text counts as missing when it is empty or is the literal string "null": "" or
        // "null" gets the add icon, "Vet clinic" gets the edit icon.
        if (data.getAbout_aboutdata().isEmpty() || data.getAbout_aboutdata().equals("null")) {
            holder.about_page.setImageResource(R.drawable.ic_add_black_24dp);
        } else {
            holder.about_page.setImageResource(R.drawable.ic_edit_black_24dp);
        }
        // Either flag hides the icon whichever drawable was chosen above, so in profile or edit
        // mode there is no add/edit entry point.
        if (showEditFlag || isProfile)
            holder.about_page.setVisibility(View.GONE);
        else
            holder.about_page.setVisibility(View.VISIBLE);


        // Each day block repeats one pattern: an empty working-days string hides the badge,
        // otherwise it is shown and then highlighted if its day name is present.
        if (data.getWorking_days().isEmpty()) {
            holder.sunday.setVisibility(View.GONE);
        } else {
            holder.sunday.setVisibility(View.VISIBLE);
            // contains is a plain substring test on the whole string, so "Sunday,Monday"
            // highlights the Sunday and Monday badges and leaves the others in their current
            // style.
            if (data.getWorking_days().contains("Sunday")) {
                // The single-letter text is set only while the label still holds the full name, so
                // a view already showing "S" is not rewritten on later binds.
                if (sundayLabel.contains("Sunday")) {
                    holder.sunday.setText("S");
                }

                Drawable imgdr = context.getResources().getDrawable(R.drawable.daysbackground);
                holder.sunday.setBackgroundDrawable(imgdr);
                holder.sunday.setTextColor(holder.sunday.getResources().getColor(R.color.white));
            }
        }
        final String mondayLabel = holder.monday.getText().toString();


        if (data.getWorking_days().isEmpty()) {
            holder.monday.setVisibility(View.GONE);
        } else {
            holder.monday.setVisibility(View.VISIBLE);
            if (data.getWorking_days().contains("Monday")) {
                if (mondayLabel.contains("Monday")) {
                    holder.monday.setText("M");

                }
                Drawable imgdr = context.getResources().getDrawable(R.drawable.daysbackground);
                holder.monday.setBackgroundDrawable(imgdr);
                holder.monday.setTextColor(holder.monday.getResources().getColor(R.color.white));
            }
        }

        final String tuesdayLabel = holder.tuesday.getText().toString();

        if (data.getWorking_days().isEmpty()) {
            holder.tuesday.setVisibility(View.GONE);
        } else {
            holder.tuesday.setVisibility(View.VISIBLE);
            if (data.getWorking_days().contains("Tuesday")) {
                if (tuesdayLabel.contains("Tuesday")) {
                    holder.tuesday.setText("T");
                }
                Drawable imgdr = context.getResources().getDrawable(R.drawable.daysbackground);
                holder.tuesday.setBackgroundDrawable(imgdr);
                holder.tuesday.setTextColor(holder.tuesday.getResources().getColor(R.color.white));
            }
        }


        final String wednesdayLabel = holder.wednesday.getText().toString();

        if (data.getWorking_days().isEmpty()) {
            holder.wednesday.setVisibility(View.GONE);
        } else {
            holder.wednesday.setVisibility(View.VISIBLE);
            if (data.getWorking_days().contains("Wednesday")) {
                if (wednesdayLabel.contains("Wednesday")) {
                    holder.wednesday.setText("W");

                }
                Drawable imgdr = context.getResources().getDrawable(R.drawable.daysbackground);
                holder.wednesday.setBackgroundDrawable(imgdr);
                holder.wednesday.setTextColor(holder.wednesday.getResources().getColor(R.color.white));
            }
        }


        final String thursdayLabel = holder.thursday.getText().toString();

        if (data.getWorking_days().isEmpty()) {
            holder.thursday.setVisibility(View.GONE);
        } else {
            holder.thursday.setVisibility(View.VISIBLE);
            if (data.getWorking_days().contains("Thursday")) {
                if (thursdayLabel.contains("Thursday")) {
                    // Thursday shortens to "T" like Tuesday, and Saturday to "S" like Sunday, so
                    // those pairs are told apart only by position in the layout.
                    holder.thursday.setText("T");

                }
                Drawable imgdr = context.getResources().getDrawable(R.drawable.daysbackground);
                holder.thursday.setBackgroundDrawable(imgdr);
                holder.thursday.setTextColor(holder.thursday.getResources().getColor(R.color.white));
            }
        }

        final String fridayLabel = holder.friday.getText().toString();

        if (data.getWorking_days().isEmpty()) {
            holder.friday.setVisibility(View.GONE);
        } else {
            holder.friday.setVisibility(View.VISIBLE);
            // Both branches apply the same highlight; the only difference is that the label is
            // shortened to "F" when it still reads "Friday".
            if (data.getWorking_days().contains("Friday")) {
                if (fridayLabel.contains("Friday")) {
                    holder.friday.setText("F");
                    Drawable imgdr = context.getResources().getDrawable(R.drawable.daysbackground);
                    holder.friday.setBackgroundDrawable(imgdr);
                    holder.friday.setTextColor(holder.friday.getResources().getColor(R.color.white));
                }
                else {
                    Drawable imgdr = context.getResources().getDrawable(R.drawable.daysbackground);
                    holder.friday.setBackgroundDrawable(imgdr);
                    holder.friday.setTextColor(holder.friday.getResources().getColor(R.color.white));
                }

            }
        }

        final String saturdayLabel = holder.saturday.getText().toString();

        if (data.getWorking_days().isEmpty()) {
            holder.saturday.setVisibility(View.GONE);
        } else {
            holder.saturday.setVisibility(View.VISIBLE);
            if (data.getWorking_days().contains("Saturday")) {
                if (saturdayLabel.contains("Saturday")) {
                    holder.saturday.setText("S");
                }
                Drawable imgdr = context.getResources().getDrawable(R.drawable.daysbackground);
                holder.saturday.setBackgroundDrawable(imgdr);
                holder.saturday.setTextColor(holder.saturday.getResources().getColor(R.color.white));
            }
        }


        // Uses the same empty-or-"null" rule as the icon, so the text and the add/edit icon always
        // agree on whether about data exists.
        if (!data.getAbout_aboutdata().isEmpty() && !data.getAbout_aboutdata().equals("null")) {
            holder.txtAbout.setText(data.getAbout_aboutdata());
        } else {
            holder.txtAbout.setText("Not Added");
        }
        // Address and timings fall back only on the empty string; any other value, including
        // "null", is shown as it is.
        if (data.getAbout_address().isEmpty()) {
            holder.txtAddress.setText("Not Added");
        } else {
            holder.txtAddress.setText(data.getAbout_address());
        }
        if (data.getAbout_timing_from().isEmpty()) {
            holder.openTiming.setText("Not Added");
        } else {
            holder.openTiming.setText(data.getAbout_timing_from());
        }
        if (data.getAbout_timing_to().isEmpty()) {
            holder.closingTime.setText("Not Added");
        } else {
            holder.closingTime.setText(data.getAbout_timing_to());
        }
        // The placeholder is the inverse of the badges: it is visible exactly when all seven day
        // badges were hidden above.
        if (data.getWorking_days().isEmpty()) {
            holder.txtPlaceholderWorkingDays.setVisibility(View.VISIBLE);
        } else {
            holder.txtPlaceholderWorkingDays.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return arlGetAllAboutList.size();
    }

    /**
     * Inner (non-static) class so the constructor can read the adapter's context and isProfile
     * when it wires the icon click.
     */
    public class AboutViewHolder extends RecyclerView.ViewHolder {

        PetHealthTextView openTiming, closingTime;
        PetHealthTextView txtAbout;
        PetHealthTextView txtAddress;
        CircleImageView about_page;
        PetHealthTextView sunday, monday, tuesday, wednesday, thursday, friday, saturday;
        PetHealthTextView txtPlaceholderWorkingDays;

        public AboutViewHolder(final View v) {
            super(v);
            txtAbout = v.findViewById(R.id.txtAbout);
            about_page = v.findViewById(R.id.about_page);
            openTiming = v.findViewById(R.id.txtOpeningTime);
            closingTime = v.findViewById(R.id.txtClosingTime);
            txtAddress = v.findViewById(R.id.txtAddress);

            sunday = v.findViewById(R.id.sunday);
            monday = v.findViewById(R.id.monday);
            tuesday = v.findViewById(R.id.tuesday);
            wednesday = v.findViewById(R.id.wednesday);
            thursday = v.findViewById(R.id.thursday);
            friday = v.findViewById(R.id.friday);
            saturday = v.findViewById(R.id.saturday);
            txtPlaceholderWorkingDays = v.findViewById(R.id.txtPlaceholderWorkingDays);


            // Decided once per holder at creation time; onBindViewHolder also sets the icon's
            // visibility on every bind from the same flags.
            if (!isProfile) {
                // The click casts context to AppCompatActivity, so the adapter must be built with
                // an activity context of that type for the fragment swap to run.
                about_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_overview, new AboutFragment())
                                .commit();
                    }
                });
            } else {
                about_page.setVisibility(View.GONE);
            }

        }

    }


}
