package app.data.dao;

import app.recipes.main.core.data.entity.Grocery;

import java.util.concurrent.Callable;

/**
 * Deletes by id only, ignoring the other fields of each Grocery. n() runs only if all deletes
 * succeed.
 */
public class GroceryDeleteTask implements Callable<f.h_2> {
  public final GroceryDaoImpl dao;

  public final Grocery[] groceries;

  public GroceryDeleteTask(final GroceryDaoImpl dao, final Grocery[] groceris) {
    this.dao = dao;
    this.groceries = groceris;
  }

  @Override
  public f.h_2 call() throws Exception {
    dao.database.c();
    try {
      dao.deleteAdapter.f(groceries);
      dao.database.n();
      return f.h_2.a;
    } finally {
      dao.database.f();
    }
  }
}
