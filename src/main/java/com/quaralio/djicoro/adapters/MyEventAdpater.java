/*
 * Binds a list of event records into RecyclerView rows, each showing a title, a scrolling address,
 * a start value joined with a time, and an image loaded by Glide. onCreateViewHolder inflates the
 * row layout, and the holder looks up its views once. onBindViewHolder then fills those views from
 * the record at the given position. getItemCount reports the list size, which bounds the positions
 * passed to binding.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.EventsDatum;

import java.util.List;

public class MyEventAdpater extends RecyclerView.Adapter<MyEventAdpater.MyViewHolder> {
    /**
     * Held by reference, so later edits to this list show up in the rows only after the adapter is
     * notified of the change.
     */
    List<EventsDatum> data;
    Context context;
    RelativeLayout innerheader;
    FragmentManager fm;

    public MyEventAdpater(List<EventsDatum> data, Context context, RelativeLayout innerheader, FragmentManager fm) {
        this.data = data;
        this.context = context;
        this.innerheader = innerheader;
        this.fm = fm;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.event_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        // The view named time receives the event title, not a time value.
        myViewHolder.time.setText(data.get(position).getTitle());
        myViewHolder.address.setText(data.get(position).getAddress());

        String url = data.get(position).getImage();


        String datai = data.get(position).getStart();
        Log.d( "mytag","datai->"+datai);
        datai.split("-");

         // The start value and time are joined with " At ", so a start of "Friday" and a time of
         // "6 PM" display as "Friday At 6 PM".
         myViewHolder.location.setText(datai+" At "+data.get(position).getTime());


        // Calling into() on a recycled row replaces that view's earlier request, so a reused row
        // does not keep the previous event's image.
        Glide.with(context).load(url).placeholder(R.drawable.logoblack).into(myViewHolder.image);


        Log.d("mytag","datasize"+data.size());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView arrow ;
        TextView time,address,location;
        LinearLayout linearLayout;
        ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            address = itemView.findViewById(R.id.txt_eventaddress);
            // A marquee only scrolls while its TextView is selected, and the repeat limit stops
            // the scroll after fifteen loops.
            address.setSelected(true);
            address.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            address.setSingleLine(true);
            address.setMarqueeRepeatLimit(15);
            location = itemView.findViewById(R.id.txteventlocation);
            time = itemView.findViewById(R.id.txt_eventtime);
            arrow = itemView.findViewById(R.id.img_arrow_event);
            linearLayout = itemView.findViewById(R.id.img_event_onlinear);
            image = itemView.findViewById(R.id.img_eventimage);

        }
    }
}
