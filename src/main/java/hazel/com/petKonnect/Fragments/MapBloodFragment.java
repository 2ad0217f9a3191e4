/*
 * Shows blood donors near the user on a clustered map and sends a blood request for one pet. The
 * map (getMapAsync) and the donor list (getBlood) arrive independently and in either order; both
 * call showDonors, which draws only once both are set. The two API calls share successResult and
 * failedResult and are told apart by the request codes. The user id comes from the cached
 * "userData" JSON and the position from Constants.
 */
package hazel.com.petKonnect.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;

import hazel.com.petKonnect.Activities.PetHealthActivity;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import java.util.ArrayList;

/**
 * Blood donors near the user for the pet in args "petId", "petName", "typeId", shown on a
 * clustered map, and a form asking for blood for that pet. The host must be a PetHealthActivity.
 */
public class MapBloodFragment extends PetHealthFragment implements OnMapReadyCallback {

    /**
     * Request codes handed to callApi and returned in successResult or failedResult.
     */
    private static final int GET_DONORS = 1;
    private static final int SEND_REQUEST = 2;
    private TextView mDonorCount;
    private EditText mBloodGroup, mNeedBlood;
    /**
     * Null until the donor reply arrives; showDonors waits for it.
     */
    private ArrayList<UserData> donors;
    private GoogleMap map;
    /**
     * Created in onMapReady, used only once the map is set.
     */
    private ClusterManager<UserData> clusterManager;
    private String petId;

    public MapBloodFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_blood, container, false);
        // The "petId", "petName" and "typeId" arguments are required; null arguments throw here.
        petId = getArguments().getString("petId");
        ((TextView) view.findViewById(R.id.blood_pet_name)).setText(getArguments().getString("petName"));
        mDonorCount = view.findViewById(R.id.blood_donor_count);
        mBloodGroup = view.findViewById(R.id.blood_group);
        mNeedBlood = view.findViewById(R.id.need_blood);
        view.findViewById(R.id.btn_request_blood).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });

        // The pet list sets "mapAlert" before opening this screen; the note is shown once per opening.
        if (PetHealthSharePrefernce.getSharePrefernceBoolean(getActivity(), "mapAlert")) {
            // The flag is cleared before the dialog is built, so the note appears once until the
            // flag is set again.
            PetHealthSharePrefernce.setSharePrefernceBoolean(getActivity(), "mapAlert", false);
            new AlertDialog.Builder(getActivity())
                    .setMessage("The map shows pet parents near you whose pets can donate blood. Tap a marker for their number, or send a blood request below.")
                    .setPositiveButton("OK", null)
                    .show();
        }

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map is added in code into the blood_map container as a child fragment, then asked
        // for its map.
        getChildFragmentManager().beginTransaction().replace(R.id.blood_map, mapFragment).commit();
        mapFragment.getMapAsync(this);

        // Requires the "userData" preference to hold a user; its id is sent with the donor query.
        UserData userData = new Gson().fromJson(PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "userData"), UserData.class);
        ApiClient.callApi((PetHealthActivity) getActivity(), ApiClient.getLiveClient().create(RetrofitApi.class)
                .getBlood(userData.getId(), getArguments().getString("typeId"), Constants.LATITUDE, Constants.LONGITUDE), this, GET_DONORS);
        return view;
    }

    private void sendRequest() {
        String group = mBloodGroup.getText().toString().trim();
        String need = mNeedBlood.getText().toString().trim();
        // Both values are trimmed; only the first empty field is flagged.
        if (group.isEmpty()) {
            mBloodGroup.setError("Enter the blood group");
        } else if (need.isEmpty()) {
            mNeedBlood.setError("Enter the units needed");
        } else {
            ApiClient.callApi((PetHealthActivity) getActivity(), ApiClient.getLiveClient().create(RetrofitApi.class)
                    .sendBloodForm(petId, group, need), this, SEND_REQUEST);
        }
    }

    @Override
    public void successResult(Result response, int code) {
        if (!isAdded()) {
            return;
        }
        if (code == GET_DONORS) {
            donors = response.getBlood();
            // Example: three donors give "3 donor(s) near you". The count includes donors with no
            // location, who are not drawn on the map.
            mDonorCount.setText(donors.size() + " donor(s) near you");
            showDonors();
        } else {
            mBloodGroup.setText("");
            mNeedBlood.setText("");
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failedResult(Result response, int code) {
        if (isAdded()) {
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        clusterManager = new ClusterManager<>(getActivity(), map);
        // The cluster manager reclusters when the camera stops and handles marker taps.
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        // With empty coordinates the camera stays where it is; a non-numeric value would throw in
        // parseDouble.
        if (!Constants.LATITUDE.isEmpty() && !Constants.LONGITUDE.isEmpty()) {
            // Zoom level 12 around the user's position.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(Constants.LATITUDE),
                    Double.parseDouble(Constants.LONGITUDE)), 12));
        }
        showDonors();
    }

    /**
     * Runs when both the map and the donor list are there, whichever comes last.
     */
    private void showDonors() {
        if (map == null || donors == null) {
            return;
        }
        // Clearing first keeps repeated calls from adding the same donors twice.
        clusterManager.clearItems();
        for (UserData donor : donors) {
            // Donors without a location are left off the map.
            if (donor.getLocation() != null) {
                clusterManager.addItem(donor);
            }
        }
        // Items added to the cluster manager are drawn only after this call.
        clusterManager.cluster();
    }
}
