package app.ui.misc;

import android.app.Application;

import f.l.b.g_2;

import java.io.File;

import sk.talberel.recipe.search.AndroidApp;

public final class ImageDirectory {

  public static final ImageDirectory instance = new ImageDirectory();
  public static final File imagesDir;

  static {
    Application application = AndroidApp.instance;
    g_2.c(application);
    // Resolves to the app's files dir plus /images/. The directory is not created here.
    imagesDir = new File(g_2.i(application.getFilesDir().toString(), "/images/"));
  }
}
