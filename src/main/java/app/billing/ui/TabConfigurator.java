/*
 * Supplies tab titles to a TabLayoutMediator and reads the strings through the owning fragment, so
 * the fragment must be attached when the tabs are set up.
 */
package app.billing.ui;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import sk.talberel.recipe.search.R;

/**
 * Titles the tabs in MainPagerAdapter's order: the web results, then the phone's videos.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ExploreTabsFragment fragment;

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Any position other than 0 gets the library title, so a third page would repeat that
        // title.
        tab.setText(this.fragment.getString(position == 0 ? R.string.explore_tab_web : R.string.explore_tab_library));
    }

    public TabConfigurator(ExploreTabsFragment exploreTabsFragment) {
        this.fragment = exploreTabsFragment;
    }
}
