package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds an item edit form: name and note inputs, a spinner and the nested delete and save buttons
 * binding.
 */
public final class ItemEditBinding implements d.a0.a {

  public final LinearLayout root;

  public final DeleteSaveButtonsBinding buttons;

  public final TextInputEditText nameInput;

  public final TextInputEditText noteInput;

  public final AppCompatSpinner spinner;

  /**
   * The second argument becomes buttons and the fifth becomes spinner.
   */
  public ItemEditBinding(final LinearLayout root, final DeleteSaveButtonsBinding linearLayout,
      final TextInputEditText groceryNameInput, final TextInputEditText notesInput,
      final AppCompatSpinner categorySpinner) {
    this.root = root;
    this.buttons = linearLayout;
    this.nameInput = groceryNameInput;
    this.noteInput = notesInput;
    this.spinner = categorySpinner;
  }

  /**
   * Returns root.
   */
  @Override
  public View b() {
    return root;
  }
}
