/*
 * Click handler for AddGroceryDialogFragment that deletes the dialog's current grocery through its
 * GroceryCategoryViewModel and closes the dialog; the grocery must be set before the click.
 */
package app.ui.addgrocery;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.view.View;

import app.data.entities.Grocery;
import app.viewmodels.DeleteGroceryCoroutine;
import app.viewmodels.GroceryCategoryViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class AddGroceryClickListener implements View.OnClickListener {
    public final AddGroceryDialogFragment dialog;

    public AddGroceryClickListener(AddGroceryDialogFragment dialog) {
        this.dialog = dialog;
    }

    /**
     * Hands a DeleteGroceryCoroutine for the dialog's grocery to BuildersKt.launch, then dismisses the
     * dialog.
     */
    @Override public final void onClick(View v) {
        GroceryCategoryViewModel viewModel = (GroceryCategoryViewModel) this.dialog.viewModelLazy.getValue();
        Grocery grocery = this.dialog.grocery;
        if (grocery == null) {
            // A grocery that was never set ends here in UninitializedPropertyAccessException; the
            // throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("grocery");
            throw null;
        }
        Objects.requireNonNull(viewModel);
        // viewModelScope belongs to the view model, not the dialog, so the delete keeps running
        // after the dismiss below; launch returns at once, so dismissal does not wait for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteGroceryCoroutine(viewModel, grocery));
        this.dialog.dismiss();
    }
}
