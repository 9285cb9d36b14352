package app.viewmodels

internal suspend fun GroceryCategoryViewModel.deleteAllGroceries() {
    // Removes every grocery through the view model's dao.
    val dao = dao
    dao.clearAll()
}
