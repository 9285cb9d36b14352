package app.viewmodels

import kotlinx.coroutines.CoroutineScope
import androidx.room.CoroutinesRoom
import app.data.dao.GroceryDaoImpl
import app.data.dao.UpdateGroceriesCallable
import app.data.entities.Grocery

internal suspend fun GroceryCategoryViewModel.updateGrocery(grocery: Grocery) {
    // The cast gives access to `database` for the transaction. Any other dao type throws
    // ClassCastException.
    val daoImpl = dao as GroceryDaoImpl
    // runs the update inside a database transaction
    CoroutinesRoom.execute(daoImpl.database, true, UpdateGroceriesCallable(daoImpl, arrayOf(grocery)))
}

/**
 * The block GroceryCheckListener launches in the view model's scope.
 */
class UpdateGroceryCoroutine(private val viewModel: GroceryCategoryViewModel, private val grocery: Grocery) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateGrocery(grocery)
}
