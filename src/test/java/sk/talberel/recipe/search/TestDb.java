package sk.talberel.recipe.search;

import java.lang.reflect.Field;

import app.ui.misc.PreferenceStore;
import sk.talberel.recipe.search.db.FlavorDatabase;

/**
 * Static state outlives one Robolectric test: closes and forgets the cached database and clears
 * the preferences, so each test starts on a new database file.
 */
public final class TestDb {
  public static void reset() throws Exception {
    Field field = FlavorDatabase.class.getDeclaredField("instance");
    field.setAccessible(true);
    FlavorDatabase db = (FlavorDatabase) field.get(null);
    if (db != null) db.close();
    field.set(null, null);
    PreferenceStore.prefs.edit().clear().commit();
  }
}
