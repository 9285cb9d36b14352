package sk.talberel.recipe.search.helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the video at [uri] in the player the user picks. */
fun openVideo(activity: Activity, uri: Uri) {
    activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*"))
}
