/*
 * Feeds a horizontal strip of featured-artist categories: each row shows the category name, the
 * category image loaded by Glide and a glow image only on the selected row. setSelectedItem
 * records the index and calls notifyDataSetChanged, after which getView runs again for the visible
 * rows and places the glow; the first row is selected initially.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.FeatureArtistHorizontalListData;

import java.util.List;

public class FeaturedArtistImageAdaper extends BaseAdapter {
    Context context;
    List<FeatureArtistHorizontalListData> categoryList;
    private int selectedItem = 0;

    public FeaturedArtistImageAdaper(Context c, List<FeatureArtistHorizontalListData> categoryList) {
        this.context = c;
        this.categoryList = categoryList;
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    public int getCount() {
        return categoryList.size();
    }

    /**
     * Gives back the position, boxed, not the category object.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated per call; the supplied convertView is ignored.
        convertView = inflater.inflate(R.layout.horizontal_row_view, parent, false);
        ImageView imageView = convertView.findViewById(R.id.iv_galler);
        ImageView iv_glow = convertView.findViewById(R.id.iv_glow);

        String imagepath = categoryList.get(position).getImage();
        TextView txt_ongallryimg = convertView.findViewById(R.id.txt_ongallryimg);
        String categoryName = categoryList.get(position).getCategoryName();
        // Writes each category name to the debug log as its row is built.
        Log.d("log","nameagayaya->"+categoryName);
        txt_ongallryimg.setText(categoryName);

        // A null image path becomes the string "null" through the concatenation; the logo
        // placeholder covers the load and Glide caches the result on disk.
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
