/*
 * Shows a pet's vaccination schedule as RecyclerView rows, where entries of type 1 become header
 * rows and all other entries become vaccination rows with a timeline marker and a status spinner.
 * getItemViewType hands each entry's type to onCreateViewHolder, and onBindViewHolder casts the
 * holder on that same type, so the two must agree. The status code of an entry picks its marker
 * icon and the spinner choices. Spinner choices are passed back to the VaccinationFragment, either
 * to open its date picker or, when online, to send a new status code.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;

import hazel.com.petKonnect.Fragments.VaccinationFragment;
import hazel.com.petKonnect.Holders.VaccinationHeaderHolder;
import hazel.com.petKonnect.Holders.VaccinationHolder;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.VaccinationData;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

/**
 * The list is held by reference, so changes the fragment makes to it show here once the adapter is
 * notified.
 */
public class VaccinationAdapter extends RecyclerView.Adapter
{
    String SelectedId, id;
    int position;
    /**
     * Each option array starts with a label for the current state, followed by the changes. The
     * listener acts only on the exact strings "Given", "Not Given" and "Not Required", so a
     * leading label such as "upcoming" or lowercase "given" triggers nothing.
     */
    String vacination_upcoming[] = {"upcoming", "Given", "Not Required"};
    String vacination_remain[] = {"remaining", "Given", "Not Required"};
    String vaccinationdata[] = {"given", "Not Given", "Not Required"};
    String vaccinationdata_miss[] = {"missed", "Given", "Not Required"};
    String vaccinationGiven[] = {"not required", "Given"};
    private ArrayList<VaccinationData> vaccinationData;
    private ArrayList<String>allstatus=new ArrayList<>();
    private PetInfoData pet;
    private Context context;
    private boolean isUpcoming=false;
    private VaccinationFragment vaccinationFragment;
    /**
     * Stores the caller's list and fragment directly. Every position below indexes this same list.
     */
    public VaccinationAdapter(Context context, ArrayList<VaccinationData> vaccinationData, PetInfoData pet, VaccinationFragment vaccinationFragment)
    {this.context=context;
        this.vaccinationData=vaccinationData;
        this.pet=pet;
        this.allstatus.add("Upcoming");
        this.allstatus.add("Completed");
        this.vaccinationFragment=vaccinationFragment;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // viewType is the entry's type from getItemViewType. A value of 1 gives a header holder
        // and any other value gives a vaccination holder, which is the holder class
        // onBindViewHolder casts to.
        if (viewType == 1 ) {
            return new VaccinationHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_vaccination_header, parent, false));
        } else {
            return new VaccinationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_vaccination, parent, false));
        }
    }
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
    {
        // Builds a fresh adapter for each option array on every bind, using the application
        // context exposed by the Facebook SDK.
        ArrayAdapter aa = new ArrayAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, vacination_upcoming);
        ArrayAdapter aa2 = new ArrayAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, vacination_remain);
        ArrayAdapter aa3 = new ArrayAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, vaccinationdata);
        ArrayAdapter aa4 = new ArrayAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, vaccinationdata_miss);
        ArrayAdapter aa5 = new ArrayAdapter(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, vaccinationGiven);
        final VaccinationData data = vaccinationData.get(position);
        vaccinationData.size();
        if (data.getType() == 1) {
            VaccinationHeaderHolder  h5 = (VaccinationHeaderHolder) holder;
            // A header at position 0 is the "due" header. Any later header labels earlier
            // vaccinations. Both paths set mDesc visibility, so a recycled header never keeps the
            // previous row's state.
            if (position!=0)
            {
                h5.mDesc.setVisibility(View.GONE);
                h5.mName.setText("Previous Vaccination for "+pet.getName());
            }else
            {
                h5.mName.setText("Vaccination due for "+pet.getName());
                // An empty age hides the description line. Otherwise it reads, for example, "Age :
                // 2 years".
                if (pet.getAge().equals(""))
                    h5.mDesc.setVisibility(View.GONE);
                else {
                    h5.mDesc.setText("Age : "+pet.getAge());
                    h5.mDesc.setVisibility(View.VISIBLE);
                }
            }
        } else {
            final VaccinationHolder h4 = (VaccinationHolder) holder;
            h4.mName.setText(data.getName());
            h4.descs.setText(data.getDesc());
            h4.mDesc.setText(data.getVaccinationdays());
            h4.mVaccinationdate.setText("Due Date : "+data.getDate());

            // Status map: "1" uses ic_remaining with given/Not Given/Not Required, "2" uses
            // ic_marker with the missed options, "3" uses norequired with not required/Given, and
            // "0" depends on its place in the list.
            if (data.getStatus().equals("1")) {
                h4.timeline.setEndLineColor(R.color.black,View.generateViewId());
                h4.timeline.setStartLineColor(R.color.black,View.generateViewId());
                h4.timeline.setMarker(AppCompatResources.getDrawable(context, R.drawable.ic_remaining));
                h4.spinnerItem.setAdapter(aa3);
            } else if (data.getStatus().equals("2")) {
                h4.timeline.setEndLineColor(R.color.black,View.generateViewId());
                h4.timeline.setStartLineColor(R.color.black,View.generateViewId());
                h4.timeline.setMarker(AppCompatResources.getDrawable(context, R.drawable.ic_marker));
                h4.spinnerItem.setAdapter(aa4);
            }
            else if (data.getStatus().equals("3")) {
                h4.timeline.setEndLineColor(R.color.black,View.generateViewId());
                h4.timeline.setStartLineColor(R.color.black,View.generateViewId());
                h4.timeline.setMarker(AppCompatResources.getDrawable(context, R.drawable.norequired));
                h4.spinnerItem.setAdapter(aa5);
            }
            else if (data.getStatus().equals("4"))
            {
                // Status "4" shows no marker and no spinner choices; both are cleared so that a
                // recycled row does not keep whatever the previous binding left.
                h4.timeline.setEndLineColor(R.color.black,View.generateViewId());
                h4.timeline.setStartLineColor(R.color.black, View.generateViewId());
                h4.timeline.setMarker(null);
                h4.spinnerItem.setAdapter(null);
            }
            else if (data.getStatus().equals("0"))
            {
                // only the first pending entry is marked as upcoming
                if (isFirstPending(position))
                {
                    // Worked case for entries [header, "3", "0", "0"]: at position 2 the scan of
                    // positions 0–1 finds no pending entry, so the row gets upcoming_ic and the
                    // upcoming options. At position 3 the scan finds position 2, so the row gets
                    // ic_given and the remaining options.
                    h4.timeline.setEndLineColor(R.color.black,View.generateViewId());
                    h4.timeline.setStartLineColor(R.color.black,View.generateViewId());
                    h4.timeline.setMarker(AppCompatResources.getDrawable(context, R.drawable.upcoming_ic));
                    h4.spinnerItem.setAdapter(aa);
                    isUpcoming = true;
                }
                else
                {
                    h4.timeline.setEndLineColor(R.color.black,View.generateViewId());
                    h4.timeline.setStartLineColor(R.color.black,View.generateViewId());
                    h4.timeline.setMarker(AppCompatResources.getDrawable(context, R.drawable.ic_given));
                    h4.spinnerItem.setAdapter(aa2);
                }
            }
            // Matches on the name text just set from data.getName(), as a case-sensitive
            // substring. Both branches set everymonth and the descss unit label, so recycled rows
            // are reset.
            if (h4.mName.getText().toString().contains("Deworming")) {
                    h4.everymonth.setVisibility(View.VISIBLE);
                    h4.descss.setText("days from birth");
                h4.timeline.setEndLineColor(R.color.black, View.generateViewId());
                h4.timeline.setStartLineColor(R.color.black, View.generateViewId());
            } else {
                    h4.everymonth.setVisibility(View.GONE);
                h4.descss.setText("days from above");
                h4.timeline.setEndLineColor(R.color.black, View.generateViewId());
                h4.timeline.setStartLineColor(R.color.black, View.generateViewId());

            }
            // A new listener replaces the old one on each bind. Inside it, position is the spinner
            // item index, not the row position.
            h4.spinnerItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    VaccinationHolder holders = (VaccinationHolder) holder;
                    String SelectedValue = parent.getSelectedItem().toString();
                    System.out.println("SelectedValue" + SelectedValue);
                    if (SelectedValue.equals("Given"))
                    {
                        // Uses the holder's current adapter position rather than the bound
                        // position, so the index stays correct if rows have moved since binding.
                        chooseDialog(holder.getAdapterPosition(), "1");
                    }
                    else if (SelectedValue.equals("Not Given"))
                    {
                        // When offline, only the connection dialog is shown and the marker is kept.
                        if (Utility.checkconnection(context))
                        {
                            // "Not Given" sends status "0" with empty extra fields. The marker is
                            // changed on this row directly, without a rebind.
                            vaccinationFragment.changeVaccinationApi(data.getId(),"0","","","","",null);
                            holders.timeline.setMarker(AppCompatResources.getDrawable(context, R.drawable.ic_given));
                        }
                        else
                            Utility.showconnectiondialog(context,((AppCompatActivity)context).getSupportFragmentManager().getPrimaryNavigationFragment());
                    }
                    else if (SelectedValue.equals("Not Required"))
                    {
                        if (Utility.checkconnection(context))
                        {
                            // "Not Required" follows the same path with status "3" and the
                            // norequired marker.
                            vaccinationFragment.changeVaccinationApi(data.getId(),"3","","","","",null);
                            holders.timeline.setMarker(AppCompatResources.getDrawable(context, R.drawable.norequired));
                        }
                        else
                            Utility.showconnectiondialog(context,((AppCompatActivity)context).getSupportFragmentManager().getPrimaryNavigationFragment());

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Asks the fragment to show its date picker for the row with the code "1", then rebinds every
     * row.
     */
    private void chooseDialog(int pos, String... strings) {
        vaccinationFragment.datePicker(pos,"1");
        notifyDataSetChanged();
    }

    /**
     * Returns true when no non-header entry before pos has status "0". For pos 0 the loop is
     * empty, so the result is true. Header entries are skipped, so a header in between does not
     * stop the scan. The entry at pos itself is not checked; its only caller has already found it
     * to be "0".
     */
    private boolean isFirstPending(int pos) {
        for (int i = 0; i < pos; i++) {
            VaccinationData d = vaccinationData.get(i);
            if (d.getType() != 1 && "0".equals(d.getStatus()))
                return false;
        }
        return true;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The entry's type doubles as the view type, so header entries must carry type 1 for
        // header layouts to be used.
        return vaccinationData.get(position).getType();
    }

    @Override
    public int getItemCount()
    {
        // The count includes header entries, since headers live in the same list as vaccinations.
        return vaccinationData.size();
    }
}
