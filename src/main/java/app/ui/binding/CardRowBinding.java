/*
 * Holds typed references to a card row: the CardView root, its image, and two text views stored as
 * title from nameText and subtitle from infoText.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

public final class CardRowBinding implements ViewBinding {

  public final CardView root;

  public final TextView title;

  public final AppCompatImageView image;

  public final TextView subtitle;

  public CardRowBinding(final CardView root, final TextView nameText,
      final AppCompatImageView image, final TextView infoText) {
    this.root = root;
    this.title = nameText;
    this.image = image;
    this.subtitle = infoText;
  }

  /**
   * Returns the CardView passed as root.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
