/*
 * Edits a single cooking timer held in the timer field. onCreate shows a blank timer at once, then
 * swaps in the stored one if the intent names an id, or closes if that id no longer exists. Start
 * rebuilds the timer from the name, minutes and seconds fields, stores it through the
 * TimerController, schedules an exact wake-up alarm for its end, and closes the screen. Pause
 * stores the paused copy and cancels that alarm. Setting and cancelling match only because both
 * build the PendingIntent with alarmIntent from the same timer id.
 */
package sk.talberel.recipe.search.ui.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.AlarmManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.data.entities.CookingTimer
import app.recipe.handlers.CancelTimerClickListener
import app.ui.binding.SearchFormBinding
import app.ui.misc.SecondsTextWatcher
import app.viewmodels.TimerController
import kotlinx.coroutines.launch
import sk.talberel.recipe.search.R
import sk.talberel.recipe.search.helpers.AlarmReceiver

/**
 * One timer: a new one, or the one whose id comes in "timer_id". Start stores it running and sets
 * its alarm, Pause stores it paused without the alarm, Cancel deletes it.
 */
class TimerActivity : AppCompatActivity() {
    lateinit var binding: SearchFormBinding

    // id 0 until a new timer is stored
    var timer = CookingTimer(0L, "", 0L, 0L, 0)

    /**
     * ViewModelProvider returns the same TimerController for this activity on every call, so these
     * repeated calls share one instance.
     */
    fun getController(): TimerController = ViewModelProvider(this).get(TimerController::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_timer, null) as ConstraintLayout
        binding = with(root) {
            SearchFormBinding(
                this, findViewById(R.id.button_cancel), findViewById(R.id.button_pause),
                findViewById(R.id.button_start), findViewById(R.id.label), findViewById(R.id.layout_fields),
                findViewById(R.id.minutes), findViewById(R.id.name), findViewById(R.id.seconds)
            )
        }
        setContentView(root)
        binding.minutes.addTextChangedListener(SecondsTextWatcher(this, binding.minutes))
        binding.seconds.addTextChangedListener(SecondsTextWatcher(this, binding.seconds))
        binding.firstButton.setOnClickListener(CancelTimerClickListener(this))
        binding.secondButton.setOnClickListener { pause() }
        binding.thirdButton.setOnClickListener { start() }
        // Fills the form with the blank timer first, so the fields are set before the stored one
        // loads.
        showTimer()
        if (intent.hasExtra("timer_id")) lifecycleScope.launch {
            // A timer deleted meanwhile closes the screen
            val stored = getController().timerDao.get(intent.getLongExtra("timer_id", 0L))
            if (stored == null) finish() else {
                timer = stored
                showTimer()
            }
        }
    }

    private fun showTimer() {
        binding.name.setText(timer.name)
        // Example: a duration of 125 seconds shows minutes 02 and seconds 05. A duration of 3600
        // shows 60 and 00, since minutes are not capped.
        binding.minutes.setText("%02d".format(timer.duration / 60))
        binding.seconds.setText("%02d".format(timer.duration % 60))
        binding.label.text = timer.formatTime()
        // Only a running timer can be paused
        binding.secondButton.isVisible = timer.isRunning()
    }

    private fun start() {
        // Empty or non-numeric fields count as 0. Minutes 2 and seconds 5 give a duration of 2 ×
        // 60 + 5 = 125.
        val minutes = binding.minutes.text.toString().toIntOrNull() ?: 0
        val seconds = binding.seconds.text.toString().toIntOrNull() ?: 0
        val started = timer.copy(name = binding.name.text.toString(), duration = minutes * 60 + seconds)
            .start(System.currentTimeMillis())
        lifecycleScope.launch {
            // The result of insertTimer becomes the timer, so the PendingIntent below is keyed by
            // the id it carries.
            timer = if (started.id == 0L) getController().insertTimer(started) else started.also {
                getController().timerDao.update(it)
            }
            // Fires at startTime plus duration in milliseconds, so a duration of 125 adds 125000.
            // The wake-up, while-idle variant lets it fire even when the device is idle.
            AlarmManagerCompat.setExactAndAllowWhileIdle(
                getSystemService(ALARM_SERVICE) as AlarmManager, AlarmManager.RTC_WAKEUP,
                timer.startTime + timer.duration * 1000L, alarmIntent()
            )
            finish()
        }
    }

    private fun pause() {
        timer = timer.pause(System.currentTimeMillis())
        getController().updateTimer(timer)
        (getSystemService(ALARM_SERVICE) as AlarmManager).cancel(alarmIntent())
        showTimer()
    }

    /**
     * The alarm's broadcast, built as CancelTimerClickListener builds it to cancel.
     */
    private fun alarmIntent(): PendingIntent = PendingIntent.getBroadcast(
        this, timer.id.toInt(), Intent(this, AlarmReceiver::class.java).putExtra("id", timer.id),
        PendingIntent.FLAG_UPDATE_CURRENT
    )
}
