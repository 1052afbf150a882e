/*
 * Shows a grid of gallery images: each RecyclerView row holds one ImageView into which Glide loads
 * the entry's image, with the logo as placeholder and full disk caching. View lookups happen once
 * in MyViewHolder, and each bind starts a new Glide load into the held view, which also replaces
 * any load still pending on that recycled view.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.GalleryListImages;

import java.util.List;

public class GridGalleryAdapter extends RecyclerView.Adapter<GridGalleryAdapter.MyViewHolder> {
    Context context;
    List<GalleryListImages> data;

    public GridGalleryAdapter(List<GalleryListImages> data, Context context) {
        this.data = data;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridgallery_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        String imag = data.get(position).getImage();
        // Each bound image URL is written to the debug log.
        Log.d("mytag", "galleryimageaii" + imag);
        // Unlike the horizontal adapters, the path is passed as is, so a null value reaches Glide
        // as a null model.
        Glide.with(context)
                .load(imag)
                .placeholder(R.drawable.logoblack)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imagegallry);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imagegallry;

        public MyViewHolder(View itemView) {
            super(itemView);
            imagegallry = itemView.findViewById(R.id.gridgallery_listimage);
        }
    }
}
