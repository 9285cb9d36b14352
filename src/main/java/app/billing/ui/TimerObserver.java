/*
 * Keeps the timer list screen in step with emitted timer lists. Each list is mapped through the
 * application object's mapTimers and submitted to the adapter, and the empty-list row is shown
 * when the raw list is empty.
 */
package app.billing.ui;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.recipe.adapters.TimerAdapter;
import app.ui.binding.ListScreenBinding;

import sk.talberel.recipe.search.AndroidApp;
import sk.talberel.recipe.search.ui.fragments.TimerFragment;

import android.view.View;

public final class TimerObserver implements Observer {
    public final TimerAdapter timersAdapter;
    public final TimerFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        TimerAdapter timersAdapter = this.timersAdapter;
        TimerFragment fragment = this.fragment;
        List list = (List) obj;
        AndroidApp app = AndroidApp.instance;
        // Throws NullPointerException if the application instance has not been set yet.
        Intrinsics.checkNotNull(app);
        timersAdapter.submitList(app.mapTimers(list));
        ListScreenBinding binding = fragment.binding;
        // A missing binding throws UninitializedPropertyAccessException instead of skipping the
        // update, and by then the adapter has already received the list.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View emptyList = binding.rowBinding.row;
        emptyList.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public TimerObserver(TimerAdapter timersAdapter, TimerFragment timerFragment) {
        this.timersAdapter = timersAdapter;
        this.fragment = timerFragment;
    }
}
