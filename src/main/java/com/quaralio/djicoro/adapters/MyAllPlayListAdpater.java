/*
 * Lists the user's playlists, each row expandable to reveal its songs in a nested RecyclerView
 * driven by a MyPlaylistAllSongsListAdapter, and lets the user delete a playlist after a
 * confirmation dialog. A tap on a row toggles a set of views between collapsed and expanded, based
 * on the nested list's current visibility. Deleting first checks connectivity, then posts the
 * playlist and user ids to the remove endpoint while a spinner shows, and on a non-zero status
 * removes the row from the shared data list. getItemCount also writes the playlist count into the
 * TextView passed to the constructor.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.GetUserPlaylistDatum;
import com.quaralio.djicoro.modals.RemovePlaylistReposne;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAllPlayListAdpater extends RecyclerView.Adapter<MyAllPlayListAdpater.MyViewHolder> {
    /**
     * Position of the most recently tapped row, -1 before any tap.
     */
    int index = -1;
    /**
     * Holds only the song adapter made by the latest bind; each bind replaces it.
     */
    MyPlaylistAllSongsListAdapter adapter;
    APIService apiService;
    SpotsDialog dialog;
    SharedPreferences SharedPreferences;
    String u_id;
    /**
     * Label that receives the playlist count; supplied by the constructor as total_count.
     */
    TextView my_playlist_song_count;
    List<AllSongsDetails> plsylistosngs = new ArrayList<>();
    /**
     * 0 after the last tap expanded a row, 1 after it collapsed one. Which branch a tap takes is
     * decided by the tapped row itself: a row whose song list is hidden expands.
     */
    int hideview = 1;
    /**
     * Set in onCreateViewHolder to the txt_notracksecond view of the last row inflated, so it
     * refers to whichever row was created most recently, not to the row being bound.
     */
    TextView ToTal_count;
    List<GetUserPlaylistDatum> data;
    Context context;

    public MyAllPlayListAdpater(List<GetUserPlaylistDatum> data, Context context, TextView total_count) {
        this.data = data;
        this.context = context;
        this.my_playlist_song_count = total_count;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_allplaylist_item, parent, false);
        ToTal_count = view.findViewById(R.id.txt_notracksecond);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The user id is read on each bind from the "userid" preferences, defaulting to an empty
        // string, and kept for the delete request.
        SharedPreferences = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        u_id = SharedPreferences.getString("u_id", "");
        holder.name.setText(data.get(position).getName());

        String tracks = String.valueOf(data.get(position).getTotalRecords());
        // The songs come from the playlist entry itself; no request is made to load them here.
        plsylistosngs = data.get(position).getData();

        holder.trackfirst.setText("track");

        Log.d("mytag", "total record iss--" + tracks);
        if (data.get(position).getTotalRecords() == 0) {
            holder.tracksecond.setText(String.valueOf(0));
        } else {
            holder.tracksecond.setText(tracks);
        }

        // A new song adapter is built on every bind and receives ToTal_count, the view from the
        // latest inflated row.
        adapter = new MyPlaylistAllSongsListAdapter(plsylistosngs, context, ToTal_count);
        holder.rv_allsongslist.setAdapter(adapter);
        holder.rv_allsongslist.setVisibility(View.VISIBLE);
        // The list ends up GONE, so every bound row, including a recycled one, starts collapsed.
        holder.rv_allsongslist.setVisibility(View.GONE);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int playlistid = data.get(position).getPlaylistId();

                index = position;
                Log.d("mytagg", "Index value==>" + index);

                // The nested list's visibility is the toggle's state: hidden means expand, shown
                // means collapse. Expanding shows the close button, the second track count, the up
                // arrow and the list, and hides their counterparts; collapsing reverses each of
                // them.
                if (holder.rv_allsongslist.getVisibility() != View.VISIBLE) {
                    holder.open.setVisibility(View.GONE);
                    holder.closed.setVisibility(View.VISIBLE);
                    holder.tracksecond.setVisibility(View.VISIBLE);
                    holder.trackfirst.setVisibility(View.GONE);
                    holder.arrowup.setVisibility(View.VISIBLE);
                    holder.arrowdown.setVisibility(View.GONE);
                    holder.rv_allsongslist.setVisibility(View.VISIBLE);

                    Log.d("mytagg", "ifme=0=>" + position);
                    hideview = 0;
                } else {
                    Log.d("mytagg", "else=1=>" + position);
                    hideview = 1;
                    holder.rv_allsongslist.setVisibility(View.GONE);
                    holder.closed.setVisibility(View.GONE);
                    holder.open.setVisibility(View.VISIBLE);
                    holder.tracksecond.setVisibility(View.GONE);
                    holder.trackfirst.setVisibility(View.VISIBLE);
                    holder.arrowup.setVisibility(View.GONE);
                    holder.arrowdown.setVisibility(View.VISIBLE);
                }
            }
        });


        holder.deletPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int playlistid = data.get(position).getPlaylistId();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete this playlist??");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is sent only when a connection is available; otherwise a
                        // toast shows and nothing changes.
                        boolean networkConnection = CheckNetwork.isInternetAvailable(context);
                        if (networkConnection == true) {
                            DeletPlayListApiCall(playlistid, u_id, dialog, position);
                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    private void DeletPlayListApiCall(int playlistid, String userid, DialogInterface dialog, final int position) {
        // The confirmation dialog closes before the spinner opens, so only the spinner stays on
        // screen while the request runs.
        dialog.dismiss();
        // Stored in the field so the callbacks can close it; they reach it as
        // MyAllPlayListAdpater.this.dialog because the parameter named dialog would otherwise
        // shadow it.
        this.dialog = new SpotsDialog(context, R.style.Custom);
        this.dialog.show();
        apiService = ApiUtils.getAPIService();
        // The body is a JSON object with "playlist_id" and "u_id"; if a put throws, the trace is
        // printed and the object is sent with the keys added so far.
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("playlist_id", playlistid);
            postObject.put("u_id", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestStrings = postObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestStrings);

        // Retrofit delivers these callbacks on the Android main thread, so the toast and adapter
        // notifications can run directly.
        apiService.getRemovePlatlist(body).enqueue(new Callback<RemovePlaylistReposne>() {
            @Override
            public void onResponse(Call<RemovePlaylistReposne> call, Response<RemovePlaylistReposne> response) {
                // A status of 0, or an error response with no body, means the server did not delete
                // the playlist. In that case the spinner closes and the list is left unchanged with
                // no message.
                int status = response.body() != null ? response.body().getStatus() : 0;
                MyAllPlayListAdpater.this.dialog.dismiss();
                if (status != 0) {
                    // A non-zero status means the body was present, so reading getMsg here never
                    // meets a null body.
                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    Log.d("mytag", "PlAYLIST===>" + response.body().getMsg());
                    notifyDataSetChanged();
                    // Removing from data also shrinks the list the caller passed in, because the
                    // adapter holds that same list object.
                    data.remove(position);
                    // Example: deleting position 2 of 5 leaves 4 entries; row 2 is animated out
                    // and notifyItemRangeChanged(2, 4) rebinds the rows from 2 onward, so their
                    // click listeners capture their new positions.
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, data.size());

                }
            }

            @Override
            public void onFailure(Call<RemovePlaylistReposne> call, Throwable t) {
                // On a transport failure the spinner closes and the list is left as it was.
                MyAllPlayListAdpater.this.dialog.dismiss();
                t.printStackTrace();
            }
        });


    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so the count label follows the list size after each
        // removal; an empty list shows "0".
        if (data.size() != 0) {
            my_playlist_song_count.setText(String.valueOf(data.size()));
        } else {
            my_playlist_song_count.setText("0");
        }
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        Button trackfirst;
        ImageView arrowup;
        ImageView arrowdown;
        Button tracksecond;
        Button open;
        Button closed;
        RecyclerView rv_allsongslist;
        LinearLayoutManager layoutManager;
        ImageView deletPlaylist;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_playlistname);
            trackfirst = itemView.findViewById(R.id.txt_notrack);
            open = itemView.findViewById(R.id.txt_opensongs);
            arrowdown = itemView.findViewById(R.id.down_arrow);
            arrowup = itemView.findViewById(R.id.up_arow);
            tracksecond = itemView.findViewById(R.id.txt_notracksecond);
            closed = itemView.findViewById(R.id.txt_closesongs);
            rv_allsongslist = itemView.findViewById(R.id.rv_allplaylistsongs);

            // Each row gets its own vertical LinearLayoutManager because a layout manager can be
            // attached to only one RecyclerView.
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_allsongslist.setLayoutManager(layoutManager);
            deletPlaylist = itemView.findViewById(R.id.delet_playlist);
        }
    }
}
