/*
 * Relays a boolean flag from the video web client's callback into the web view fragment's
 * VideoViewModel searchLiveData. setValue must be called on the main thread.
 */
package app.billing.ui;

import app.ui.misc.VideoWebChromeClient;
import app.viewmodels.VideoViewModel;

public final class SearchToggleListener implements VideoWebChromeClient.Callback {

    public final WebViewFragment owner;

    @Override
    public final void onFlagChanged(boolean value) {
        WebViewFragment owner = this.owner;
        ((VideoViewModel) owner.viewModel.getValue()).searchLiveData.setValue(value);
    }

    public SearchToggleListener(WebViewFragment webViewFragment) {
        this.owner = webViewFragment;
    }
}
