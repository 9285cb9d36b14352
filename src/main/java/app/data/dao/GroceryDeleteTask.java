package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.data.entities.Grocery;

import java.util.concurrent.Callable;

/**
 * Deletes by id only, ignoring the other fields of each Grocery. It commits only if all deletes
 * succeed.
 */
public class GroceryDeleteTask implements Callable<Unit> {
  public final GroceryDaoImpl dao;

  public final Grocery[] groceries;

  public GroceryDeleteTask(final GroceryDaoImpl dao, final Grocery[] groceris) {
    this.dao = dao;
    this.groceries = groceris;
  }

  @Override
  public Unit call() throws Exception {
    dao.database.beginTransaction();
    try {
      dao.deleteAdapter.handleMultiple(groceries);
      dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.database.endTransaction();
    }
  }
}
