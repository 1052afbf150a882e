/*
 * Supplies views for a horizontal gallery of sponsor logos, one per list entry, and marks one
 * selected entry with a glow overlay. Callers move the highlight through setSelectedItem, which
 * stores the index and triggers a redraw. getView then shows the glow only at that index. Every
 * call inflates a fresh row rather than reusing convertView.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.SponsoredByDatum;

import java.util.List;

public class SponserGalleryViewAdapter extends BaseAdapter {
    Context context;
   List<SponsoredByDatum> datathird;
    /**
     * Starts at 0, so the first logo glows before any selection is made. -1, or an index past the
     * end, lights none.
     */
    private int selectedItem = 0;
    public SponserGalleryViewAdapter(
            FragmentActivity activity, List<SponsoredByDatum> datathird) {
                this.context = activity;
                this.datathird=datathird;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datathird.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the sponsor record, so callers must look the entry up
        // in the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, final View convertView, final ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_row_view, parent, false);
        ImageView iv_galler = view.findViewById(R.id.iv_galler);
        ImageView iv_glow = view.findViewById(R.id.iv_glow);
        TextView txt_ongallryimg = view.findViewById(R.id.txt_ongallryimg);
        txt_ongallryimg.setVisibility(View.VISIBLE);
        // The caption is made visible but set to an empty string, so it shows no text.
        txt_ongallryimg.setText("");
        String imageUrl = datathird.get(pos).getSponsorLogo();
        Glide.with(context)
                .load("" + imageUrl)
                .placeholder(R.drawable.logoblack)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_galler);


            if (pos == selectedItem) {
                iv_glow.setVisibility(View.VISIBLE);
            } else
                iv_glow.setVisibility(View.GONE);

            return view;
        }

    }
