/*
 * Feeds a horizontal gallery of genres, one row per list entry, each showing the genre image
 * loaded through Glide, the genre name on top and a glow image shown only on the selected row.
 * setSelectedItem stores the index and asks the host view to redraw all rows, so getView moves the
 * glow to the new position; row 0 starts selected.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.AllMixesgenreDatum;

import java.util.List;

public class AllMixesGalleryImageAdpater extends BaseAdapter {
    Context context;
    List<AllMixesgenreDatum> genreList;
    private int selectedItem = 0;

    public AllMixesGalleryImageAdpater(Context c, List<AllMixesgenreDatum> genreList) {
        this.context = c;
        this.genreList = genreList;
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    public int getCount() {
        return genreList.size();
    }

    /**
     * Returns the position as a boxed Integer, not the list entry.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each call inflates a fresh row and overwrites convertView, so no earlier row is reused.
        convertView = inflater.inflate(R.layout.horizontal_row_view, parent, false);
        ImageView imageView = convertView.findViewById(R.id.iv_galler);
        ImageView iv_glow = convertView.findViewById(R.id.iv_glow);

        String imagepath = genreList.get(position).getImage();
        // Prefixing an empty string turns a null path into the text "null", so Glide always gets a
        // string; the logo placeholder shows while loading and results are cached on disk.
        Glide.with(context)
                .load("" + imagepath)
                .placeholder(R.drawable.logoblack)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        TextView txt_ongallryimg = convertView.findViewById(R.id.txt_ongallryimg);

        txt_ongallryimg.setVisibility(View.VISIBLE);
        txt_ongallryimg.setText(genreList.get(position).getGenresName());
        if (position == selectedItem) {
            iv_glow.setVisibility(View.VISIBLE);
        } else {
            iv_glow.setVisibility(View.GONE);
        }

        return convertView;
    }
}
