/*
 * Holds typed references to a detail screen. Its views are top icons and an action button, header
 * and footer bars with their texts, an empty-state layout, an item RecyclerView, and a bottom bar
 * with an icon. Several fields take constructor parameters of other names, so match them by the
 * assignments below.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class RecipeDetailBinding implements ViewBinding {

  public final LinearLayout root;

  public final AppCompatImageView backIcon;

  public final AppCompatImageView shareIcon;

  public final MaterialButton actionButton;

  public final AppCompatImageView menuIcon;

  public final LinearLayout header;

  public final TextView titleText;

  public final LinearLayout footer;

  public final TextView subtitle;

  public final LinearLayout emptyState;

  public final RecyclerView itemList;

  public final ConstraintLayout bottomBar;

  public final AppCompatImageView fabIcon;

  public RecipeDetailBinding(final LinearLayout root, final AppCompatImageView backIcon,
      final AppCompatImageView shareIcon, final MaterialButton deleteSelectedButton,
      final AppCompatImageView scanIcon, final LinearLayout containerBar,
      final TextView headerText, final LinearLayout footerBar,
      final TextView footerText, final TextView subtitle,
      final LinearLayout emptyStateLayout, final RecyclerView list,
      final ConstraintLayout bottomBar, final AppCompatImageView fabIcon) {
    this.root = root;
    this.backIcon = backIcon;
    this.shareIcon = shareIcon;
    // actionButton holds the view passed as deleteSelectedButton, menuIcon the scanIcon, header
    // the containerBar, titleText the headerText, footer the footerBar, emptyState the
    // emptyStateLayout and itemList the list.
    this.actionButton = deleteSelectedButton;
    this.menuIcon = scanIcon;
    this.header = containerBar;
    this.titleText = headerText;
    this.footer = footerBar;
    this.subtitle = subtitle;
    this.emptyState = emptyStateLayout;
    this.itemList = list;
    this.bottomBar = bottomBar;
    this.fabIcon = fabIcon;
  }

  /**
   * Returns the LinearLayout passed as root.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
