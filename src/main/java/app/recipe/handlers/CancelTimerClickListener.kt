/*
 * Cancels the alarm of the activity's timer, deletes the timer through the activity's controller
 * and then closes the activity.
 */
package app.recipe.handlers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import sk.talberel.recipe.search.helpers.AlarmReceiver
import sk.talberel.recipe.search.ui.activities.TimerActivity

class CancelTimerClickListener(val activity: TimerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val timer = activity.timer
        val timerId = timer.id
        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmReceiver = Intent(activity, AlarmReceiver::class.java)
        alarmReceiver.putExtra("id", timerId)
        // AlarmManager.cancel only finds a scheduled PendingIntent that matches this one's
        // AlarmReceiver target and its request code, timerId.toInt(). The "id" extra takes no part
        // in that match.
        val alarmIntent =
            PendingIntent.getBroadcast(activity, timerId.toInt(), alarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(alarmIntent)
        with(activity.getController()) {
            viewModelScope.launch {
                deleteTimer(timer)
            }
        }
        // finish is called right after the launch, without waiting for deleteTimer to complete.
        activity.finish()
    }
}
