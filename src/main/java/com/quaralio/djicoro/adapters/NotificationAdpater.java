/*
 * Binds a list of notification records to RecyclerView rows, each showing the record's creation
 * time and its message text. Rows are inflated once per holder and refilled by position when
 * bound. The item count follows the supplied list, which is held by reference.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.NotificationDatum;

import java.util.List;

public class NotificationAdpater extends RecyclerView.Adapter<NotificationAdpater.MyViewHolder> {

    List<NotificationDatum> data;
    Context context;

    public NotificationAdpater(List<NotificationDatum> data, Context context) {
        this.data = data;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        int notifid=data.get(position).getNotificationId();
        String date=data.get(position).getCreatedAt();
        String updateddata=data.get(position).getUpdatedAt();
        // The view named id gets the createdAt string exactly as it arrives, with no date
        // formatting.
        holder.id.setText(date);
        holder.messfge.setText(data.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are looked up once in the constructor, so each bind only sets text.
         */
        TextView id,messfge;

        public MyViewHolder(View itemView) {
            super(itemView);
            id=itemView.findViewById(R.id.txt_notif_id);
            messfge=itemView.findViewById(R.id.txt_notif_messge);
        }
    }
}
