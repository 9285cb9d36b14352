package app.ui.misc;

import android.app.Application;
import android.content.SharedPreferences;

import f.l.b.g_2;

import sk.talberel.recipe.search.AndroidApp;

/**
 * The static block runs on first use of this class, so AndroidApp.instance must already be set by
 * then.
 */
public final class PreferenceStore {

  public static final PreferenceStore instance = null;
  public static final SharedPreferences prefs;

  static {
    Application application = AndroidApp.instance;
    g_2.c(application);
    prefs = application.getSharedPreferences("sk.talberel.recipe.search", 0);
  }

  /**
   * Keys that were never written read as false.
   */
  public static boolean readFlag(String key) {
    g_2.e(key, "key");
    return prefs.getBoolean(key, false);
  }

  public static void writeFlag(String key, boolean value) {
    g_2.e(key, "key");
    prefs.edit().putBoolean(key, value).apply();
  }
}
