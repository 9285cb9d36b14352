/*
 * Gives a recipe row direct references to its image, name and more button under a CardView, with
 * content as the inner layout. All five references are final.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a recipe row of item_my_recipe under its CardView root.
 */
public final class RecipeItemBinding implements ViewBinding {

  public final CardView root;

  public final AppCompatImageView buttonMore;

  public final ConstraintLayout content;

  public final AppCompatImageView image;

  public final TextView name;

  public RecipeItemBinding(final CardView root, final AppCompatImageView buttonMore,
      final ConstraintLayout content, final AppCompatImageView image, final TextView name) {
    this.root = root;
    this.buttonMore = buttonMore;
    this.content = content;
    this.image = image;
    this.name = name;
  }

  /**
   * Returns the CardView root itself, typed narrowly so callers need no cast.
   */
  @Override
  public CardView getRoot() {
    return root;
  }
}
