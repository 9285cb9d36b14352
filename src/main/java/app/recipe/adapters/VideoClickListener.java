/*
 * Plays a tapped video by parsing the item's uri string into a Uri and passing it, with the
 * fragment's activity, to openVideo. requireActivity throws if the fragment is not attached, so
 * the fragment must still be attached when the row is tapped. A collected fragment makes the tap a
 * no-op.
 */
package app.recipe.adapters;

import sk.talberel.recipe.search.helpers.VideoHelpersKt;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.data.entities.VideoItem;
import app.billing.ui.VideoLibraryFragment;

public final class VideoClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final VideoItem video;

    public VideoClickListener(VideoAdapter adapter, VideoItem video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        VideoAdapter adapter = this.adapter;
        VideoItem video = this.video;
        VideoLibraryFragment fragment = adapter.fragmentRef.get();
        if (fragment != null) {
            FragmentActivity activity = fragment.requireActivity();
            Uri uri = Uri.parse(video.uri);
            VideoHelpersKt.openVideo(activity, uri);
        }
    }
}
