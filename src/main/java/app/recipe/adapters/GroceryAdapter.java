/*
 * Shows a grocery list in which header rows and item rows share one list of GroceryItem values.
 * The view type is a layout resource id, so onCreateViewHolder inflates it directly and picks the
 * holder class from it. onBindViewHolder then calls bind, which the item holder overrides. Item
 * rows attach two listeners that reach the fragment through fragmentRef: one opens the edit dialog
 * and one toggles the check.
 */
package app.recipe.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.model.GroceryItem;

import java.lang.ref.WeakReference;

import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.ui.fragments.ShopItemFragment;

public final class GroceryAdapter extends ListAdapter<GroceryItem, GroceryAdapter.GroceryCategoryViewHolder> {

    public final ShopItemFragment fragment;
    public final WeakReference<ShopItemFragment> fragmentRef;

    public GroceryAdapter(ShopItemFragment shopItemFragment) {
        super(GroceryItem.DIFF_CALLBACK);
        this.fragment = shopItemFragment;
        this.fragmentRef = new WeakReference<>(shopItemFragment);
    }

    /**
     * The returned type is a layout id that onCreateViewHolder inflates as is. For example, id 0
     * yields item_grocery_category and id 5 yields item_grocery.
     */
    @Override
    public int getItemViewType(int i) {
        // Items without an id are category headers
        return getItem(i).id == 0L ? R.layout.item_grocery_category : R.layout.item_grocery;
    }

    @Override
    public GroceryCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        // Every type other than the header layout gets the item holder, which looks up amount and
        // checkbox views in the inflated layout.
        if (i == R.layout.item_grocery_category) {
            return new GroceryCategoryViewHolder(inflate);
        }
        return new GroceryItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(GroceryCategoryViewHolder groceryCategoryViewHolder, int i) {
        GroceryItem item = getItem(i);
        groceryCategoryViewHolder.bind(item);
    }

    /**
     * Holder for header rows and parent of the item holder, so the adapter's one holder type
     * covers both kinds of row.
     */
    public class GroceryCategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public GroceryCategoryViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.name);
            this.nameView = (TextView) findViewById;
        }

        public void bind(GroceryItem groceryItem) {
            this.nameView.setText(groceryItem.name);
        }
    }

    public final class GroceryItemViewHolder extends GroceryCategoryViewHolder {
        public final TextView amountView;
        public final ImageView checkbox;

        public GroceryItemViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.amount);
            this.amountView = (TextView) findViewById;
            View findViewById2 = view.findViewById(com.karumi.dexter.R.id.checkbox);
            this.checkbox = (ImageView) findViewById2;
        }

        @Override
        public void bind(GroceryItem groceryItem) {
            this.nameView.setText(groceryItem.name);
            this.amountView.setText(groceryItem.amount);
            // A checked item tints the checkbox green and an unchecked one light grey.
            this.checkbox.setColorFilter(groceryItem.isChecked ? ContextCompat.getColor(this.itemView.getContext(), R.color.green) : ContextCompat.getColor(this.itemView.getContext(), R.color.light_grey));
            // Both listeners are replaced on every bind, so a recycled row acts on the item it now
            // shows.
            this.itemView.setOnClickListener(new GroceryItemClickListener(GroceryAdapter.this, groceryItem));
            this.checkbox.setOnClickListener(new GroceryCheckListener(GroceryAdapter.this, groceryItem));
        }
    }
}
