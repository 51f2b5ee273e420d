/*
 * Adapter for the video list, with no paging of its own. It inflates item_youtube rows and fills
 * each from a VideoItem. The list is held by reference, so the owner adds items and then calls
 * notifyDataChanged to redraw.
 */
package fans.moba.mobilelegendfans.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fans.moba.mobilelegendfans.R;
import fans.moba.mobilelegendfans.modelendless.VideoItem;

import java.time.Duration;
import java.util.List;

public class YoutubeEndlessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideoItem> items;

    public YoutubeEndlessAdapter(Context context, List<VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_youtube, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        VideoItem item = items.get(position);
        // The duration is an ISO-8601 text such as PT4M7S, which parses to 247 seconds. A null or
        // malformed value throws while binding.
        long seconds = Duration.parse(item.getDuration()).getSeconds();
        ((TextView) view.findViewById(R.id.tvJudul)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tvChannel)).setText(item.getChannelTittle() + " · " + item.getPublishedAt().toString().substring(0, 10));
        ((TextView) view.findViewById(R.id.tvDurasi)).setText(String.format("%d:%02d · %s views", seconds / 60, seconds % 60, item.getView()));
        Picasso.with(context).load(item.getThumbnailURL()).into((ImageView) view.findViewById(R.id.imThumb));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
