/*
 * Lists recipe images, loading each one with Glide and sending taps back to a RecipeImageActions
 * host. The host is kept both directly and behind a weak reference. The direct field decides the
 * row mode at bind time, while the click listeners read the weak reference, so a tap after the
 * host is collected is dropped. When the host is a MyRecipeActivity, each row shows a delete
 * button; otherwise the whole row is tappable.
 */
package app.recipe.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.ui.binding.RecipeImageBinding;
import app.data.entities.RecipeImage;
import app.recipe.handlers.RecipeImageActions;

import java.lang.ref.WeakReference;

import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.ui.activities.MyRecipeActivity;

public final class RecipeImageAdapter extends ListAdapter<RecipeImage, RecipeImageAdapter.RecipeImageViewHolder> {

    public final RecipeImageActions activity;
    public final WeakReference<RecipeImageActions> activityRef;

    public final class RecipeImageViewHolder extends RecyclerView.ViewHolder {
        public final RecipeImageBinding binding;

        public RecipeImageViewHolder(RecipeImageBinding recipeImageBinding) {
            super(recipeImageBinding.root);
            this.binding = recipeImageBinding;
        }
    }

    @Override
    public RecipeImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recipe_image, viewGroup, false);
        // Resolve the binding's views, reporting the first one that is missing
        int i2 = R.id.button_delete;
        AppCompatImageView imageView = inflate.findViewById(R.id.button_delete);
        if (imageView != null) {
            i2 = com.karumi.dexter.R.id.image;
            AppCompatImageView imageView2 = inflate.findViewById(com.karumi.dexter.R.id.image);
            if (imageView2 != null) {
                // Both views were found, so the inflated root is cast to the ConstraintLayout the
                // binding takes as its root.
                RecipeImageBinding recipeImageBinding = new RecipeImageBinding((ConstraintLayout) inflate, imageView, imageView2);
                return new RecipeImageViewHolder(recipeImageBinding);
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(RecipeImageViewHolder recipeImageViewHolder, int i) {
        RecipeImageViewHolder recipeImageViewHolder2 = recipeImageViewHolder;
        RecipeImage item = getItem(i);
        RecipeImage recipeImage = item;
        // The placeholder shows until the uri loads, then cross-fades to the image.
        Glide.with(recipeImageViewHolder2.itemView.getContext()).load(recipeImage.uri).placeholder(R.drawable.placeholder_square).transition(DrawableTransitionOptions.withCrossFade()).into(recipeImageViewHolder2.binding.image);
        // In MyRecipeActivity only the delete button is made visible (0 is View.VISIBLE) and given
        // a listener; the row itself gets no listener in this branch.
        if (this.activity instanceof MyRecipeActivity) {
            ImageView imageView = recipeImageViewHolder2.binding.buttonDelete;
            imageView.setVisibility(0);
            recipeImageViewHolder2.binding.buttonDelete.setOnClickListener(new ImageDeleteClickListener(this, recipeImage));
            return;
        }
        recipeImageViewHolder2.binding.root.setOnClickListener(new ImageClickListener(this, recipeImage));
    }

    public RecipeImageAdapter(RecipeImageActions recipeImageActions) {
        super(RecipeImage.DIFF_CALLBACK);
        this.activity = recipeImageActions;
        this.activityRef = new WeakReference<>(recipeImageActions);
    }
}
