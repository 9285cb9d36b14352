package app.data.dao;

import androidx.lifecycle.LiveData;

import app.model.RecipeWithImages;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Recipes with their images: all of them as a LiveData list, or one by id.
 */
public abstract class RecipeDao {

  public abstract LiveData<List<RecipeWithImages>> getRecipesWithImages();

  /**
   * Delivers null when no recipe has this id.
   */
  public abstract Object getRecipeWithImages(long id, Continuation<? super RecipeWithImages> continuation);
}
