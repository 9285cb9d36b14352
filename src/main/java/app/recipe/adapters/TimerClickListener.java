/*
 * Opens TimerActivity for a tapped timer row, starting it from the fragment that the adapter holds
 * weakly. Nothing happens once that fragment is gone.
 */
package app.recipe.adapters;

import android.content.Intent;
import android.view.View;

import app.data.entities.CookingTimer;
import sk.talberel.recipe.search.ui.activities.TimerActivity;
import sk.talberel.recipe.search.ui.fragments.TimerFragment;

public final class TimerClickListener implements View.OnClickListener {

    public final TimerAdapter adapter;
    public final CookingTimer timer;

    public TimerClickListener(TimerAdapter adapter, CookingTimer timer) {
        this.adapter = adapter;
        this.timer = timer;
    }

    @Override
    public final void onClick(View view) {
        TimerAdapter adapter = this.adapter;
        CookingTimer timer = this.timer;
        TimerFragment fragment = adapter.fragmentRef.get();
        if (fragment != null) {
            Intent intent = new Intent(fragment.requireContext(), TimerActivity.class);
            // The activity receives only the timer's id, not the timer itself.
            intent.putExtra("timer_id", timer.id);
            fragment.startActivity(intent);
        }
    }
}
