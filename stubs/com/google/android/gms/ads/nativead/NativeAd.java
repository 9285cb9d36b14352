/*
 * Stand-in for Google Mobile Ads' NativeAd (an ad service, not rebuilt here): the assets of one
 * native ad.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
  public abstract String getHeadline();

  public abstract String getBody();

  public abstract String getAdvertiser();

  public abstract String getCallToAction();

  public abstract Double getStarRating();

  public abstract Image getIcon();

  public abstract MediaContent getMediaContent();

  public abstract static class Image {
    public abstract Drawable getDrawable();
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }
}
