/*
 * Handles a tap on a video category row by putting a new QuerySearch into the video view model's
 * searchQuery. The query is built from the category's name with the flag set to true. The tap is
 * dropped when the categories fragment behind the adapter's weak reference has been collected.
 */
package app.recipe.adapters;

import android.view.View;

import app.data.entities.VideoCategory;
import app.model.QuerySearch;
import app.billing.ui.VideoCategoriesFragment;
import app.viewmodels.VideoViewModel;

public final class CategoryClickListener implements View.OnClickListener {

    public final VideoCategoryAdapter adapter;
    public final VideoCategory category;

    public CategoryClickListener(VideoCategoryAdapter adapter, VideoCategory category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        VideoCategoryAdapter adapter = this.adapter;
        VideoCategory category = this.category;
        VideoCategoriesFragment fragment = adapter.fragmentRef.get();
        if (fragment != null) {
            ((VideoViewModel) fragment.viewModel.getValue()).searchQuery.setValue(new QuerySearch(category.name, true));
        }
    }
}
