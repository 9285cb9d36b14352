/*
 * Packages a batch insert of categories as a Callable that CategoryDaoImpl.insertCategories passes
 * to CoroutinesRoom.execute; call returns the row ids from the DAO's shared insertion adapter, one
 * per category in input order.
 */
package app.data.dao;

import app.data.entities.Category;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes all categories in one transaction, committed only if every insert succeeds. endTransaction
 * always runs.
 */
public class CategoryInsertTask implements Callable<List<Long>> {
  public final CategoryDaoImpl dao;

  public final Category[] categories;

  public CategoryInsertTask(final CategoryDaoImpl dao, final Category[] categories) {
    this.dao = dao;
    this.categories = categories;
  }

  @Override
  public List<Long> call() throws Exception {
    dao.database.beginTransaction();
    try {
      // A category with id 0 is written without an id, so its entry holds the id SQLite assigned.
      final List<Long> _result = dao.insertionAdapter.insertAndReturnIdsList(categories);
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      dao.database.endTransaction();
    }
  }
}
