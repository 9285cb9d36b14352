package app.data.dao;

import app.data.entities.Grocery;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Updates each grocery by its id in one transaction. setTransactionSuccessful runs only if every
 * update succeeds, and endTransaction always runs.
 */
public class UpdateGroceriesCallable implements Callable<Unit> {
  public final GroceryDaoImpl dao;

  public final Grocery[] groceries;

  public UpdateGroceriesCallable(final GroceryDaoImpl dao, final Grocery[] groceries) {
    this.dao = dao;
    this.groceries = groceries;
  }

  @Override
  public Unit call() throws Exception {
    dao.database.beginTransaction();
    try {
      dao.updateAdapter.handleMultiple(groceries);
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }
}
