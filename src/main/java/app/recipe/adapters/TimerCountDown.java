package app.recipe.adapters;

import android.os.CountDownTimer;

import app.data.entities.CookingTimer;
import app.viewmodels.TimerController;
import sk.talberel.recipe.search.ui.fragments.TimerFragment;

/**
 * Counts down one timer row over millisInFuture milliseconds, ticking every 1000 ms.
 */
public final class TimerCountDown extends CountDownTimer {

    public final TimerAdapter adapter;
    public final TimerAdapter.TimerViewHolder holder;
    public final CookingTimer timer;

    public TimerCountDown(TimerAdapter.TimerViewHolder timerViewHolder, CookingTimer cookingTimer, TimerAdapter adapter, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.holder = timerViewHolder;
        this.timer = cookingTimer;
        this.adapter = adapter;
    }

    @Override
    public void onFinish() {
        // Saves the copy with startTime 0 through the fragment's view model, if the fragment
        // still exists. The holder's countdown is then cancelled either way.
        TimerController timerController;
        TimerFragment fragment = this.adapter.fragmentRef.get();
        if (fragment != null) {
            CookingTimer cookingTimer = this.timer;
            timerController = (TimerController) fragment.viewModel.getValue();
            timerController.updateTimer(cookingTimer.copy(cookingTimer.id, cookingTimer.name, 0L, cookingTimer.pauseTime, cookingTimer.duration));
        }
        CountDownTimer countDownTimer = this.holder.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onTick(long j) {
        // Each tick redraws from timer.formatTime(), not from the remaining milliseconds
        // passed in.
        this.holder.getBinding().title.setText(this.timer.formatTime());
    }
}
