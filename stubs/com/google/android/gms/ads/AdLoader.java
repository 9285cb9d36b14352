/*
 * Stand-in for Google Mobile Ads' AdLoader (an ad service, not rebuilt here): reaches no server and
 * hands its listener one plain test ad on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
  private final NativeAd.OnNativeAdLoadedListener listener;

  private AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(new TestAd()));
  }

  public static final class Builder {
    private NativeAd.OnNativeAdLoadedListener listener;

    public Builder(Context context, String adUnitId) {
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
      this.listener = listener;
      return this;
    }

    public AdLoader build() {
      return new AdLoader(listener);
    }
  }

  /** The plain test ad: a text ad with a grey icon, no media and no rating. */
  private static final class TestAd extends NativeAd {
    @Override public String getHeadline() { return "Test ad"; }
    @Override public String getBody() { return "A test ad from the ads stand-in"; }
    @Override public String getAdvertiser() { return "Stand-in"; }
    @Override public String getCallToAction() { return "Open"; }
    @Override public Double getStarRating() { return null; }
    @Override public MediaContent getMediaContent() { return null; }
    @Override public NativeAd.Image getIcon() {
      return new NativeAd.Image() {
        @Override public Drawable getDrawable() { return new ColorDrawable(Color.GRAY); }
      };
    }
  }
}
