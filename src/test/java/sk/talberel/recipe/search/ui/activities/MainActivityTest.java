/*
 * Opens MainActivity and selects each bottom navigation item in turn. Each time it checks that
 * nav_host holds the expected fragment class and that the visible text contains an expected
 * snippet. The visible text is gathered by walking the window's view tree, polled until
 * data-driven text has arrived, and printed. Each screen is drawn with native graphics into a PNG,
 * and the fixed qualifiers give it a known size.
 */
package sk.talberel.recipe.search.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.billing.ui.VideoCategoriesFragment;
import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.TestDb;
import sk.talberel.recipe.search.ui.fragments.MyRecipesFragment;
import sk.talberel.recipe.search.ui.fragments.SettingsFragment;
import sk.talberel.recipe.search.ui.fragments.ShopItemFragment;
import sk.talberel.recipe.search.ui.fragments.TimerFragment;

/**
 * The app's start: MainActivity and each bottom navigation item. Also the README's start command:
 * prints what each screen shows and saves it as target/screens/<item>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
  @Before
  public void setUp() throws Exception {
    TestDb.reset();
  }

  @Test
  public void eachBottomNavItemShowsItsScreen() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
    // The three arrays line up by index: nav item, fragment class, and text the screen must show.
    int[] items = {R.id.nav_explore, R.id.nav_shopping, R.id.nav_recipes, R.id.nav_timers, R.id.nav_settings};
    Class<?>[] screens = {VideoCategoriesFragment.class, ShopItemFragment.class, MyRecipesFragment.class,
        TimerFragment.class, SettingsFragment.class};
    // what each screen shows once its data has come (Room answers on its own threads)
    String[] shows = {"[Pasta]", "[Your shopping list is empty]", "[No recipes yet]", "[No timers yet]",
        "[Privacy policy] [Cookie settings]"};
    // Relative to the test's working directory; nothing happens if it already exists.
    new File("target/screens").mkdirs();
    for (int i = 0; i < items.length; i++) {
      nav.setSelectedItemId(items[i]);
      // Runs the navigation's fragment transaction before the fragment is looked up.
      shadowOf(Looper.getMainLooper()).idle();
      Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
      assertTrue(screens[i].isInstance(shown));

      // The item's resource entry name labels both the printed line and the image file.
      String name = activity.getResources().getResourceEntryName(items[i]);
      StringBuilder texts = new StringBuilder();
      // Up to 200 polls of 10 ms. texts is rebuilt each round, so on failure the message shows the
      // last snapshot.
      for (int tries = 0; tries < 200 && texts.indexOf(shows[i]) < 0; tries++) {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        texts.setLength(0);
        collectTexts(activity.getWindow().getDecorView(), texts);
      }
      System.out.println("== " + name + " (" + shown.getClass().getSimpleName() + "):" + texts);
      assertTrue(name + " shows " + shows[i], texts.indexOf(shows[i]) >= 0);
      View root = activity.getWindow().getDecorView();
      // Draws the whole decor view at its laid-out size into an ARGB bitmap, saved as lossless
      // PNG.
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
    }
  }

  /**
   * Appends " [text]" for each visible TextView with text, depth first. Buttons count as
   * TextViews, and a view that is not visible hides its whole subtree.
   */
  private static void collectTexts(View view, StringBuilder texts) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.append(" [").append(((TextView) view).getText()).append(']');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
