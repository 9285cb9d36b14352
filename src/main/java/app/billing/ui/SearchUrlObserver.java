package app.billing.ui;

import androidx.lifecycle.Observer;

import app.model.QuerySearch;
import app.ui.binding.WebViewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SearchUrlObserver implements Observer {
    public final WebViewBinding binding;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        WebViewBinding binding = this.binding;
        QuerySearch querySearch = (QuerySearch) obj;
        if (querySearch != null) {
            // Each non-null query loads a YouTube results page. The output of build(true) is
            // appended as is, so any URL encoding has to come from there.
            binding.webView.loadUrl(Intrinsics.stringPlus("https://www.youtube.com/results?search_query=", querySearch.build(true)));
        }
    }

    public SearchUrlObserver(WebViewBinding webViewBinding) {
        this.binding = webViewBinding;
    }
}
