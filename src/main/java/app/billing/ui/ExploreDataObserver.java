/*
 * Forwards search requests to the video library: each non-null QuerySearch emitted is reduced to
 * its query string and pushed into the fragment view model's queryLiveData, and null emissions are
 * ignored.
 */
package app.billing.ui;

import androidx.lifecycle.Observer;

import app.model.QuerySearch;

public final class ExploreDataObserver implements Observer {
    public final VideoLibraryFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        VideoLibraryFragment fragment = this.fragment;
        QuerySearch querySearch = (QuerySearch) obj;
        if (querySearch != null) {
            fragment.getViewModel().queryLiveData.setValue(querySearch.query);
        }
    }

    public ExploreDataObserver(VideoLibraryFragment videoLibraryFragment) {
        this.fragment = videoLibraryFragment;
    }
}
