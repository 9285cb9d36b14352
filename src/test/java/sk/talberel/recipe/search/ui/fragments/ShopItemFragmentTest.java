/*
 * Exercises the shopping list tab of MainActivity against the real FlavorDatabase: adding,
 * editing, deleting, checking, clearing and sharing groceries. Tests insert rows through the DAO,
 * or act through the menu and the add sheet. They then poll with waitFor until the adapter's list
 * shows the expected rows, because database results reach the list asynchronously. rows() flattens
 * the list into names in which category headers sit among the groceries. Each test starts from a
 * reset TestDb, so the list begins empty.
 */
package sk.talberel.recipe.search.ui.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.dao.GroceryDaoImpl;
import app.data.entities.Grocery;
import app.model.GroceryItem;
import app.ui.addgrocery.AddGroceryDialogFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.TestDb;
import sk.talberel.recipe.search.db.FlavorDatabase;
import sk.talberel.recipe.search.ui.activities.MainActivity;

/** The shopping list as MainActivity shows it, on the real database. */
@RunWith(RobolectricTestRunner.class)
public class ShopItemFragmentTest {
    // Seeded categories: ids follow FlavorDatabase.GROCERY_CATEGORIES, the spinner sorts by name
    static final long FRUIT = 3, DAIRY = 4;
    /**
     * Zero-based position of the fruit category in the 11-entry spinner.
     */
    static final int FRUIT_POSITION = 6;
    MainActivity activity;
    ShopItemFragment fragment;

    @Before
    public void open() throws Exception {
        TestDb.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_shopping);
        idle();
        // The fragment hosted in nav_host after the tab switch; waiting for 11 items means the
        // initial load has landed before any test acts.
        fragment = (ShopItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        waitFor(() -> fragment.items.size() == 11);
    }

    static void idle() {
        // Advances the looper clock 20 ms, so tasks posted with a short delay also run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    void waitFor(BooleanSupplier landed) throws InterruptedException {
        // Polls up to 500 times, about five seconds of sleep, and fails showing the current rows;
        // the sleep lets other threads finish and idling then delivers their results to the main
        // looper.
        for (int i = 0; !landed.getAsBoolean(); i++) {
            assertTrue("timed out on " + rows(), i < 500);
            Thread.sleep(10);
            idle();
        }
    }

    void insert(Grocery... groceries) throws Exception {
        GroceryDaoImpl dao = (GroceryDaoImpl) FlavorDatabase.Companion.getInstance(activity).groceryDao();
        // runBlocking passes the suspending insert its continuation and returns only after the
        // insert completes.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> dao.insertGroceries(groceries, cont));
    }

    /** Names of the list's rows, a checked grocery marked with + */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (GroceryItem item : fragment.groceriesAdapter.getCurrentList()) {
            rows.add(item.name + (item.isChecked ? "+" : ""));
        }
        return rows;
    }

    View row(int position) {
        // Only laid-out positions have a view holder, so callers wait for the row first.
        return fragment.binding.list.findViewHolderForAdapterPosition(position).itemView;
    }

    View sheet() {
        idle();
        // The add or edit sheet is a child fragment of the list fragment; idling first lets its
        // show transaction run so it is the first child and has a view.
        return ((AddGroceryDialogFragment) fragment.getChildFragmentManager().getFragments().get(0)).requireView();
    }

    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    int checkAllIcon() {
        // Robolectric keeps the resource id a drawable was created from, which tells the two
        // check-all icons apart.
        return shadowOf(fragment.checkAllMenuItem.getIcon()).getCreatedFromResId();
    }

    @Test
    public void listShowsCategoriesThatHaveGroceries() throws Exception {
        View empty = fragment.binding.rowBinding.row;
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertFalse(fragment.checkAllMenuItem.isVisible() || fragment.shareMenuItem.isVisible() || fragment.clearMenuItem.isVisible());
        insert(new Grocery(0, FRUIT, "Apple", "2", false), new Grocery(0, DAIRY, "Milk", null, true));
        waitFor(() -> rows().size() == 4);
        // Only the two categories that hold groceries get a header, each followed by its
        // groceries; Dairy precedes Fruits though its id is higher.
        assertEquals(Arrays.asList("Dairy, eggs & cheese", "Milk+", "Fruits & vegetables", "Apple"), rows());
        idle();
        // Idling lets the RecyclerView lay out all four rows.
        assertEquals(4, fragment.binding.list.getChildCount());
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(fragment.checkAllMenuItem.isVisible() && fragment.shareMenuItem.isVisible() && fragment.clearMenuItem.isVisible());
    }

    @Test
    public void addNeedsANameThenSavesUnderTheCategory() throws Exception {
        menu(R.id.shop_add);
        View sheet = sheet();
        Spinner spinner = sheet.findViewById(R.id.spinner);
        assertEquals(11, spinner.getCount());
        // Saving with an empty name sets an error on the field and keeps the sheet open.
        sheet.findViewById(R.id.button_save).performClick();
        idle();
        EditText name = sheet.findViewById(R.id.name_input);
        assertEquals(activity.getString(R.string.grocery_name_error), String.valueOf(name.getError()));
        assertTrue(sheet.isAttachedToWindow());
        name.setText("Apple");
        ((EditText) sheet.findViewById(R.id.note_input)).setText("2");
        spinner.setSelection(FRUIT_POSITION);
        idle();
        sheet.findViewById(R.id.button_save).performClick();
        waitFor(() -> rows().equals(Arrays.asList("Fruits & vegetables", "Apple")));
        // The note field is stored as the grocery's amount.
        assertEquals("2", fragment.groceriesAdapter.getCurrentList().get(1).amount);
    }

    @Test
    public void editSavesInPlaceAndDeleteRemoves() throws Exception {
        insert(new Grocery(0, FRUIT, "Apple", "2", false));
        waitFor(() -> rows().size() == 2);
        // Clicking a grocery row opens the sheet filled from that grocery, with delete shown.
        row(1).performClick();
        View sheet = sheet();
        EditText name = sheet.findViewById(R.id.name_input);
        assertEquals("Apple", name.getText().toString());
        assertEquals("2", ((EditText) sheet.findViewById(R.id.note_input)).getText().toString());
        assertEquals("Fruits & vegetables", ((Spinner) sheet.findViewById(R.id.spinner)).getSelectedItem().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.button_delete).getVisibility());
        name.setText("Pear");
        sheet.findViewById(R.id.button_save).performClick();
        // Only one grocery remains, so the rename updated Apple rather than adding Pear beside it.
        waitFor(() -> rows().equals(Arrays.asList("Fruits & vegetables", "Pear")));
        row(1).performClick();
        sheet().findViewById(R.id.button_delete).performClick();
        waitFor(() -> rows().isEmpty());
        // Removing the category's last grocery also removes its header, and the empty row returns.
        assertEquals(View.VISIBLE, fragment.binding.rowBinding.row.getVisibility());
    }

    PorterDuffColorFilter tint(int color) {
        // Expected checkbox tint; PorterDuffColorFilter equality compares the color and the mode.
        return new PorterDuffColorFilter(ContextCompat.getColor(activity, color), PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void checkboxFlipsCheckedAndTint() throws Exception {
        insert(new Grocery(0, FRUIT, "Apple", "2", false));
        waitFor(() -> rows().size() == 2);
        ImageView box = row(1).findViewById(R.id.checkbox);
        assertEquals(tint(R.color.light_grey), box.getColorFilter());
        box.performClick();
        waitFor(() -> rows().get(1).equals("Apple+"));
        // Looks the view up on each poll, since after the update the row may be bound to a
        // different view than box.
        waitFor(() -> tint(R.color.green).equals(((ImageView) row(1).findViewById(R.id.checkbox)).getColorFilter()));
    }

    @Test
    public void checkAllChecksEveryGroceryOrUnchecksWhenAllAre() throws Exception {
        insert(new Grocery(0, FRUIT, "Apple", "2", false), new Grocery(0, DAIRY, "Milk", null, true));
        waitFor(() -> rows().size() == 4);
        // Apple is unchecked, so the item offers check all; once every grocery is checked, the
        // icon switches and the same item unchecks all.
        assertEquals(R.drawable.ic_done_all, checkAllIcon());
        menu(R.id.shop_check_all);
        waitFor(() -> rows().equals(Arrays.asList("Dairy, eggs & cheese", "Milk+", "Fruits & vegetables", "Apple+")));
        assertEquals(R.drawable.ic_remove_done, checkAllIcon());
        menu(R.id.shop_check_all);
        waitFor(() -> rows().equals(Arrays.asList("Dairy, eggs & cheese", "Milk", "Fruits & vegetables", "Apple")));
        assertEquals(R.drawable.ic_done_all, checkAllIcon());
    }

    @Test
    public void clearAsksThenDeletesEverything() throws Exception {
        insert(new Grocery(0, FRUIT, "Apple", "2", false), new Grocery(0, DAIRY, "Milk", null, true));
        waitFor(() -> rows().size() == 4);
        menu(R.id.shop_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, rows().size());
        menu(R.id.shop_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows().isEmpty());
    }

    @Test
    public void shareSendsTheListAsText() throws Exception {
        insert(new Grocery(0, FRUIT, "Apple", "2", false), new Grocery(0, DAIRY, "Milk", null, true),
                new Grocery(0, DAIRY, "Eggs", "", false));
        // Three groceries under two headers give five rows.
        waitFor(() -> rows().size() == 5);
        menu(R.id.shop_share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Milk is listed before Eggs, so groceries within a category are not sorted by name, and
        // Milk's checked state does not appear in the text.
        assertEquals("text/plain", sent.getType());
        // Blank line before each later category, no trailing space after a missing amount
        assertEquals("Dairy, eggs & cheese\nMilk\nEggs\n\nFruits & vegetables\nApple 2", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
