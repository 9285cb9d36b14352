/*
 * Wires the settings screen's two rows: privacy goes to PrivacyClickListener, and cookies builds
 * and shows a fresh dialog on each tap.
 */
package sk.talberel.recipe.search.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.billing.ui.PrivacyClickListener
import app.ui.misc.CookiesDialogBuilder
import sk.talberel.recipe.search.R

/** Settings: the privacy policy link and the cookie choices. */
class SettingsFragment : Fragment(R.layout.fragment_settings) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws at once if the layout lacks this row.
        view.findViewById<View>(R.id.privacy)!!.setOnClickListener(PrivacyClickListener(this))
        view.findViewById<View>(R.id.cookies)!!.setOnClickListener {
            CookiesDialogBuilder(requireContext()).create().show()
        }
    }
}
