/*
 * Builds the main screen by hand from activity_main and swaps the screen in nav_host from the
 * bottom bar. It also watches the shared search query and pushes the explore tabs onto a back
 * stack, which any bottom-bar choice clears.
 */
package sk.talberel.recipe.search.ui.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.billing.ui.ExploreTabsFragment
import app.billing.ui.VideoCategoriesFragment
import app.ui.addgrocery.ExitAppDialog
import app.ui.binding.BottomNavBinding
import app.viewmodels.VideoViewModel
import sk.talberel.recipe.search.AndroidApp
import sk.talberel.recipe.search.R
import sk.talberel.recipe.search.ui.fragments.MyRecipesFragment
import sk.talberel.recipe.search.ui.fragments.SettingsFragment
import sk.talberel.recipe.search.ui.fragments.ShopItemFragment
import sk.talberel.recipe.search.ui.fragments.TimerFragment

/**
 * The launcher: a bottom navigation between the main screens, shown in nav_host. A new search
 * query puts the explore tabs on top of the current screen.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: BottomNavBinding
    /**
     * Scoped to the activity, so fragments that use the activity's view models see the same
     * searchQuery.
     */
    private val videoViewModel: VideoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; setContentView below attaches it.
        val root = layoutInflater.inflate(R.layout.activity_main, null) as ConstraintLayout
        binding = BottomNavBinding(
            root, root.findViewById(R.id.content), root.findViewById(R.id.header),
            root.findViewById(R.id.fab), root.findViewById(R.id.nav_host), root.findViewById(R.id.bottom_nav)
        )
        setContentView(binding.root)
        // Returning true marks the tapped item as selected. Any id not listed shows
        // VideoCategoriesFragment.
        binding.bottomNav.setOnItemSelectedListener { item ->
            show(
                when (item.itemId) {
                    R.id.nav_shopping -> ShopItemFragment()
                    R.id.nav_recipes -> MyRecipesFragment()
                    R.id.nav_timers -> TimerFragment()
                    R.id.nav_settings -> SettingsFragment()
                    else -> VideoCategoriesFragment()
                }
            )
            true
        }
        // After a recreation the fragment manager restores nav_host itself, so showing a fragment
        // here would replace the restored one.
        if (savedInstanceState == null) show(VideoCategoriesFragment())
        // Only a new search opens the tabs: the one already there was shown before a recreation.
        val lastQuery = videoViewModel.searchQuery.value
        videoViewModel.searchQuery.observe(this) { query ->
            if (query != null && query !== lastQuery && supportFragmentManager.findFragmentById(R.id.nav_host) !is ExploreTabsFragment) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.nav_host, ExploreTabsFragment())
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    private fun show(fragment: Fragment) {
        // Clears every back stack entry, the explore tabs included. The replace then adds no
        // entry, so pressing back on a main screen reaches onBackPressed with an empty stack.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.nav_host, fragment).commit()
    }

    override fun onBackPressed() {
        // At the top of a main screen, a loaded ad is offered in the exit sheet first.
        if (supportFragmentManager.backStackEntryCount == 0 && AndroidApp.billingViewModel.nativeAd.value != null) {
            ExitAppDialog().show(supportFragmentManager, "exit")
        } else {
            // When entries are on the stack or no ad is loaded, back pops the tabs or closes the
            // activity as usual.
            super.onBackPressed()
        }
    }
}
