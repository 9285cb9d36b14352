/*
 * Stand-in for Google Mobile Ads' NativeAdView (an ad service, not rebuilt here): a plain frame around
 * the asset views, which the app fills itself.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setIconView(View view) {}

  public void setHeadlineView(View view) {}

  public void setBodyView(View view) {}

  public void setMediaView(MediaView view) {}

  public void setCallToActionView(View view) {}

  public void setAdChoicesView(AdChoicesView view) {}

  public void setStarRatingView(View view) {}

  public void setNativeAd(NativeAd nativeAd) {}
}
