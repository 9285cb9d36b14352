/*
 * Handles a timer alarm broadcast. It loads the timer named by the intent's id extra, posts a
 * high-priority notification that opens TimerActivity for that timer, and then saves the timer
 * with its third and fourth copy arguments set to 0. The database work and the notification run in
 * a GlobalScope coroutine, so onReceive returns before they finish.
 */
package sk.talberel.recipe.search.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import app.viewmodels.TimerController
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sk.talberel.recipe.search.AndroidApp
import sk.talberel.recipe.search.R
import sk.talberel.recipe.search.ui.activities.TimerActivity

@Suppress("DuplicatedCode")
class AlarmReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent, or an id extra that is missing or 0, ends the call without
        // doing any work.
        context?.let { context ->
            intent?.let { i ->
                val id = i.getLongExtra("id", 0)

                if (id == 0L) return

                val timerController = TimerController(AndroidApp.instance!!)

                GlobalScope.launch {
                    timerController.timerDao.get(id)?.let { timer ->
                        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        // Notification channels exist only from Android 8.0 (API 26). The channel
                        // is created once and reused by later alarms.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel("timers") == null) {
                            nm.createNotificationChannel(
                                NotificationChannel(
                                    "timers", "Timers",
                                    NotificationManager.IMPORTANCE_HIGH
                                )
                            )
                        }

                        val resultIntent = Intent(context, TimerActivity::class.java).apply { putExtra("timer_id", timer.id) }
                        val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(context).run {
                            addNextIntent(resultIntent)

                            // The request code and the notification id are both timer.id.toInt(),
                            // so each timer gets its own pending intent and a repeated alarm
                            // replaces its earlier notification. FLAG_UPDATE_CURRENT refreshes the
                            // timer_id extra. Ids that differ by 2^32, such as 1 and 4294967297,
                            // map to the same Int.
                            getPendingIntent(
                                timer.id.toInt(),
                                PendingIntent.FLAG_UPDATE_CURRENT,
                            )
                        }

                        nm.notify(
                            timer.id.toInt(),
                            NotificationCompat
                                .Builder(context, "timers")
                                .setSmallIcon(R.drawable.ic_notification)
                                .setContentTitle(timer.name)
                                .setContentText(context.getString(R.string.timer_expired))
                                .setAutoCancel(true)
                                .setContentIntent(resultPendingIntent)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .build()
                        )

                        // Store the fired timer with its two time values cleared
                        timerController.timerDao.update(timer.copy(timer.id, timer.name, 0L, 0L))
                    }
                }
            }
        }
    }
}
