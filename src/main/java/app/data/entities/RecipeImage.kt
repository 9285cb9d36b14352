package app.data.entities

import androidx.recyclerview.widget.DiffUtil

/**
 * A photo of a recipe: uri is the path of the stored JPEG.
 */
data class RecipeImage(@JvmField val id: Long, @JvmField val recipeId: Long, @JvmField val uri: String) {
    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecipeImage>() {
            override fun areItemsTheSame(oldItem: RecipeImage, newItem: RecipeImage) = oldItem.uri == newItem.uri

            override fun areContentsTheSame(oldItem: RecipeImage, newItem: RecipeImage) = oldItem == newItem
        }
    }
}
