/*
 * Builds one shared database through getInstance, with two schema migrations and a creation
 * callback. When the database file is first created, OnCreateCallback seeds GROCERY_CATEGORIES on
 * a background thread through that same shared instance. An upgrade from version 1 runs
 * MIGRATION_1_2 and then MIGRATION_2_3, so the recipe table is rebuilt before the video table is
 * replaced.
 */
package sk.talberel.recipe.search.db

import app.data.dao.CategoryDaoImpl
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.dao.CategoryDao
import app.data.dao.GroceryDao
import app.data.dao.RecipeDao
import app.data.entities.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app's Room database, with the DAOs of the grocery categories, the groceries and the recipes.
 */
abstract class FlavorDatabase : MainDatabase() {
    companion object {
        @Volatile
        private var instance: FlavorDatabase? = null

        val MIGRATION_1_2 = Migration1To2()

        /**
         * Moves recipe images into their own table, then rebuilds recipe without the image column
         * and with a videoId column that defaults to 0.
         */
        class Migration1To2: Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `recipe_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `uri` TEXT NOT NULL, FOREIGN KEY(`recipe_id`) REFERENCES `recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_recipe_image_recipe_id` ON `recipe_image` (`recipe_id`)")
                // This copy has to run before recipe is dropped. Rows whose image is an empty
                // string get no recipe_image row.
                database.execSQL("INSERT INTO `recipe_image` (`recipe_id`, `uri`) SELECT `id`, `image` FROM `recipe` WHERE `image` != ''")
                database.execSQL("CREATE TABLE IF NOT EXISTS `recipe_temp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL DEFAULT '', `description` TEXT NOT NULL DEFAULT '', `link` TEXT NOT NULL DEFAULT '', `videoId` INTEGER NOT NULL DEFAULT 0)")
                // Ids are copied unchanged, so the recipe_id values just written into recipe_image
                // still match. videoId takes its default of 0.
                database.execSQL("INSERT INTO `recipe_temp` (`id`, `name`, `description`, `link`) SELECT `id`, `name`, `description`, `link` FROM `recipe`")
                database.execSQL("DROP TABLE `recipe`")
                database.execSQL("ALTER TABLE `recipe_temp` RENAME TO `recipe`")
            }
        }

        val MIGRATION_2_3 = Migration2To3()

        /**
         * Replaces the video table with a new layout instead of altering it, so any video rows
         * stored at version 2 are discarded.
         */
        class Migration2To3: Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE video")
                database.execSQL("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` INTEGER NOT NULL, `uri` TEXT NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `date` INTEGER NOT NULL, `duration` INTEGER NOT NULL)")
            }
        }

        val GROCERY_CATEGORIES = arrayOf(
            Category(0, "Pasta & rice"),
            Category(0, "Meats & seafood"),
            Category(0, "Fruits & vegetables"),
            Category(0, "Dairy, eggs & cheese"),
            Category(0, "Herbs & spices"),
            Category(0, "Bread & bakery"),
            Category(0, "Cookies, snacks & candy"),
            Category(0, "Condiments"),
            Category(0, "Beverages"),
            Category(0, "Beer, Wine & Spirits"),
            Category(0, "Miscellaneous"),
        )

        /**
         * Seeds through getInstance on Dispatchers.IO instead of through db, so the insert goes
         * through the DAO and may finish after creation has returned. This requires
         * groceryCategoryDao to return a CategoryDaoImpl.
         */
        class OnCreateCallback(private val context: Context) : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                GlobalScope.launch(Dispatchers.IO) {
                    getInstance(context).also {
                        (it.groceryCategoryDao() as CategoryDaoImpl).insertCategories(GROCERY_CATEGORIES)
                    }
                }
            }
        }

        /**
         * The second null check inside synchronized stops two threads that both saw null from
         * building two databases. Using the application context keeps the instance from holding on
         * to an activity.
         */
        fun getInstance(context: Context): FlavorDatabase =
            instance ?: synchronized(this) {
                instance ?:
                Room.databaseBuilder(
                        context.applicationContext,
                        FlavorDatabase::class.java,
                        "cooking_database"
                )
                        .addCallback(OnCreateCallback(context))
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                        .build().also { instance = it }
            }
    }

    abstract fun groceryCategoryDao() : CategoryDao
    abstract fun groceryDao(): GroceryDao
    abstract fun recipeDao(): RecipeDao
}
