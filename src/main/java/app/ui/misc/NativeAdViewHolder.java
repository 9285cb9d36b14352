package app.ui.misc;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAdView;

import e.c.b.a.a.a0.a;
import e.c.b.a.a.a0.a.b_2;
import e.c.b.a.a.m;
import e.c.b.a.e.a.bq;
import e.c.b.a.e.a.n40;

import f.l.b.g_2;

import sk.talberel.recipe.search.R;

/**
 * Holder for one native ad row. The asset views are registered with the ad view once, in the
 * constructor, so bind only fills in content.
 */
public final class NativeAdViewHolder extends RecyclerView.b0 {

  public final NativeAdView adView;
  public final ImageView iconView;
  public final TextView headlineView;
  public final TextView bodyView;
  public final TextView callToActionView;
  public final AdChoicesView adChoicesView;

  public NativeAdViewHolder(View itemView) {
    super(itemView);
    g_2.e(itemView, "itemView");

    View adView = itemView.findViewById(R.id.native_ad_view);
    g_2.d(adView, "itemView.findViewById(R.id.native_ad_view)");
    this.adView = (NativeAdView) adView;

    // This id comes from com.karumi.dexter.R. The view found must be an ImageView, or the cast
    // throws.
    View iconView = itemView.findViewById(com.karumi.dexter.R.id.image);
    g_2.d(iconView, "itemView.findViewById(R.id.image)");
    this.iconView = ((ImageView) iconView);

    View headlineView = itemView.findViewById(R.id.headline);
    g_2.d(headlineView, "itemView.findViewById(R.id.headline)");
    this.headlineView = ((TextView) headlineView);

    View bodyView = itemView.findViewById(R.id.body);
    g_2.d(bodyView, "itemView.findViewById(R.id.body)");
    this.bodyView = ((TextView) bodyView);

    View callToActionView = itemView.findViewById(R.id.call_to_action);
    g_2.d(callToActionView, "itemView.findViewById(R.id.call_to_action)");
    this.callToActionView = ((TextView) callToActionView);

    View adChoicesView = itemView.findViewById(R.id.ad_choices);
    g_2.d(adChoicesView, "itemView.findViewById(R.id.ad_choices)");
    this.adChoicesView = ((AdChoicesView) adChoicesView);

    this.adView.setIconView(this.iconView);
    this.adView.setHeadlineView(this.headlineView);
    this.adView.setBodyView(this.bodyView);
    this.adView.setCallToActionView(this.callToActionView);
    this.adView.setAdChoicesView(this.adChoicesView);
  }

  public final void bind(Object nativeAd) {
    g_2.e(nativeAd, "nativeAd");
    // Any other object is ignored, so a recycled row keeps whatever it showed before.
    if (!(nativeAd instanceof a)) return;

    headlineView.setText(((a) nativeAd).d());

    // The body falls back to a() when b() is null or empty.
    if (((a) nativeAd).b() == null || ((a) nativeAd).b().length() == 0) {
      bodyView.setText(((a) nativeAd).a());
    } else {
      bodyView.setText(((a) nativeAd).b());
    }

    // Icon image, or the media content's image when the ad has no icon.
    Drawable drawable = null;
    if (((a) nativeAd).e() == null) {
      m mediaContent = ((a) nativeAd).f();
      if (mediaContent == null) drawable = null;
      else drawable = ((bq) mediaContent).a();
    } else {
      b_2 iconItem = ((a) nativeAd).e();
      if (iconItem == null) drawable = null;
      else drawable = ((n40) iconItem).b;
    }
    // A null drawable leaves the icon view unchanged, so a recycled row can keep an earlier ad's
    // image.
    if (drawable != null) iconView.setImageDrawable(drawable);

    callToActionView.setText(((a) nativeAd).c());

    // The button text is set first even if c() is null or empty; in that case the button is then
    // hidden.
    callToActionView.setVisibility(((a) nativeAd).c() != null &&
      ((a) nativeAd).c().length() != 0 ? View.VISIBLE : View.GONE);

    // Set last, after every asset view has its content and the views were registered in the
    // constructor.
    adView.setNativeAd(((a) nativeAd));
  }
}
