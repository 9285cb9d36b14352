package app.data.entities

import androidx.recyclerview.widget.DiffUtil

/**
 * A cooking timer of duration seconds. startTime is when it last (re)started in ms, 0 when stopped;
 * pauseTime is when it was paused, 0 when not paused. It ends at startTime + duration * 1000.
 */
data class CookingTimer(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val startTime: Long,
    @JvmField val pauseTime: Long,
    @JvmField val duration: Int
) {
    fun isRunning() = startTime > 0L && pauseTime == 0L

    /**
     * Running from now on: a paused timer moves its start by the paused span, so it keeps the time
     * it had left; a stopped one starts over.
     */
    fun start(now: Long) = copy(
        startTime = when {
            startTime == 0L -> now
            pauseTime > 0L -> startTime + now - pauseTime
            else -> startTime
        },
        pauseTime = 0L
    )

    fun pause(now: Long) = copy(pauseTime = now)

    /**
     * The time left, "MM:SS" or "HH:MM:SS": the whole duration when stopped, what was left at the
     * pause when paused. Started seconds count as whole ones.
     */
    fun formatTime(): String {
        val left = when {
            startTime == 0L -> duration * 1000L
            pauseTime > 0L -> startTime + duration * 1000L - pauseTime
            else -> startTime + duration * 1000L - System.currentTimeMillis()
        }
        val seconds = (left.coerceAtLeast(0L) + 999L) / 1000L
        return if (seconds >= 3600L) {
            "%02d:%02d:%02d".format(seconds / 3600L, seconds / 60L % 60L, seconds % 60L)
        } else {
            "%02d:%02d".format(seconds / 60L, seconds % 60L)
        }
    }

    companion object {
        /**
         * Rows of the timers list: timers, and the native ad, which is never the same row as another.
         */
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                oldItem is CookingTimer && newItem is CookingTimer && oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
