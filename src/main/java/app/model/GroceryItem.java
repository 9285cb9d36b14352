/*
 * Immutable row model for one grocery entry, with a DiffUtil callback that computes updates
 * between two lists of these items. Identity comes from id alone, while equals, hashCode and the
 * contents check use all five fields, so any edit shows up as a change to the same row.
 */
package app.model;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class GroceryItem {

  /**
   * Items match by id alone, contents by every field. A payload is returned whenever isChecked
   * differs, even if other fields changed too.
   */
  public final static DiffUtil.ItemCallback<GroceryItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<GroceryItem>() {
    @Override
    public boolean areContentsTheSame(GroceryItem oldItem, GroceryItem newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(GroceryItem oldItem, GroceryItem newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      // Matching on id alone means an edited name or amount becomes an in-place change instead of
      // a removal plus an insertion.
      return oldItem.id == newItem.id;
    }

    @Override
    public Object getChangePayload(GroceryItem oldItem, GroceryItem newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      // DiffUtil passes this payload to the adapter's partial bind; null leaves the ordinary full
      // change.
      return (oldItem.isChecked != newItem.isChecked) ? "payload_changed" : null;
    }
  };

  public final long id;
  public final long categoryId;
  public final String name;
  /**
   * May be null, unlike name, which the constructor checks.
   */
  public final String amount;
  public final boolean isChecked;

  public GroceryItem(long id, long categoryId, String name, String amount, boolean isChecked) {
    Intrinsics.checkNotNullParameter(name, "name");
    this.id = id;
    this.categoryId = categoryId;
    this.name = name;
    this.amount = amount;
    this.isChecked = isChecked;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof GroceryItem)) return false;

    GroceryItem that = (GroceryItem) o;

    if (this.id != that.id) return false;
    if (this.categoryId != that.categoryId) return false;
    if (!Intrinsics.areEqual(this.name, that.name)) return false;
    if (!Intrinsics.areEqual(this.amount, that.amount)) return false;
    if (this.isChecked != that.isChecked) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(id);
    result = 31 * result + Long.hashCode(categoryId);
    result = 31 * result + name.hashCode();
    // A null amount hashes as 0, consistent with equals treating two null amounts as equal.
    result = 31 * result + ((amount == null) ? 0 : amount.hashCode());
    result = 31 * result + (isChecked ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GroceryItem(" +
      "id=" + id +
      ", categoryId=" + categoryId +
      ", name=" + name +
      ", amount=" + amount +
      ", isChecked=" + isChecked +
      ')';
  }
}
