/*
 * Shows either a pet's friends or its pending friend requests in a RecyclerView, chosen by the
 * boolean flag argument: true reads the friends collection, false the request collection. The list
 * is filled from the arguments only once per instance. Because setRetainInstance keeps that
 * instance, recreated views reuse the list along with any entries added through addPetData. Every
 * change builds a new FriendAdapter over the same list.
 */
package hazel.com.petKonnect.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hazel.com.petKonnect.Activities.PetHealthActivity;
import hazel.com.petKonnect.Adapters.FriendAdapter;
import hazel.com.petKonnect.Models.SearchPet;
import hazel.com.petKonnect.R;

import java.util.ArrayList;
import java.util.Collection;

public class FriendsAndRequestFragment extends PetHealthFragment {

    @BindView(R.id.friendList)
    RecyclerView mList;
    @BindView(R.id.no_data)
    TextView mNoData;

    private PetHealthActivity activity;
    private ArrayList<SearchPet> arrayList;

    public FriendsAndRequestFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PetHealthActivity, or this cast fails.
        activity = (PetHealthActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_friends_and_request, container, false);
        ButterKnife.bind(this, view);

        mList.setLayoutManager(new LinearLayoutManager(activity));
        // The arguments are read only while the list is null; a retained instance skips this step
        // and keeps its current rows.
        if (arrayList == null) {
            arrayList = new ArrayList<>();

            // Requires arguments that hold flag plus a Serializable collection of SearchPet under
            // friends or request; a missing bundle or collection throws here.
            if (getArguments().getBoolean("flag"))
                arrayList.addAll((Collection<? extends SearchPet>) getArguments().getSerializable("friends"));
            else
                arrayList.addAll((Collection<? extends SearchPet>) getArguments().getSerializable("request"));
        }

        // The empty-list text depends on the mode, and nothing in this class hides the label again
        // once it is shown.
        if (arrayList.size() == 0 && getArguments().getBoolean("flag")) {
            mNoData.setText("No Friends");
            mNoData.setVisibility(View.VISIBLE);
        } else if (arrayList.size() == 0 && !getArguments().getBoolean("flag")) {
            mNoData.setText("No Friend Request");
            mNoData.setVisibility(View.VISIBLE);
        }

        mList.setAdapter(friendAdapter());
        setHasOptionsMenu(true);
        setRetainInstance(true);
        return view;
    }

    /**
     * Appends one entry and sets a new adapter over the list instead of notifying the current one.
     */
    public void addPetData(SearchPet data) {

        arrayList.add(data);
        mList.setAdapter(friendAdapter());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflaters) {
        // Removes all menu items, including those the host added, so this screen shows none.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflaters);

    }

    /**
     * FriendAdapter calls its listener after every answer; the answered row rebinds itself there.
     */
    private FriendAdapter friendAdapter() {
        // The adapter gets the shared list and this fragment, and its click listener ignores taps.
        FriendAdapter adapter = new FriendAdapter(activity, arrayList, false, this);
        adapter.setItemClick(new FriendAdapter.friendClickListner() {
            @Override
            public void itemClick(int position) {
            }
        });
        return adapter;
    }

    /**
     * Shows the request-empty label, always with the request wording whatever the mode.
     */
    public void noData() {
        mNoData.setText("No Friend Request");
        mNoData.setVisibility(View.VISIBLE);
    }
}
