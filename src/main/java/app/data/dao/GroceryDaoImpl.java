package app.data.dao;

import app.recipes.main.core.data.entity.Grocery;

import java.util.concurrent.Callable;

/**
 * Writes grocery rows. clearAll and setAllChecked act on the whole table, with no WHERE clause.
 */
public final class GroceryDaoImpl extends GroceryDao {
  public final d.u.o database;

  public final d.u.j_2<Grocery> insertionAdapter;

  public final d.u.i_2<Grocery> deleteAdapter;

  public final d.u.i_2<Grocery> updateAdapter;

  public final d.u.t clearStatement;

  public final d.u.t markCheckedStatement;

  public GroceryDaoImpl(final d.u.o database) {
    this.database = database;
    this.insertionAdapter = new d.u.j_2<Grocery>(database) {
      @Override
      public String c() {
        // nullif turns an id of 0 into NULL. is_checked is written as 1 or 0.
        return "INSERT OR REPLACE INTO `grocery` (`id`,`category_id`,`name`,`amount`,`is_checked`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void e(final d.w.a.f_2 statement, final Grocery entity) {
        statement.O(1, entity.id);
        statement.O(2, entity.categoryId);
        if (entity.name == null) {
          statement.u(3);
        } else {
          statement.n(3, entity.name);
        }
        if (entity.amount == null) {
          statement.u(4);
        } else {
          statement.n(4, entity.amount);
        }
        final int _tmp = entity.isChecked ? 1 : 0;
        statement.O(5, _tmp);
      }
    };
    this.deleteAdapter = new d.u.i_2<Grocery>(database) {
      @Override
      public String c() {
        return "DELETE FROM `grocery` WHERE `id` = ?";
      }

      @Override
      public void e(final d.w.a.f_2 statement, final Grocery entity) {
        statement.O(1, entity.id);
      }
    };
    this.updateAdapter = new d.u.i_2<Grocery>(database) {
      @Override
      public String c() {
        // id is bound twice, at positions 1 and 6, so the row keeps its id. UPDATE OR ABORT stops
        // the statement on a constraint conflict.
        return "UPDATE OR ABORT `grocery` SET `id` = ?,`category_id` = ?,`name` = ?,`amount` = ?,`is_checked` = ? WHERE `id` = ?";
      }

      @Override
      public void e(final d.w.a.f_2 statement, final Grocery entity) {
        statement.O(1, entity.id);
        statement.O(2, entity.categoryId);
        if (entity.name == null) {
          statement.u(3);
        } else {
          statement.n(3, entity.name);
        }
        if (entity.amount == null) {
          statement.u(4);
        } else {
          statement.n(4, entity.amount);
        }
        final int _tmp = entity.isChecked ? 1 : 0;
        statement.O(5, _tmp);
        statement.O(6, entity.id);
      }
    };
    this.clearStatement = new d.u.t(database) {
      @Override
      public String c() {
        final String _query = "DELETE FROM grocery";
        return _query;
      }
    };
    this.markCheckedStatement = new d.u.t(database) {
      @Override
      public String c() {
        final String _query = "UPDATE grocery SET is_checked = ?";
        return _query;
      }
    };
  }

  /**
   * items must be a Grocery[] at runtime, or the cast throws ClassCastException.
   */
  public Object insertGroceries(final Object[] items, final f.j.d_2 continuation) {
    final Grocery[] groceris = (Grocery[]) items;
    return d.u.f_2.b(database, true,
        new GroceryInsertTask(this, groceris), continuation);
  }

  public Object deleteGroceries(final Object[] items, final f.j.d_2 continuation) {
    final Grocery[] groceris = (Grocery[]) items;
    return d.u.f_2.b(database, true, new GroceryDeleteTask(this, groceris), continuation);
  }

  @Override
  public Object clearAll(final f.j.d_2<? super f.h_2> continuation) {
    return d.u.f_2.b(database, true, new Callable<f.h_2>() {
      @Override
      public f.h_2 call() throws Exception {
        final d.w.a.f_2 _stmt = clearStatement.a();
        database.c();
        final f.h_2 _result;
        try {
          _stmt.q();
          database.n();
          _result = f.h_2.a;
        } catch (Throwable e) {
          database.f();
          clearStatement.d(_stmt);
          throw e;
        }
        database.f();
        // Frees the shared statement when it is the cached one.
        if (_stmt == clearStatement.c) {
          clearStatement.a.set(false);
        }
        return _result;
      }
    }, continuation);
  }

  @Override
  public Object setAllChecked(final boolean checked, final f.j.d_2<? super f.h_2> continuation) {
    return d.u.f_2.b(database, true, new Callable<f.h_2>() {
      @Override
      public f.h_2 call() throws Exception {
        // The argument is bound before c(). Every row gets the same value: 1 for true, 0 for
        // false.
        final d.w.a.f_2 _stmt = markCheckedStatement.a();
        int _argIndex = 1;
        final int _tmp = checked ? 1 : 0;
        _stmt.O(_argIndex, _tmp);
        database.c();
        try {
          _stmt.q();
          database.n();
          return f.h_2.a;
        } finally {
          database.f();
          // Frees the shared statement when it is the cached one.
          if (_stmt == markCheckedStatement.c) {
            markCheckedStatement.a.set(false);
          }
        }
      }
    }, continuation);
  }
}
