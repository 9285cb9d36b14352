/*
 * Deletes one grocery through GroceryDaoImpl, and wraps that call in a suspend function class that
 * captures the view model and grocery, so it can be launched as a coroutine block.
 */
package app.viewmodels

import kotlinx.coroutines.CoroutineScope
import app.data.dao.GroceryDaoImpl
import app.data.entities.Grocery

internal suspend fun GroceryCategoryViewModel.deleteGrocery(grocery: Grocery) {
    val dao = dao as GroceryDaoImpl
    dao.deleteGroceries(arrayOf(grocery))
}

/**
 * The block AddGroceryClickListener launches in the view model's scope.
 */
class DeleteGroceryCoroutine(private val viewModel: GroceryCategoryViewModel, private val grocery: Grocery) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteGrocery(grocery)
}
