/*
 * Shows the user's referral code and lets them share an invite. When the view is created, the code
 * is read from the static Constants field. The text and invite button are bound through
 * ButterKnife, and onDestroyView releases that binding. Tapping invite first records a "Share App"
 * analytics event tagged with the user id. It then opens the system share chooser with a
 * plain-text message that contains the code.
 */
package hazel.com.petKonnect.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import org.json.JSONObject;

public class ReferFriendsFragment extends Fragment {

    /**
     * Keeps the binding returned by ButterKnife.bind so onDestroyView can call unbind, which
     * clears the bound fields and the invite click listener.
     */
    Unbinder unbinder;
    @BindView(R.id.refer_code)
    PetHealthTextView referCode;
    @BindView(R.id.inviteButton)
    PetHealthTextView inviteButton;
    private MainActivity activity;
    private MixpanelAPI mixpanel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_refer_friends, container, false);
        unbinder = ButterKnife.bind(this, inflate);

        // The code is copied into the view only here, so a later change to Constants.ReffralCode
        // shows only once the view is created again.
        referCode.setText(Constants.ReffralCode);
        // Assumes the host is a MainActivity; onViewClicked reads the current user id from it.
        activity = ((MainActivity) getActivity());
        mixpanel = MixpanelAPI.getInstance(getActivity(), Constants.MIXPANEL_TOKEN);

        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.inviteButton)
    public void onViewClicked() {

        // Any failure while building or sending the analytics event is caught and printed, so the
        // share sheet still opens.
        try {
            JSONObject properties = new JSONObject();
            properties.put("UserId", activity.getUserData().getId());

            mixpanel.track("Share App", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri picUri = Uri.parse("android.resource://" + getActivity().getPackageName()
                + "/drawable/app_launcher_icon");


        String refer_megg = getActivity().getString(R.string.Refer_meg);
        String refer_meg2 = getActivity().getString(R.string.Refer_earn2);
        // Joins the first string, a space, the code, a space, a line break and the second string;
        // with code "AB12" the text is "<Refer_meg> AB12 \n<Refer_earn2>".
        String meg = refer_megg + " " + Constants.ReffralCode + " " + "\n" + refer_meg2;

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        String subject = "PawLink";
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, meg);
        // createChooser shows the app picker every time instead of going straight to a default
        // app.
        startActivity(Intent.createChooser(share, "Share"));

    }
}
