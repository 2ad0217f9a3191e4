package hazel.com.petKonnect.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import hazel.com.petKonnect.Models.PetInfoData;

/**
 * The pet profile's tabs. Fragments and titles are kept at the same index by addFragment. The
 * pages read the pet from the "basic" preference themselves, so the PetInfoData is not kept.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager, PetInfoData petInfoData) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment fragment, String name) {
        fragments.add(fragment);
        names.add(name);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
}
