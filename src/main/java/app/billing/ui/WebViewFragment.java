package app.billing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.ui.binding.WebViewBinding;
import app.ui.misc.VideoWebChromeClient;
import app.viewmodels.VideoViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.helpers.ViewBindingHolderImpl;

/**
 * The first explore tab: YouTube's results for the current search (SearchUrlObserver). A video
 * the page plays full screen covers the web view, and searchLiveData follows it
 * (SearchToggleListener).
 */
public final class WebViewFragment extends Fragment {

    public final ViewBindingHolderImpl<WebViewBinding> bindingHolder = new ViewBindingHolderImpl<>();
    /**
     * The activity's VideoViewModel, shared with ExploreTabsFragment.
     */
    public final Lazy viewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this,
                    Reflection.getOrCreateKotlinClass(VideoViewModel.class),
                    () -> requireActivity().getViewModelStore(),
                    () -> requireActivity().getDefaultViewModelProviderFactory());

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_web_view, container, false);
        return this.bindingHolder.attach(new WebViewBinding((FrameLayout) inflate, inflate.findViewById(R.id.web_view)), this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        WebViewBinding binding = this.bindingHolder.binding;
        WebView webView = binding.webView;
        // The results page and its player need JavaScript; the WebViewClient keeps links in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new VideoWebChromeClient(binding.root, new SearchToggleListener(this)));
        ((VideoViewModel) this.viewModel.getValue()).searchQuery.observe(getViewLifecycleOwner(), new SearchUrlObserver(binding));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // A video shown full screen goes with the web view, so the tabs must come back.
        ((VideoViewModel) this.viewModel.getValue()).searchLiveData.setValue(false);
    }
}
