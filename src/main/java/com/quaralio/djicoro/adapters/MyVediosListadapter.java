/*
 * Feeds a RecyclerView of video entries, one row per list item, showing a remote thumbnail, a name
 * and a date. The RecyclerView calls onCreateViewHolder to inflate each row and onBindViewHolder
 * to fill it from the list at that position. The holder looks up the row's views once, so binding
 * does not search the layout again. Creating a holder also sets the logo in a header layout that
 * sits outside the list and is passed in through the constructor.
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
import com.quaralio.djicoro.modals.MyVediosListdata;

import java.util.List;

public class MyVediosListadapter extends RecyclerView.Adapter<MyVediosListadapter.MyViewHolder> {
    Context context;
    List<MyVediosListdata> data;
    RelativeLayout inerrlayout;

    /**
     * The list is kept by reference, so getItemCount follows its size. The header layout must
     * contain innerheader_logo, or findViewById returns null when a row is created.
     */
    public MyVediosListadapter(List<MyVediosListdata> data, Context context, RelativeLayout inerrlayout) {
        this.data = data;
        this.context = context;
        this.inerrlayout = inerrlayout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myvedio_item, parent, false);
        // This runs on every holder creation, so the header logo is set to the white variant each
        // time the list inflates a row.
        ImageView headedrlogo = inerrlayout.findViewById(R.id.innerheader_logo);
        headedrlogo.setImageResource(R.drawable.whitelogo);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String image = data.get(position).getImage();
        // Glide loads the URL asynchronously into the reused ImageView and shows the placeholder
        // while the load is pending.
        Glide.with(context)
                .load(image)
                .placeholder(R.drawable.logoblack)
                .into(holder.image);
        holder.txt_name.setText(data.get(position).getName());
        holder.txt_date.setText(data.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image, arrowimage;
        TextView txt_name, txt_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_vedio);
            arrowimage = itemView.findViewById(R.id.img_arrowvedio);
            txt_name = itemView.findViewById(R.id.txt_vedioname);
            // Selecting the view lets a marquee set in the layout scroll long names.
            txt_name.setSelected(true);

            txt_date = itemView.findViewById(R.id.txt_vediodate);

        }
    }
}
