/*
 * Binds an edit form to typed fields: a nested delete and save buttons row, name and note inputs,
 * and a spinner. bind looks up each child in a fixed order and throws at the first one missing.
 * The root must be a LinearLayout.
 */
package app.ui.binding;

import sk.talberel.recipe.search.R;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputEditText;

public final class ItemEditBinding implements ViewBinding {

  public final LinearLayout root;

  public final DeleteSaveButtonsBinding buttons;

  public final TextInputEditText nameInput;

  public final TextInputEditText noteInput;

  public final AppCompatSpinner spinner;

  public ItemEditBinding(final LinearLayout root, final DeleteSaveButtonsBinding linearLayout,
      final TextInputEditText groceryNameInput, final TextInputEditText notesInput,
      final AppCompatSpinner categorySpinner) {
    this.root = root;
    this.buttons = linearLayout;
    this.nameInput = groceryNameInput;
    this.noteInput = notesInput;
    this.spinner = categorySpinner;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Binds the add sheet's layout: the name and note inputs, the spinner and the buttons row.
   */
  public static ItemEditBinding bind(final View view) {
    // Lookups run in the order buttons, name_input, note_input, spinner, and id is updated before
    // each one so the exception names the first view not found.
    int id = R.id.buttons;
    final View buttons = view.findViewById(id);
    if (buttons != null) {
      // The nested bind throws on its own, naming button_delete or button_save, before name_input
      // is checked.
      final DeleteSaveButtonsBinding buttonsBinding = DeleteSaveButtonsBinding.bind(buttons);

      id = R.id.name_input;
      final TextInputEditText nameInput = view.findViewById(id);
      if (nameInput != null) {

        id = R.id.note_input;
        final TextInputEditText noteInput = view.findViewById(id);
        if (noteInput != null) {

          id = R.id.spinner;
          final AppCompatSpinner spinner = view.findViewById(id);
          if (spinner != null) {
            // The cast to LinearLayout throws ClassCastException if the root is of another type.
            return new ItemEditBinding((LinearLayout) view, buttonsBinding, nameInput, noteInput, spinner);
          }
        }
      }
    }

    // Reached only when one of the four lookups returned null.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
