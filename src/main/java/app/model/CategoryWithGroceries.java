/*
 * Pairs one category with its grocery list as an immutable value. Both must be non-null, and
 * equality, hash code and text form are built from the two fields, with the list compared by its
 * own equals.
 */
package app.model;

import app.data.entities.Category;
import app.data.entities.Grocery;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CategoryWithGroceries {

  public final Category category;
  public final List<Grocery> groceries;

  public CategoryWithGroceries(Category category, List<Grocery> groceries) {
    Intrinsics.checkNotNullParameter(category, "category");
    Intrinsics.checkNotNullParameter(groceries, "groceries");
    this.category = category;
    this.groceries = groceries;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CategoryWithGroceries)) return false;

    CategoryWithGroceries that = (CategoryWithGroceries) o;

    if (!Intrinsics.areEqual(category, that.category)) return false;
    if (!Intrinsics.areEqual(groceries, that.groceries)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Combines the two field hashes as 31 times the category hash plus the list hash, so pairs
    // that are equal under equals hash alike.
    int result = category.hashCode();
    result = 31 * result + groceries.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "CategoryWithGroceries(" +
      "category=" + category +
      ", groceries=" + groceries +
      ')';
  }
}
