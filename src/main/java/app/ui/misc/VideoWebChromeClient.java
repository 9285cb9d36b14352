package app.ui.misc;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows the page's full-screen video over the web view, in the container that holds it, and
 * tells the callback when full screen starts (true) and ends (false).
 */
public final class VideoWebChromeClient extends WebChromeClient {

    public interface Callback {
        void onFlagChanged(boolean value);
    }

    public final FrameLayout container;
    public final Callback callback;
    /** The view the page shows full screen, null when there is none. */
    public View customView;

    public VideoWebChromeClient(FrameLayout container, Callback callback) {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        this.customView = view;
        this.container.addView(view);
        this.callback.onFlagChanged(true);
    }

    @Override
    public void onHideCustomView() {
        this.container.removeView(this.customView);
        this.customView = null;
        this.callback.onFlagChanged(false);
    }
}
