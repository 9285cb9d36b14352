/*
 * Implements RecipeDao on a Room database and adds writes for recipes and their images. Each write
 * hands a Callable to CoroutinesRoom.execute, which resumes the continuation with its result; the
 * Callable opens its own transaction, so a failing statement rolls back everything it did. Both
 * reads go through __loadRecipes, which runs a recipe query and an image query in one transaction
 * and joins them in memory by recipe id.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entities.Recipe;
import app.data.entities.RecipeImage;
import app.model.RecipeWithImages;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps recipe and recipe_image rows to RecipeWithImages objects, and writes both tables. A
 * recipe's images are deleted with it by the ON DELETE CASCADE of recipe_image.
 */
public final class RecipeRepositoryImpl extends RecipeDao {
  /**
   * Every adapter, query and transaction below runs against this database.
   */
  public final RoomDatabase database;

  /**
   * Each adapter compiles its SQL once and rebinds it for each entity, so one instance serves
   * every call.
   */
  public final EntityInsertionAdapter<Recipe> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<Recipe> updateAdapter;

  public final EntityDeletionOrUpdateAdapter<Recipe> deleteAdapter;

  public final EntityInsertionAdapter<RecipeImage> imageInsertionAdapter;

  public final EntityDeletionOrUpdateAdapter<RecipeImage> imageDeleteAdapter;

  public RecipeRepositoryImpl(final RoomDatabase database) {
    this.database = database;
    // In each adapter the bind indexes follow the ? order of its createQuery, so a column added to
    // one must be added to the other at the same position.
    this.insertionAdapter = new EntityInsertionAdapter<Recipe>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new recipe gets the next id.
        return "INSERT OR ABORT INTO `recipe` (`id`,`name`,`description`,`link`,`videoId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Recipe entity) {
        // OR ABORT: a nonzero id that already exists makes the insert throw, and the enclosing
        // transaction then rolls back.
        statement.bindLong(1, entity.id);
        statement.bindString(2, entity.name);
        statement.bindString(3, entity.description);
        statement.bindString(4, entity.link);
        statement.bindLong(5, entity.videoId);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Recipe>(database) {
      @Override
      public String createQuery() {
        // An UPDATE keeps the row, so its images stay; a REPLACE would delete them by cascade.
        return "UPDATE OR ABORT `recipe` SET `id` = ?,`name` = ?,`description` = ?,`link` = ?,`videoId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Recipe entity) {
        // The id is bound both as the new value and as the WHERE key, so the row keeps its id.
        statement.bindLong(1, entity.id);
        statement.bindString(2, entity.name);
        statement.bindString(3, entity.description);
        statement.bindString(4, entity.link);
        statement.bindLong(5, entity.videoId);
        // A recipe whose id matches no row changes nothing and throws nothing.
        statement.bindLong(6, entity.id);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Recipe>(database) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed Recipe need not match the stored
        // row.
        return "DELETE FROM `recipe` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Recipe entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.imageInsertionAdapter = new EntityInsertionAdapter<RecipeImage>(database) {
      @Override
      public String createQuery() {
        // As with recipes, an image id of 0 becomes NULL so the table picks one; recipe_id ties
        // the image to its recipe for the loads below.
        return "INSERT OR ABORT INTO `recipe_image` (`id`,`recipe_id`,`uri`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RecipeImage entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.recipeId);
        statement.bindString(3, entity.uri);
      }
    };
    this.imageDeleteAdapter = new EntityDeletionOrUpdateAdapter<RecipeImage>(database) {
      @Override
      public String createQuery() {
        // Deletes a single image row by id and leaves the recipe row as it is.
        return "DELETE FROM `recipe_image` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RecipeImage entity) {
        statement.bindLong(1, entity.id);
      }
    };
  }

  /**
   * Resumes the continuation with the id SQLite reports for the new row; a conflict throws before
   * setTransactionSuccessful, so nothing is kept.
   */
  public Object insertRecipe(final Recipe recipe, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          final long _result = insertionAdapter.insertAndReturnId(recipe);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * handle returns the count of changed rows, but the caller only gets Unit, whether or not a row
   * matched.
   */
  public Object updateRecipe(final Recipe recipe, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          updateAdapter.handle(recipe);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * items must be a RecipeImage[] at runtime, or the cast throws ClassCastException.
   */
  public Object insertImages(final Object[] items, final Continuation<? super List<Long>> continuation) {
    // The cast runs on the calling thread before execute, so a wrong array type fails at the call,
    // not inside the coroutine.
    final RecipeImage[] images = (RecipeImage[]) items;
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // One id per image in array order; if any insert aborts, no image of the batch is kept.
          final List<Long> _result = imageInsertionAdapter.insertAndReturnIdsList(images);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  public Object deleteImages(final Object[] items, final Continuation<? super Unit> continuation) {
    // Same early cast as insertImages.
    final RecipeImage[] images = (RecipeImage[]) items;
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // All images are deleted in one transaction; an id with no row is passed over without
          // error.
          imageDeleteAdapter.handleMultiple(images);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * items must be a Recipe[] at runtime. Deletes by id only.
   */
  public Object deleteRecipes(final Object[] items, final Continuation<? super Unit> continuation) {
    final Recipe[] recipes = (Recipe[]) items;
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // An empty array runs no DELETE and still commits an empty transaction.
          deleteAdapter.handleMultiple(recipes);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Room reruns the Callable whenever recipe or recipe_image changes while the LiveData is active;
   * true asks for the read to run as a transaction query.
   */
  @Override
  public LiveData<List<RecipeWithImages>> getRecipesWithImages() {
    // Every image is read: all recipes are loaded, so each one belongs to a loaded recipe.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recipe ORDER BY id", 0);
    // Both statements live as long as the LiveData, because each rerun of call binds nothing new
    // and reuses them.
    final RoomSQLiteQuery _imageStatement = RoomSQLiteQuery.acquire("SELECT * FROM recipe_image ORDER BY id", 0);
    return database.getInvalidationTracker().createLiveData(new String[] {
        "recipe_image",
        "recipe"
    }, true, new Callable<List<RecipeWithImages>>() {
      @Override
      public List<RecipeWithImages> call() throws Exception {
        return __loadRecipes(_statement, _imageStatement);
      }

      @Override
      public void finalize() {
        // Released only when the Callable is finalized, since earlier release would break later
        // reruns.
        _statement.release();
        _imageStatement.release();
      }
    });
  }

  @Override
  public Object getRecipeWithImages(final long id, final Continuation<? super RecipeWithImages> continuation) {
    // Both queries bind the same id: the first finds at most that recipe, and the second only its
    // images, so __loadRecipes drops none of them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recipe WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final RoomSQLiteQuery _imageStatement = RoomSQLiteQuery.acquire("SELECT * FROM recipe_image WHERE recipe_id = ? ORDER BY id", 1);
    _imageStatement.bindLong(1, id);
    return CoroutinesRoom.execute(database, true, new Callable<RecipeWithImages>() {
      @Override
      public RecipeWithImages call() throws Exception {
        try {
          final List<RecipeWithImages> _result = __loadRecipes(_statement, _imageStatement);
          // With no recipe row the list is empty and the caller gets null, even though the image
          // query still ran.
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          // Released after the single run, unlike the LiveData statements, which are kept for
          // reruns.
          _statement.release();
          _imageStatement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reads the recipes of the first query, then adds each image of the second query to its
   * recipe's list, both in one transaction. An image of a recipe not loaded is skipped.
   */
  public final List<RecipeWithImages> __loadRecipes(final RoomSQLiteQuery recipeQuery,
      final RoomSQLiteQuery imageQuery) {
    // One transaction around both reads keeps a write from landing between them, so the images
    // belong to the recipes just read.
    database.beginTransaction();
    try {
      final List<Recipe> _recipes = new ArrayList<Recipe>();
      // Keyed by recipe id. An empty list is stored for each loaded recipe, which marks the
      // recipes that were read and gives a recipe without images an empty list instead of null.
      final LongSparseArray<ArrayList<RecipeImage>> _images = new LongSparseArray<ArrayList<RecipeImage>>();
      Cursor _cursor = DBUtil.query(database, recipeQuery, false, null);
      try {
        // Columns are looked up by name, so the order in which SELECT * returns them does not
        // matter; a missing column throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
        final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
        while (_cursor.moveToNext()) {
          final Recipe _recipe = new Recipe(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
              _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfLink),
              _cursor.getLong(_cursorIndexOfVideoId));
          _recipes.add(_recipe);
          _images.put(_recipe.id, new ArrayList<RecipeImage>());
        }
      } finally {
        _cursor.close();
      }
      _cursor = DBUtil.query(database, imageQuery, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRecipeId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipe_id");
        final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
        while (_cursor.moveToNext()) {
          // Example: with recipes 1 and 2 loaded, images (10,1), (11,2) and (12,1) in id order
          // give recipe 1 the list [10, 12] and recipe 2 the list [11]; an image of recipe 3 finds
          // null and is dropped.
          final ArrayList<RecipeImage> _relation = _images.get(_cursor.getLong(_cursorIndexOfRecipeId));
          if (_relation != null) {
            _relation.add(new RecipeImage(_cursor.getLong(_cursorIndexOfId),
                _cursor.getLong(_cursorIndexOfRecipeId), _cursor.getString(_cursorIndexOfUri)));
          }
        }
      } finally {
        _cursor.close();
      }
      // Built by walking _recipes rather than the sparse array, so the result keeps the order of
      // the recipe query.
      final List<RecipeWithImages> _result = new ArrayList<RecipeWithImages>(_recipes.size());
      for (final Recipe _recipe : _recipes) {
        _result.add(new RecipeWithImages(_recipe, _images.get(_recipe.id)));
      }
      // Reached only when both cursors were read without throwing; otherwise endTransaction rolls
      // back, which costs nothing for reads.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
