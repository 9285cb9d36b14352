/*
 * Holds typed references to a screen with a title text, a toolbar and a ViewPager2, all under a
 * ConstraintLayout that getRoot returns.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

public final class ToolbarPagerBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final TextView title;

  public final Toolbar toolbar;

  public final ViewPager2 pager;

  public ToolbarPagerBinding(final ConstraintLayout rootView,
      final TextView title, final Toolbar toolbar, final ViewPager2 pager) {
    this.rootView = rootView;
    this.title = title;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
