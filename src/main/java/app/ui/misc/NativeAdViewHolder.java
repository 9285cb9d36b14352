/*
 * RecyclerView holder for a native ad row. The constructor finds the ad's asset views in the row
 * layout and registers each with the NativeAdView, and bind() fills them from a loaded ad before
 * attaching the ad to the view. Because holders are recycled, bind() overwrites or clears every
 * asset on each call, so nothing from an earlier ad stays visible.
 */
package app.ui.misc;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.MediaContent;

import kotlin.jvm.internal.Intrinsics;

import sk.talberel.recipe.search.R;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

  public final NativeAdView adView;
  public final ImageView iconView;
  public final TextView headlineView;
  public final TextView bodyView;
  public final TextView callToActionView;
  public final AdChoicesView adChoicesView;

  public NativeAdViewHolder(View itemView) {
    super(itemView);
    Intrinsics.checkNotNullParameter(itemView, "itemView");

    // Each lookup is cast to its widget type, so a layout whose view has a different type fails
    // here with ClassCastException.
    View adView = itemView.findViewById(R.id.native_ad_view);
    Intrinsics.checkNotNullExpressionValue(adView, "itemView.findViewById(R.id.native_ad_view)");
    this.adView = (NativeAdView) adView;

    View iconView = itemView.findViewById(com.karumi.dexter.R.id.image);
    Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.image)");
    this.iconView = ((ImageView) iconView);

    View headlineView = itemView.findViewById(R.id.headline);
    Intrinsics.checkNotNullExpressionValue(headlineView, "itemView.findViewById(R.id.headline)");
    this.headlineView = ((TextView) headlineView);

    View bodyView = itemView.findViewById(R.id.body);
    Intrinsics.checkNotNullExpressionValue(bodyView, "itemView.findViewById(R.id.body)");
    this.bodyView = ((TextView) bodyView);

    View callToActionView = itemView.findViewById(R.id.call_to_action);
    Intrinsics.checkNotNullExpressionValue(callToActionView, "itemView.findViewById(R.id.call_to_action)");
    this.callToActionView = ((TextView) callToActionView);

    View adChoicesView = itemView.findViewById(R.id.ad_choices);
    Intrinsics.checkNotNullExpressionValue(adChoicesView, "itemView.findViewById(R.id.ad_choices)");
    this.adChoicesView = ((AdChoicesView) adChoicesView);

    // Registering the asset views tells the NativeAdView which child shows the icon, headline,
    // body, call to action and ad choices.
    this.adView.setIconView(this.iconView);
    this.adView.setHeadlineView(this.headlineView);
    this.adView.setBodyView(this.bodyView);
    this.adView.setCallToActionView(this.callToActionView);
    this.adView.setAdChoicesView(this.adChoicesView);
  }

  /**
   * Takes Object so a mixed-item adapter can pass its item directly; anything other than a
   * NativeAd leaves the row untouched.
   */
  public final void bind(Object nativeAd) {
    Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
    if (!(nativeAd instanceof NativeAd ad)) return;

    // The headline is set on every bind, so a recycled row shows the current ad's headline, or
    // nothing if that headline is null.
    headlineView.setText(ad.getHeadline());

    // The body falls back to the advertiser when the body is null or empty.
    if (ad.getBody() == null || ad.getBody().length() == 0) {
      bodyView.setText(ad.getAdvertiser());
    } else {
      bodyView.setText(ad.getBody());
    }

    // Icon image, or the media content's image when the ad has no icon.
    Drawable drawable = null;
    // The icon is checked first. Only an ad with no icon falls through to its media content's main
    // image, and an ad with neither leaves drawable null.
    if (ad.getIcon() == null) {
      MediaContent mediaContent = ad.getMediaContent();
      if (mediaContent == null) drawable = null;
      else drawable = mediaContent.getMainImage();
    } else {
      NativeAd.Image iconItem = ad.getIcon();
      if (iconItem == null) drawable = null;
      else drawable = iconItem.getDrawable();
    }
    // A null drawable clears the icon view, so a recycled row never keeps an earlier ad's
    // image.
    if (drawable != null) iconView.setImageDrawable(drawable);
    else iconView.setImageDrawable(null);

    callToActionView.setText(ad.getCallToAction());

    // The button text is set first even if the call to action is null or empty; in that case the button is then
    // hidden.
    callToActionView.setVisibility(ad.getCallToAction() != null &&
      ad.getCallToAction().length() != 0 ? View.VISIBLE : View.GONE);

    // Attached last, once every asset view holds this ad's content.
    adView.setNativeAd(ad);
  }
}
