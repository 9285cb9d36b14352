/*
 * Implements TimerDao with Room for the timer table. Reads go through __readTimers: getTimers
 * wraps it in a LiveData that Room recomputes when the table changes, and get runs it once as a
 * suspending call. Writes bind a CookingTimer through one of three adapters built in the
 * constructor. The update and delete adapters find their row by the timer's id alone.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entities.CookingTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps timer rows to CookingTimer objects. Every write runs in its own transaction through
 * CoroutinesRoom.execute.
 */
public final class TimerDaoImpl extends TimerDao {
  /**
   * Used by the adapters, the queries and the explicit transactions of the writes.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<CookingTimer> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<CookingTimer> updateAdapter;

  public final EntityDeletionOrUpdateAdapter<CookingTimer> deleteAdapter;

  public TimerDaoImpl(final RoomDatabase database) {
    this.database = database;
    // In each adapter the bind indexes follow the ? order of its createQuery, so a column change
    // must be made in both.
    this.insertionAdapter = new EntityInsertionAdapter<CookingTimer>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new timer gets the next id.
        return "INSERT OR ABORT INTO `timer` (`id`,`name`,`start_time`,`pause_time`,`duration`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CookingTimer entity) {
        // OR ABORT: a nonzero id already in the table makes the insert throw, and the write's
        // transaction rolls back.
        statement.bindLong(1, entity.id);
        // The times are stored as given, so a stopped timer keeps 0 for both startTime and
        // pauseTime.
        statement.bindString(2, entity.name);
        statement.bindLong(3, entity.startTime);
        statement.bindLong(4, entity.pauseTime);
        statement.bindLong(5, entity.duration);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CookingTimer>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `timer` SET `id` = ?,`name` = ?,`start_time` = ?,`pause_time` = ?,`duration` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CookingTimer entity) {
        // id is bound as the new value and again at index 6 as the WHERE key, so the row keeps its
        // id.
        statement.bindLong(1, entity.id);
        statement.bindString(2, entity.name);
        statement.bindLong(3, entity.startTime);
        statement.bindLong(4, entity.pauseTime);
        statement.bindLong(5, entity.duration);
        // The whole row is rewritten, so the passed timer must carry every current field; a copy
        // from CookingTimer.start or pause does.
        statement.bindLong(6, entity.id);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CookingTimer>(database) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the passed timer's other fields need not match the stored row.
        return "DELETE FROM `timer` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CookingTimer entity) {
        statement.bindLong(1, entity.id);
      }
    };
  }

  @Override
  public LiveData<List<CookingTimer>> getTimers() {
    // One SELECT, so false tells Room that no transaction is needed around it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM timer ORDER BY id", 0);
    // The same statement serves every recompute and is released only in finalize, when the
    // Callable is collected.
    return database.getInvalidationTracker().createLiveData(new String[] {
        "timer"
    }, false, new Callable<List<CookingTimer>>() {
      @Override
      public List<CookingTimer> call() throws Exception {
        return __readTimers(_statement);
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final long id, final Continuation<? super CookingTimer> continuation) {
    // At most one row can match, so __readTimers returns zero or one timer.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM timer WHERE id = ?", 1);
    _statement.bindLong(1, id);
    // false: a single read needs no transaction, unlike the two-query reads of
    // RecipeRepositoryImpl.
    return CoroutinesRoom.execute(database, false, new Callable<CookingTimer>() {
      @Override
      public CookingTimer call() throws Exception {
        try {
          final List<CookingTimer> _result = __readTimers(_statement);
          // An empty list means no timer has this id, and the caller resumes with null.
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          // Released after the one run, unlike the LiveData statement, which is kept for
          // recomputes.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final CookingTimer timer, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the new row's id; a timer built with id 0 must be copied with this id before
          // update or delete can match its row.
          final long _result = insertionAdapter.insertAndReturnId(timer);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final CookingTimer timer, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The count of changed rows that handle returns is not passed on, so an id with no row
          // looks the same to the caller as a change.
          updateAdapter.handle(timer);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final CookingTimer timer, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // A timer whose id matches no row deletes nothing and throws nothing.
          deleteAdapter.handle(timer);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the query and maps every row; the cursor is closed on every path.
   */
  public final List<CookingTimer> __readTimers(final RoomSQLiteQuery statement) {
    // Columns are looked up by name below, so the column order of SELECT * does not matter; a
    // missing column throws.
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      // Sized from the row count, since each row becomes exactly one timer.
      final List<CookingTimer> _result = new ArrayList<CookingTimer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // duration is read with getInt to match CookingTimer's Int field; startTime and pauseTime
        // are millisecond longs.
        _result.add(new CookingTimer(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
            _cursor.getLong(_cursorIndexOfStartTime), _cursor.getLong(_cursorIndexOfPauseTime),
            _cursor.getInt(_cursorIndexOfDuration)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
