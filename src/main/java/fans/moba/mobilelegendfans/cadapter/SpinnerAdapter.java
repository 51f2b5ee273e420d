package fans.moba.mobilelegendfans.cadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fans.moba.mobilelegendfans.R;

import java.util.ArrayList;

/**
 * Spinner adapter that draws each RowItem with one row layout, showing its image and its title.
 */
public class SpinnerAdapter extends ArrayAdapter<RowItem> {
    ArrayList<RowItem> items;
    int layoutResource;
    LayoutInflater inflater;

    /**
     * resource is the row layout inflated for every item. textViewResourceId only goes to
     * ArrayAdapter, whose own row building is replaced by getView here.
     */
    public SpinnerAdapter(Activity activity, int resource, int textViewResourceId, ArrayList<RowItem> items) {
        super(activity, textViewResourceId, items);
        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = resource;
    }


    /**
     * The open dropdown shows the same row as the closed spinner.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /**
     * Builds a new row on each call. The layout must contain imKat and tvCategory, or the lookups
     * below return null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //kita inflate view dan jadikan object view
        View view = inflater.inflate(layoutResource, parent, false);

        //kita cari imageview agar bisa kita beri gambar dari pada item adapter kita
        ImageView image = view.findViewById(R.id.imKat);
        image.setImageResource(items.get(position).getImageId());

        //kita cari TextView agar bisa kita beri text dari pada item adapter kita
        TextView itemText = view.findViewById(R.id.tvCategory);
        itemText.setText(items.get(position).getTitle());
        return view;

    }
}
