/*
 * Lists the user's playlists by name in a RecyclerView, binding each entry's name into a
 * getuser_popuplist row.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.GetUserPlaylistDatum;

import java.util.List;

public class GetUserPlaylistadapter extends RecyclerView.Adapter<GetUserPlaylistadapter.MyViewHolder> {

    Context context;
    List<GetUserPlaylistDatum> data;

    /**
     * The list is held by reference, so changes the caller makes to it show up once the adapter is
     * notified.
     */
    public GetUserPlaylistadapter(List<GetUserPlaylistDatum> data, Context context) {
        this.data = data;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated against the parent without attaching; RecyclerView attaches them
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.getuser_popuplist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.playlistname.setText(data.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView playlistname;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The lookup happens once per holder, so each bind only sets text.
            playlistname = itemView.findViewById(R.id.txt_userplaylist);

        }
    }
}
