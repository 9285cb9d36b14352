/*
 * Bottom-sheet exit dialog that also shows a native ad. onCreateView inflates dialog_exit_app,
 * finds each required child, resolves the nested native_ad_content group into a
 * NativeAdContentBinding and keeps the DialogExitAppBinding in a field. onViewCreated, which runs
 * after it, reads that field and wires the exit button to DismissClickListener.INSTANCE. Only if
 * the app-wide BillingViewModel already holds a NativeAd does it then register the asset views
 * with the NativeAdView, fill them from the ad and bind the ad.
 */
package app.ui.addgrocery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.BillingViewModel;
import app.ui.binding.DialogExitAppBinding;
import app.ui.binding.NativeAdContentBinding;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;


import kotlin.jvm.internal.Intrinsics;

import sk.talberel.recipe.search.AndroidApp;
import sk.talberel.recipe.search.R;

public final class ExitAppDialog extends BottomSheetDialogFragment {
    public DialogExitAppBinding binding;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_exit_app, container, false);
        // id follows the lookups in the outer layout and id2 those inside native_ad_content, so
        // each NullPointerException names the first missing view of its group; the nested message
        // uses the content view's resources.
        int id = R.id.ad_choices;
        AdChoicesView adChoices = view.findViewById(R.id.ad_choices);
        if (adChoices != null) {
            id = R.id.button_exit;
            MaterialButton exitButton = view.findViewById(R.id.button_exit);
            if (exitButton != null) {
                id = R.id.call_to_action_big;
                MaterialButton callToActionBig = view.findViewById(R.id.call_to_action_big);
                if (callToActionBig != null) {
                    id = R.id.media;
                    MediaView media = view.findViewById(R.id.media);
                    if (media != null) {
                        id = R.id.native_ad_content;
                        View content = view.findViewById(R.id.native_ad_content);
                        if (content != null) {
                            int id2 = R.id.body;
                            TextView body = content.findViewById(R.id.body);
                            if (body != null) {
                                id2 = R.id.call_to_action;
                                AppCompatButton button = content.findViewById(R.id.call_to_action);
                                if (button != null) {
                                    id2 = R.id.headline;
                                    TextView headline = content.findViewById(R.id.headline);
                                    if (headline != null) {
                                        id2 = com.karumi.dexter.R.id.image;
                                        AppCompatImageView image = content.findViewById(com.karumi.dexter.R.id.image);
                                        if (image != null) {
                                            id2 = R.id.star_rating;
                                            RatingBar starRating = content.findViewById(R.id.star_rating);
                                            if (starRating != null) {
                                                id2 = R.id.text_content;
                                                LinearLayout text_content = content.findViewById(R.id.text_content);
                                                if (text_content != null) {
                                                    NativeAdContentBinding nativeAdBinding = new NativeAdContentBinding((ConstraintLayout) content, body, button, headline, image, starRating, text_content);
                                                    // native_ad_view is checked only once the nested
                                                    // group is complete, and it has its own throw since
                                                    // it sits outside the id chain.
                                                    NativeAdView nativeAdView = view.findViewById(R.id.native_ad_view);
                                                    if (nativeAdView != null) {
                                                        DialogExitAppBinding binding = new DialogExitAppBinding((LinearLayout) view, adChoices, exitButton, callToActionBig, media, nativeAdBinding, nativeAdView);
                                                        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");

                                                        // Kept for onViewCreated, which reaches every view
                                                        // through it.
                                                        this.binding = binding;

                                                        LinearLayout llayout = binding.getRoot();
                                                        Intrinsics.checkNotNullExpressionValue(llayout, "binding.root");
                                                        return llayout;
                                                    }
                                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.native_ad_view)));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(id2)));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Drawable icon;
        // Static app-wide holder; checkNotNull throws if it has not been set, so it must exist
        // before this dialog's view is created.
        BillingViewModel viewModel = AndroidApp.billingViewModel;
        Intrinsics.checkNotNull(viewModel);
        this.binding.buttonExit.setOnClickListener(DismissClickListener.INSTANCE);
        // Only the ad present now is used; nothing here observes nativeAd, so an ad that loads
        // after the view is created is not shown by this code.
        NativeAd nativeAd = viewModel.nativeAd.getValue();
        // Without a loaded ad, the layout stays unfilled; the exit button already has its
        // listener.
        if (nativeAd == null) { return; }
        DialogExitAppBinding binding = this.binding;
        if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }

        NativeAdContentBinding adBinding = binding.nativeAdContent;
        // The small button stays hidden; callToActionBig shows the text and is
        // registered as the ad's call-to-action view.
        adBinding.callToAction.setVisibility(View.GONE);
        // Registering each asset view tells the NativeAdView which child shows which part of the
        // ad; setNativeAd is called last, after all views are registered and filled.
        NativeAdView nativeAdView = binding.nativeAdView;
        nativeAdView.setIconView(adBinding.image);
        nativeAdView.setHeadlineView(adBinding.headline);
        nativeAdView.setBodyView(adBinding.body);
        nativeAdView.setMediaView(binding.media);
        nativeAdView.setCallToActionView(binding.callToActionBig);
        nativeAdView.setAdChoicesView(binding.adChoices);
        nativeAdView.setStarRatingView(adBinding.starRating);

        adBinding.headline.setText(nativeAd.getHeadline());
        String body = nativeAd.getBody();
        // falls back to the advertiser when the ad has no body text
        if (body == null || body.length() == 0) {
            adBinding.body.setText(nativeAd.getAdvertiser());
        } else {
            adBinding.body.setText(nativeAd.getBody());
        }
        Number rStars = nativeAd.getStarRating();
        // Without a rating the bar keeps its layout visibility; with one, such as 4.5, it shows
        // that many stars and becomes visible.
        if (rStars != null) {
            double stars = rStars.doubleValue();
            adBinding.starRating.setRating((float) stars);
            adBinding.starRating.setVisibility(View.VISIBLE);
        }
        // With no icon, the media content's main image is used. If neither yields
        // one, the image view keeps its layout drawable.
        if (nativeAd.getIcon() == null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            icon = mediaContent == null ? null : mediaContent.getMainImage();
        } else {
            NativeAd.Image image = nativeAd.getIcon();
            icon = image == null ? null : image.getDrawable();
        }
        if (icon != null) {
            adBinding.image.setImageDrawable(icon);
        }
        // The media view is hidden when the ad has no media content, so it takes no space.
        binding.media.setMediaContent(nativeAd.getMediaContent());
        binding.media.setVisibility((nativeAd.getMediaContent() != null) ? View.VISIBLE : View.GONE);
        binding.callToActionBig.setText(nativeAd.getCallToAction());
        String callToAction = nativeAd.getCallToAction();
        // The text is set even when null, but the button is hidden for a null or empty call to
        // action; a value such as Install shows it.
        binding.callToActionBig.setVisibility((callToAction != null && callToAction.length() != 0) ? View.VISIBLE : View.GONE);
        binding.nativeAdView.setNativeAd(nativeAd);
    }

    public static final int defaultFlags = 0;
}
