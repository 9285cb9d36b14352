/*
 * Tests the My recipes list and MyRecipeActivity on the real database, with Robolectric's native
 * graphics so JPEGs are really encoded and decoded. @Before resets the database and opens
 * MainActivity on the recipes item, and @After resets again. Recipes are written through the DAO
 * under runBlocking while the list fills from Room's threads. Checks poll with waitFor, sleeping
 * 10 ms and advancing the main looper 20 ms between tries. Activities that screens start are taken
 * from the shadow's started intents and built by hand.
 */
package sk.talberel.recipe.search.ui.activities

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Looper.getMainLooper
import androidx.core.view.isVisible
import androidx.exifinterface.media.ExifInterface
import app.data.dao.RecipeRepositoryImpl
import app.data.entities.Recipe
import app.data.entities.RecipeImage
import app.recipe.adapters.RecipeAdapter
import app.recipe.adapters.RecipeImageAdapter
import app.ui.misc.ImageDirectory
import app.ui.misc.NativeAdViewHolder
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import sk.talberel.recipe.search.AndroidApp
import sk.talberel.recipe.search.R
import sk.talberel.recipe.search.TestDb
import sk.talberel.recipe.search.db.FlavorDatabase
import sk.talberel.recipe.search.ui.fragments.MyRecipesFragment

/** My recipes as MainActivity opens it, on the real database; photos decoded for real. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyRecipesTest {
    lateinit var main: MainActivity
    lateinit var fragment: MyRecipesFragment
    /**
     * A getter, so it reaches whichever instance getInstance holds after the reset.
     */
    val dao get() = FlavorDatabase.getInstance(RuntimeEnvironment.getApplication()).recipeDao() as RecipeRepositoryImpl

    @Before
    fun open() {
        TestDb.reset()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomNav.selectedItemId = R.id.nav_recipes
        idle()
        fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host) as MyRecipesFragment
    }

    @After
    fun close() = TestDb.reset()

    /**
     * idleFor also advances the looper clock, letting delayed posts such as image fades run.
     */
    fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))

    fun waitFor(landed: () -> Boolean) {
        // 0..300 gives 301 tries, about three seconds of sleeping.
        for (i in 0..300) {
            if (landed()) return
            Thread.sleep(10)
            idle()
        }
        throw AssertionError("timed out")
    }

    /** A JPEG of that size with that EXIF orientation. */
    fun jpeg(width: Int, height: Int, orientation: Int): File {
        val file = File.createTempFile("photo", ".jpg")
        // Pixel content is irrelevant: only the dimensions and the EXIF tag are checked later.
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Rewrites the file in place with the orientation tag.
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
        return file
    }

    /**
     * Inserts a recipe with a single image and returns the recipe's id.
     */
    fun insert(name: String, uri: String) = runBlocking {
        dao.insertRecipe(Recipe(0, name, "", "", 0)).also { dao.insertImages(arrayOf(RecipeImage(0, it, uri))) }
    }

    /**
     * Waits for the first row to be laid out before casting it to a recipe row.
     */
    fun row(): RecipeAdapter.RecipeViewHolder {
        waitFor { fragment.binding.list.findViewHolderForAdapterPosition(0) != null }
        return fragment.binding.list.findViewHolderForAdapterPosition(0) as RecipeAdapter.RecipeViewHolder
    }

    /**
     * Decodes the stored file to get its pixel width and height.
     */
    fun size(path: String) = File(path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.let { it.width to it.height }

    fun saved(id: Long) = runBlocking { dao.getRecipeWithImages(id) }

    @Test
    fun listShowsNameAndFirstPhotoOrEmptyView() {
        // The empty view shows before any recipe exists.
        waitFor { fragment.binding.rowBinding.row.isVisible }
        val photo = jpeg(40, 30, ExifInterface.ORIENTATION_NORMAL)
        insert("Soup", photo.path)
        // row waits until the inserted recipe reaches the list through its live query.
        assertEquals("Soup", row().binding.name.text.toString())
        assertFalse(fragment.binding.rowBinding.row.isVisible)
        // the stand-in's ad, loaded at the app's start, is the row after the first recipe
        waitFor { fragment.binding.list.findViewHolderForAdapterPosition(1) != null }
        val ad = fragment.binding.list.findViewHolderForAdapterPosition(1) as NativeAdViewHolder
        assertEquals(AndroidApp.billingViewModel.nativeAd.value!!.headline, ad.headlineView.text.toString())
        assertEquals(AndroidApp.billingViewModel.nativeAd.value!!.callToAction, ad.callToActionView.text.toString())
        // Glide cross-fades from the placeholder to the decoded photo
        waitFor { (row().binding.image.drawable as? TransitionDrawable)?.getDrawable(1) is BitmapDrawable }
    }

    @Test
    fun addSavesRecipeWithPhotosAndListShowsIt() {
        // The add item starts MyRecipeActivity without a recipe id, so its delete button stays
        // hidden.
        shadowOf(main).clickMenuItem(R.id.recipe_add)
        val edit = Robolectric.buildActivity(MyRecipeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertFalse(edit.binding.buttons.deleteButton.isVisible)
        edit.binding.nameInput.setText("Cake")
        edit.binding.noteInput.setText("Sweet")
        // amountInput's text is saved as the recipe's link, Recipe's fourth field.
        edit.binding.amountInput.setText("https://cake.example")
        // The image goes straight into the activity's list, bypassing the picker.
        edit.images.add(RecipeImage(0, 0, "/photo.jpg"))
        edit.binding.buttons.saveButton.performClick()
        waitFor { edit.isFinishing }
        // On a new database both the recipe and its image get id 1.
        val recipe = saved(1)!!
        assertEquals(Recipe(1, "Cake", "Sweet", "https://cake.example", 0), recipe.recipe)
        assertEquals(listOf(RecipeImage(1, 1, "/photo.jpg")), recipe.images)
        assertEquals("Cake", row().binding.name.text.toString())
    }

    @Test
    fun pickedPhotosAreScaledRotatedAndDeletable() {
        // Built without an intent, as for a new recipe.
        val edit = Robolectric.buildActivity(MyRecipeActivity::class.java).setup().get()
        edit.binding.photo.performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)
        // The photo button requests any image type and allows several picks.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        val wide = Uri.parse("content://photos/1")
        val small = Uri.parse("content://photos/2")
        val resolver = shadowOf(edit.contentResolver)
        // The shadow resolver serves each content URI from the bytes of a generated JPEG.
        jpeg(2000, 1000, ExifInterface.ORIENTATION_ROTATE_90).readBytes().also { resolver.registerInputStreamSupplier(wide) { it.inputStream() } }
        jpeg(300, 200, ExifInterface.ORIENTATION_NORMAL).readBytes().also { resolver.registerInputStreamSupplier(small) { it.inputStream() } }
        val result = Intent().apply { clipData = ClipData.newRawUri("", wide).apply { addItem(ClipData.Item(small)) } }
        // Both URIs arrive in clipData, as from a multi-select pick. The 2000×1000 photo scales by
        // 1280/2000 to 1280×640, then turns 90° to 640×1280, while 300×200 is already within
        // bounds and stays.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, result)
        // The progress indicator shows while the photos are processed and hides once they are
        // done.
        assertTrue(edit.binding.progress.isVisible)
        waitFor { !edit.binding.progress.isVisible }
        // Longer side 1280 at most, then turned by the EXIF angle
        assertEquals(listOf(640 to 1280, 300 to 200), edit.images.map { size(it.uri) })
        // The processed copies are written into ImageDirectory.imagesDir, and images hold their
        // paths.
        assertTrue(edit.images.all { File(it.uri).parentFile == ImageDirectory.imagesDir })
        waitFor { edit.binding.list.findViewHolderForAdapterPosition(1) != null }
        val first = edit.binding.list.findViewHolderForAdapterPosition(0) as RecipeImageAdapter.RecipeImageViewHolder
        // Deleting the first row drops the wide photo, leaving only the small one.
        first.binding.buttonDelete.performClick()
        assertEquals(listOf(300 to 200), edit.images.map { size(it.uri) })
    }

    @Test
    fun openAndEditSavesChangesAndPhotos() {
        val id = insert("Soup", "/soup.jpg")
        // Tapping the row starts MyRecipeActivity, and that intent is kept to open the editor
        // below.
        row().itemView.performClick()
        val open = shadowOf(main).nextStartedActivity
        // The row's edit item also starts it, with the recipe id in EXTRA_RECIPE_ID.
        row().onMenuItemClick(RoboMenuItem(R.id.recipe_edit))
        assertEquals(id, shadowOf(main).nextStartedActivity.getLongExtra(MyRecipeActivity.EXTRA_RECIPE_ID, 0))
        val edit = Robolectric.buildActivity(MyRecipeActivity::class.java, open).setup().get()
        // Waits until the stored name and the one photo have loaded.
        waitFor { edit.binding.nameInput.text.toString() == "Soup" && edit.binding.list.findViewHolderForAdapterPosition(0) != null }
        (edit.binding.list.findViewHolderForAdapterPosition(0) as RecipeImageAdapter.RecipeImageViewHolder).binding.buttonDelete.performClick()
        // The loaded photo is removed and a new one added, so saving must replace the image rows,
        // not add to them.
        edit.images.add(RecipeImage(0, 0, "/stew.jpg"))
        edit.binding.nameInput.setText("Stew")
        edit.binding.buttons.saveButton.performClick()
        waitFor { edit.isFinishing }
        assertEquals("Stew", saved(id)!!.recipe.name)
        assertEquals(listOf("/stew.jpg"), saved(id)!!.images.map { it.uri })
    }

    @Test
    fun menuDeleteRemovesRecipeAndPhotoRows() {
        val id = insert("Soup", "/soup.jpg")
        // Opens the row's more menu before choosing delete.
        row().binding.buttonMore.performClick()
        row().onMenuItemClick(RoboMenuItem(R.id.recipe_delete))
        waitFor { saved(id) == null }
        // Counts every recipe_image row, since deleting the recipe has to take its image rows too.
        val images = runBlocking(Dispatchers.IO) {
            dao.database.query("SELECT COUNT(*) FROM recipe_image", null).use { it.moveToFirst(); it.getInt(0) }
        }
        assertEquals(0, images)
        // With the only recipe gone, the list shows its empty view again.
        waitFor { fragment.binding.rowBinding.row.isVisible }
    }
}
