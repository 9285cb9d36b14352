/*
 * Implements grocery writes on a Room database. The constructor builds the row adapters and two
 * shared bulk statements once. insertGroceries and deleteGroceries hand the adapters' work to
 * GroceryInsertTask and GroceryDeleteTask. clearAll and setAllChecked run their shared statement
 * inline. Each write goes through CoroutinesRoom.execute with the transaction flag set and also
 * opens its own transaction around the statement.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.data.entities.Grocery;

import java.util.concurrent.Callable;

public final class GroceryDaoImpl extends GroceryDao {
  /**
   * Read directly by GroceryInsertTask and GroceryDeleteTask to run their own transactions.
   */
  public final RoomDatabase database;

  /**
   * Shared by every GroceryInsertTask created by this DAO.
   */
  public final EntityInsertionAdapter<Grocery> insertionAdapter;

  /**
   * Matches rows by id only, so a Grocery needs just its id set to be deleted.
   */
  public final EntityDeletionOrUpdateAdapter<Grocery> deleteAdapter;

  public final EntityDeletionOrUpdateAdapter<Grocery> updateAdapter;

  /**
   * Each SharedSQLiteStatement compiles its query on demand and hands it out through acquire;
   * callers give it back with release.
   */
  public final SharedSQLiteStatement clearStatement;

  public final SharedSQLiteStatement markCheckedStatement;

  public GroceryDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Grocery>(database) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL, and an existing nonzero id is replaced by OR REPLACE.
        return "INSERT OR REPLACE INTO `grocery` (`id`,`category_id`,`name`,`amount`,`is_checked`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Grocery entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.categoryId);
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.name);
        }
        if (entity.amount == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.amount);
        }
        // The boolean is stored as 1 or 0, the same encoding the category query reads back with !=
        // 0.
        final int _tmp = entity.isChecked ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Grocery>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `grocery` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Grocery entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Grocery>(database) {
      @Override
      public String createQuery() {
        // OR ABORT undoes this statement's change on a constraint violation and reports an error;
        // the row is picked by the id in the WHERE clause.
        return "UPDATE OR ABORT `grocery` SET `id` = ?,`category_id` = ?,`name` = ?,`amount` = ?,`is_checked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Grocery entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.categoryId);
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.name);
        }
        if (entity.amount == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.amount);
        }
        final int _tmp = entity.isChecked ? 1 : 0;
        statement.bindLong(5, _tmp);
        // The id is bound twice, as the new value and in the WHERE clause, so an update never
        // moves a row to another id.
        statement.bindLong(6, entity.id);
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause: the statement removes every grocery row.
        final String _query = "DELETE FROM grocery";
        return _query;
      }
    };
    this.markCheckedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // One parameter and no WHERE clause, so all rows get the same value.
        final String _query = "UPDATE grocery SET is_checked = ?";
        return _query;
      }
    };
  }

  public Object insertGroceries(final Object[] items, final Continuation continuation) {
    // Casts to Grocery[]; an array of another runtime type throws ClassCastException. The task's
    // result is the list of row ids.
    final Grocery[] groceris = (Grocery[]) items;
    return CoroutinesRoom.execute(database, true,
        new GroceryInsertTask(this, groceris), continuation);
  }

  /**
   * Same cast as above; the deletes run in GroceryDeleteTask.
   */
  public Object deleteGroceries(final Object[] items, final Continuation continuation) {
    final Grocery[] groceris = (Grocery[]) items;
    return CoroutinesRoom.execute(database, true, new GroceryDeleteTask(this, groceris), continuation);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction so that both the failure and success paths below can
        // release it.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        final Unit _result;
        try {
          // executeUpdateDelete returns the number of deleted rows, which is not used here.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          _result = Unit.INSTANCE;
        } catch (Throwable e) {
          database.endTransaction();
          clearStatement.release(_stmt);
          throw e;
        }
        // Success path: the marked transaction commits, then the statement is released, in the
        // same order as the catch block.
        database.endTransaction();
        // Frees the shared statement when it is the cached one.
        clearStatement.release(_stmt);
        return _result;
      }
    }, continuation);
  }

  @Override
  public Object setAllChecked(final boolean checked, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Bound before the transaction begins. Every row gets the same value: 1 for true, 0 for
        // false.
        final SupportSQLiteStatement _stmt = markCheckedStatement.acquire();
        int _argIndex = 1;
        final int _tmp = checked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Frees the shared statement when it is the cached one.
          markCheckedStatement.release(_stmt);
        }
      }
    }, continuation);
  }
}
