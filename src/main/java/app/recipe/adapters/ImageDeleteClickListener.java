/*
 * Attached to the delete button of recipe image rows in MyRecipeActivity. It passes the image to
 * the host's onImageAction, the same call a plain image tap makes, and drops the tap if the host
 * is gone.
 */
package app.recipe.adapters;

import android.view.View;

import app.data.entities.RecipeImage;
import app.recipe.handlers.RecipeImageActions;

public final class ImageDeleteClickListener implements View.OnClickListener {

    public final RecipeImageAdapter adapter;
    public final RecipeImage image;

    public ImageDeleteClickListener(RecipeImageAdapter adapter, RecipeImage image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        RecipeImageAdapter adapter = this.adapter;
        RecipeImage image = this.image;
        RecipeImageActions activity = adapter.activityRef.get();
        if (activity != null) {
            activity.onImageAction(image);
        }
    }
}
