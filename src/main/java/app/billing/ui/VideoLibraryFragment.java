/*
 * Lists the phone's videos for the shared search. It reads them from the VideoViewModel that the
 * activity holds and asks for the storage permission when the view is created. The permission
 * launcher is registered in a field initializer, which runs before the fragment is created, as
 * registerForActivityResult requires.
 */
package app.billing.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import app.recipe.adapters.VideoAdapter;
import app.viewmodels.VideoViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import sk.talberel.recipe.search.R;

/**
 * The second explore tab: the phone's videos whose name contains the search text.
 */
public final class VideoLibraryFragment extends Fragment {

    /**
     * Scoped to the activity, so ExploreTabsFragment and the other tabs see the same query and
     * results.
     */
    private final Lazy viewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this,
                    Reflection.getOrCreateKotlinClass(VideoViewModel.class),
                    () -> requireActivity().getViewModelStore(),
                    () -> requireActivity().getDefaultViewModelProviderFactory());

    /**
     * Reading other apps' videos needs the storage permission: once granted, the query runs again.
     */
    private final ActivityResultLauncher<String> permissionRequest =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                // A refusal does nothing here, and the request is made again the next time the
                // view is created.
                if (granted) {
                    // Setting the LiveData to its own value dispatches it to observers again, so
                    // the video query reruns now that it can read the files.
                    getViewModel().queryLiveData.setValue(getViewModel().queryLiveData.getValue());
                }
            });

    public final VideoViewModel getViewModel() {
        return (VideoViewModel) this.viewModel.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Same layout as VideoCategoriesFragment; its root is the RecyclerView cast below.
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The adapter gets this fragment, and videos replaces its list on every change.
        VideoAdapter adapter = new VideoAdapter(this);
        ((RecyclerView) view).setAdapter(adapter);
        // Both observers use the view's lifecycle, so they stop at onDestroyView and do not pile
        // up when the view is recreated.
        getViewModel().searchQuery.observe(getViewLifecycleOwner(), new ExploreDataObserver(this));
        getViewModel().videos.observe(getViewLifecycleOwner(), adapter::submitList);
        // Checked on each view creation, since the permission can be revoked while the app is
        // away; when it is granted the launch is skipped and videos loads as usual.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.permissionRequest.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
}
