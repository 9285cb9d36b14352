/*
 * Loads a recipe and its photos when the intent carries an id above 0, lets the user edit the text
 * fields and the photo list, and writes the result back through the recipe DAO. The recipe field
 * and the images list hold the working copy until Save. Only removing a stored photo reaches the
 * database before then. Picked images are handed, together with this activity, to
 * SaveImagesCoroutine on the IO dispatcher. On Save the recipe is updated or inserted first,
 * because the new photos need its id, and the screen closes when that coroutine ends.
 */
package sk.talberel.recipe.search.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.data.dao.RecipeRepositoryImpl
import app.data.entities.Recipe
import app.data.entities.RecipeImage
import app.recipe.adapters.RecipeImageAdapter
import app.recipe.handlers.RecipeImageActions
import app.recipe.handlers.SaveImagesCoroutine
import app.ui.binding.DeleteSaveButtonsBinding
import app.ui.binding.RecipeEditBinding
import app.ui.misc.ImageDirectory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sk.talberel.recipe.search.R
import sk.talberel.recipe.search.db.FlavorDatabase

/**
 * Edits a recipe and its photos: a new one, or the one whose id comes in EXTRA_RECIPE_ID.
 */
class MyRecipeActivity : AppCompatActivity(), RecipeImageActions {
    companion object {
        const val EXTRA_RECIPE_ID = "recipe_id"
        /**
         * Request code matched in onActivityResult; results for any other code are ignored there.
         */
        const val PICK_IMAGES = 1
    }

    lateinit var binding: RecipeEditBinding
    /**
     * Holds stored photos (id above 0) and photos not yet saved (id 0) side by side; saveRecipe
     * inserts only the ones with id 0.
     */
    val images = mutableListOf<RecipeImage>()
    /**
     * Id 0 marks a recipe not yet stored; it is replaced by the loaded one when the intent carries
     * an id.
     */
    private var recipe = Recipe(0, "", "", "", 0)
    private val adapter = RecipeImageAdapter(this)
    private lateinit var dao: RecipeRepositoryImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fixes the DAO to RecipeRepositoryImpl; any other implementation would throw
        // ClassCastException here.
        dao = FlavorDatabase.getInstance(this).recipeDao() as RecipeRepositoryImpl
        val root = layoutInflater.inflate(R.layout.activity_my_recipe, null) as LinearLayout
        binding = with(root) {
            RecipeEditBinding(
                this, findViewById(R.id.card_top), findViewById(R.id.card_bottom),
                findViewById(R.id.overlay), findViewById(R.id.photo),
                DeleteSaveButtonsBinding.bind(findViewById(R.id.buttons)),
                findViewById(R.id.name_input), findViewById(R.id.category_navigation),
                findViewById(R.id.progress), findViewById(R.id.navigate_back),
                findViewById(R.id.amount_input), findViewById(R.id.note_input),
                findViewById(R.id.recipe_steps), findViewById(R.id.recipe_header),
                findViewById(R.id.list), findViewById(R.id.container), findViewById(R.id.close_icon)
            )
        }
        setContentView(root)
        binding.list.adapter = adapter
        binding.photo.setOnClickListener { pickImages() }
        binding.buttons.saveButton.setOnClickListener { saveRecipe() }
        binding.buttons.deleteButton.setOnClickListener { deleteRecipe() }

        // A missing extra reads as 0 and takes the new-recipe path.
        val id = intent.getLongExtra(EXTRA_RECIPE_ID, 0)
        // Delete is offered only for a stored recipe.
        binding.buttons.deleteButton.isVisible = id > 0
        // The form is filled only if the recipe is found. A null result leaves the empty form with
        // id 0, so Save would then insert a new recipe.
        if (id > 0) lifecycleScope.launch {
            dao.getRecipeWithImages(id)?.also {
                recipe = it.recipe
                binding.nameInput.setText(recipe.name)
                binding.noteInput.setText(recipe.description)
                binding.amountInput.setText(recipe.link)
                images.addAll(it.images)
                refreshList()
            }
        }
    }

    fun refreshList() {
        // A new list each time: ListAdapter ignores the list it already holds.
        adapter.submitList(images.toList())
    }

    private fun pickImages() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(intent, PICK_IMAGES)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null) return
        // Several images come as clip data, a single one as the data uri.
        val clipData = data.clipData
        // Example: three picked images arrive as clip data with itemCount 3 and give three uris.
        // One image without clip data gives a one-element list, or an empty list if data.data is
        // null too.
        val uris = if (clipData != null) List(clipData.itemCount) { clipData.getItemAt(it).uri }
        else listOfNotNull(data.data)
        binding.progress.visibility = View.VISIBLE
        // SaveImagesCoroutine hides the progress and refreshes the list when all are stored.
        lifecycleScope.launch(Dispatchers.IO) {
            SaveImagesCoroutine(uris, ImageDirectory.imagesDir, this@MyRecipeActivity)()
        }
    }

    /**
     * The delete button of a photo: a stored one leaves the database at once.
     */
    override fun onImageAction(image: RecipeImage) {
        // An unsaved photo (id 0) needs no database call: dropping it from images is enough to
        // keep it out of the next Save.
        images.remove(image)
        refreshList()
        if (image.id > 0) lifecycleScope.launch { dao.deleteImages(arrayOf(image)) }
    }

    private fun saveRecipe() {
        // Built from the fields while keeping the loaded id and videoId. This local shadows the
        // field, so the coroutine saves exactly what the form held at the tap.
        val recipe = Recipe(
            recipe.id,
            binding.nameInput.text.toString(),
            binding.noteInput.text.toString(),
            binding.amountInput.text.toString(),
            recipe.videoId
        )
        // Taken before the coroutine starts. Only photos with id 0 are new; stored ones are
        // already linked to the recipe.
        val newImages = images.filter { it.id == 0L }
        lifecycleScope.launch {
            // Example: a new recipe with id 0 is inserted, and insertRecipe's result becomes the
            // id for its photos. An edited recipe with id 7 is updated, and its new photos get 7.
            val recipeId = if (recipe.id > 0) {
                dao.updateRecipe(recipe)
                recipe.id
            } else dao.insertRecipe(recipe)
            // Each new photo is rebuilt with id 0 and the recipe's id before insertion; an empty
            // list still makes the call.
            dao.insertImages(newImages.map { RecipeImage(0, recipeId, it.uri) }.toTypedArray())
            finish()
        }
    }

    private fun deleteRecipe() {
        lifecycleScope.launch {
            // Deletes the recipe as loaded. The button is hidden for a new recipe, whose id is 0.
            dao.deleteRecipes(arrayOf(recipe))
            finish()
        }
    }
}
