/*
 * Builds the cookie-consent dialog. The constructor reads the stored analytical and marketing
 * flags, and create() shows them as a two-row multi-choice list with a single Save button. Taps
 * are mirrored into the dialog's ListView. Save reads the rows back by position, stores both flags
 * through PreferenceStore and turns Firebase Analytics collection on or off. Rows 0 and 1 must
 * stay in the order of the cookies_settings string array, because both the checked array and the
 * save step rely on that order.
 */
package app.ui.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import sk.talberel.recipe.search.R;

public final class CookiesDialogBuilder extends AlertDialog.Builder {

  public final boolean analyticalCookies;
  public final boolean marketingCookies;
  public final String[] options;
  public final FirebaseAnalytics analytics;
  public ListView listView;

  public CookiesDialogBuilder(Context context) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");

    // Missing flags read as false, so on first run both rows start unchecked.
    analyticalCookies = PreferenceStore.readFlag("analytical_cookies_enabled");
    marketingCookies = PreferenceStore.readFlag("marketing_cookies_enabled");

    String[] options = context.getResources().getStringArray(R.array.cookies_settings);
    Intrinsics.checkNotNullExpressionValue(options, "context.resources.getStringArray(R.array.cookies_settings)");
    this.options = options;

    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
    Intrinsics.checkNotNullExpressionValue(instance, "getInstance(context)");
    analytics = instance;
  }

  @Override
  public AlertDialog create() {
    setTitle(R.string.cookies_settings);
    // Back presses and outside taps don't dismiss the dialog, and Save is the only button set
    // here.
    setCancelable(false);

    setPositiveButton(R.string.save, new SaveListener(this));

    final String[] options = this.options;
    // The order matches the option rows: index 0 is analytical and index 1 is marketing.
    final boolean[] checked = {analyticalCookies, marketingCookies};

    final DialogInterface.OnMultiChoiceClickListener listener = new ChoiceListener(this);

    // Multi-choice list of the cookie categories.
    setMultiChoiceItems(options, checked, listener);

    AlertDialog dialog = super.create();
    Intrinsics.checkNotNullExpressionValue(dialog, "super.create()");

    // The list view exists only after super.create() runs. ChoiceListener reads this field, so create() must
    // run before any row is tapped.
    ListView listView = dialog.getListView();
    Intrinsics.checkNotNullExpressionValue(listView, "dialog.listView");
    this.listView = listView;

    return dialog;
  }

  // Nested classes
  private static class ChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    private final CookiesDialogBuilder builder;

    ChoiceListener(CookiesDialogBuilder builder) { this.builder = builder; }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");

      // Keeps the list view's checked state in step with each tap, because SaveListener reads that
      // state rather than the boolean array.
      builder.listView.setItemChecked(which, isChecked);
    }
  }

  /**
   * Writes both flags from the list's checked rows and turns analytics collection on or off with
   * the analytical one.
   */
  private static class SaveListener implements DialogInterface.OnClickListener {
    private final CookiesDialogBuilder builder;

    SaveListener(CookiesDialogBuilder builder) { this.builder = builder; }

    public void onClick(DialogInterface dialog, int which) {
      // Row 0 drives both the stored analytical flag and analytics collection, so the two cannot
      // diverge on save.
      boolean analytical = builder.listView.isItemChecked(0);
      PreferenceStore.writeFlag("analytical_cookies_enabled", analytical);
      PreferenceStore.writeFlag("marketing_cookies_enabled", builder.listView.isItemChecked(1));
      builder.analytics.setAnalyticsCollectionEnabled(analytical);
    }
  }
}
