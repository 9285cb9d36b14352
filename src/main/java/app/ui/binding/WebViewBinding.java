package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds fragment_web_view: the root FrameLayout, which also takes a full-screen video, and the
 * web view.
 */
public final class WebViewBinding implements ViewBinding {

  public final FrameLayout root;

  public final WebView webView;

  public WebViewBinding(final FrameLayout root, final WebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
