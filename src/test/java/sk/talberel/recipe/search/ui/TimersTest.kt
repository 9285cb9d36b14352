/*
 * Drives the timers feature under Robolectric on a real database: the list reached through
 * MainActivity's bottom navigation, TimerActivity opened from it, the AlarmManager alarm,
 * AlarmReceiver's broadcast handling and CookingTimer's arithmetic. Timers are written and read
 * through the DAO with runBlocking, while screens update from Room's own threads. Checks therefore
 * go through waitFor, which polls a condition with 10 ms sleeps and looper idling between tries.
 * TestDb.reset runs around each test, start and pause times are wall-clock milliseconds, and
 * durations are seconds.
 */
package sk.talberel.recipe.search.ui

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper.getMainLooper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import app.data.entities.CookingTimer
import app.recipe.adapters.TimerAdapter
import app.ui.misc.NativeAdViewHolder
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sk.talberel.recipe.search.AndroidApp
import sk.talberel.recipe.search.R
import sk.talberel.recipe.search.TestDb
import sk.talberel.recipe.search.db.FlavorDatabase
import sk.talberel.recipe.search.helpers.AlarmReceiver
import sk.talberel.recipe.search.ui.activities.MainActivity
import sk.talberel.recipe.search.ui.activities.TimerActivity
import sk.talberel.recipe.search.ui.fragments.TimerFragment

/** The timers list as MainActivity shows it, TimerActivity as the list opens it, the alarm; real database. */
@RunWith(RobolectricTestRunner::class)
class TimersTest {
    /**
     * Getters, so the application and database are looked up after reset has dropped the cached
     * instance, not when the test object is built.
     */
    val app get() = RuntimeEnvironment.getApplication()
    val dao get() = FlavorDatabase.getInstance(app).timerDao()
    val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Read once when the test object is built, before anything is inserted, so it serves as a
     * lower bound for stored start times.
     */
    val now = System.currentTimeMillis()
    lateinit var list: TimerFragment

    @Before
    @After
    fun reset() = TestDb.reset()

    // the fake clock never runs ahead of the real one, which the timers read
    fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10))

    /**
     * Gives up after 500 polls, about five seconds of sleeping plus looper time.
     */
    fun waitFor(landed: () -> Boolean) {
        var i = 0
        while (!landed()) {
            assertTrue("timed out", i++ < 500)
            Thread.sleep(10)
            idle()
        }
    }

    /**
     * Each timer is inserted in its own blocking call, and the generated ids come back in argument
     * order, ready to destructure.
     */
    fun insert(vararg timers: CookingTimer) = timers.map { runBlocking { dao.insert(it) } }

    fun stored(id: Long) = runBlocking { dao.get(id) }

    fun openList(rows: Int) {
        // this test's database: the view model factory keeps the first test's application
        dao
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the item swaps the nav_host fragment, and the looper has to run before that
        // fragment can be found.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_timers
        idle()
        list = main.supportFragmentManager.findFragmentById(R.id.nav_host) as TimerFragment
        // Waits for the expected child count, with the empty view visible exactly when no rows are
        // expected.
        waitFor { list.binding.list.childCount == rows && list.binding.rowBinding.row.isVisible == (rows == 0) }
    }

    /**
     * View holders of all attached children, ad rows included.
     */
    fun holders() = list.binding.list.children.map { list.binding.list.getChildViewHolder(it) }.toList()

    /**
     * Timer rows carry the name in subtitle and the remaining time in title.
     */
    fun row(name: String) = holders().filterIsInstance<TimerAdapter.TimerViewHolder>()
        .first { it.binding.subtitle.text == name }.binding

    /** TimerActivity from the intent the list started */
    fun openTimer(): TimerActivity = Robolectric.buildActivity(
        TimerActivity::class.java, shadowOf(list.requireActivity()).nextStartedActivity
    ).setup().get()

    fun color(id: Int) = ContextCompat.getColor(app, id)

    @Test
    fun listShowsTimersAndCountsDown() {
        // The list opens empty, so the timers inserted below must reach it through its live query.
        openList(0)
        // Eggs started 56 s ago on 60 s and runs with about 4 s left (green). Rice paused 5 s
        // after starting, leaving 600 − 5 = 595 s, so 09:55 in orange. Pasta is stopped, so its
        // whole 3725 s shows as 01:02:05.
        val (eggs) = insert(
            CookingTimer(0, "Eggs", System.currentTimeMillis() - 56_000, 0, 60),
            CookingTimer(0, "Rice", now - 10_000, now - 5_000, 600),
            CookingTimer(0, "Pasta", 0, 0, 3725)
        )
        // the stand-in's ad makes a fourth row
        waitFor { holders().size == 4 && !list.binding.rowBinding.row.isVisible }
        assertEquals(color(R.color.green), row("Eggs").title.currentTextColor)
        assertEquals("09:55", row("Rice").title.text.toString())
        assertEquals(color(R.color.orange), row("Rice").title.currentTextColor)
        assertEquals("01:02:05", row("Pasta").title.text.toString())
        assertEquals(color(R.color.text_light), row("Pasta").title.currentTextColor)
        val shown = row("Eggs").title.text.toString()
        // Both strings share the same width, so a later reading such as 00:03 compares below
        // 00:04.
        waitFor { row("Eggs").title.text.toString() < shown }
        // Once time runs out the timer is stored stopped with startTime 0, then shows its full
        // minute again in the default colour.
        waitFor { stored(eggs)!!.startTime == 0L }
        waitFor { row("Eggs").title.currentTextColor == color(R.color.text_light) }
        assertEquals("01:00", row("Eggs").title.text.toString())
    }

    @Test
    fun adIsTheSecondRow() {
        // Lets pending start-up work on the main looper finish before the ad value is set.
        idle()
        // A NativeAd answering only what the ad row reads; the other getters return null.
        val ad = object : NativeAd() {
            override fun getHeadline() = "Soup ad"
            override fun getBody(): String? = null
            override fun getAdvertiser() = "Soup Co"
            override fun getCallToAction() = "Buy"
            override fun getStarRating(): Double? = null
            override fun getIcon(): Image? = null
            override fun getMediaContent(): MediaContent? = null
        }
        // Set before the list opens, so the adapter's first list already contains this ad.
        AndroidApp.billingViewModel.nativeAd.value = ad
        insert(CookingTimer(0, "A", 0, 0, 60), CookingTimer(0, "B", 0, 0, 60))
        // Two timers plus the ad make three rows.
        openList(3)
        val holder = list.binding.list.findViewHolderForAdapterPosition(1) as NativeAdViewHolder
        assertEquals("Soup ad", holder.headlineView.text.toString())
        // With getBody null, the body view shows the advertiser.
        assertEquals("Soup Co", holder.bodyView.text.toString())
        assertEquals("Buy", holder.callToActionView.text.toString())
        // The adapter list holds the NativeAd object itself at position 1, between the two timers.
        assertSame(ad, (list.binding.list.adapter as TimerAdapter).currentList[1])
    }

    @Test
    fun newTimerStartsWithItsAlarm() {
        openList(0)
        // The add item starts TimerActivity with no timer_id extra, which marks a new timer.
        shadowOf(list.requireActivity()).clickMenuItem(R.id.timer_add)
        val timer = openTimer()
        assertFalse(timer.intent.hasExtra("timer_id"))
        timer.binding.name.setText("Tea")
        // 3 minutes 30 seconds is 210 s, the duration expected in the database.
        timer.binding.minutes.setText("03")
        timer.binding.seconds.setText("30")
        // On a new timer, thirdButton saves it, starts it and finishes the activity.
        timer.binding.thirdButton.performClick()
        waitFor { timer.isFinishing }
        val saved = stored(timer.timer.id)!!
        // pauseTime 0 with a startTime no earlier than now means the timer was saved running.
        assertEquals(CookingTimer(saved.id, "Tea", saved.startTime, 0, 210), saved)
        assertTrue(saved.startTime >= now)
        // Exactly one alarm, waking the device at start + 210 000 ms. Its PendingIntent broadcasts
        // to AlarmReceiver with the timer id as both request code and id extra.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType())
        assertEquals(saved.startTime + 210_000, alarm.triggerAtMs)
        val broadcast = shadowOf(alarm.operation)
        assertEquals(saved.id.toInt(), broadcast.requestCode)
        assertEquals(AlarmReceiver::class.java.name, broadcast.savedIntent.component!!.className)
        assertEquals(saved.id, broadcast.savedIntent.getLongExtra("id", 0))
    }

    @Test
    fun openPauseResumeCancel() {
        // Soup has run 10 of its 600 s.
        val (id) = insert(CookingTimer(0, "Soup", now - 10_000, 0, 600))
        // One timer plus the ad row.
        openList(2)
        // Taps the first row, builds TimerActivity from the started intent, and waits until that
        // timer has loaded from the database.
        fun open() = holders()[0].itemView.performClick().let { openTimer() }.also { t -> waitFor { t.timer.id == id } }
        var timer = open()
        // secondButton pauses: the stored pauseTime becomes non-zero and the button hides.
        timer.binding.secondButton.performClick()
        waitFor { stored(id)!!.pauseTime > 0L }
        assertFalse(timer.binding.secondButton.isVisible)
        // On a paused timer thirdButton resumes, moving startTime forward by the paused span and
        // scheduling the alarm at the new end.
        timer.binding.thirdButton.performClick()
        waitFor { timer.isFinishing }
        val resumed = stored(id)!!
        assertTrue(resumed.isRunning() && resumed.startTime >= now - 10_000)
        assertEquals(resumed.startTime + 600_000, alarms.scheduledAlarms.single().triggerAtMs)
        timer = open()
        // Pausing cancels the alarm at once, before the database write lands.
        timer.binding.secondButton.performClick()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        waitFor { stored(id)!!.pauseTime > 0L }
        // firstButton deletes the timer and finishes immediately; the row goes away
        // asynchronously.
        timer.binding.firstButton.performClick()
        assertTrue(timer.isFinishing)
        waitFor { stored(id) == null }
    }

    @Test
    fun pausedTimerStaysPausedPastItsOldEnd() {
        // A 3 s timer, paused as soon as it is opened.
        val (id) = insert(CookingTimer(0, "Tea", now, 0, 3))
        openList(2)
        holders()[0].itemView.performClick()
        val timer = openTimer()
        waitFor { timer.timer.id == id }
        timer.binding.secondButton.performClick()
        waitFor { stored(id)!!.pauseTime > 0L && row("Tea").title.currentTextColor == color(R.color.orange) }
        // Robolectric's elapsedRealtime moves with the looper clock, which each poll advances by
        // 10 ms, so this waits past the original 3 s end.
        val paused = SystemClock.elapsedRealtime()
        waitFor { SystemClock.elapsedRealtime() > paused + 3_000 }
        // Being paused, the timer keeps its startTime instead of being reset to 0 at its old end.
        assertTrue(stored(id)!!.startTime > 0L)
        assertEquals(color(R.color.orange), row("Tea").title.currentTextColor)
    }

    @Test
    fun typingInMinutesAndSeconds() {
        // An intent without timer_id, as for a new timer.
        val timer = Robolectric.buildActivity(TimerActivity::class.java, Intent(app, TimerActivity::class.java)).setup().get()
        val minutes = timer.binding.minutes
        val seconds = timer.binding.seconds
        minutes.requestFocus()
        // Typing two digits fills minutes and moves focus on to seconds.
        minutes.text!!.append("5")
        assertEquals("5", minutes.text.toString())
        minutes.text!!.append("2")
        assertEquals("52", minutes.text.toString())
        assertTrue(seconds.hasFocus())
        seconds.text!!.append("7")
        // A lone seconds digit is zero-padded, 7 showing as 07; after clearing, typing 4 then 5
        // gives 45.
        assertEquals("07", seconds.text.toString())
        seconds.setText("")
        seconds.text!!.append("4")
        seconds.text!!.append("5")
        assertEquals("45", seconds.text.toString())
    }

    @Test
    fun alarmNotifiesAndStopsTheTimer() {
        val (id) = insert(CookingTimer(0, "Bread", now - 60_000, 0, 60))
        // Ids 0 and id + 1 match no timer and must be ignored, leaving exactly one notification,
        // from the real id.
        for (sent in listOf(0L, id + 1, id)) {
            app.sendBroadcast(Intent(app, AlarmReceiver::class.java).putExtra("id", sent))
        }
        waitFor { stored(id)!!.startTime == 0L }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("timers", notification.channelId)
        assertEquals("Bread", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(app.getString(R.string.timer_expired), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notification opens TimerActivity on this timer's id.
        val opens = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(TimerActivity::class.java.name, opens.component!!.className)
        assertEquals(id, opens.getLongExtra("timer_id", 0))
    }

    @Test
    fun timeLeftFollowsTheState() {
        // A stopped 90 s timer; times below are milliseconds.
        val stopped = CookingTimer(1, "A", 0, 0, 90)
        assertFalse(stopped.isRunning())
        assertEquals("01:30", stopped.formatTime())
        val running = stopped.start(1_000)
        assertTrue(running.isRunning())
        // Starting a timer that is already running keeps its original startTime.
        assertEquals(1_000L, running.start(9_000).startTime)
        // Paused 30 s after starting: 90 − 30 = 60 s left, shown as 01:00.
        val paused = running.pause(31_000)
        assertFalse(paused.isRunning())
        assertEquals("01:00", paused.formatTime())
        // Resuming 10 s after the pause moves startTime from 1 000 to 11 000 and clears pauseTime.
        assertEquals(CookingTimer(1, "A", 11_000, 0, 90), paused.start(41_000))
        // a started second counts whole; an ended timer shows nothing left
        assertEquals("01:30", stopped.start(now - 500).formatTime())
        assertEquals("00:00", stopped.start(now - 91_000).formatTime())
        // Two CookingTimers with the same id count as the same item whatever their state, and a
        // non-timer never does.
        assertTrue(CookingTimer.DIFF_CALLBACK.areItemsTheSame(stopped, running))
        assertFalse(CookingTimer.DIFF_CALLBACK.areItemsTheSame(stopped, Any()))
    }
}
