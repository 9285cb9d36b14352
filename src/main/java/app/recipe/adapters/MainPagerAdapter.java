/*
 * Supplies the two pages of a ViewPager2: position 0 is a WebViewFragment and every other position
 * a VideoLibraryFragment. Each call builds a new fragment, and FragmentStateAdapter saves and
 * restores its state.
 */
package app.recipe.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.billing.ui.VideoLibraryFragment;
import app.billing.ui.WebViewFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    /**
     * Pages kept by the fragment's own manager, so they go when the fragment goes.
     */
    public MainPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return new WebViewFragment();
        }
        return new VideoLibraryFragment();
    }
}
