/*
 * Loads one pet's friends and received requests with getAllFriends and shows them on two tabs.
 * successResult makes two FriendsAndRequestFragment pages, told apart by the "flag" argument, with
 * each list passed as a serializable argument, and stores them in a ViewPagerAdapter. That adapter
 * also marks the load as done: a recreated view reuses it instead of fetching again. The reply may
 * arrive before or after a view exists, and setupViewPager runs only when one does.
 */
package hazel.com.petKonnect.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hazel.com.petKonnect.Adapters.ViewPagerAdapter;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import retrofit2.Call;

/**
 * One pet's friends and received friend requests as two tabs (args "petId", "petName"). The
 * lists are loaded once; the pager adapter is kept, so the tabs come back with the view.
 */
public class FriendsTabFragment extends PetHealthFragment {

    private ViewPager mPager;
    private TabLayout mTabs;
    private ViewPagerAdapter adapter;
    /**
     * Both are set only when the first result arrives, so sendPetData and getRequestFragment need
     * the load to have finished.
     */
    private FriendsAndRequestFragment friendsFragment, requestFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_tab, container, false);
        mPager = view.findViewById(R.id.viewpager);
        mTabs = view.findViewById(R.id.tabs);
        ((TextView) view.findViewById(R.id.toolbarLable)).setText(getArguments().getString("petName") + "'s Friends");
        // A view recreated while the first load is still pending finds adapter null and starts
        // another load.
        if (adapter == null) {
            getfriends();
        } else {
            setupViewPager();
        }
        return view;
    }

    private void getfriends() {
        Call<Result> call = ApiClient.getLiveClient().create(RetrofitApi.class).getAllFriends(getArguments().getString("petId"), "");
        // Code 0 is passed back to successResult and failedResult, which ignore it.
        ApiClient.callApiDirectly(getActivity(), call, null, 0, this);
    }

    @Override
    public void successResult(Result result, int code) {
        if (!isAdded()) {
            return;
        }
        Bundle friends = new Bundle();
        friends.putBoolean("flag", true);
        // On a failed load these getters may return nothing, giving the empty tabs described
        // below.
        friends.putSerializable("friends", result.getFriends());
        friendsFragment = new FriendsAndRequestFragment();
        friendsFragment.setArguments(friends);

        Bundle requests = new Bundle();
        requests.putBoolean("flag", false);
        requests.putSerializable("request", result.getRequest());
        requestFragment = new FriendsAndRequestFragment();
        requestFragment.setArguments(requests);

        // The child fragment manager keeps the pages owned by this fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), null);
        adapter.addFragment(friendsFragment, "Friends");
        adapter.addFragment(requestFragment, "Friend Requests");
        // With no view, for example when the reply comes after the view was destroyed, the pager
        // is set up by the next onCreateView instead.
        if (getView() != null) {
            setupViewPager();
        }
    }

    /**
     * A failed load shows both tabs empty.
     */
    @Override
    public void failedResult(Result result, int code) {
        successResult(result, code);
    }

    private void setupViewPager() {
        mPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mPager);
    }

    /**
     * An accepted request: the pet joins the friends tab.
     */
    public void sendPetData(SearchPet data) {
        friendsFragment.addPetData(data);
    }

    public FriendsAndRequestFragment getRequestFragment() {
        return requestFragment;
    }
}
