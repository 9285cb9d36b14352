/*
 * Hides the activity's progress view, then refreshes its list. It touches views, so the caller
 * runs it on the main dispatcher.
 */
package app.recipe.handlers

import androidx.core.view.isVisible
import sk.talberel.recipe.search.ui.activities.MyRecipeActivity

class ProgressHideCoroutine(val activity: MyRecipeActivity) {

    suspend operator fun invoke() {
        activity.binding.progress.isVisible = false
        activity.refreshList()
    }

}
