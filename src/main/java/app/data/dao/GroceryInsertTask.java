package app.data.dao;

import app.data.entities.Grocery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts all groceries in one transaction, committed only after every insert succeeds, and
 * endTransaction runs on every path.
 */
public class GroceryInsertTask implements Callable<List<Long>> {
  public final GroceryDaoImpl dao;

  public final Grocery[] groceries;

  public GroceryInsertTask(final GroceryDaoImpl dao, final Grocery[] groceris) {
    this.dao = dao;
    this.groceries = groceris;
  }

  @Override
  public List<Long> call() throws Exception {
    dao.database.beginTransaction();
    try {
      final List<Long> _result = dao.insertionAdapter.insertAndReturnIdsList(groceries);
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      dao.database.endTransaction();
    }
  }
}
