/*
 * Gives the explore screen direct references to its TabLayout and ViewPager2. All three fields are
 * final and are set once at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds fragment_explore_search: the root LinearLayout, the tabs and the pager under them.
 */
public final class ExploreBinding implements ViewBinding {

  public final LinearLayout root;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public ExploreBinding(final LinearLayout root, final TabLayout tabLayout,
      final ViewPager2 viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root as a plain View, which is all that ViewBinding requires.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
