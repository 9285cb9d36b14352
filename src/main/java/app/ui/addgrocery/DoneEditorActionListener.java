/*
 * Editor action listener that calls the dialog's saveGrocery when the keyboard's Done action
 * fires.
 */
package app.ui.addgrocery;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class DoneEditorActionListener implements TextView.OnEditorActionListener {
    public final AddGroceryDialogFragment dialog;

    public DoneEditorActionListener(AddGroceryDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.dialog.saveGrocery();
        }
        // true for every action, so other actions are consumed as well and get no default
        // handling.
        return true;
    }
}
