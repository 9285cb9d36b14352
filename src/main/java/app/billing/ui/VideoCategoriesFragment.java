/*
 * Shows the video categories in a RecyclerView. It takes them from the VideoViewModel that the
 * activity holds, and hands them to a VideoCategoryAdapter that is given this fragment.
 */
package app.billing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import app.recipe.adapters.VideoCategoryAdapter;
import app.viewmodels.VideoViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import sk.talberel.recipe.search.R;

/**
 * The Explore screen: the shipped video categories; a tap searches for one (CategoryClickListener).
 */
public final class VideoCategoriesFragment extends Fragment {
    /**
     * The activity's VideoViewModel, shared with ExploreTabsFragment.
     */
    public final Lazy viewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this,
                    Reflection.getOrCreateKotlinClass(VideoViewModel.class),
                    () -> requireActivity().getViewModelStore(),
                    () -> requireActivity().getDefaultViewModelProviderFactory());

    /**
     * Uses the same layout as VideoLibraryFragment, whose root is the RecyclerView itself.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The cast on the next line needs the layout root to be the RecyclerView, or it throws
        // ClassCastException.
        VideoCategoryAdapter adapter = new VideoCategoryAdapter(this);
        ((RecyclerView) view).setAdapter(adapter);
        // The list is handed over once, with no observer, so the adapter shows whatever categories
        // holds when the view is created.
        adapter.submitList(((VideoViewModel) this.viewModel.getValue()).categories);
    }
}
