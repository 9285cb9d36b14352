package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list screen: the ConstraintLayout root, the nested row binding and the RecyclerView.
 */
public final class ListScreenBinding  implements d.a0.a {

  public final ConstraintLayout root;

  public final ItemRowBinding rowBinding;

  public final RecyclerView list;

  public ListScreenBinding(final ConstraintLayout root, final ItemRowBinding item,
      final RecyclerView list, final TextView emptyText, final LinearLayout emptyState) {
    this.root = root;
    this.rowBinding = item;
    this.list = list;
  }

  /**
   * Returns root.
   */
  @Override
  public View b() {
    return root;
  }
}
