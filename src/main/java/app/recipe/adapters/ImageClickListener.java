/*
 * Forwards a tap on a recipe image to the RecipeImageActions host that the adapter holds weakly,
 * passing the tapped image. If the host has been collected, the tap does nothing.
 */
package app.recipe.adapters;

import android.view.View;

import app.data.entities.RecipeImage;
import app.recipe.handlers.RecipeImageActions;

public final class ImageClickListener implements View.OnClickListener {

    public final RecipeImageAdapter adapter;
    public final RecipeImage image;

    public ImageClickListener(RecipeImageAdapter adapter, RecipeImage image) {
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
