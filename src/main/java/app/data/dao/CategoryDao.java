/*
 * Declares the two category reads, both as LiveData lists: plain categories, and categories paired
 * with their groceries.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import app.data.entities.Category;
import app.model.CategoryWithGroceries;

import java.util.List;

public abstract class CategoryDao {

  public abstract LiveData<List<Category>> getCategories();

  public abstract LiveData<List<CategoryWithGroceries>> getCategoriesWithGroceries();
}
