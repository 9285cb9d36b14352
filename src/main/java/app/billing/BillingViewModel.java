package app.billing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds the native ad shown in the timer and recipe lists and in the exit sheet; null until one
 * has loaded.
 */
public final class BillingViewModel extends AndroidViewModel {
    public final MutableLiveData<NativeAd> nativeAd = new MutableLiveData<>();

    public BillingViewModel(Application application) {
        super(application);
    }

    public final void loadNativeAd() {
        new AdLoader.Builder(getApplication(), "native_ad")
                .forNativeAd(nativeAd::setValue)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
