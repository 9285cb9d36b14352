/*
 * Opens one shared preferences file at class load, using AndroidApp.instance, which must already
 * be set, and exposes boolean flags on it. Missing keys read as false. Writes use apply(), which
 * updates memory at once and saves to disk in the background.
 */
package app.ui.misc;

import android.app.Application;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import sk.talberel.recipe.search.AndroidApp;

public final class PreferenceStore {

  public static final PreferenceStore instance = null;
  public static final SharedPreferences prefs;

  static {
    Application application = AndroidApp.instance;
    Intrinsics.checkNotNull(application);
    prefs = application.getSharedPreferences("sk.talberel.recipe.search", 0);
  }

  public static boolean readFlag(String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return prefs.getBoolean(key, false);
  }

  public static void writeFlag(String key, boolean value) {
    Intrinsics.checkNotNullParameter(key, "key");
    prefs.edit().putBoolean(key, value).apply();
  }
}
