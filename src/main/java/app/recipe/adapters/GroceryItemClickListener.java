/*
 * Opens the fragment's edit dialog for a tapped grocery row, passing a Grocery built from every
 * field of the row's item, including its current checked state. The tap is ignored once the
 * fragment behind the weak reference is gone.
 */
package app.recipe.adapters;

import android.view.View;

import app.data.entities.Grocery;
import app.model.GroceryItem;
import sk.talberel.recipe.search.ui.fragments.ShopItemFragment;

public final class GroceryItemClickListener implements View.OnClickListener {

    public final GroceryAdapter adapter;
    public final GroceryItem item;

    public GroceryItemClickListener(GroceryAdapter adapter, GroceryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        GroceryAdapter adapter = this.adapter;
        GroceryItem item = this.item;
        ShopItemFragment fragment = adapter.fragmentRef.get();
        if (fragment != null) {
            fragment.showEditDialog(new Grocery(item.id, item.categoryId, item.name, item.amount, item.isChecked));
        }
    }
}
