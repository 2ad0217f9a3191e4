/*
 * Reads the user's pets as JSON from the "petData" preference and either shows the no-data text or
 * hands the pets to BloodLineAdapter, together with the two flags taken from the arguments. The
 * adapter handles what a tap does; this fragment only chooses the heading and the data.
 */
package hazel.com.petKonnect.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hazel.com.petKonnect.Adapters.BloodLineAdapter;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

/**
 * "Canine blood line": the user's pets from the "petData" cache; picking one opens
 * MapBloodFragment. Arg "EmergencyHomeFlag" tells the adapter the host is EmergencyNewActivity;
 * arg "InviteFlag" shows the pets with their friend counts instead, leading to their friends.
 */
public class BloodLineFragment extends Fragment {

    public BloodLineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_line, container, false);
        RecyclerView petList = view.findViewById(R.id.recycle_blood_pets);
        TextView noData = view.findViewById(R.id.no_data);
        // Both flags are false when no arguments were given.
        boolean emergencyHome = getArguments() != null && getArguments().getBoolean("EmergencyHomeFlag", false);
        boolean invite = getArguments() != null && getArguments().getBoolean("InviteFlag", false);
        if (invite) {
            ((TextView) view.findViewById(R.id.heading)).setText("Pick a pet to see its friends");
        }

        // The preference may hold nothing when no pets were stored; Gson is only called on a
        // non-empty string.
        String petData = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "petData");
        ArrayList<PetInfoData> pets = null;
        if (petData != null && !petData.isEmpty()) {
            pets = new Gson().fromJson(petData, new TypeToken<ArrayList<PetInfoData>>() {
            }.getType());
        }
        // Covers both a missing cache and a stored empty array.
        if (pets == null || pets.isEmpty()) {
            noData.setVisibility(View.VISIBLE);
        } else {
            // The layout manager and adapter are set only when there are pets; with none, the list
            // stays empty behind the no-data text.
            petList.setLayoutManager(new LinearLayoutManager(getActivity()));
            petList.setAdapter(new BloodLineAdapter(getActivity(), pets, invite, emergencyHome));
        }
        return view;
    }
}
