/*
 * Shows a mixed list in which recipe entries get a card with a name, the first image and a more
 * button, and every other item gets a native-ad row. getItemViewType picks type 0 or 1 from the
 * item's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in.
 * List diffing uses RecipeWithImages.DIFF_CALLBACK. Each recipe holder keeps its bound Recipe, so
 * that a menu click can pass it with the chosen item id to the fragment's onRecipeAction.
 */
package app.recipe.adapters

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.entities.Recipe
import app.model.RecipeWithImages
import app.ui.binding.RecipeItemBinding
import app.ui.misc.NativeAdViewHolder
import androidx.appcompat.widget.PopupMenu
import java.lang.ref.WeakReference
import sk.talberel.recipe.search.R
import sk.talberel.recipe.search.ui.fragments.MyRecipesFragment

class RecipeAdapter(val fragment: MyRecipesFragment) :
    ListAdapter<Any, RecyclerView.ViewHolder>(RecipeWithImages.DIFF_CALLBACK) {

    @JvmField
    val fragmentRef = WeakReference(fragment)

    override fun getItemViewType(position: Int): Int {
        // Type 0 means a recipe card. Anything else, such as an ad item, becomes type 1, which
        // onCreateViewHolder turns into a native-ad row.
        return when (getItem(position)) {
            is RecipeWithImages -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecipeViewHolder) {
            val recipeWithImages = getItem(position) as RecipeWithImages
            // Set before the listeners below because recipe is lateinit and onMenuItemClick reads
            // it. A reused holder gets the recipe of its new position here.
            holder.recipe = recipeWithImages.recipe
            val binding = holder.binding
            // Only the first image is shown. With no images the model is null and the square
            // placeholder stays on the card.
            val imagePath = recipeWithImages.images.firstOrNull()?.uri
            Glide.with(holder.itemView.context).load(imagePath)
                .placeholder(R.drawable.placeholder_square)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.image)

            binding.name.text = holder.recipe.name

            // Both listeners are set on every bind, since a reused holder would otherwise keep the
            // ones made for its previous item.
            holder.itemView.setOnClickListener(RecipeOpenClickListener(this, holder))

            binding.buttonMore.setOnClickListener(RecipeMenuClickListener(holder, binding))
        } else if (holder is NativeAdViewHolder) {
            holder.bind(getItem(position))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_recipe, parent, false)
            // Look up the item views, reporting the first one that is missing
            var missingId = R.id.button_more
            val buttonMore = view.findViewById<AppCompatImageView>(R.id.button_more)
            if (buttonMore != null) {
                missingId = com.karumi.dexter.R.id.content
                val content = view.findViewById<ConstraintLayout>(com.karumi.dexter.R.id.content)
                if (content != null) {
                    missingId = com.karumi.dexter.R.id.image
                    val image = view.findViewById<AppCompatImageView>(com.karumi.dexter.R.id.image)
                    if (image != null) {
                        missingId = R.id.name
                        val name = view.findViewById<TextView>(R.id.name)
                        if (name != null) {
                            // The inflated root is cast to CardView, so the layout's root must be
                            // one.
                            return RecipeViewHolder(
                                RecipeItemBinding(view as CardView, buttonMore, content, image, name)
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_native_ad, parent, false)
            NativeAdViewHolder(view)
        }
    }

    inner class RecipeViewHolder(val binding: RecipeItemBinding) :
        RecyclerView.ViewHolder(binding.root), PopupMenu.OnMenuItemClickListener {
        lateinit var recipe: Recipe

        override fun onMenuItemClick(item: MenuItem): Boolean {
            // If the weak reference has been cleared, the action is dropped, yet the click is
            // still reported as handled.
            fragmentRef.get()?.onRecipeAction(recipe, item.itemId)
            return true
        }

    }
}
