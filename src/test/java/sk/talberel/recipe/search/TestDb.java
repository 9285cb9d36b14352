package sk.talberel.recipe.search;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

import app.ui.misc.PreferenceStore;
import sk.talberel.recipe.search.db.FlavorDatabase;

/**
 * Static state outlives one Robolectric test: closes and forgets the cached database and clears
 * the preferences and the default view model factory, so each test starts on a new database file.
 */
public final class TestDb {
  public static void reset() throws Exception {
    Field field = FlavorDatabase.class.getDeclaredField("instance");
    field.setAccessible(true);
    FlavorDatabase db = (FlavorDatabase) field.get(null);
    if (db != null) db.close();
    field.set(null, null);
    PreferenceStore.prefs.edit().clear().commit();
    // The default view model factory keeps the first test's Application, and with it that test's files.
    Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
    factory.setAccessible(true);
    factory.set(null, null);
  }
}
