/*
 * Pairs a recipe with its image list as an immutable value and supplies a DiffUtil callback typed
 * on Object, so the same list can hold other kinds of item. Only two RecipeWithImages can match;
 * any other pairing is treated as a different item with different contents.
 */
package app.model;

import app.data.entities.Recipe;
import app.data.entities.RecipeImage;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecipeWithImages {

  public final static DiffUtil.ItemCallback<Object> DIFF_CALLBACK = new DiffUtil.ItemCallback<Object>() {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      if (oldItem instanceof RecipeWithImages && newItem instanceof RecipeWithImages) {
        // Compares the same two fields as equals, so a new image list alone marks the contents as
        // changed.
        return Intrinsics.areEqual(((RecipeWithImages) oldItem).recipe, ((RecipeWithImages) newItem).recipe) &&
          Intrinsics.areEqual(((RecipeWithImages) oldItem).images, ((RecipeWithImages) newItem).images);
      }
      return false;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      // Rows are the same item when their recipe ids match; for example, recipe 7 with a new title
      // is one changed row, not a removal and an insertion.
      return (oldItem instanceof RecipeWithImages) && (newItem instanceof RecipeWithImages) &&
        ((RecipeWithImages) oldItem).recipe.id == ((RecipeWithImages) newItem).recipe.id;
    }

    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      // DiffUtil asks for a payload only for matched items whose contents differ, and each such
      // change gets the same fixed payload.
      return "payload_changed";
    }
  };

  public final Recipe recipe;

  public final List<RecipeImage> images;

  public RecipeWithImages(Recipe recipe, List<RecipeImage> images) {
    Intrinsics.checkNotNullParameter(recipe, "recipe");
    Intrinsics.checkNotNullParameter(images, "images");
    this.recipe = recipe;
    this.images = images;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RecipeWithImages)) return false;

    RecipeWithImages that = (RecipeWithImages) o;

    if (!Intrinsics.areEqual(recipe, that.recipe)) return false;
    if (!Intrinsics.areEqual(images, that.images)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = recipe.hashCode();
    result = 31 * result + images.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "RecipeWithImages(" +
      "recipe=" + recipe +
      ", images=" + images +
      ')';
  }
}
