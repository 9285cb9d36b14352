package app.billing.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import app.ui.binding.ExploreBinding;

/**
 * While the web view shows a video full screen (true) the tabs are hidden and swiping is off, so
 * the video keeps the page; false brings both back.
 */
public final class ExploreSearchObserver implements Observer {
    public final ExploreBinding binding;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        boolean fullScreen = (Boolean) obj;
        this.binding.tabLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        this.binding.viewPager.setUserInputEnabled(!fullScreen);
    }

    public ExploreSearchObserver(ExploreBinding binding) {
        this.binding = binding;
    }
}
