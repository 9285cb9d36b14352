/*
 * Binds a list screen: a RecyclerView and an empty-state row bound through ItemRowBinding. bind
 * finds empty_list first and binds it as a row, then finds list. The root must be a
 * ConstraintLayout.
 */
package app.ui.binding;

import sk.talberel.recipe.search.R;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScreenBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final ItemRowBinding rowBinding;

  public final RecyclerView list;

  public ListScreenBinding(final ConstraintLayout root, final ItemRowBinding item,
      final RecyclerView list, final TextView emptyText, final LinearLayout emptyState) {
    this.root = root;
    this.rowBinding = item;
    this.list = list;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Binds the list screen layout: the list and the empty view shown when it has no rows.
   */
  public static ListScreenBinding bind(final View view) {
    int id = R.id.empty_list;
    final View emptyList = view.findViewById(id);
    if (emptyList != null) {
      // The nested bind throws on its own, naming icon or text, before list is looked up.
      final ItemRowBinding row = ItemRowBinding.bind(emptyList);

      id = R.id.list;
      final RecyclerView list = view.findViewById(id);
      if (list != null) {
        // The empty-state text and layout are the row's own label and row views, not separate
        // lookups.
        return new ListScreenBinding((ConstraintLayout) view, row, list, row.label, row.row);
      }
    }

    // Reached when empty_list or list is not found; the message names that id.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
