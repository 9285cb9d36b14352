/*
 * Holds typed references to a screen's root ConstraintLayout, its content LinearLayout and its
 * bottom navigation view, for callers that reach them by field instead of by id lookup.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomNavBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final LinearLayout content;

  public final BottomNavigationView bottomNav;

  public BottomNavBinding(final ConstraintLayout rootView, final LinearLayout content,
      final ConstraintLayout header, final FloatingActionButton fab,
      final FragmentContainerView navHost, final BottomNavigationView bottomNav) {
    this.rootView = rootView;
    this.content = content;
    this.bottomNav = bottomNav;
  }

  /**
   * Returns the outer ConstraintLayout passed as rootView, not the inner content layout.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
