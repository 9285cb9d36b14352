package sk.talberel.recipe.search.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.data.entities.Recipe
import app.recipe.adapters.RecipeAdapter
import app.ui.binding.ListScreenBinding
import app.viewmodels.RecipeViewModel
import sk.talberel.recipe.search.AndroidApp
import sk.talberel.recipe.search.R
import sk.talberel.recipe.search.ui.activities.MyRecipeActivity

/**
 * Lists the saved recipes; a row or its edit item opens the recipe, the add item a new one.
 */
class MyRecipesFragment : Fragment() {
    companion object {
        /**
         * The action of a tap on a row: open the recipe.
         */
        const val defaultValue = 0
    }

    private val viewModel: RecipeViewModel by viewModels()
    lateinit var binding: ListScreenBinding
    private val adapter = RecipeAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListScreenBinding.bind(inflater.inflate(R.layout.fragment_list, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.adapter = adapter
        binding.rowBinding.label.setText(R.string.recipes_empty)
        viewModel.dao.getRecipesWithImages().observe(viewLifecycleOwner) { recipes ->
            // The loaded native ad, if any, comes as one row after the first recipe, as on the timers list.
            adapter.submitList(AndroidApp.instance.mapTimers(recipes))
            binding.rowBinding.row.isVisible = recipes.isEmpty()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.my_recipes, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.recipe_add) return super.onOptionsItemSelected(item)
        startActivity(Intent(requireContext(), MyRecipeActivity::class.java))
        return true
    }

    /**
     * Called by the row (defaultValue) and by its popup menu (the item id).
     */
    fun onRecipeAction(recipe: Recipe, action: Int) {
        when (action) {
            defaultValue, R.id.recipe_edit -> startActivity(
                Intent(requireContext(), MyRecipeActivity::class.java)
                    .putExtra(MyRecipeActivity.EXTRA_RECIPE_ID, recipe.id)
            )
            R.id.recipe_delete -> viewModel.delete(recipe)
        }
    }
}
