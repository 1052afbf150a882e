/*
 * Lists guest DJs as rows with a name and a remote image, and opens a song screen for the DJ that
 * is tapped. Binding fills the row from the list at that position. It also attaches a click
 * listener that builds a GuestDjSongs fragment from the DJ's feature id and name. The listener
 * swaps that fragment into the main container of the hosting MainActivity and records the change
 * on the back stack, so Back returns to the list. The inner layout given to the constructor is
 * only handed on to that fragment.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.fragments.GuestDjSongs;
import com.quaralio.djicoro.modals.GuestDJsResponseDatum;

import java.util.List;

public class OurDjAdpater extends RecyclerView.Adapter<OurDjAdpater.MyViewHolder> {
    List<GuestDJsResponseDatum> data;
    Context context;
    RelativeLayout inner;

    public OurDjAdpater(List<GuestDJsResponseDatum> data, Context context, RelativeLayout inner) {
        this.data = data;
        this.context = context;
        this.inner = inner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guest_dj_home_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(data.get(position).getName());
        String image = data.get(position).getImage();
        String url = data.get(position).getInstaUrl();
        // Declared final so the click listener below keeps the id of the row as it was when bound.
        final int featureid = data.get(position).getFeatureDjId();
        Glide.with(context)
                .load(image)
                .placeholder(R.drawable.logoblack)
                .into(holder.img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                String djname = data.get(position).getName();
                // The cast assumes the row's context is a MainActivity; in any other host a tap
                // throws ClassCastException.
                final MainActivity activity = (MainActivity) view.getContext();
                GuestDjSongs pageFragment = new GuestDjSongs(featureid, djname, inner);
                // replace removes whatever the container showed, and addToBackStack lets Back
                // bring that screen back.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, pageFragment).addToBackStack("guestdjsongs").commit();

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView img, insta;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_dailyshow);
            img = itemView.findViewById(R.id.img_dailyshow);
            insta = itemView.findViewById(R.id.insta_img);

        }
    }

}
