/*
 * Drives MainActivity's Explore screen under Robolectric. It covers the category list, the two
 * tabs opened by a category tap, the web tab's search page and full-screen mode, the device video
 * list behind the storage permission, and query building. start() registers the Media provider
 * under the authority media before each activity is built, so the library's queries reach its
 * in-memory table. Work posted to the main thread runs only when a test calls idle(), and await()
 * polls for work done on other threads. open(), page() and library() walk the views to reach the
 * tabs binding and the pager's pages.
 */
package app.billing.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.model.QuerySearch;
import app.ui.binding.ExploreBinding;
import app.viewmodels.VideoViewModel;
import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.ui.activities.MainActivity;

/** Explore as MainActivity opens it, over a stand-in media store. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    /**
     * Stands in for the phone's media store: an in-memory table with MediaStore's column names. Like
     * Android 9's, it refuses a query made without the storage permission.
     */
    public static class Media extends ContentProvider {
        /**
         * Created in onCreate and null until the provider is set up.
         */
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            // create(null) gives an in-memory database that exists only while it is open.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE v(_id INTEGER PRIMARY KEY, _display_name TEXT, duration INTEGER, _size INTEGER)");
            // Four rows, three with Pasta in the name in either case and one Cake. Durations are
            // in milliseconds and sizes in bytes, as the library test reads them.
            db.execSQL("INSERT INTO v VALUES(1,'Pasta long.mp4',3725000,512),(2,'pasta short.mp4',65000,1572864),"
                    + "(3,'Pasta still.mp4',0,2048),(4,'Cake.mp4',1000,1)");
            return true;
        }

        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Checked on every query, so the library gets SecurityException until the test grants
            // the permission.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: reading media");
            }
            // Projection, selection, arguments and sort order pass straight to SQLite, with no
            // grouping; the uri is ignored.
            return db.query("v", p, s, a, null, null, o);
        }

        /**
         * getType and the write methods do nothing because the tests only read.
         */
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // Registered before the activity is built, so queries from its first screens already find
        // it.
        Robolectric.setupContentProvider(Media.class, "media");
        // setup() takes the activity through create, start, post-create, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Idles until the condition holds: Glide and the video query run on background threads. */
    void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 10 ms each, about two seconds, before the assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    View shown() {
        // The view of the nav host's current fragment. On the start screen this is the category
        // list itself, which callers cast to RecyclerView.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host).getView();
    }

    /** Taps the category row at this position on the Explore screen. */
    ExploreBinding open(int position) {
        ((RecyclerView) shown()).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idled so the navigation to the tabs screen completes before its fragment is read.
        idle();
        return ((ExploreTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host)).bindingHolder.binding;
    }

    /** The view of the pager's fragment at this position. */
    static View page(ExploreBinding tabs, int position) {
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
        RecyclerView pages = (RecyclerView) tabs.viewPager.getChildAt(0);
        // Each page's item view is a container holding the fragment's view as child 0.
        return ((ViewGroup) pages.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }

    static WebView web(ExploreBinding tabs) {
        return page(tabs, 0).findViewById(R.id.web_view);
    }

    RecyclerView library(ExploreBinding tabs) {
        // Selecting the second tab makes the pager create that page; an unattached page has no
        // view holder to look up.
        tabs.tabLayout.getTabAt(1).select();
        idle();
        return (RecyclerView) page(tabs, 1);
    }

    static String text(RecyclerView list, int position, int id) {
        // Throws NullPointerException if the row at that position is not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the pictures for real
    public void categoriesListedAndTapSearches() throws Exception {
        RecyclerView list = (RecyclerView) shown();
        // Six categories are expected, with Pasta first.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Pasta", text(list, 0, R.id.name));
        // Only the rows attached to the list are awaited, and each picture loads off the main
        // thread.
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView image = list.getChildAt(i).findViewById(R.id.image);
            await(() -> image.getDrawable() != null);
        }
        open(0);
        // The tap stores QuerySearch("Pasta", true); as queryEncodesAndAddsSuffix shows, true adds
        // the recipes suffix.
        assertEquals(new QuerySearch("Pasta", true), new ViewModelProvider(activity).get(VideoViewModel.class).searchQuery.getValue());
        // Back, then a turn of the phone: the categories stay, the last search does not reopen the tabs
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // recreate() rebuilds the activity as after a configuration change, while the activity's
        // ViewModels survive it.
        activity = controller.recreate().get();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host) instanceof VideoCategoriesFragment);
    }

    @Test
    public void webTabLoadsResults() {
        // Pasta plus the suffix, URL-encoded, gives Pasta+recipes, with the space turned into a
        // plus sign.
        assertEquals("https://www.youtube.com/results?search_query=Pasta+recipes", shadowOf(web(open(0))).getLastLoadedUrl());
    }

    @Test
    public void fullScreenHidesTabs() {
        ExploreBinding tabs = open(0);
        WebChromeClient client = shadowOf(web(tabs)).getWebChromeClient();
        // Entering full screen with a bare view and an empty callback must hide the tab row and
        // lock swiping; leaving must restore both.
        client.onShowCustomView(new View(activity), () -> { });
        idle();
        assertEquals(View.GONE, tabs.tabLayout.getVisibility());
        assertFalse(tabs.viewPager.isUserInputEnabled());
        client.onHideCustomView();
        idle();
        assertEquals(View.VISIBLE, tabs.tabLayout.getVisibility());
        assertTrue(tabs.viewPager.isUserInputEnabled());
    }

    @Test
    public void twoTitledTabs() {
        ExploreBinding tabs = open(0);
        assertEquals(2, tabs.tabLayout.getTabCount());
        assertEquals("YouTube", tabs.tabLayout.getTabAt(0).getText());
        assertEquals("My videos", tabs.tabLayout.getTabAt(1).getText());
        // FragmentManager.findFragment finds the fragment that owns the second page's view.
        assertTrue(FragmentManager.findFragment(library(tabs)) instanceof VideoLibraryFragment);
    }

    @Test
    public void libraryListsMatchingVideos() throws Exception {
        VideoViewModel vm = new ViewModelProvider(activity).get(VideoViewModel.class);
        RecyclerView pasta = library(open(0));
        // Without the permission nothing is queried and the list stays empty
        await(() -> vm.videos.getValue() != null);
        assertEquals(0, pasta.getAdapter().getItemCount());
        // The library asked for the permission. Its request code is passed back below, as the
        // system would do after the user allows it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Granted before the result is delivered, so Media.query passes when the list queries
        // again.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Three rows match Pasta in either case; Cake is left out.
        await(() -> pasta.getAdapter().getItemCount() == 3);
        assertEquals("Pasta long.mp4", text(pasta, 0, R.id.name));
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s.
        assertEquals("01:02:05", text(pasta, 0, R.id.duration));
        assertEquals("512 B", text(pasta, 0, R.id.size));
        // Row 1 can only be Pasta still, whose duration is 0, so its duration field is hidden.
        assertEquals(View.GONE, pasta.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.duration).getVisibility());
        // 65000 ms is 1 min 5 s, shown without an hours part. 1572864 bytes is 1.5 × 1048576,
        // shown with two decimals.
        assertEquals("01:05", text(pasta, 2, R.id.duration));
        assertEquals("1.50 MB", text(pasta, 2, R.id.size));
        pasta.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row opens the video by its content uri, which ends in the row's _id of 1.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://media/external/video/media/1", intent.getDataString());
        assertEquals("video/*", intent.getType());
    }

    @Test
    public void queryEncodesAndAddsSuffix() {
        // With encoding, spaces become + and & becomes %26. The true flag adds the recipes suffix,
        // and without encoding the text stays as typed.
        assertEquals("Mac+%26+cheese+recipes", new QuerySearch("Mac & cheese", true).build(true));
        assertEquals("Mac & cheese recipes", new QuerySearch("Mac & cheese", true).build(false));
        assertEquals("Mac & cheese", new QuerySearch("Mac & cheese", false).build(false));
    }
}
