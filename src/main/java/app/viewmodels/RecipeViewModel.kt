/*
 * Gets the recipe and grocery-category DAOs from the shared database instance, keeps a search
 * query, and deletes recipes on its own coroutine scope.
 */
package app.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.dao.RecipeRepositoryImpl
import app.data.entities.Recipe
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sk.talberel.recipe.search.db.FlavorDatabase

class RecipeViewModel(application: Application) : AndroidViewModel(application) {
    val database = FlavorDatabase.getInstance(application)
    val dao = database.recipeDao()
    val groceryCategoryRepository = database.groceryCategoryDao()

    /**
     * Returns the launched Job so callers can wait for or cancel the delete.
     */
    fun delete(recipe: Recipe): Job {
        return viewModelScope.launch {
            (dao as RecipeRepositoryImpl).deleteRecipes(arrayOf(recipe))
        }
    }

    /**
     * Starts as an empty query.
     */
    val searchQuery = MutableLiveData("")
}
