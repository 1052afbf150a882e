/*
 * Feeds a horizontal strip of mixes: every row shows an entry's name, its image loaded by Glide
 * and a glow image that is visible only at the selected index. Calling setSelectedItem saves the
 * new index and triggers a redraw of every row, which is how the glow moves; index 0 is selected
 * until then.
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
import com.quaralio.djicoro.modals.CoroMixesHorizontalList;

import java.util.List;

public class CoroMixesImageAdpater extends BaseAdapter {
    Context context;
    List<CoroMixesHorizontalList> djList;
    private int selectedItem = 0;

    public CoroMixesImageAdpater(Context c, List<CoroMixesHorizontalList> djList) {
        this.context = c;
        this.djList = djList;
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    public int getCount() {
        return djList.size();
    }

    /**
     * Hands back the position, boxed, instead of the list element.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The incoming convertView is discarded and a new row inflated each time, so rows are not
        // recycled.
        convertView = inflater.inflate(R.layout.horizontal_row_view, parent, false);
        ImageView imageView = convertView.findViewById(R.id.iv_galler);
        ImageView iv_glow = convertView.findViewById(R.id.iv_glow);
        TextView txt_ongallryimg = convertView.findViewById(R.id.txt_ongallryimg);

        txt_ongallryimg.setVisibility(View.VISIBLE);
        txt_ongallryimg.setText(djList.get(position).getName());
        String imagepath = djList.get(position).getImage();
        // The "" + imagepath concatenation maps a null path to the string "null"; Glide shows the
        // logo placeholder until the load finishes and keeps both source and resized images in its
        // disk cache.
        Glide.with(context)
                .load("" + imagepath)
                .placeholder(R.drawable.logoblack)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        if (position == selectedItem) {
            iv_glow.setVisibility(View.VISIBLE);
        } else {
            iv_glow.setVisibility(View.GONE);
        }
        return convertView;
    }
}
