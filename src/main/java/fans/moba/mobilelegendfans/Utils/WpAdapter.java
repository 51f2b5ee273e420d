/*
 * Wallpaper adapter that shows only each item's thumbnail, loaded by Picasso into the item_wp
 * layout. Paging on scroll comes from LoadMoreAdapter.
 */
package fans.moba.mobilelegendfans.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import fans.moba.mobilelegendfans.R;
import fans.moba.mobilelegendfans.modelendless.itemWp;

import java.util.List;

public class WpAdapter extends LoadMoreAdapter<itemWp> {
    private Context context;

    public WpAdapter(Context context, List<itemWp> items, RecyclerView recyclerView) {
        // The RecyclerView's layout manager must already be set, since the base constructor reads
        // it.
        super(recyclerView, R.layout.item_wp, items);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Picasso.with(context).load(items.get(position).getThumbnailUrl()).into((ImageView) holder.itemView.findViewById(R.id.imWp));
    }
}
