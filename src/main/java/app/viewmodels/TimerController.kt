package app.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.data.dao.TimerDao
import app.data.entities.CookingTimer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sk.talberel.recipe.search.db.FlavorDatabase

/**
 * The timers and their writes, for the timers list, the timer screen and the alarm.
 */
class TimerController(application: Application) : AndroidViewModel(application) {
    val timerDao: TimerDao = FlavorDatabase.getInstance(application).timerDao()
    val timers: LiveData<List<CookingTimer>> = timerDao.getTimers()

    fun updateTimer(timer: CookingTimer): Job = viewModelScope.launch { timerDao.update(timer) }

    suspend fun deleteTimer(timer: CookingTimer) = timerDao.delete(timer)

    /**
     * Stores a new timer and returns it with its id.
     */
    suspend fun insertTimer(timer: CookingTimer) = timer.copy(id = timerDao.insert(timer))
}
