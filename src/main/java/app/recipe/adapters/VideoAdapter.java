/*
 * Shows a list of VideoItem entries in a RecyclerView. ListAdapter diffs submitted lists with
 * VideoItem.DIFF_CALLBACK, and onCreateViewHolder inflates item_video and wraps its five child
 * views in a CardDetailBinding. onBindViewHolder hands each item to ViewHolder.bindData, which
 * loads the thumbnail through Glide and writes the title, a clock-style duration and a readable
 * file size. bindData also attaches a VideoClickListener built from the adapter and the item.
 */
package app.recipe.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardDetailBinding;
import app.data.entities.VideoItem;
import app.billing.ui.VideoLibraryFragment;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import sk.talberel.recipe.search.R;

public final class VideoAdapter extends ListAdapter<VideoItem, VideoAdapter.ViewHolder> {
    /**
     * Held weakly, so a destroyed fragment can still be collected while the adapter lives; get()
     * may return null.
     */
    public final WeakReference<VideoLibraryFragment> fragmentRef;

    public VideoAdapter(@NonNull VideoLibraryFragment fragment) {
        super(VideoItem.DIFF_CALLBACK);
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoItem video = getItem(position);
        holder.bindData(video);
    }

    @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        // id always names the view about to be looked up, so the exception at the end reports the
        // first missing view in the order button_more, duration, image, name, size.
        int id = R.id.button_more;
        AppCompatImageView buttonMore = view.findViewById(R.id.button_more);
        if (buttonMore != null) {
            id = R.id.duration;
            TextView duration = view.findViewById(R.id.duration);
            if (duration != null) {
                id = com.karumi.dexter.R.id.image;
                AppCompatImageView image = view.findViewById(com.karumi.dexter.R.id.image);
                if (image != null) {
                    id = R.id.name;
                    TextView name = view.findViewById(R.id.name);
                    if (name != null) {
                        id = R.id.size;
                        TextView size = view.findViewById(R.id.size);
                        if (size != null) {
                            CardDetailBinding binding = new CardDetailBinding((CardView) view, buttonMore, duration, image, name, size);
                            return new ViewHolder(binding);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inner rather than static so bindData can pass the enclosing adapter to VideoClickListener.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final CardDetailBinding binding;

        public ViewHolder(CardDetailBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        final void bindData(VideoItem video) {
            Intrinsics.checkNotNullParameter(video, "video");
            Glide.with(this.itemView.getContext()).load(video.thumbnailUrl)
                    .placeholder(R.drawable.placeholder)
                    .into(this.binding.image);

            this.binding.subtitle.setText(video.title);
            // Dividing by 1000 drops the sub-second part. Example: 3725000 gives 3725 seconds,
            // hours 1, minutes 2, seconds 5, text 01:02:05; 125000 gives 00: for hours, which is
            // cleared, leaving 02:05.
            long durationSeconds = video.duration / 1000;
            // hours are left out when zero
            String durationText = String.format("%02d:", durationSeconds / 3600);
            if (Intrinsics.areEqual(durationText, "00:")) { durationText = ""; }
            durationText += String.format("%02d:", (durationSeconds % 3600) / 60);
            durationText += String.format("%02d", durationSeconds % 60);
            this.binding.title.setText(durationText);
            // Only a positive duration shows the view; 500 still shows 00:00, being positive but
            // rounding down to zero seconds.
            this.binding.title.setVisibility(video.duration > 0L ? View.VISIBLE : View.GONE);

            double size = video.size;
            String fileSizeText;
            if (size < 1024.0) {
                fileSizeText = video.size + " B";
            } else {
                // power of 1024 selects the unit prefix
                int exponent = (int) (Math.log(size) / Math.log(1024.0));
                // exponent is the floor of log base 1024 and is at least 1 here, so exponent - 1
                // indexes the prefix string from K. Example: 1536 gives exponent 1 and 1.50 KB;
                // 5000000 gives exponent 2 and 4.77 MB. The decimal separator follows the default
                // locale.
                fileSizeText = String.format("%.2f %sB", size / Math.pow(1024.0, exponent), "KMGTPE".charAt(exponent - 1));
            }
            this.binding.extra.setText(fileSizeText);

            // Set on every bind, replacing the listener left from the item this recycled holder
            // showed before.
            this.binding.getRoot().setOnClickListener(new VideoClickListener(VideoAdapter.this, video));
        }
    }
}
