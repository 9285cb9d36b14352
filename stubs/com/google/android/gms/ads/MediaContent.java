/*
 * Stand-in for Google Mobile Ads' MediaContent (an ad service, not rebuilt here): the main image of
 * a native ad.
 */
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
  Drawable getMainImage();
}
