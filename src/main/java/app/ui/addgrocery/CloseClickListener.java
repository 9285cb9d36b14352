/*
 * Routes any tap on its view to saveGrocery of the AddGroceryDialogFragment given at construction.
 */
package app.ui.addgrocery;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final AddGroceryDialogFragment dialog;

    public CloseClickListener(AddGroceryDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View v) {
        this.dialog.saveGrocery();
    }
}
