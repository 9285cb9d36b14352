package app.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.data.dao.GroceryDao
import app.data.entities.Category
import app.model.CategoryWithGroceries
import sk.talberel.recipe.search.db.FlavorDatabase

/**
 * The shopping list's data: the grocery dao and the categories, with and without their groceries.
 */
class GroceryCategoryViewModel(application: Application) : AndroidViewModel(application) {
    val database = FlavorDatabase.getInstance(application)
    val dao: GroceryDao = database.groceryDao()
    val categories: LiveData<List<Category>> = database.groceryCategoryDao().categories
    val categoriesWithGroceries: LiveData<List<CategoryWithGroceries>> =
        database.groceryCategoryDao().categoriesWithGroceries
}
