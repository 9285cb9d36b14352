package app.data.entities

import androidx.recyclerview.widget.DiffUtil

/**
 * One entry of the Explore screen: tapping it searches for its name.
 */
data class VideoCategory(@JvmField val name: String, @JvmField val imageUrl: String) {
    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VideoCategory>() {
            override fun areItemsTheSame(oldItem: VideoCategory, newItem: VideoCategory) = oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: VideoCategory, newItem: VideoCategory) = oldItem == newItem
        }
    }
}
