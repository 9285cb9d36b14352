/*
 * Fixes, once at class load, the path of the images folder under the app's internal files
 * directory. AndroidApp.instance must already be set, and the folder itself isn't created here.
 */
package app.ui.misc;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import sk.talberel.recipe.search.AndroidApp;

public final class ImageDirectory {

  public static final ImageDirectory instance = new ImageDirectory();
  public static final File imagesDir;

  static {
    Application application = AndroidApp.instance;
    Intrinsics.checkNotNull(application);
    imagesDir = new File(Intrinsics.stringPlus(application.getFilesDir().toString(), "/images/"));
  }
}
