/*
 * Shows the friend requests of one pet in two swipeable tabs, pending requests and requests sent.
 * onCreate binds the views, reads the pet from the "pet_obj" extra and then builds the pager.
 * setupViewPager gives both tab fragments the same argument bundle, with the pet id and the whole
 * pet object, and links the tabs to the pager. The back image just calls onBackPressed.
 */
package hazel.com.petKonnect.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import hazel.com.petKonnect.Fragments.PendingRequestFragment;
import hazel.com.petKonnect.Fragments.SendRequestFragment;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class PendingAndSentRequestActivity extends AppCompatActivity
{
    PetInfoData petInfoData;
    private Fragment pendingFragment, sentFragment;
    private ViewPagerAdapter adapter;
    @BindView(R.id.viewpager) ViewPager mPager;
    @BindView(R.id.tabs) TabLayout mTabs;
    @BindView(R.id.imgBack) ImageView imgBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pending_and_sent_request);
        ButterKnife.bind(this);

        // The extra is checked before the cast; without it petInfoData keeps its default value.
        if (getIntent().getSerializableExtra("pet_obj") != null) {
            petInfoData = (PetInfoData) getIntent().getSerializableExtra("pet_obj");
            Log.e("PET_name",petInfoData.getName());
        }

        // Runs after binding and after reading the extra, because it uses both the bound pager and
        // tabs and petInfoData.
        setupViewPager();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    public void setupViewPager() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // One bundle is shared by both fragments, so each receives the same "petId" string and
        // "pet_obj" object.
        Bundle bundle = new Bundle();
        bundle.putString("petId",petInfoData.getId());
        bundle.putSerializable("pet_obj", petInfoData);
        pendingFragment = new PendingRequestFragment();
        pendingFragment.setArguments(bundle);
        // Insertion order sets tab order: index 0 is pending, index 1 is sent, and each title sits
        // at the same index in the names list.
        adapter.addFragment(pendingFragment, "Pending friend requests");
        sentFragment = new SendRequestFragment();
        sentFragment.setArguments(bundle);
        adapter.addFragment(sentFragment, "Friend requests sent");
        mPager.setAdapter(adapter);
        // Tabs are created from the adapter's page titles, so this must follow setAdapter.
        mTabs.setupWithViewPager(mPager);
    }


    /**
     * Keeps fragments and titles in two parallel lists that stay the same length because
     * addFragment is the only method that adds to them.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private ArrayList<String> names = new ArrayList<>();
        private boolean flag;

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Page count equals the number of fragments added, two on this screen.
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String name) {
            fragments.add(fragment);
            names.add(name);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Title stored for the item position
            return names.get(position);
        }
    }
}
