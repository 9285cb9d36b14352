/*
 * Opens a popup menu anchored to a recipe row's more button, inflated from item_my_recipe. Menu
 * selections go to the row's view holder, which serves as the item click listener. A new PopupMenu
 * is built on every tap.
 */
package app.recipe.adapters;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.ui.binding.RecipeItemBinding;

import sk.talberel.recipe.search.R;

public final class RecipeMenuClickListener implements View.OnClickListener {

    public final RecipeAdapter.RecipeViewHolder holder;
    public final RecipeItemBinding binding;

    public RecipeMenuClickListener(RecipeAdapter.RecipeViewHolder holder, RecipeItemBinding binding) {
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        RecipeAdapter.RecipeViewHolder holder = this.holder;
        RecipeItemBinding binding = this.binding;
        Context context = holder.itemView.getContext();
        PopupMenu popupMenu = new PopupMenu(context, binding.buttonMore);
        popupMenu.getMenuInflater().inflate(R.menu.item_my_recipe, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(holder);
        popupMenu.show();
    }
}
