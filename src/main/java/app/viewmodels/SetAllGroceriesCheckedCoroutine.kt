/*
 * Forwards the enabled flag to the view model DAO's setAllChecked call.
 */
package app.viewmodels

internal suspend fun GroceryCategoryViewModel.setAllGroceriesChecked(enabled: Boolean) {
    val dao = dao
    dao.setAllChecked(enabled)
}
