/*
 * Shows a stored pet's details in a tabbed pager with a Basic page and a Medical page, both built
 * from the pet JSON saved under 'basic' in preferences. onAttach gets the PetHealthActivity host
 * and the 'medicalPreference' store. onCreateView binds the views and reads 'isEdit'; upDateUi
 * then parses the pet and hands it to setTabAndData. setTabAndData builds the pager, picks the
 * opening tab, styles the tabs and writes tab flags to the store.
 */
package hazel.com.petKonnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Activities.PetHealthActivity;
import hazel.com.petKonnect.Adapters.ViewPagerAdapter;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;

public class ViewPetFragment extends Fragment {

    @BindView(R.id.viewpager)
    ViewPager mPager;
    @BindView(R.id.tabs)
    TabLayout mTabs;

    private String[] tabNames = {"Basic", "Medical", "Gallery"};
    private ViewPagerAdapter adapter;
    /**
     * Cast in onAttach, so the fragment must be attached to a PetHealthActivity.
     */
    private PetHealthActivity activity;

    private ProgressDialog mProgress;
    private LayoutInflater inflater;
    private Fragment stepOne, stepTwo,stepThree;
    /**
     * True when the 'isEdit' argument is set; it picks the opening tab and decides which
     * preference flags are written.
     */
    boolean isChangeView;
    SharedPreferences isMedicalPreference;
    SharedPreferences.Editor prefEdit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //Obtain the refernce of the parent activity
        activity = (PetHealthActivity) context;
        isMedicalPreference = getActivity().getSharedPreferences("medicalPreference", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_view_pet, container, false);
        ButterKnife.bind(this, view);
        Bundle mArgs = getArguments();
        if(mArgs != null) {
            isChangeView = mArgs.getBoolean("isEdit");
        }
        upDateUi();
        return view;
    }

    /**
     * Both pages get the same bundle with flag set to true, and the pet data goes to the adapter;
     * only two pages are added, so the third entry of tabNames never gets a tab.
     */
    public void setupViewPager(ViewPager viewPager, PetInfoData petInfoData) {
        adapter = new ViewPagerAdapter(getChildFragmentManager(),petInfoData);

            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", true);
             stepOne = new AddPetStepOneFragment();
            stepOne.setArguments(bundle);
            adapter.addFragment(stepOne, "Basic");
             stepTwo = new AddPetStepTwoFragment();
            stepTwo.setArguments(bundle);
            adapter.addFragment(stepTwo, "Medical");


        viewPager.setAdapter(adapter);
    }

    private void upDateUi() {




        Gson gson = new GsonBuilder().create();

        String content = PetHealthSharePrefernce.getSharePrefernceData(activity, "basic");
        PetInfoData data = gson.fromJson(content, PetInfoData.class);

        setTabAndData(data);

    }

    private void setTabAndData(PetInfoData data) {

        setupViewPager(mPager,data);

        mTabs.setupWithViewPager(mPager);

        // Opens on Medical when viewing and on Basic when editing.
        if(!isChangeView) mTabs.getTabAt(1).select();
        else mTabs.getTabAt(0).select();

        // When the tab strip's first child is a LinearLayout, a grey 2 by 1 drawable is set as the
        // divider between tabs, with a padding of 10.
        View root = mTabs.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(activity.getResources().getColor(R.color.grey));
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }

        // Each tab gets a cell_tab view labelled from tabNames by index, which stays in range
        // because the adapter has two pages.
        for (int i = 0; i < mTabs.getTabCount(); i++) {
            TabLayout.Tab tab = mTabs.getTabAt(i);
            View tabView = inflater.inflate(R.layout.cell_tab, null);
            ((TextView) tabView.findViewById(R.id.text)).setText(tabNames[i]);
            tab.setCustomView(tabView);
            // to enable and disable medical tab
            if(isChangeView){
                if (tabNames[i].contains("Basic")) {
                    prefEdit = isMedicalPreference.edit();
                    prefEdit.putBoolean("isEditTab", false);
                    prefEdit.apply();
                }
            } else {
                    prefEdit = isMedicalPreference.edit();
                    prefEdit.putBoolean("isMedicalTab", true);
                    prefEdit.putBoolean("isEditTab", true);
                    prefEdit.apply();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }


}
