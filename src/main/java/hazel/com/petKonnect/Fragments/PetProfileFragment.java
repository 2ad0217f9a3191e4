/*
 * Shows one pet's profile, whose id comes from the "petId" argument. onCreateView binds the views,
 * then either shows a connection dialog or sends a getPetData request through ApiClient.callApi.
 * That call reports back through successResult or failedResult with code 0. On success the pet is
 * saved as JSON under "basic", which PetFragment uses to patch its list, and the views are filled
 * if they still exist. The edit label opens ViewPetFragment.
 */
package hazel.com.petKonnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import hazel.com.petKonnect.Activities.PetHealthActivity;
import hazel.com.petKonnect.Adapters.PhotoRecyclerViewAdapter;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class PetProfileFragment extends PetHealthFragment{
    /**
     * Saved in onAttach and used for requests, dialogs, toasts and casts to the activity types.
     * The casts require an AppCompatActivity host, and the request requires a PetHealthActivity
     * host.
     */
    private Context context;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.image)
    ImageView mImage;


    @BindView(R.id.recyclerview_photos)
    RecyclerView mList;
    /**
     * The id order fixes the indices that updateUI uses: 0 header, 1 line1, 2 line2, 3 dob, 4
     * edit.
     */
    @BindViews({R.id.header, R.id.line1,R.id.line2,R.id.dob, R.id.edit})
    List<TextView> mTextViews;

    private ProgressDialog mProgress;
    private Unbinder unbinder;

    public PetProfileFragment() {
        // Required empty public constructor
    }

    private CardView layoutMedical;
    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pet_profile, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // When offline, no request is made and the views keep their layout defaults. The dialog is
        // skipped if the activity is already finishing.
        if (!Utility.checkconnection(context)) {
            if (!getActivity().isFinishing()) {
                Utility.showconnectiondialog(context, this);
            }
        } else {
            // The fragment must be created with arguments that contain "petId"; without arguments
            // getArguments() returns null and this line throws.
            String id = getArguments().getString("petId");
            Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).getPetData(id);
            // Request code 0 comes back unchanged in successResult and failedResult.
            ApiClient.callApi((PetHealthActivity) context, call,this,0);
        }

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a second onDestroyView harmless, because unbind throws if
        // it is called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void successResult(Result response, int code){
        PetInfoData data = response.getPetInfoData();
        String json = new Gson().toJson(data);
        // The pet is cached before the view check, so PetFragment gets the newest copy even if
        // this view is already gone.
        PetHealthSharePrefernce.setSharePrefernceData(context, "basic", json);
        // After onDestroyView the bound fields are null, so updating the UI then would fail.
        if (getView() != null) {
            updateUI(data);
        }
    }

    @Override
    public void failedResult(Result result,int code) {
        Toast.makeText(context,result.getMessage(),Toast.LENGTH_LONG).show();
    }

    private void updateUI(PetInfoData data){
        // With no images the whole photo section is hidden. Otherwise a four-column grid shows the
        // pet's top images.
        if (data.getImages().size() == 0) {
            mLayout.setVisibility(View.GONE);
        } else {
            mList.setHasFixedSize(true);
            mList.setItemViewCacheSize(20);
            mList.setDrawingCacheEnabled(true);
            mList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            mList.setLayoutManager(manager);
            PhotoRecyclerViewAdapter adapter = new PhotoRecyclerViewAdapter(context, data.getTopImages(), null,
                    true, true);
            mList.setAdapter(adapter);
        }

        // An empty profile URL leaves the image as the layout set it. Otherwise Picasso shows
        // icon_profile while loading and on error.
        if (!data.getProfile().equals("")) {
            Picasso.get().load(data.getProfile()).placeholder(R.drawable.icon_profile).error(R.drawable.icon_profile)
                    .into(mImage);
        }
        // For example, name "Max" and type "Dog" give "Max (Dog) " in both the header and the
        // action-bar title.
        mTextViews.get(0).setText(data.getName() + " (" + data.getPetType() + ") ");
        ((AppCompatActivity) context).getSupportActionBar().setTitle(data.getName() + " (" + data.getPetType() + ") ");
        // For example, breed "Pug" and weight "8" give "Pug ◦ 8Kg(s) ◦ " followed by the gender
        // text.
        mTextViews.get(1).setText(data.getBreed() + " \u25e6 "
                + data.getWeight() + "Kg(s) \u25e6 " + data.getProperGender());

        // Blood group and registration number, joined when both are present
        String line = "";
        // Blood "" with number "R12" gives "R12"; blood "A+" with no number gives "A+". If both
        // are empty, line stays empty and line2 keeps its layout visibility.
        if (data.getBloodGroup().equals("")) {
            if (!data.getRegisterNumber().equals("")) {
                line = data.getRegisterNumber();
            }
        } else {
            line = data.getBloodGroup()
                    + (!data.getRegisterNumber().equals("") ? " \u25e6 " + data.getRegisterNumber() : "");
        }
        if(!line.isEmpty()){
            mTextViews.get(2).setText(line);
            mTextViews.get(2).setVisibility(View.VISIBLE);
        }

        // Converts "2019-03-05" to "05-Mar-2019". Output uses US month names. If the value cannot
        // be parsed, the dob row is hidden again.
        if(!data.getDob().isEmpty()){
            mTextViews.get(3).setVisibility(View.VISIBLE);
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date mDate = sdf.parse(data.getDob());
                sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                String date = sdf.format(mDate.getTime());
                mTextViews.get(3).setText(date);
            }catch (Exception e){
                mTextViews.get(3).setVisibility(View.GONE);
            }
        }
    }

    /**
     * ViewPetFragment gets an empty bundle and is added to the back stack, so Back returns to this
     * profile.
     */
    @OnClick(R.id.edit) public void onClick(View view) {
        Fragment fragment = new ViewPetFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.parent_layout
                , fragment).addToBackStack(null).commit();
    }

}
