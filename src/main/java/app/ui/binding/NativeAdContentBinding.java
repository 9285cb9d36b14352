/*
 * Gives code that fills a native ad direct references to the ad's asset views inside one
 * ConstraintLayout. Every field is final and set in the constructor, so a binding always refers to
 * the views of one inflated layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The asset views of one native ad (layout native_ad_content).
 */
public final class NativeAdContentBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TextView body;

  public final AppCompatButton callToAction;

  public final TextView headline;

  public final AppCompatImageView image;

  /**
   * RatingBar takes its value as a float.
   */
  public final RatingBar starRating;

  public final LinearLayout textContent;

  public NativeAdContentBinding(final ConstraintLayout root, final TextView body,
      final AppCompatButton callToAction, final TextView headline, final AppCompatImageView image,
      final RatingBar starRating, final LinearLayout textContent) {
    this.root = root;
    this.body = body;
    this.callToAction = callToAction;
    this.headline = headline;
    this.image = image;
    this.starRating = starRating;
    this.textContent = textContent;
  }

  /**
   * Returns the ConstraintLayout as a View, so the ad content can go wherever a ViewBinding root
   * is expected.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
