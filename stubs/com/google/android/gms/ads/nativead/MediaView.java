/*
 * Stand-in for Google Mobile Ads' MediaView (an ad service, not rebuilt here): shows the main image
 * of the ad's media content.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setMediaContent(MediaContent mediaContent) {
    removeAllViews();
    if (mediaContent != null) {
      ImageView image = new ImageView(getContext());
      image.setImageDrawable(mediaContent.getMainImage());
      addView(image);
    }
  }
}
