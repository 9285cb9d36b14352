/*
 * Shows cooking timers as cards and any other item as a native-ad row. Each timer card is
 * recoloured by the timer's state, and running timers get a live countdown. Each TimerViewHolder
 * owns at most one CountDownTimer: onBindViewHolder cancels the previous one before it may start
 * another, and onViewRecycled cancels it when the row leaves use. Clicks on a card go to a
 * TimerClickListener built from this adapter and that timer.
 */
package app.recipe.adapters

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.entities.CookingTimer
import app.ui.binding.CardRowBinding
import app.ui.misc.NativeAdViewHolder
import java.lang.ref.WeakReference
import sk.talberel.recipe.search.R
import sk.talberel.recipe.search.ui.fragments.TimerFragment

class TimerAdapter(val fragment: TimerFragment) :
    ListAdapter<Any, RecyclerView.ViewHolder>(CookingTimer.DIFF_CALLBACK) {

    @JvmField
    val fragmentRef = WeakReference(fragment)

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CookingTimer -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimerViewHolder) {
            val timer = getItem(position) as CookingTimer
            val binding = holder.binding
            binding.subtitle.text = timer.name
            binding.title.text = timer.formatTime()
            // The icon tint and the title colour follow the timer's state. A startTime of 0 gives
            // text_light. A nonzero startTime with a nonzero pauseTime gives orange. A nonzero
            // startTime with a pauseTime of 0 gives green.
            val textColorId =
                when {
                    timer.startTime > 0L -> {
                        when (timer.pauseTime > 0L) {
                            true -> R.color.orange
                            else -> R.color.green
                        }
                    }
                    else -> R.color.text_light
                }
            binding.image.setColorFilter(ContextCompat.getColor(holder.context, textColorId))
            binding.title.setTextColor(ContextCompat.getColor(holder.context, textColorId))
            holder.itemView.setOnClickListener(TimerClickListener(this, timer))

            // Cancelled before anything else, so a rebound holder never keeps ticking for the
            // timer it showed before.
            holder.countDownTimer?.cancel()
            if (timer.isRunning()) {
                // startTime is compared with System.currentTimeMillis, so it is in milliseconds,
                // while duration is in seconds. For startTime 10000 and duration 60, end is 70000.
                // At a current time of 25000, the countdown gets 45000 ms.
                val end = timer.startTime + (timer.duration * 1000)
                holder.countDownTimer = TimerCountDown(holder, timer, this, end - System.currentTimeMillis()).start()
            }
        } else if (holder is NativeAdViewHolder) {
            holder.bind(getItem(position))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_timer, parent, false)
            // Look up the item views, reporting the first one that is missing
            var missingId = R.id.duration
            val duration = view.findViewById<TextView>(R.id.duration)
            if (duration != null) {
                missingId = com.karumi.dexter.R.id.icon
                val icon = view.findViewById<AppCompatImageView>(com.karumi.dexter.R.id.icon)
                if (icon != null) {
                    missingId = R.id.name
                    val name = view.findViewById<TextView>(R.id.name)
                    if (name != null) {
                        return TimerViewHolder(CardRowBinding(view as CardView, duration, icon, name))
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_native_ad, parent, false)
            NativeAdViewHolder(view)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is TimerViewHolder) holder.countDownTimer?.cancel()
    }

    inner class TimerViewHolder(val binding: CardRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Taken once from the root view and used for the colour lookups in onBindViewHolder.
         */
        val context: Context = binding.root.context
        /**
         * Kept on the holder so it can be cancelled when the holder is bound again.
         * It is also cancelled when the holder is recycled: a changed row is drawn by another
         * holder, and the old countdown would otherwise store its stale copy as stopped.
         */
        @JvmField
        var countDownTimer: CountDownTimer? = null
    }
}
