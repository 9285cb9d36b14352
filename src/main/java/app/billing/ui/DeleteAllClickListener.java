/*
 * Handles a confirming dialog button by launching a DeleteAllGroceriesCoroutine on the shopping
 * fragment's GroceryCategoryViewModel. It runs in that view model's scope, so it keeps going after
 * the dialog closes and is cancelled when the view model is cleared.
 */
package app.billing.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.content.DialogInterface;

import java.util.Objects;

import app.viewmodels.DeleteAllGroceriesCoroutine;
import app.viewmodels.GroceryCategoryViewModel;

import sk.talberel.recipe.search.ui.fragments.ShopItemFragment;

public final class DeleteAllClickListener implements DialogInterface.OnClickListener {
    public final ShopItemFragment fragment;

    public DeleteAllClickListener(ShopItemFragment shopItemFragment) {
        this.fragment = shopItemFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ShopItemFragment fragment = this.fragment;
        GroceryCategoryViewModel viewModel = fragment.getViewModel();
        // Fails fast with NullPointerException if the fragment has no view model, before anything
        // is launched.
        Objects.requireNonNull(viewModel);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteAllGroceriesCoroutine(viewModel));
    }
}
