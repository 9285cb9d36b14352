/*
 * Turns the grocery categories emitted by the view model into the shopping list screen. Categories
 * are flattened into one row list with a header row before each non-empty category, and that list
 * goes to the adapter. The same rows then drive the empty view, the fragment's share text, its
 * allChecked flag and the check-all, share and clear menu items.
 */
package app.billing.ui;

import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.data.entities.Grocery;
import app.model.CategoryWithGroceries;
import app.model.GroceryItem;
import app.ui.binding.ListScreenBinding;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.ui.fragments.ShopItemFragment;

public final class ShopItemListObserver implements Observer {
    public final ShopItemFragment fragment;

    public ShopItemListObserver(ShopItemFragment shopItemFragment) {
        this.fragment = shopItemFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ShopItemFragment fragment = this.fragment;
        Iterable categories = (List) obj;
        ArrayList list = new ArrayList<>();
        for (CategoryWithGroceries category : (Iterable<CategoryWithGroceries>) categories) {
            Objects.requireNonNull(category);
            ArrayList categoryItems = new ArrayList<>();
            // A category with no groceries adds no rows, not even a header.
            if (!category.groceries.isEmpty()) {
                // Header row of the category
                String title = category.category.name;
                // Header rows are marked by id 0 and categoryId 0, with no amount. Later steps
                // tell headers from groceries only by categoryId.
                categoryItems.add(new GroceryItem(0L, 0L, title, null, false));
                for (Grocery grocery : category.groceries) {
                    long id = grocery.id;
                    long categoryId = grocery.categoryId;
                    String name = grocery.name;
                    String amount = grocery.amount;
                    boolean checked = grocery.isChecked;
                    categoryItems.add(new GroceryItem(id, categoryId, name, amount, checked));
                }
            }
            list.addAll(categoryItems);
        }
        ListAdapter groceriesAdapter = fragment.groceriesAdapter;
        // A missing adapter or binding throws UninitializedPropertyAccessException rather than
        // skipping the update.
        if (groceriesAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceriesAdapter");
            throw null;
        }
        groceriesAdapter.submitList(list);
        ListScreenBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View emptyList = binding.rowBinding.row;
        emptyList.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        // Plain-text form of the list: one line per row, a blank line before each later category
        ArrayList lines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        int index = 0;
        for (Object element : list) {
            int nextIndex = index + 1;
            // index only goes negative after int overflow past Integer.MAX_VALUE rows.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            GroceryItem item = (GroceryItem) element;
            // Example: Fruit with apple "2", then Dairy with milk and an empty amount, gives the
            // lines Fruit, apple 2, a newline plus Dairy, and milk, joined as Fruit\napple
            // 2\n\nDairy\nmilk. The first header gets no leading newline because its index is 0.
            String line = Intrinsics.stringPlus(index > 0 && item.categoryId == 0L ? "\n" : "", item.name);
            String amount = item.amount;
            if (amount != null && amount.length() != 0) {
                line = line + " " + item.amount;
            }
            lines.add(line);
            index = nextIndex;
        }
        // A limit of -1 means the text is never truncated, so the "..." marker is never used.
        fragment.shareText = CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null);

        // True when no grocery row (header rows excluded) is left unchecked
        boolean allChecked = true;
        for (Object element : list) {
            GroceryItem item = (GroceryItem) element;
            // An empty list leaves allChecked true, and the menu items are hidden in that case
            // anyway.
            if (item.categoryId > 0L && !item.isChecked) {
                allChecked = false;
                break;
            }
        }
        fragment.allChecked = allChecked;
        // Each menu item field may be null, in which case it is left alone and only the flags on
        // the fragment change.
        MenuItem checkAllMenuItem = fragment.checkAllMenuItem;
        if (checkAllMenuItem != null) {
            checkAllMenuItem.setIcon(allChecked ? R.drawable.ic_remove_done : R.drawable.ic_done_all);
        }
        boolean hasItems = !list.isEmpty();
        MenuItem checkAllItem = fragment.checkAllMenuItem;
        if (checkAllItem != null) {
            checkAllItem.setVisible(hasItems);
        }
        MenuItem shareMenuItem = fragment.shareMenuItem;
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(hasItems);
        }
        MenuItem clearMenuItem = fragment.clearMenuItem;
        if (clearMenuItem != null) {
            clearMenuItem.setVisible(hasItems);
        }
    }
}
