/*
 * Implements the category reads and inserts on a Room database. insertCategories wraps the array
 * in a CategoryInsertTask and runs it through CoroutinesRoom.execute; the task writes through the
 * insertionAdapter built here. Both reads return LiveData from the database's invalidation
 * tracker, so their callable runs again whenever a watched table changes.
 * getCategoriesWithGroceries reads the categories and then calls __fetchRelationshiprocery, which
 * fills a map of category id to grocery list with a second query. It builds each result from that
 * map, all inside one transaction.
 */
package app.data.dao;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.data.entities.Category;
import app.data.entities.Grocery;
import app.model.CategoryWithGroceries;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CategoryDaoImpl extends CategoryDao {
  /**
   * Shared with CategoryInsertTask, which opens and ends its transaction on this database.
   */
  public final RoomDatabase database;

  /**
   * Built once here and reused by every CategoryInsertTask; its query and bind below decide how
   * each Category becomes a row.
   */
  public final EntityInsertionAdapter<Category> insertionAdapter;

  public CategoryDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Category>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a Category with id 0 is written without an id
        // of its own; OR REPLACE makes a nonzero id that already exists overwrite that row.
        return "INSERT OR REPLACE INTO `grocery_category` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Category entity) {
        // Parameters are 1-based and follow the column order in the query: id first, then name,
        // which goes in as SQL NULL when the field is null.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  /**
   * items is cast to Category[], so an array of any other runtime type throws ClassCastException
   * here. The true argument asks CoroutinesRoom to run the task as a transactional write, and the
   * task's value is the list of inserted row ids.
   */
  public Object insertCategories(final Object[] items, final Continuation continuation) {
    final Category[] categories = (Category[]) items;
    return CoroutinesRoom.execute(database, true,
        new CategoryInsertTask(this, categories), continuation);
  }

  @Override
  public LiveData<List<Category>> getCategories() {
    final String _sql = "SELECT * FROM grocery_category ORDER BY name";
    // The query has no parameters, so the statement is acquired with 0 arguments and reused on
    // every rerun of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns the callable when grocery_category is invalidated; changes to other
    // tables do not trigger it.
    return database.getInvalidationTracker().createLiveData(new String[] {
        "grocery_category"
    }, false, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails at once if SELECT * no longer returns an id or name
          // column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Category _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            // A NULL name stays null in the Category rather than becoming an empty string.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new Category(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a failure while reading rows still releases the cursor.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is shared by every rerun of call, so it is released only when the callable
        // itself is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CategoryWithGroceries>> getCategoriesWithGroceries() {
    final String _sql = "SELECT * FROM grocery_category ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches both tables, so adding or changing a grocery also reruns this query and refreshes
    // the nested lists.
    return database.getInvalidationTracker().createLiveData(new String[] {
        "grocery",
        "grocery_category"
    }, true, new Callable<List<CategoryWithGroceries>>() {
      @Override
      public List<CategoryWithGroceries> call() throws Exception {
        // Both reads sit in one transaction. setTransactionSuccessful is reached only after the
        // whole result is built, and endTransaction runs on every path.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // Maps each category id to the list its groceries will be added to; the capacity of 10
            // is only a starting size.
            final LongSparseArray<ArrayList<Grocery>> _collectionGroceries = new LongSparseArray<ArrayList<Grocery>>(
                10);
            // First pass: one empty list per distinct id. A repeated id finds the list already in
            // the map and reuses it.
            while(_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<Grocery> _tmpGroceriesCollection = _collectionGroceries.get(_tmpKey);
              if (_tmpGroceriesCollection == null) {
                _tmpGroceriesCollection = new ArrayList<Grocery>();
                _collectionGroceries.put(_tmpKey, _tmpGroceriesCollection);
              }
            }
            // Rewinds to before the first row so the second pass below reads every category again.
            _cursor.moveToPosition(-1);
            // Fills the lists in place; the list objects in the map are the same ones attached to
            // the results below.
            __fetchRelationshiprocery(_collectionGroceries);
            final List<CategoryWithGroceries> _result = new ArrayList<CategoryWithGroceries>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CategoryWithGroceries _item;
              final Category _tmpCategory;
              // A Category is built unless both id and name are NULL; a row with id 3 and a NULL
              // name still gives Category(3, null).
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _tmpCategory = new Category(_tmpId,_tmpName);
              } else {
                _tmpCategory = null;
              }
              // Takes the list filled by the relation fetch; a missing entry falls back to a fresh
              // empty list, so groceries is never null.
              final ArrayList<Grocery> _tmpGroceriesCollection_1 = _collectionGroceries.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<Grocery> _tmpGroceries;
              if (_tmpGroceriesCollection_1 != null) {
                _tmpGroceries = _tmpGroceriesCollection_1;
              } else {
                _tmpGroceries = new ArrayList<Grocery>();
              }
              _item = new CategoryWithGroceries(_tmpCategory,_tmpGroceries);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Adds to each list in the map every grocery row whose category_id equals that list's key, and
   * returns nothing. An empty map returns at once without running any query.
   */
  public final void __fetchRelationshiprocery(final LongSparseArray<ArrayList<Grocery>> _collectionGroceries) {
    if (_collectionGroceries.isEmpty()) {
      return;
    }
    // Large key sets are split into chunks of 999 keys, each fetched separately.
    if (_collectionGroceries.size() > 999) {
      // Each chunk holds the same list objects as the full map, so rows added through a chunk show
      // up in the caller's map. Capping each IN list at 999 bound values keeps it within SQLite's
      // long-standing default parameter limit. For 2100 keys this makes chunks of 999, 999 and
      // 102, and each recursive call goes straight to the single query below.
      LongSparseArray<ArrayList<Grocery>> _tmpInnerMap = new LongSparseArray<ArrayList<Grocery>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _collectionGroceries.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_collectionGroceries.keyAt(_mapIndex), _collectionGroceries.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshiprocery(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Grocery>>(999);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial chunk; when the key count is an exact multiple of 999, _tmpIndex
      // is 0 here and nothing is left.
      if (_tmpIndex > 0) {
        __fetchRelationshiprocery(_tmpInnerMap);
      }
      // Returns so the full map is never sent as one oversized IN list.
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`category_id`,`name`,`amount`,`is_checked` FROM `grocery` WHERE `category_id` IN (");
    final int _inputSize = _collectionGroceries.size();
    // appendPlaceholders writes one ? per key, separated by commas: 3 keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Keys are bound in the map's index order starting at parameter 1, which matches the
    // placeholders one to one.
    int _argIndex = 1;
    for (int _tmpIndex = 0; _tmpIndex < _collectionGroceries.size(); _tmpIndex++) {
      final long _item = _collectionGroceries.keyAt(_tmpIndex);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing; in that case the method returns and leaves
      // every list as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "category_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose category_id is not a key in this map are skipped.
        final ArrayList<Grocery> _tmpRelation = _collectionGroceries.get(_tmpKey);
        if (_tmpRelation != null) {
          final Grocery _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpCategoryId;
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpAmount;
          if (_cursor.isNull(_cursorIndexOfAmount)) {
            _tmpAmount = null;
          } else {
            _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
          }
          final boolean _tmpIsChecked;
          final int _tmp;
          // is_checked is read as an integer: 0 becomes false, any other value true.
          _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
          _tmpIsChecked = _tmp != 0;
          _item_1 = new Grocery(_tmpId,_tmpCategoryId,_tmpName,_tmpAmount,_tmpIsChecked);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return above.
      _cursor.close();
    }
  }
}
