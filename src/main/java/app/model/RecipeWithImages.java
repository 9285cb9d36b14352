package app.model;

import app.data.entity.Recipe;
import app.data.entity.RecipeImage;

import d.t.b.q;

import f.l.b.g_2;

import java.util.List;

public final class RecipeWithImages {

  /**
   * Typed over Object so the list can hold other row kinds. Any pair that is not two
   * RecipeWithImages never matches as the same item or the same contents.
   */
  public final static q.d_2<Object> DIFF_CALLBACK = new q.d_2<Object>() {
    @Override
    public boolean a(Object oldItem, Object newItem) {
      g_2.e(oldItem, "oldItem");
      g_2.e(newItem, "newItem");
      if (oldItem instanceof RecipeWithImages && newItem instanceof RecipeWithImages) {
        return g_2.a(((RecipeWithImages) oldItem).recipe, ((RecipeWithImages) newItem).recipe) &&
          g_2.a(((RecipeWithImages) oldItem).images, ((RecipeWithImages) newItem).images);
      }
      return false;
    }

    @Override
    public boolean b(Object oldItem, Object newItem) {
      g_2.e(oldItem, "oldItem");
      g_2.e(newItem, "newItem");
      return (oldItem instanceof RecipeWithImages) && (newItem instanceof RecipeWithImages) &&
        ((RecipeWithImages) oldItem).recipe.id == ((RecipeWithImages) newItem).recipe.id;
    }

    @Override
    public Object c(Object oldItem, Object newItem) {
      g_2.e(oldItem, "oldItem");
      g_2.e(newItem, "newItem");
      // Always returns a payload, so every content change is reported as a partial update.
      return "payload_changed";
    }
  };

  public final Recipe recipe;

  public final List<RecipeImage> images;

  public RecipeWithImages(Recipe recipe, List<RecipeImage> images) {
    g_2.e(recipe, "recipe");
    g_2.e(images, "images");
    this.recipe = recipe;
    this.images = images;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RecipeWithImages)) return false;

    RecipeWithImages that = (RecipeWithImages) o;

    if (!g_2.a(recipe, that.recipe)) return false;
    // The image list is compared in order, so reordered images count as different.
    if (!g_2.a(images, that.images)) return false;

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
