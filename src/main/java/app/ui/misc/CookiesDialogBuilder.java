package app.ui.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertController;

import com.google.firebase.analytics.FirebaseAnalytics;

import f.l.b.g_2;

import sk.talberel.recipe.search.R;

/**
 * Builds the cookie settings dialog. The check marks start from the two stored flags, in the order
 * analytical, then marketing.
 */
public final class CookiesDialogBuilder extends d.b.c.j_2.a {

  public final boolean analyticalCookies;
  public final boolean marketingCookies;
  public final String[] options;
  public final FirebaseAnalytics analytics;
  public ListView listView;

  public CookiesDialogBuilder(Context context) {
    super(context);
    g_2.e(context, "context");

    analyticalCookies = PreferenceStore.readFlag("analytical_cookies_enabled");
    marketingCookies = PreferenceStore.readFlag("marketing_cookies_enabled");

    String[] options = context.getResources().getStringArray(R.array.cookies_settings);
    g_2.d(options, "context.resources.getStringArray(R.array.cookies_settings)");
    this.options = options;

    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
    g_2.d(instance, "getInstance(context)");
    analytics = instance;
  }

  @Override
  public d.b.c.j_2 a() {
    d(R.string.cookies_settings);
    a.k = false;

    c(R.string.save, null);

    final String[] options = this.options;
    // Index 0 pairs with the first string in R.array.cookies_settings and index 1 with the second,
    // so the array's order decides which flag each row shows.
    final boolean[] checked = {analyticalCookies, marketingCookies};

    final DialogInterface.OnMultiChoiceClickListener listener = new ChoiceListener(this);

    // Multi-choice list of the cookie categories.
    AlertController.b_2 B = a;
    B.m = options;
    B.t = listener;
    B.p = checked;
    B.q = true;

    d.b.c.j_2 dialog = super.a();
    g_2.d(dialog, "super.create()");

    // The list view exists only after super.a() runs. ChoiceListener reads this field, so a() must
    // run before any row is tapped.
    ListView listView = dialog.p_3.g;
    g_2.d(listView, "dialog.listView");
    this.listView = listView;

    return dialog;
  }

  // Nested classes
  private static class ChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    private final CookiesDialogBuilder builder;

    ChoiceListener(CookiesDialogBuilder builder) { this.builder = builder; }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
      g_2.e(dialog, "dialog");

      // This only updates the row's check mark; this listener writes nothing to preferences.
      builder.listView.setItemChecked(which, isChecked);
    }
  }
}
