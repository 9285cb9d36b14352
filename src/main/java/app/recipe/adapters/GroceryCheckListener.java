/*
 * Handles a tap on a grocery row's checkbox. It reaches the view model through the fragment held
 * weakly by the adapter and builds a Grocery from the row's item. It then launches
 * UpdateGroceryCoroutine in the view model's coroutine scope, so the save runs there and not in
 * the click itself. The tap does nothing once the fragment has been collected.
 */
package app.recipe.adapters;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.view.View;

import java.util.Objects;

import app.data.entities.Grocery;
import app.model.GroceryItem;
import app.viewmodels.GroceryCategoryViewModel;
import app.viewmodels.UpdateGroceryCoroutine;
import sk.talberel.recipe.search.ui.fragments.ShopItemFragment;

public final class GroceryCheckListener implements View.OnClickListener {

    public final GroceryAdapter adapter;
    public final GroceryItem item;

    public GroceryCheckListener(GroceryAdapter adapter, GroceryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        GroceryAdapter adapter = this.adapter;
        GroceryItem item = this.item;
        ShopItemFragment fragment = adapter.fragmentRef.get();
        if (fragment != null) {
            GroceryCategoryViewModel viewModel = fragment.getViewModel();
            // Toggle the checked state and save the grocery in the view model's scope
            boolean checked = !item.isChecked;
            // The id, category, name and amount are copied unchanged, so the saved grocery differs
            // only in its flag. For example, an unchecked item is saved with checked set to true.
            Grocery grocery = new Grocery(item.id, item.categoryId, item.name, item.amount, checked);
            Objects.requireNonNull(viewModel);
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateGroceryCoroutine(viewModel, grocery));
        }
    }
}
