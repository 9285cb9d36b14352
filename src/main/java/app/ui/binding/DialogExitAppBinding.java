/*
 * Gives the exit sheet direct references to its native ad view, the ad's asset views and the exit
 * button, so no lookups are needed. Every field is final and is set once in the constructor.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

/**
 * The exit sheet (layout dialog_exit_app): the native ad view with its assets and the exit button.
 */
public final class DialogExitAppBinding implements ViewBinding {

  public final LinearLayout root;

  public final AdChoicesView adChoices;

  public final MaterialButton buttonExit;

  public final MaterialButton callToActionBig;

  public final MediaView media;

  /**
   * This is the nested binding for the ad's headline, body, image, rating and call-to-action views
   * inside the sheet.
   */
  public final NativeAdContentBinding nativeAdContent;

  public final NativeAdView nativeAdView;

  public DialogExitAppBinding(final LinearLayout root, final AdChoicesView adChoices,
      final MaterialButton buttonExit, final MaterialButton callToActionBig, final MediaView media,
      final NativeAdContentBinding nativeAdContent, final NativeAdView nativeAdView) {
    this.root = root;
    this.adChoices = adChoices;
    this.buttonExit = buttonExit;
    this.callToActionBig = callToActionBig;
    this.media = media;
    this.nativeAdContent = nativeAdContent;
    this.nativeAdView = nativeAdView;
  }

  /**
   * Returns root, the LinearLayout.
   */
  @Override
  public LinearLayout getRoot() {
    // Returns the same LinearLayout the constructor received. Its narrow type means callers need
    // no cast.
    return root;
  }
}
