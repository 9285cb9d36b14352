package sk.talberel.recipe.search;

import android.app.Application;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingViewModel;

/**
 * The application: kept in instance for the classes that need a context outside any screen, with
 * the ad state shared by every screen.
 */
public final class AndroidApp extends Application {
    public static AndroidApp instance;
    public static BillingViewModel billingViewModel;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        billingViewModel = new BillingViewModel(this);
        billingViewModel.loadNativeAd();
    }

    /**
     * The timers with the loaded native ad, if any, as one extra row after the first timer.
     */
    public final List<Object> mapTimers(List<?> timers) {
        List<Object> rows = new ArrayList<>(timers);
        NativeAd nativeAd = billingViewModel.nativeAd.getValue();
        if (nativeAd != null && !rows.isEmpty()) {
            rows.add(1, nativeAd);
        }
        return rows;
    }
}
