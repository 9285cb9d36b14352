package app.data.dao;

import app.recipes.main.core.data.entity.Grocery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts all groceries in one c()/n()/f() span. n() runs only after every insert succeeds, and
 * f() runs on every path.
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
    dao.database.c();
    try {
      final List<Long> _result = dao.insertionAdapter.g(groceries);
      dao.database.n();
      return _result;
    } finally {
      dao.database.f();
    }
  }
}
