package app.viewmodels

import android.Manifest
import android.app.Application
import android.content.ContentUris
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.data.entities.VideoCategory
import app.data.entities.VideoItem
import app.model.QuerySearch
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import sk.talberel.recipe.search.R

/**
 * Shared by the explore screens through the activity: the search, the full-screen flag, the
 * shipped categories and the phone's videos.
 */
class VideoViewModel(application: Application) : AndroidViewModel(application) {
    /** A new value opens the explore tabs and loads the web results. */
    @JvmField
    val searchQuery = MutableLiveData<QuerySearch>()

    /** True while the web view shows a video full screen. */
    @JvmField
    val searchLiveData = MutableLiveData(false)

    /** The text the video library looks for in the videos' names. */
    @JvmField
    val queryLiveData = MutableLiveData<String>()

    /** The categories listed in res/raw/video_categories.json. */
    @JvmField
    val categories: List<VideoCategory> =
        application.resources.openRawResource(R.raw.video_categories).reader().use {
            Gson().fromJson(it, Array<VideoCategory>::class.java).asList()
        }

    /** The phone's videos whose name contains queryLiveData's text, read on the IO dispatcher. */
    @JvmField
    val videos: LiveData<List<VideoItem>> = queryLiveData.switchMap { text ->
        liveData(Dispatchers.IO) { emit(loadVideos(text)) }
    }

    private fun loadVideos(text: String): List<VideoItem> {
        // Before Android 10 the media store refuses the query without the storage permission;
        // VideoLibraryFragment runs it again once the permission is granted.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) return emptyList()
        val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE
        )
        val videos = ArrayList<VideoItem>()
        getApplication<Application>().contentResolver.query(
            collection, projection, "${MediaStore.Video.Media.DISPLAY_NAME} LIKE ?", arrayOf("%$text%"),
            MediaStore.Video.Media.DISPLAY_NAME
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // The content uri also serves as the thumbnail: Glide takes a frame from it.
                val uri = ContentUris.withAppendedId(collection, cursor.getLong(0)).toString()
                videos.add(VideoItem(uri, uri, cursor.getString(1), cursor.getLong(2), cursor.getLong(3)))
            }
        }
        return videos
    }
}
