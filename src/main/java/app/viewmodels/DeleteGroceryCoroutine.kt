package app.viewmodels

import app.data.dao.GroceryDaoImpl
import app.data.entities.Grocery

internal suspend fun GroceryCategoryViewModel.deleteGrocery(grocery: Grocery) {
    // Needs `dao` to be a GroceryDaoImpl. Any other type throws ClassCastException.
    val dao = dao as GroceryDaoImpl
    dao.deleteGroceries(arrayOf(grocery))
}
