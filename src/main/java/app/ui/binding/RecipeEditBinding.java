/*
 * Holds typed references to an edit screen. It has two cards, a photo, a nested delete and save
 * buttons binding, name, amount and note inputs, a progress bar, a RecyclerView, a container
 * layout and a close icon. Several fields take constructor parameters of other names.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RecipeEditBinding implements ViewBinding {

  public final LinearLayout root;

  public final CardView cardTop;

  public final CardView cardBottom;

  public final AppCompatImageView photo;

  /**
   * A nested binding rather than a view: reach the buttons through buttons.deleteButton and
   * buttons.saveButton, and the row itself through buttons.getRoot().
   */
  public final DeleteSaveButtonsBinding buttons;

  public final TextInputEditText nameInput;

  public final ProgressBar progress;

  public final TextInputEditText amountInput;

  public final TextInputEditText noteInput;

  public final RecyclerView list;

  public final ConstraintLayout container;

  public final AppCompatImageView closeIcon;

  public RecipeEditBinding(final LinearLayout root, final CardView cardTop,
      final CardView categoryBlucher, final AppCompatImageView overlay,
      final AppCompatImageView photo, final DeleteSaveButtonsBinding linearLayout,
      final TextInputEditText groceryNameInput, final ConstraintLayout categoryNavigation,
      final ProgressBar progress, final AppCompatImageView navigateBack,
      final TextInputEditText amountInput, final TextInputEditText notesInput,
      final TextInputEditText recipeSteps, final TextInputLayout recipeHeader,
      final RecyclerView list, final ConstraintLayout container,
      final AppCompatImageView closeIcon) {
    this.root = root;
    this.cardTop = cardTop;
    // cardBottom holds the view passed as categoryBlucher, buttons the linearLayout binding,
    // nameInput the groceryNameInput and noteInput the notesInput.
    this.cardBottom = categoryBlucher;
    this.photo = photo;
    this.buttons = linearLayout;
    this.nameInput = groceryNameInput;
    this.progress = progress;
    this.amountInput = amountInput;
    this.noteInput = notesInput;
    this.list = list;
    this.container = container;
    this.closeIcon = closeIcon;
  }

  /**
   * Returns the LinearLayout passed as root.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
