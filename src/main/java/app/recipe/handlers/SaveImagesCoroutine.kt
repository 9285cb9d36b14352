/*
 * Copies each picked image into directory as a JPEG, shrunk to at most 1280 px on its longer side
 * and turned upright by its EXIF orientation. For each saved file it adds a RecipeImage with the
 * file's path to the activity's images list. A URI that fails at any step is skipped, and the
 * remaining ones still run. Once every URI has been handled, it switches to the main dispatcher to
 * hide the progress view and refresh the list.
 */
package app.recipe.handlers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.data.entities.RecipeImage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sk.talberel.recipe.search.ui.activities.MyRecipeActivity

class SaveImagesCoroutine(
    val uris: List<Uri>,
    val directory: File,
    val activity: MyRecipeActivity
) {

    suspend operator fun invoke() {
        for (uri in uris) {
            val fileName = "${System.currentTimeMillis()}.jpg"
            val file = File(directory, fileName)
            val saved = try {
                // The source is opened twice because reading the EXIF data uses up this first
                // stream. A null stream gives a rotation of 0.
                val rotation = activity.contentResolver.openInputStream(uri)?.use {
                    ExifInterface(it).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED
                    )
                } ?: 0
                activity.contentResolver.openInputStream(uri)?.use { stream2 ->
                    var image = BitmapFactory.decodeStream(stream2)
                    // Downscale so that the longer side is at most 1280 px
                    if (image.width > 1280 || image.height > 1280) {
                        // For a 4000x3000 image the ratio is about 1.33, giving 1280x960. For
                        // 3000x4000 it is 0.75, giving 960x1280.
                        val sourceRatio = image.width.toFloat() / image.height.toFloat()
                        val (width, height) = when (image.width > image.height) {
                            true -> Pair(1280, (1280f / sourceRatio).toInt())
                            else -> Pair((1280f * sourceRatio).toInt(), 1280)
                        }
                        image = Bitmap.createScaledBitmap(image, width, height, false)
                    }
                    // Apply the rotation stored in the EXIF orientation tag
                    val angle = when (rotation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                        else -> 0f
                    }
                    if (angle > 0f) {
                        val matrix = Matrix()
                        matrix.postRotate(angle)
                        image = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, false)
                    }
                    file.parentFile?.mkdirs()
                    file.outputStream()
                        .use { image.compress(Bitmap.CompressFormat.JPEG, 75, it) }
                    file
                }
            } catch (e: Exception) {
                // An undecodable image makes decodeStream return null, so the next width read
                // throws and lands here, as do I/O errors. That URI then adds no image.
                null
            }

            if (saved != null)
                activity.images.add(RecipeImage(0L, 0L, saved.absolutePath))
        }

        // Runs once after the loop, even when no image was saved.
        withContext(Dispatchers.Main) { ProgressHideCoroutine(activity)() }

    }

}
