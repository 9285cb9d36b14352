/*
 * Lists the stored timers. The TimerController's timers LiveData feeds a TimerObserver, which
 * holds both the adapter and this fragment. The controller is created lazily in this fragment's
 * own ViewModelStore, so it outlives each view and lasts as long as the fragment. The observer is
 * tied to the view's lifecycle, and the adapter is detached in onDestroyView, so each new view
 * gets a fresh adapter and observer.
 */
package sk.talberel.recipe.search.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.billing.ui.TimerObserver;
import app.recipe.adapters.TimerAdapter;
import app.ui.binding.ListScreenBinding;
import app.viewmodels.TimerController;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.ui.activities.TimerActivity;

/**
 * The timers list, with the loaded native ad after the first timer. Add opens TimerActivity for a
 * new timer.
 */
public final class TimerFragment extends Fragment {
    /**
     * Set in onCreateView; before that it is null and any use throws NullPointerException.
     */
    public ListScreenBinding binding;
    /**
     * The TimerController of this fragment; TimerCountDown stores finished timers through it.
     */
    public final Lazy viewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this,
                    Reflection.getOrCreateKotlinClass(TimerController.class),
                    () -> getViewModelStore(),
                    null);

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options menu callbacks below are never called.
        setHasOptionsMenu(true);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = ListScreenBinding.bind(inflater.inflate(R.layout.fragment_list, container, false));
        return binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        binding.rowBinding.label.setText(R.string.timers_empty);
        // A new adapter is made for each view, matching the detach in onDestroyView.
        TimerAdapter adapter = new TimerAdapter(this);
        binding.list.setAdapter(adapter);
        ((TimerController) viewModel.getValue()).getTimers().observe(getViewLifecycleOwner(), new TimerObserver(adapter, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles the rows, which cancels their countdowns (TimerAdapter.onViewRecycled).
        binding.list.setAdapter(null);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        inflater.inflate(R.menu.timers, menu);
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Other items fall through to the default handling, which reports them as not handled.
        if (item.getItemId() != R.id.timer_add) {
            return super.onOptionsItemSelected(item);
        }
        // No "timer_id" extra: TimerActivity starts a new timer.
        startActivity(new Intent(requireContext(), TimerActivity.class));
        return true;
    }
}
