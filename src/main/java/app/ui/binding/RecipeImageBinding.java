/*
 * Gives a recipe image row direct references to its photo and its delete button, so a caller can
 * attach a separate listener to each.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a photo of item_recipe_image with its delete button.
 */
public final class RecipeImageBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final AppCompatImageView buttonDelete;

  public final AppCompatImageView image;

  public RecipeImageBinding(final ConstraintLayout root, final AppCompatImageView buttonDelete,
      final AppCompatImageView image) {
    this.root = root;
    this.buttonDelete = buttonDelete;
    this.image = image;
  }

  /**
   * Returns the root typed as ConstraintLayout.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
