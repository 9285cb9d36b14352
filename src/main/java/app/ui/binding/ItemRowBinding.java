/*
 * Binds a LinearLayout row holding an icon and a text view. bind takes its ids from the imported R
 * class, throws if either child is missing, and passes the same LinearLayout as both root and row.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.karumi.dexter.R;

public final class ItemRowBinding implements ViewBinding {

  public final LinearLayout root;

  public final LinearLayout row;

  public final TextView label;

  public ItemRowBinding(final LinearLayout root, final LinearLayout row,
      final AppCompatImageView icon, final TextView label) {
    this.root = root;
    this.row = row;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ItemRowBinding bind(final View view) {
    // The cast runs before any lookup, so a view that is not a LinearLayout fails with
    // ClassCastException first.
    final LinearLayout linearLayout = (LinearLayout) view;

    int id = R.id.icon;
    final AppCompatImageView icon = view.findViewById(id);
    if (icon != null) {

      id = R.id.text;
      final TextView text = view.findViewById(id);
      if (text != null) {

        return new ItemRowBinding(linearLayout, linearLayout, icon, text);
      }
    }

    // id still holds the last id tried, so the message names icon or text, whichever was not
    // found.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
