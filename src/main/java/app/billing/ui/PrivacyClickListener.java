/*
 * Opens the privacy policy in another app when its settings view is clicked, sending the
 * privacy_url string resource as an ACTION_VIEW intent from the settings fragment.
 */
package app.billing.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.ui.fragments.SettingsFragment;

public final class PrivacyClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.settingsFragment;
        String privacyUrl = settingsFragment.getString(R.string.privacy_url);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(privacyUrl));
        // startActivity throws ActivityNotFoundException if no installed app can handle the URL.
        settingsFragment.startActivity(intent);
    }

    public PrivacyClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
}
