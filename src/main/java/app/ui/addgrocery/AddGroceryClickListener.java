package app.ui.addgrocery;

import android.view.View;

import app.data.model.Grocery;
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
     * Hands a DeleteGroceryCoroutine for the dialog's grocery to e.c.b.b.a.N, then dismisses the
     * dialog.
     */
    @Override public final void onClick(View v) {
        GroceryCategoryViewModel viewModel = (GroceryCategoryViewModel) this.dialog.viewModelLazy.getValue();
        Grocery grocery = this.dialog.grocery;
        // grocery must be set before this click, otherwise this throws before any deletion starts.
        if (grocery == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grocery");
            throw null;
        }
        Objects.requireNonNull(viewModel);
        e.c.b.b.a.N(d.i.b.f_2.B(viewModel), null, 0, new DeleteGroceryCoroutine(viewModel, grocery, null), 3, null);
        this.dialog.dismiss();
    }
}
