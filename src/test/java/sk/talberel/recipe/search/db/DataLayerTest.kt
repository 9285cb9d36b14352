/*
 * Exercises the Room database behind FlavorDatabase under Robolectric: creation at version 3 with
 * 11 seeded grocery categories, migration of a hand-built version 1 file, and the grocery, recipe
 * and timer DAOs. TestDb.reset runs before and after each test, so getInstance builds a new
 * database file every time. Results that arrive as LiveData are read through await, which drives
 * the main looper while Room works on its own threads. Suspend DAO calls run under runBlocking.
 */
package sk.talberel.recipe.search.db

import android.database.sqlite.SQLiteDatabase
import android.os.Looper.getMainLooper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.dao.GroceryDaoImpl
import app.data.dao.RecipeRepositoryImpl
import app.data.entities.CookingTimer
import app.data.entities.Grocery
import app.data.entities.Recipe
import app.data.entities.RecipeImage
import app.model.RecipeWithImages
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sk.talberel.recipe.search.TestDb

/** Idles the main looper until the value passes [ok] (Room computes it on its own executors). */
fun <T> LiveData<T>.await(ok: (T) -> Boolean): T {
    // A no-op observer keeps the LiveData active, and Room's LiveData only runs its query while it
    // is observed.
    val observer = Observer<T> {}
    observeForever(observer)
    try {
        // Up to 200 rounds of idling plus 25 ms sleeps, about five seconds, before failing with
        // the last value seen.
        repeat(200) {
            shadowOf(getMainLooper()).idle()
            // The non-local return ends the wait at the first non-null value that passes ok; a
            // null value is skipped and never handed to ok.
            value?.let { if (ok(it)) return it }
            Thread.sleep(25)
        }
        throw AssertionError("still $value")
    } finally {
        // Removed in finally so a failed wait does not leave the LiveData observed into the next
        // test.
        removeObserver(observer)
    }
}

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Resetting on both sides keeps a database opened here from leaking into the next test, and
     * one left by an earlier test from leaking into this one.
     */
    @Before @After
    fun reset() = TestDb.reset()

    /** The instance once the categories seeded on creation (on Dispatchers.IO) have landed. */
    private fun seeded() = FlavorDatabase.getInstance(app).also { db ->
        db.groceryCategoryDao().categories.await { it.size == 11 }
    }

    @Test
    fun firstStartCreatesVersion3AndSeedsCategoriesInNameOrder() {
        val db = FlavorDatabase.getInstance(app)
        // Opening writableDatabase forces creation, so the file's user_version and path can be
        // read.
        assertEquals(3, db.openHelper.writableDatabase.version)
        assertEquals(app.getDatabasePath("cooking_database").path, db.openHelper.writableDatabase.path)
        // The seed inserts land asynchronously, so this waits for all 11; the query's order must
        // match the seed names sorted.
        val names = db.groceryCategoryDao().categories.await { it.size == 11 }.map { it.name }
        assertEquals(FlavorDatabase.GROCERY_CATEGORIES.map { it.name }.sorted(), names)
    }

    @Test
    fun upgradeFromVersion1KeepsRecipesAndMovesImages() {
        // A version 1 file at the path Room uses, so getInstance finds it and has to migrate
        // rather than create.
        val file = app.getDatabasePath("cooking_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE grocery_category (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL)")
            execSQL("CREATE TABLE grocery (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, category_id INTEGER NOT NULL, name TEXT NOT NULL, amount TEXT, is_checked INTEGER NOT NULL)")
            execSQL("CREATE TABLE recipe (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, description TEXT NOT NULL, link TEXT NOT NULL, image TEXT NOT NULL)")
            execSQL("CREATE TABLE video (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, video_id TEXT NOT NULL, title TEXT NOT NULL)")
            execSQL("CREATE TABLE timer (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, start_time INTEGER NOT NULL, pause_time INTEGER NOT NULL, duration INTEGER NOT NULL)")
            // Recipe 2 was deleted before the upgrade.
            execSQL("INSERT INTO recipe VALUES (1, 'Soup', 'Boil', 'l1', ''), (3, 'Cake', 'Bake', 'l3', '/img/cake.jpg')")
            execSQL("INSERT INTO video VALUES (1, 'abc', 'Old')")
            // user_version 1 is what makes Room treat this file as the old schema on the next
            // open.
            version = 1
            close()
        }
        val db = FlavorDatabase.getInstance(app)
        // Selecting the new video columns fails unless the migration rebuilt that table; the
        // cursor is closed at once.
        db.openHelper.writableDatabase.query("SELECT video_id, uri, name, size, date, duration FROM video").close()
        runBlocking {
            // Recipe 1 had an empty image and gets no RecipeImage, while recipe 3's image path
            // becomes RecipeImage 1 owned by recipe 3.
            assertEquals(RecipeWithImages(Recipe(1, "Soup", "Boil", "l1", 0), listOf()), db.recipeDao().getRecipeWithImages(1))
            assertEquals(RecipeWithImages(Recipe(3, "Cake", "Bake", "l3", 0), listOf(RecipeImage(1, 3, "/img/cake.jpg"))),
                db.recipeDao().getRecipeWithImages(3))
        }
    }

    @Test
    fun categoriesWithGroceriesGroupsEachCategorysGroceries() {
        val db = seeded()
        // The first two categories in name order; await { true } just waits for any value.
        val (a, b) = db.groceryCategoryDao().categories.await { true }
        val beer = Grocery(1, a.id, "Beer", "2", false)
        val milk = Grocery(2, b.id, "Milk", null, true)
        val wine = Grocery(3, a.id, "Wine", null, false)
        // insertGroceries is reached through the GroceryDaoImpl type, hence the cast.
        runBlocking { (db.groceryDao() as GroceryDaoImpl).insertGroceries(arrayOf(beer, milk, wine)) }
        // Waits until all three groceries are grouped, since an earlier value may predate the
        // insert.
        val list = db.groceryCategoryDao().categoriesWithGroceries.await { l -> l.sumOf { it.groceries.size } == 3 }
        // Beer and Wine go to the first category, Milk to the second, and the third stays empty;
        // only the first 3 of the 11 categories are compared.
        assertEquals(listOf(listOf(beer, wine), listOf(milk), listOf()), list.take(3).map { it.groceries })
    }

    @Test
    fun deleteRecipeRemovesItsImages() = runBlocking<Unit> {
        val db = seeded()
        val dao = db.recipeDao() as RecipeRepositoryImpl
        // An id of 0 lets the database generate one, and insertRecipe returns it.
        val id = dao.insertRecipe(Recipe(0, "Soup", "", "", 0))
        dao.insertImages(arrayOf(RecipeImage(0, id, "a.jpg"), RecipeImage(0, id, "b.jpg")))
        assertEquals(2, dao.getRecipeWithImages(id).images.size)
        // Only the id of the passed Recipe has to match; the image rows must go with the recipe,
        // which is checked on the table directly.
        dao.deleteRecipes(arrayOf(Recipe(id, "", "", "", 0)))
        db.openHelper.writableDatabase.query("SELECT * FROM recipe_image").use { assertEquals(0, it.count) }
    }

    @Test
    fun timerInsertGetUpdateDelete() = runBlocking<Unit> {
        val dao = seeded().timerDao()
        // insert returns the generated id, and get returns null once the row is deleted.
        val id = dao.insert(CookingTimer(0, "Eggs", 5, 7, 300))
        assertEquals(CookingTimer(id, "Eggs", 5, 7, 300), dao.get(id))
        dao.update(CookingTimer(id, "Rice", 0, 9, 60))
        assertEquals(CookingTimer(id, "Rice", 0, 9, 60), dao.get(id))
        // Deletion matches by id, so the other fields here are irrelevant.
        dao.delete(CookingTimer(id, "", 0, 0, 0))
        assertNull(dao.get(id))
    }
}
