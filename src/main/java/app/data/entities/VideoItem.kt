/*
 * A video from the phone's library. Its DiffUtil callback lets a list adapter match rows by uri
 * and redraw a row only when some field of it changed.
 */
package app.data.entities

import androidx.recyclerview.widget.DiffUtil

/**
 * A video of the phone's library: duration in milliseconds, size in bytes.
 */
data class VideoItem(
    @JvmField val uri: String,
    @JvmField val thumbnailUrl: String,
    @JvmField val title: String,
    @JvmField val duration: Long,
    @JvmField val size: Long
) {
    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VideoItem>() {
            // The uri is the row's identity. An item whose title or size changed but whose uri is
            // the same is treated as the same row.
            override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem) = oldItem.uri == newItem.uri

            override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem) = oldItem == newItem
        }
    }
}
