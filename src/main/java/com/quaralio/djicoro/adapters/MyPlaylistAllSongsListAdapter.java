/*
 * Binds a list of song records into rows from which the user can play a song, toggle a favorite,
 * toggle a like, share it or remove it from the playlist. Each row action posts a JSON body
 * through the API service from ApiUtils. The asynchronous callback then updates both the row's
 * views and the matching list entry, so a rebound holder shows the same state. The adapter-wide
 * fields song_id, u_id, dialog and apiService are overwritten by binds and clicks and read later
 * by the helpers and callbacks. getItemCount also writes the row count into the caller's label.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.fragments.NowPlaying;
import com.quaralio.djicoro.modals.AddToFavoritesReponse;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.LikeResponse;
import com.quaralio.djicoro.modals.LikeResponseData;
import com.quaralio.djicoro.modals.PlayedCountReposne;
import com.quaralio.djicoro.modals.RemoveFavotritesResponse;
import com.quaralio.djicoro.modals.RemoveSongsReposne;
import com.quaralio.djicoro.modals.SharedCount;
import com.quaralio.djicoro.phonemidea.CheckNetwork;
import com.quaralio.djicoro.phonemidea.PhoneMediaControl;

import dmax.dialog.SpotsDialog;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPlaylistAllSongsListAdapter extends RecyclerView.Adapter<MyPlaylistAllSongsListAdapter.MyViewHolder> {

    /**
     * This is the caller's own list object, not a copy, so removing a row here also removes it
     * from the caller's list, and favorite and like changes mutate each entry in place.
     */
    List<AllSongsDetails> data;
    Context context;
    /**
     * A label outside the list that getItemCount keeps in step with the list size.
     */
    TextView toTal_count;
    GetUserPlaylistadapter adapter;
    AppCompatDialog dialogsecond;
    /**
     * Shown by the favorite, like and playlist-removal clicks; the response callbacks dismiss
     * whatever this field holds when they run, so each click assigns it before its request is
     * enqueued.
     */
    SpotsDialog dialog;
    /**
     * Assigned by every helper except RemoveSongsFromPlaylist, which relies on the removal click
     * having set it first.
     */
    APIService apiService;
    int likestatus;
    String messge;

    SharedPreferences SharedPreferences;

    /**
     * u_id is reloaded from preferences on every bind and sent as the user key in each request
     * that carries one; if nothing is stored, an empty string is sent.
     */
    String  u_id,totallikesconvert;
    /**
     * song_id is shared by all rows, so the click handlers reassign it from their own row before
     * use: a later bind of another row overwrites the value stored during this row's bind.
     */
    int song_id,fav_status,sip_id,boundLikeStatus,totallikesss;

    /**
     * Keeps references to the list, context and label; nothing is fetched until rows are bound.
     */
    public MyPlaylistAllSongsListAdapter(List<AllSongsDetails> data, Context context, TextView toTal_count) {
        this.toTal_count=toTal_count;
        this.data = data;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView main_image,img_like,img_playlist,img_share,img_favroties,img_time;
        TextView songname,artistname,timetext,totalLikes;

        public MyViewHolder(View view) {
            super(view);

            main_image=view.findViewById(R.id.img_song);
            songname=view.findViewById(R.id.txt_songname);
            // setSelected(true) is what lets a MARQUEE ellipsize scroll; with single-line text, a
            // name wider than the view scrolls up to 15 times instead of wrapping.
            songname.setSelected(true);
            songname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            songname.setSingleLine(true);
            songname.setMarqueeRepeatLimit(15);
            artistname=view.findViewById(R.id.txt_artistname);
            artistname.setSelected(true);
            artistname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            artistname.setSingleLine(true);
            artistname.setMarqueeRepeatLimit(15);
            img_like=view.findViewById(R.id.img_like);
            img_playlist=view.findViewById(R.id.img_addplaylist);
            img_favroties=view.findViewById(R.id.img_addtofavrate);
            img_share=view.findViewById(R.id.img_share);


            img_time=view.findViewById(R.id.img_time);
            timetext=view.findViewById(R.id.txt_totaltime);
            totalLikes=view.findViewById(R.id.totalLikes);


        }
    }


    @Override
    public MyPlaylistAllSongsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row layout's params are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_songs_list, parent, false);

        return new MyPlaylistAllSongsListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyPlaylistAllSongsListAdapter.MyViewHolder holder, final int position) {

        // Every row shows the same placeholder artwork; no per-song image is loaded.
        holder.main_image.setImageResource(R.drawable.logoblack);

        holder.songname.setText(data.get(position).getSongName());
        holder.artistname.setText(data.get(position).getArtistName());

        // All icons are reset on each bind because a recycled holder may still show another row's
        // state.
        holder.img_like.setImageResource(R.drawable.icon_inner_myfavraotes);
        holder.img_playlist.setImageResource(R.drawable.remove);
        holder.img_favroties.setImageResource(R.drawable.heart);
        holder.img_share.setImageResource(R.drawable.share);

        totallikesconvert = String.valueOf(data.get(position).getTotalLikes());
        holder.totalLikes.setText(totallikesconvert);

        holder.timetext.setText(data.get(position).getSongTime());
        // Preferences are read on every bind, and the stored id becomes the user key for this
        // row's requests.
        SharedPreferences = context.getSharedPreferences("userid", context.MODE_PRIVATE);
        u_id = SharedPreferences.getString("u_id", "");



        song_id=data.get(position).getSongId();
        // These three values are captured at bind time and used only by the share click, so the
        // shared text reflects the entry as it was when the row was bound.
        String songname=data.get(position).getSongName();
        String shareArtistname=data.get(position).getArtistName();
        String sharesongurl=data.get(position).getSongUrl();

        // Row tap: reports the play to the server when online, then starts playback and opens the
        // now-playing screen whether or not the device is online.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                song_id = data.get(position).getSongId();

                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    // Fire-and-forget; playback does not wait for the reply, and the reply is
                    // ignored.
                    PlayedCountCLick(song_id, u_id);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


                String playedcount =data.get(position).getPlayedCount();
                AllSongsDetails allSongs= data.get(position);
                // Radio playback is paused first, then the whole list and the tapped entry are
                // handed to the media controller as the new playlist.
                MainActivity.pauseRadio();
                MediaController.getInstance().setPlaylist(data, allSongs, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                // The cast requires the row's context to be MainActivity; any other host throws
                // ClassCastException here.
                MainActivity activity= (MainActivity) view.getContext();

                // NowPlaying receives the song's played count under "playedcount"; the transaction
                // replaces the main container and goes on the back stack as "nowplaying", so Back
                // returns to this list.
                Fragment myFragment=new NowPlaying();
                Bundle bundle=new Bundle();
                bundle.putString("playedcount",playedcount);
                myFragment.setArguments(bundle);
               activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container,myFragment).addToBackStack("nowplaying").commit();

                // Clears the static header title and its background while the now-playing screen
                // is shown.
                MainActivity.titleinnerheader.setText("");
                MainActivity.titleinnerheader.setBackgroundResource(android.R.color.transparent);

            }
        });



//////////////////////////////////          FAVORITES ////////////////////////////////////////////////////////////////////



        fav_status = data.get(position).getFav_status();

        Log.d("mytag", "favr_count->>" + "alreadyadd" + fav_status);

        // The favorite icon follows the entry's fav_status: 0 shows the plain heart and any other
        // value shows the red heart.
        if (fav_status == 0) {
            holder.img_favroties.setImageResource(R.drawable.heart);
        } else {
            Log.d("mytag", "favr_count->>" + "elsestore");
            holder.img_favroties.setImageResource(R.drawable.myfavrhearticonred);
        }

        // Favorite tap: shows the progress dialog, then adds when the entry's status is 0 and
        // removes otherwise; the model, not the icon, decides which request is sent.
        holder.img_favroties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog = new SpotsDialog(context, R.style.Custom);
                dialog.show();

                // Reassigned from this row because the shared field may hold the id of a row bound
                // later.
                song_id = data.get(position).getSongId();

                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {

                    if (data.get(position).getFav_status() == 0) {

                        if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                        {

                            AddTOFavoritesServiceCall(u_id, song_id, position, holder);
                        }else {Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();}

                    } else {
                        if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                        {
                            // The remove path receives the dialog just shown as an argument, while
                            // the add path's callback dismisses the shared field.
                            Removefromfav(u_id, song_id, fav_status, dialog, position, holder);
                        }  else {Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();}

                    }
                } else {
                    // Offline: the dialog is dismissed at once because no callback will run to
                    // close it.
                    dialog.dismiss();
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

//////////////////////////////////          LIKE ////////////////////////////////////////////////////////////////////
        boundLikeStatus = data.get(position).getLikeStatus();
        // Only 0 and 1 are handled: 0 also clears a red tint left by a recycled holder. Any other
        // value keeps the unliked icon set above.
        if (boundLikeStatus == 0) {
            holder.img_like.setImageResource(R.drawable.icon_inner_myfavraotes);
            holder.img_like.clearColorFilter();
        } else if (boundLikeStatus == 1) {

            // The icon image stays as set above; only the red tint marks a liked song.
            holder.img_like.setColorFilter( context.getResources().getColor(R.color.redcolor));

        }
        // Like tap: likeApi gets the entry's current status and inverts it itself, so the request
        // asks for the opposite of what the row shows; the icon, count and entry change only when
        // the server answers.
        holder.img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                likestatus = data.get(position).getLikeStatus();
                Integer likestatuscheck = data.get(position).getLikeStatus();


                if (likestatuscheck == 0) {
                    likestatus = 1;
                } else {
                    likestatus = 0;
                }

                dialog = new SpotsDialog(context, R.style.Custom);
                dialog.show();
                Log.d("mytag", "likestatus to pass : " + data.get(position).getLikeStatus() + " " + song_id);

                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    // This holder's own views are passed so the callback updates this row even
                    // though the shared fields may have changed since.
                    likeApi(data.get(position).getSongId(), data.get(position).getLikeStatus(), position, holder.img_like, holder.totalLikes);
                } else {
                    dialog.dismiss();
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

        /////////////////////////////////////////// SHARE//////////////////////////////////////////////////////////////////////////

        holder.img_share.setOnClickListener(new View.OnClickListener() {
            // Share tap: the share-count request and the share sheet are independent, and the
            // chooser opens even when offline.
            @Override
            public void onClick(View v) {

                song_id = data.get(position).getSongId();

                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    shareCountUpdate(song_id);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Built from the bind-time song name, artist and URL captured above.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Song name : " + songname + "\n\n" + "Artist Name : " + shareArtistname + "\n\n" + "Song url : " + sharesongurl + "\n\nBy : Example Music");
                context.startActivity(Intent.createChooser(shareIntent, "Share Text Using"));

            }
        });


        /////////////////////////////////////////// Playlist///////////////////////////////////////////////////


        holder.img_playlist.setOnClickListener(new View.OnClickListener() {
            // Removal tap: the row's sip_id, not its song id, identifies the playlist entry to
            // delete.
            @Override
            public void onClick(View v) {

                dialog = new SpotsDialog(context, R.style.Custom);
                dialog.show();


                sip_id = data.get(position).getSip_Id();

                // Assigned here because RemoveSongsFromPlaylist uses the field without fetching
                // the service itself.
                apiService = ApiUtils.getAPIService();
                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    RemoveSongsFromPlaylist(sip_id, u_id, position);
                } else {
                    dialog.dismiss();
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    /**
     * Posts the user and song ids to the remove endpoint. On a reply it closes the given dialog
     * and shows the server message. If the entry still says favorited, it also restores the plain
     * heart and sets the entry's status and count to 0.
     */
    private void Removefromfav(String uid, int song_id, int fav_status, SpotsDialog dialog, int position, MyViewHolder holder) {


        apiService = ApiUtils.getAPIService();

        JSONObject json = new JSONObject();
        try {
            json.put("u_id", uid);
            json.put("song_id", song_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        apiService.getRemoveSongs(postBody).enqueue(new Callback<RemoveFavotritesResponse>() {
            @Override
            public void onResponse(Call<RemoveFavotritesResponse> call, Response<RemoveFavotritesResponse> response) {

                dialog.dismiss();
                // A null body makes getMsg throw NullPointerException; the catch absorbs it after
                // the dialog is already closed, so the row and entry stay unchanged.
                try {

                    RemoveFavotritesResponse mRemoveResponse = response.body();

                    messge = mRemoveResponse.getMsg();
                    Toast.makeText(context, messge, Toast.LENGTH_SHORT).show();

                    Log.d("mytag", "Rem,ove_ Fav_Status==>" + mRemoveResponse.getStatus() + "Remove+Msg==>" + mRemoveResponse.getMsg());
                    // The check reads the entry, so a reply for an entry whose status is no longer
                    // 1 changes nothing.
                    if (data.get(position).getFav_status()==1) {
                        holder.img_favroties.setImageResource(R.drawable.heart);
                        data.get(position).setFav_status(0);
                        data.get(position).setFav_count(0);

                    }
                    Log.d("mytag", "Get_STATUS==>" + data.get(position).getFav_status());


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RemoveFavotritesResponse> call, Throwable t) {
                // On a network failure only the dialog closes, and the row keeps its favorited
                // state.
                dialog.dismiss();
                t.printStackTrace();


            }
        });

    }

    /**
     * Sends only the song id; the reply's message is shown only when its status is 0, and failures
     * are silent.
     */
    private void shareCountUpdate(int song_id) {
        apiService = ApiUtils.getAPIService();
        JSONObject json = new JSONObject();
        try {
            json.put("song_id", song_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        apiService.getShareCount(postBody).enqueue(new Callback<SharedCount>() {
            @Override
            public void onResponse(Call<SharedCount> call, Response<SharedCount> response) {

                // An empty body ends the callback before the status is read.
                if (response.body() == null) {
                    return;
                }
                int status = response.body().getStatus();
                if (status == 0) {

                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<SharedCount> call, Throwable t) {

            }
        });
    }

    /**
     * Reports a play with the user and song ids; the callbacks do nothing with the result except
     * print a failure's stack trace.
     */
    private void PlayedCountCLick(int song_id, String u_id) {
        apiService = ApiUtils.getAPIService();
        JSONObject json = new JSONObject();
        try {
            json.put("u_id", u_id);
            json.put("song_id", song_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        apiService.getPlayedCount(postBody).enqueue(new Callback<PlayedCountReposne>() {
            @Override
            public void onResponse(Call<PlayedCountReposne> call, Response<PlayedCountReposne> response) {

            }

            @Override
            public void onFailure(Call<PlayedCountReposne> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    /**
     * Deletes the playlist entry by sip_id; on any non-null reply it shows the message and removes
     * the row locally, and on null or failure it only closes the dialog.
     */
    private void RemoveSongsFromPlaylist(int sip_id, String u_id, int position) {

        JSONObject json = new JSONObject();
        try {
            json.put("u_id", u_id);
            json.put("sip_id", sip_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        apiService.getRemoveSongstoPlaylist(postBody).enqueue(new Callback<RemoveSongsReposne>() {
            @Override
            public void onResponse(Call<RemoveSongsReposne> call, Response<RemoveSongsReposne> response) {

                dialog.dismiss();
                if (response.body() == null) {
                    return;
                }
                Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                Log.d("mytag", "Removed from song into playlist" + response.body().getMsg());

                // The position was captured when the row was bound, so after removal the rows from
                // that index on are rebound to refresh their listeners' positions; for example,
                // removing index 2 of 5 leaves four items, and the rows now at 2 and 3 are rebound
                // with their new indexes.
                data.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, data.size());


            }

            @Override
            public void onFailure(Call<RemoveSongsReposne> call, Throwable t) {
                dialog.dismiss();
                t.printStackTrace();
            }
        });

    }


    /**
     * Posts the user and song ids to the add endpoint. On a non-null reply it shows the server
     * message, copies the favorite status from the reply's data into the entry and shows the red
     * heart. Status 1 also sets the count to 1, while any other status instead adds a red tint to
     * the heart.
     */
    private void AddTOFavoritesServiceCall(String uid, int song_id, int position, MyViewHolder holder) {
        apiService = ApiUtils.getAPIService();
        JSONObject json = new JSONObject();
        try {
            json.put("u_id", uid);
            json.put("song_id", song_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        apiService.addToFavorites(postBody).enqueue(new Callback<AddToFavoritesReponse>() {
            @Override
            public void onResponse(Call<AddToFavoritesReponse> call, Response<AddToFavoritesReponse> response) {

                // The shared dialog field is dismissed here, which is the one the favorite click
                // assigned just before the call.
                dialog.dismiss();
                AddToFavoritesReponse addresponse = response.body();
                if (addresponse == null) {
                    return;
                }


                String messge = response.body().getMsg();
                Toast.makeText(context, messge, Toast.LENGTH_SHORT).show();
                Log.d("mytag", "Fav Added sucess fully==>" + messge);
                Log.d("mytag", "Fav Added getStatus==>" + addresponse.getStatus());

                if (addresponse.getStatus() == 1) {

                    Log.d("mytag", "From response : " + addresponse.getStatus() + " -- " + "from model : " + data.get(position).getFav_status());
                    data.get(position).setFav_status(addresponse.getData().getFavStatus());
                    data.get(position).setFav_count(1);

                    holder.img_favroties.setImageResource(R.drawable.myfavrhearticonred);



                } else {
                    Log.d("mytag", "favr_count->>" + "elsestore");
                    Log.d("mytag", "From response : " + addresponse.getStatus() + " -- " + "from model : " + data.get(position).getFav_status());
                    data.get(position).setFav_status(addresponse.getData().getFavStatus());
                    holder.img_favroties.setImageResource(R.drawable.myfavrhearticonred);
                    holder.img_favroties.setColorFilter(context.getResources().getColor(R.color.redcolor));




                }
            }

            @Override
            public void onFailure(Call<AddToFavoritesReponse> call, Throwable t) {

                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the inverse of status as like_status, then the callback takes the server's returned
     * like status and total rather than the requested value; for example, status 0 sends 1, and a
     * reply with status 1 and total 5 tints the icon red, shows "5" and stores 1 and 5 in the
     * entry, so the next tap sends 0.
     */
    public void likeApi(int songId, int status, int position, ImageView img_like, TextView totalLikes)

    {
        apiService = ApiUtils.getAPIService();
        JSONObject json = new JSONObject();
        try {
            json.put("u_id", u_id);
            json.put("song_id", songId);

            // the server expects the toggled state
            if (status == 0) {
                json.put("like_status", 1);
            } else {
                json.put("like_status", 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        Log.d("startupdateforpost", jsonStr);
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        apiService.getLikestatustoApi(postBody).enqueue(new Callback<LikeResponse>() {
            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {

                // Closed before the null check so the dialog also goes away when the body is
                // empty.
                dialog.dismiss();
                String likeapiResponse = response.toString();
                if (response.body() == null) {
                    return;
                }

                LikeResponseData likeresponsedata = response.body().getData();

                int likestatus = likeresponsedata.getLikeStatus();
                Log.d("mytag", "likestatus" + String.valueOf(likestatus));

                totallikesss = likeresponsedata.getTotalLike();
                Log.d("mytag", "totallikestatus" + String.valueOf(totallikesss));


                // A returned status of 1 tints red; any other value applies the accent tint,
                // whereas binding clears the tint for status 0.
                if (likestatus == 1) {

                    data.get(position).setLikeStatus(1);
                    img_like.setColorFilter(context.getResources().getColor(R.color.redcolor));
                    totalLikes.setText(String.valueOf(totallikesss));

                    data.get(position).setLikeStatus(1);
                    data.get(position).setTotalLikes(totallikesss);


                } else {

                    data.get(position).setLikeStatus(0);
                    img_like.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                    totalLikes.setText(String.valueOf(totallikesss));

                    data.get(position).setLikeStatus(0);
                    data.get(position).setTotalLikes(totallikesss);

                }

            }

            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {

                // On failure only the dialog closes; the icon, count and entry keep their previous
                // values.
                t.printStackTrace();
                dialog.dismiss();
            }
        });
    }

    /**
     * Called whenever RecyclerView asks for the size, and each call also updates the outside
     * label: the size when the list has rows, an empty string when it is empty, so "0" is never
     * shown.
     */
    @Override
    public int getItemCount() {

        if (data.size() != 0) {

            toTal_count.setText(String.valueOf(data.size()));

        }
        else {

            toTal_count.setText("");

        }



        return data.size();

    }


}
