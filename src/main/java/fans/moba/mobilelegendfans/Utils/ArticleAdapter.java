/*
 * Fills the news rows that LoadMoreAdapter inflates. Each row gets the item's title, its date text
 * as given, and a thumbnail that Picasso loads. Paging on scroll and row creation come from the
 * base class.
 */
package fans.moba.mobilelegendfans.Utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fans.moba.mobilelegendfans.R;
import fans.moba.mobilelegendfans.modelendless.itemBerita;

import java.util.List;

public class ArticleAdapter extends LoadMoreAdapter<itemBerita> {
    private Activity activity;

    public ArticleAdapter(RecyclerView recyclerView, List<itemBerita> items, Activity activity) {
        super(recyclerView, R.layout.item_berita, items);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // items is the base class's list, and it is also the one getItemCount counts, so position
        // indexes it directly.
        itemBerita item = items.get(position);
        ((TextView) view.findViewById(R.id.tvJudul)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tvTanggal)).setText(item.getTanggal());
        // Picasso loads in the background, so the image appears after the row is already shown.
        Picasso.with(activity).load(item.getThumbnailUrl()).into((ImageView) view.findViewById(R.id.imBerita));
    }
}
