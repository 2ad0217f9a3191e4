/*
 * Shows a form for the provider's about text, address, hours and working days, and posts it for
 * the service id found in preferences. onCreateView prefills the fields and builds one checkbox
 * per weekday, and saveAbout reads them back when the button is tapped. After a successful reply,
 * the fragment removes itself and asks each OverviewsFragment in the same manager to reload, so
 * the edits appear without leaving the screen.
 */
package hazel.com.petKonnect.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import hazel.com.petKonnect.App;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the service's about text, address, opening hours and working days, prefilled from what
 * OverviewsFragment keeps in "MyPref". Saving posts them to addAbout, closes this form and reloads
 * the overview.
 */
public class AboutFragment extends Fragment {

    /**
     * Fixes both the order of the checkboxes and the order in which checked days are joined when
     * saving, whatever order the stored string had.
     */
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private PetHealthEditText etAbout, etAddress, etTimeFrom, etTimeTo;
    private ArrayList<CheckBox> dayBoxes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        SharedPreferences pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        etAbout = view.findViewById(R.id.etAbout);
        etAbout.setText(pref.getString("About", ""));
        etAddress = view.findViewById(R.id.etAddress);
        etAddress.setText(pref.getString("Address", ""));
        etTimeFrom = view.findViewById(R.id.etTimeFrom);
        etTimeFrom.setText(pref.getString("TimeFrom", ""));
        etTimeTo = view.findViewById(R.id.etTimeTo);
        etTimeTo.setText(pref.getString("TimeTo", ""));

        // Working days are kept as day names joined by commas, e.g. "Monday,Tuesday".
        List<String> workingDays = Arrays.asList(pref.getString("WorkingDay", "").split("\\s*,\\s*"));
        LinearLayout daysLayout = view.findViewById(R.id.daysLayout);
        for (String day : DAYS) {
            CheckBox box = new CheckBox(getActivity());
            box.setText(day);
            // Matching is exact and case-sensitive. An empty stored string splits into a single
            // empty name, so no box is checked.
            box.setChecked(workingDays.contains(day));
            daysLayout.addView(box);
            dayBoxes.add(box);
        }

        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkconnection(getActivity())) {
                    saveAbout();
                } else {
                    Utility.showconnectiondialog(getActivity(), null);
                }
            }
        });
        return view;
    }

    private void saveAbout() {
        final Map<String, String> params = new HashMap<>();
        // The same service id as the tabs: "ServiceProfileData" first, then "ServiceProviderId".
        String serviceId = getActivity().getSharedPreferences("ServiceProfileData", Context.MODE_PRIVATE).getString("ServiceId", "");
        // An empty id from "ServiceProfileData" falls back to "ServiceProviderId"; if both are
        // empty, the request is still sent with an empty id.
        if (serviceId.isEmpty()) {
            serviceId = getActivity().getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE).getString("ServiceId", "");
        }
        ArrayList<String> days = new ArrayList<>();
        for (CheckBox box : dayBoxes) {
            if (box.isChecked()) {
                // The box labels are the DAYS names, so the saved value is, for example,
                // "Monday,Friday" in week order, which matches what onCreateView splits.
                days.add(box.getText().toString());
            }
        }
        // The map is filled at tap time, so getParams later returns these values even if the
        // fields change while the request is pending.
        params.put(Config.SERVICEID, serviceId);
        params.put(Config.ABOUT, etAbout.getText().toString().trim());
        params.put(Config.ADDRESS, etAddress.getText().toString().trim());
        params.put(Config.TIMINGFROM, etTimeFrom.getText().toString().trim());
        params.put(Config.TIMINGTO, etTimeTo.getText().toString().trim());
        params.put(Config.WORKINGDAYS, TextUtils.join(",", days));

        StringRequest request = new StringRequest(Request.Method.POST, Config.SPADDABOUTPROFILE, response -> {
            // The reply can arrive after the fragment has been detached, when getActivity would be
            // null and the calls below would fail.
            if (!isAdded()) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                // "message" is read before "success", so a reply missing "message" throws before
                // any toast or close, and one missing only "success" shows the message and then
                // throws.
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                if (jsonObject.getBoolean("success")) {
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    // The removal is committed, not run immediately, so the loop may still see
                    // this fragment; it is passed over because it is not an OverviewsFragment.
                    manager.beginTransaction().remove(AboutFragment.this).commit();
                    for (Fragment fragment : manager.getFragments()) {
                        if (fragment instanceof OverviewsFragment) {
                            ((OverviewsFragment) fragment).getOverviewAboutData();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            if (isAdded()) {
                Toast.makeText(getActivity(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("email", "YOUR_API_EMAIL");
                headers.put("password", "YOUR_API_PASSWORD");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Sends the request through the queue returned by App.requestQueue rather than creating a
        // new queue.
        App.requestQueue(getActivity()).add(request);
    }
}
