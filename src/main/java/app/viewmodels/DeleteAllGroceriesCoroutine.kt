package app.viewmodels

import kotlinx.coroutines.CoroutineScope

internal suspend fun GroceryCategoryViewModel.deleteAllGroceries() {
    // Removes every grocery through the view model's dao.
    val dao = dao
    dao.clearAll()
}

/**
 * The block DeleteAllClickListener launches in the view model's scope.
 */
class DeleteAllGroceriesCoroutine(private val viewModel: GroceryCategoryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteAllGroceries()
}
