package app.recipe.handlers

import app.data.entities.RecipeImage

/**
 * Host of a RecipeImageAdapter: receives taps on an image or on its delete button.
 */
interface RecipeImageActions {
    fun onImageAction(image: RecipeImage)
}
