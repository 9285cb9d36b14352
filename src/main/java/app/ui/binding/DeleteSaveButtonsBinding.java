/*
 * Binds a row that holds a delete icon and a save button to typed fields. bind looks up both by id
 * under the given view and throws if either is missing; getRoot returns the row itself.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import sk.talberel.recipe.search.R;

public final class DeleteSaveButtonsBinding implements ViewBinding {

  public final LinearLayout root;

  public final AppCompatImageView deleteButton;

  public final MaterialButton saveButton;

  public DeleteSaveButtonsBinding(final LinearLayout root,
      final AppCompatImageView deleteButton, final MaterialButton saveButton) {
    this.root = root;
    this.deleteButton = deleteButton;
    this.saveButton = saveButton;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static DeleteSaveButtonsBinding bind(final View view) {
    // id is reassigned before each lookup so that the exception below names the id that was not
    // found, such as button_save when only the save button is missing.
    int id = R.id.button_delete;
    final AppCompatImageView deleteIcon = view.findViewById(id);
    if (deleteIcon != null) {

      id = R.id.button_save;
      final MaterialButton saveButton = view.findViewById(id);
      if (saveButton != null) {

        // The view is cast to LinearLayout, so a root of any other type throws ClassCastException.
        return new DeleteSaveButtonsBinding(
            (LinearLayout) view,
            deleteIcon,
            saveButton);
      }
    }

    // Reached when either lookup returns null; getResourceName turns the id into its resource name
    // for the message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
