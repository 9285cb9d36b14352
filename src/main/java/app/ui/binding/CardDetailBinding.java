/*
 * Holds typed references to a card's views. The constructor stores nameText as title, currencyText
 * as subtitle and metaText as extra, so code reading those fields gets the views passed under the
 * other names.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

public final class CardDetailBinding implements ViewBinding {

  public final CardView root;

  public final TextView title;

  public final AppCompatImageView image;

  public final TextView subtitle;

  public final TextView extra;

  public CardDetailBinding(final CardView root, final AppCompatImageView placeholderIcon,
      final TextView nameText, final AppCompatImageView image, final TextView currencyText,
      final TextView metaText) {
    this.root = root;
    this.title = nameText;
    this.image = image;
    this.subtitle = currencyText;
    this.extra = metaText;
  }

  /**
   * Returns the CardView passed as root.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
