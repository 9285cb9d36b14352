/*
 * Builds the SQLite open helper for the app database and answers Room's lifecycle calls. A new
 * file gets its six tables, and a migrated file has its schema compared against the expected one.
 * Every open turns on foreign keys and starts the invalidation tracker. Each DAO getter hands out
 * one shared instance per database object.
 */
package sk.talberel.recipe.search.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.CategoryDao;
import app.data.dao.CategoryDaoImpl;
import app.data.dao.GroceryDao;
import app.data.dao.GroceryDaoImpl;
import app.data.dao.RecipeDao;
import app.data.dao.RecipeRepositoryImpl;
import app.data.dao.TimerDao;
import app.data.dao.TimerDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * What Room's databaseBuilder builds for FlavorDatabase: the version 3 schema, its check after a
 * migration, and one DAO of each kind, made on first use.
 */
public final class FlavorDatabase_Impl extends FlavorDatabase {
  /**
   * Each DAO field starts null and is set at most once under the instance lock. Because the field
   * is volatile, the lock-free first read in a getter sees a fully built DAO.
   */
  private volatile CategoryDao _categoryDao;

  private volatile GroceryDao _groceryDao;

  private volatile RecipeDao _recipeDao;

  private volatile TimerDao _timerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 3 and the hash passed at the end of this call must match what createAllTables writes
    // into room_master_table. If a file has the same version but a different hash, Room refuses to
    // open it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // This runs only for a new file. AUTOINCREMENT keeps SQLite from reusing the id of a
        // deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `grocery_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `grocery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `amount` TEXT, `is_checked` INTEGER NOT NULL)");
        // These DEFAULT clauses must stay in step with the '' and 0 defaults that onValidateSchema
        // expects for recipe; otherwise validation fails after a migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL DEFAULT '', `description` TEXT NOT NULL DEFAULT '', `link` TEXT NOT NULL DEFAULT '', `videoId` INTEGER NOT NULL DEFAULT 0)");
        // recipe exists before recipe_image, and deleting a recipe deletes its images. A change to
        // a referenced recipe id is not carried over to the images.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipe_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `uri` TEXT NOT NULL, FOREIGN KEY(`recipe_id`) REFERENCES `recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index on recipe_id serves both lookups of a recipe's images and the cascade, which
        // finds child rows by recipe_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_recipe_image_recipe_id` ON `recipe_image` (`recipe_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` INTEGER NOT NULL, `uri` TEXT NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `date` INTEGER NOT NULL, `duration` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `pause_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL)");
        // room_master_table keeps one row holding the schema's identity hash. The row is replaced
        // on create so that later opens can compare against it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '210fef62059e25079fb5d8597a127901')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Used when Room discards the tables; recipe_image, which refers to recipe, is dropped
        // before recipe.
        _db.execSQL("DROP TABLE IF EXISTS `grocery_category`");
        _db.execSQL("DROP TABLE IF EXISTS `grocery`");
        _db.execSQL("DROP TABLE IF EXISTS `recipe_image`");
        _db.execSQL("DROP TABLE IF EXISTS `recipe`");
        _db.execSQL("DROP TABLE IF EXISTS `video`");
        _db.execSQL("DROP TABLE IF EXISTS `timer`");
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and is null when none were added.
        // They run after createAllTables on a new file.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the tracker and the callbacks below work on this open
        // connection.
        mDatabase = _db;
        // recipe_image's ON DELETE CASCADE acts only while foreign keys are on.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Without this setup, LiveData queries over these tables would not be told about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before migrations run. This schema defines no
        // full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      /**
       * After a migration (or on a file without room_master_table), every table must have the
       * columns, foreign keys and indices that createAllTables gives it.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // These shared empty sets serve the tables that have neither foreign keys nor indices.
        final Set<TableInfo.ForeignKey> _noForeignKeys = Collections.emptySet();
        final Set<TableInfo.Index> _noIndices = Collections.emptySet();
        // Each map's initial capacity equals the table's column count. A Column takes the name,
        // type affinity, not-null flag, primary-key position (1 for id, otherwise 0) and default
        // value.
        final HashMap<String, TableInfo.Column> _columnsGroceryCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsGroceryCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroceryCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashMap<String, TableInfo.Column> _columnsGrocery = new HashMap<String, TableInfo.Column>(5);
        _columnsGrocery.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrocery.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrocery.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrocery.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrocery.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashMap<String, TableInfo.Column> _columnsRecipe = new HashMap<String, TableInfo.Column>(5);
        _columnsRecipe.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default '' is compared as text. A migrated recipe table whose name column
        // lacks DEFAULT '' reports a null default and fails, even when every row is fine.
        _columnsRecipe.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("description", new TableInfo.Column("description", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("link", new TableInfo.Column("link", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipe.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashMap<String, TableInfo.Column> _columnsRecipeImage = new HashMap<String, TableInfo.Column>(3);
        _columnsRecipeImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeImage.put("recipe_id", new TableInfo.Column("recipe_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipeImage.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipeImage = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, the
        // child columns and the parent columns, matching the clause in createAllTables.
        _foreignKeysRecipeImage.add(new TableInfo.ForeignKey("recipe", "CASCADE", "NO ACTION", Arrays.asList("recipe_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRecipeImage = new HashSet<TableInfo.Index>(1);
        // false marks the index as not unique.
        _indicesRecipeImage.add(new TableInfo.Index("index_recipe_image_recipe_id", false, Arrays.asList("recipe_id"), Arrays.asList("ASC")));
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(7);
        _columnsVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashMap<String, TableInfo.Column> _columnsTimer = new HashMap<String, TableInfo.Column>(5);
        _columnsTimer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimer.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimer.put("pause_time", new TableInfo.Column("pause_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimer.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo[] _expected = {
            new TableInfo("grocery_category", _columnsGroceryCategory, _noForeignKeys, _noIndices),
            new TableInfo("grocery", _columnsGrocery, _noForeignKeys, _noIndices),
            new TableInfo("recipe", _columnsRecipe, _noForeignKeys, _noIndices),
            new TableInfo("recipe_image", _columnsRecipeImage, _foreignKeysRecipeImage, _indicesRecipeImage),
            new TableInfo("video", _columnsVideo, _noForeignKeys, _noIndices),
            new TableInfo("timer", _columnsTimer, _noForeignKeys, _noIndices)
        };
        // TableInfo.read loads the columns, foreign keys and indices the file really has. The loop
        // stops at the first mismatch: for example, a timer table without pause_time returns a
        // message naming timer, followed by the expected and found descriptions.
        for (final TableInfo _info : _expected) {
          final TableInfo _existing = TableInfo.read(_db, _info.name);
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, _info.name + "\n Expected:\n" + _info + "\n Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "210fef62059e25079fb5d8597a127901");
    // The file name comes from the builder, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper, and the helper opens the file on first use.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to these tables mark observed queries as stale. A table left off this list would
    // leave its LiveData queries unrefreshed after writes.
    return new InvalidationTracker(this, "grocery_category", "grocery", "recipe", "recipe_image", "video", "timer");
  }

  /**
   * Foreign keys are checked at commit, so the tables may be emptied in any order.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any of them throws, the finally block ends the
      // transaction without success and every table keeps its rows.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `grocery_category`");
      _db.execSQL("DELETE FROM `grocery`");
      // With foreign keys on, deleting from recipe also removes recipe_image rows by cascade, so
      // the next DELETE may find that table already empty.
      _db.execSQL("DELETE FROM `recipe`");
      _db.execSQL("DELETE FROM `recipe_image`");
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `timer`");
      // Marks the transaction to commit, so endTransaction applies all six deletes together.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CategoryDao groceryCategoryDao() {
    // Once the DAO exists, it is returned without taking the lock.
    if (_categoryDao != null) {
      return _categoryDao;
    }
    synchronized (this) {
      // Checked again under the lock, because another thread may have built the DAO after the
      // first check.
      if (_categoryDao == null) {
        _categoryDao = new CategoryDaoImpl(this);
      }
      return _categoryDao;
    }
  }

  @Override
  public GroceryDao groceryDao() {
    if (_groceryDao != null) {
      return _groceryDao;
    }
    synchronized (this) {
      if (_groceryDao == null) {
        _groceryDao = new GroceryDaoImpl(this);
      }
      return _groceryDao;
    }
  }

  @Override
  public RecipeDao recipeDao() {
    if (_recipeDao != null) {
      return _recipeDao;
    }
    synchronized (this) {
      if (_recipeDao == null) {
        _recipeDao = new RecipeRepositoryImpl(this);
      }
      return _recipeDao;
    }
  }

  @Override
  public TimerDao timerDao() {
    if (_timerDao != null) {
      return _timerDao;
    }
    synchronized (this) {
      if (_timerDao == null) {
        _timerDao = new TimerDaoImpl(this);
      }
      return _timerDao;
    }
  }
}
