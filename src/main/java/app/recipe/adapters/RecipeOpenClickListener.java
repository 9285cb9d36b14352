/*
 * Opens a recipe from its row by calling the fragment's onRecipeAction with action 0. The recipe
 * is read from the holder at tap time, not when the listener was made, so the listener acts on
 * whatever recipe the holder carries then. A collected fragment turns the tap into a no-op.
 */
package app.recipe.adapters;

import android.view.View;

import app.data.entities.Recipe;
import kotlin.jvm.internal.Intrinsics;
import sk.talberel.recipe.search.ui.fragments.MyRecipesFragment;

public final class RecipeOpenClickListener implements View.OnClickListener {

    public final RecipeAdapter adapter;
    public final RecipeAdapter.RecipeViewHolder holder;

    public RecipeOpenClickListener(RecipeAdapter adapter, RecipeAdapter.RecipeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        RecipeAdapter adapter = this.adapter;
        RecipeAdapter.RecipeViewHolder holder = this.holder;
        MyRecipesFragment fragment = adapter.fragmentRef.get();
        if (fragment != null) {
            Recipe recipe = holder.recipe;
            // An unset recipe throws an UninitializedPropertyAccessException naming recipe instead
            // of passing null on.
            if (recipe != null) {
                int defaultValue = MyRecipesFragment.defaultValue;
                fragment.onRecipeAction(recipe, 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
        }
    }
}
