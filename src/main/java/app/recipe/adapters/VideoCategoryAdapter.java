/*
 * Shows video categories as rows with an image and a name, loading each image from its URL with
 * Glide. A tap on a row goes through CategoryClickListener, which uses the adapter's weak fragment
 * reference to start a search for that category. The adapter's only reference to the fragment is
 * weak, so the rows do not keep it alive.
 */
package app.recipe.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.data.entities.VideoCategory;
import app.billing.ui.VideoCategoriesFragment;

import java.lang.ref.WeakReference;

import sk.talberel.recipe.search.R;

public final class VideoCategoryAdapter extends ListAdapter<VideoCategory, VideoCategoryAdapter.VideoCategoryViewHolder> {

    public final WeakReference<VideoCategoriesFragment> fragmentRef;

    public final class VideoCategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * The context is captured once per holder so that every bind can pass it to Glide without
         * looking it up again.
         */
        public final Context context;
        public final ImageView image;
        public final TextView title;

        public VideoCategoryViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            this.context = context;
            View findViewById = itemView.findViewById(com.karumi.dexter.R.id.image);
            this.image = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.name);
            this.title = (TextView) findViewById2;
        }
    }

    @Override
    public VideoCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_category, viewGroup, false);
        return new VideoCategoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(VideoCategoryViewHolder videoCategoryViewHolder, int i) {
        VideoCategoryViewHolder videoCategoryViewHolder2 = videoCategoryViewHolder;
        VideoCategory item = getItem(i);
        VideoCategory videoCategory = item;
        // The image cross-fades in once loaded; unlike the recipe image rows, no placeholder is
        // set.
        Glide.with(videoCategoryViewHolder2.context).load(videoCategory.imageUrl).transition(DrawableTransitionOptions.withCrossFade()).into(videoCategoryViewHolder2.image);
        videoCategoryViewHolder2.title.setText(videoCategory.name);
        // A new listener on every bind keeps a recycled row pointing at the category it now shows.
        videoCategoryViewHolder2.itemView.setOnClickListener(new CategoryClickListener(this, videoCategory));
    }

    public VideoCategoryAdapter(VideoCategoriesFragment videoCategoriesFragment) {
        super(VideoCategory.DIFF_CALLBACK);
        this.fragmentRef = new WeakReference<>(videoCategoriesFragment);
    }
}
