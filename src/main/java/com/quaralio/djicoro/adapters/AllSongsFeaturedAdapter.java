/*
 * Shows song rows with like, favorite-removal, share and add-to-playlist controls, and starts
 * playback when a row is tapped. onBindViewHolder fills a row from the shared list and attaches
 * listeners that capture the row position. Each control checks connectivity, then calls a private
 * method that posts a JSON body through the API service and updates the list, the row views or a
 * dialog in its Retrofit callback. The user id, song id and spinner fields are overwritten by
 * binds and taps and read later by callbacks. Creating a playlist chains into fetching the user's
 * playlists, whose picker then adds the song.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.fragments.NowPlaying;
import com.quaralio.djicoro.listners.RecyclerItemClickListener;
import com.quaralio.djicoro.modals.AddSongsToplAyListReposne;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.CreatePlaylistDatum;
import com.quaralio.djicoro.modals.CreatePlaylistResponse;
import com.quaralio.djicoro.modals.GetUserPlaylistDatum;
import com.quaralio.djicoro.modals.GetUserPlaylistResponse;
import com.quaralio.djicoro.modals.LikeResponse;
import com.quaralio.djicoro.modals.LikeResponseData;
import com.quaralio.djicoro.modals.PlayedCountReposne;
import com.quaralio.djicoro.modals.RemoveFavotritesResponse;
import com.quaralio.djicoro.modals.SharedCount;
import com.quaralio.djicoro.phonemidea.CheckNetwork;
import com.quaralio.djicoro.phonemidea.PhoneMediaControl;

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

/**
 * The constructor stores the caller's list reference itself, so rows removed or mutated here are
 * changed in the caller's list too.
 */
public class AllSongsFeaturedAdapter  extends RecyclerView.Adapter<AllSongsFeaturedAdapter.MyViewHolder> {

    /**
     * Backing list; removeFravorites deletes rows from it and the like and playlist callbacks set
     * fields on its items in place.
     */
    List<AllSongsDetails> data;
    Context context;
    SharedPreferences sharedPreferences;
    APIService apiService;
    /**
     * Read from preferences on every bind and put into the body of every request except the share
     * count.
     */
    String u_id;
    String totallikesconvert;
    /**
     * song_id is overwritten by each bind and by taps, which reread it from the tapped row before
     * use; fav_status and boundLikeStatus hold the last bound row's values.
     */
    int play_list_id,song_id,fav_status,boundLikeStatus,likestatus;
    /**
     * dialogsecond holds the playlist-name dialog, closed when creation succeeds; dialogthird
     * holds the playlist picker, closed after any pick.
     */
    AppCompatDialog dialogsecond,dialogthird;
    List<CreatePlaylistDatum> createPlaylistData = new ArrayList<>();
    /**
     * Latest playlists from the server; picker positions index into this list.
     */
    List<GetUserPlaylistDatum>getuserplaylistdata=new ArrayList<>();
    /**
     * Elapsed-realtime milliseconds of the last accepted share tap, shared by all rows, so a share
     * on one row blocks shares on every row for a second.
     */
    private long mLastClickTime = 0;
    GetUserPlaylistadapter adapter;
    /**
     * Spinner shown before the like and playlist-fetch requests and dismissed in their callbacks;
     * each new show replaces the reference.
     */
    SpotsDialog dialog;
    /**
     * Header view supplied by the caller and rewritten by getItemCount.
     */
    TextView txtfavrotes;
    public AllSongsFeaturedAdapter(List<AllSongsDetails> data, Context context, TextView txtfavrotes) {
        this.data = data;
        this.context=context;
        this.txtfavrotes=txtfavrotes;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_songs_list,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Icons are reset on every bind because a recycled holder may still show another row's
        // tint or red heart.
        holder.main_image.setImageResource(R.drawable.logoblack);
        holder.songname.setText(data.get(position).getSongName());
        holder.artistname.setText(data.get(position).getArtistName());
        holder.img_like.setImageResource(R.drawable.icon_inner_myfavraotes);
        holder.img_addplaylist.setImageResource(R.drawable.add);
        holder.img_favroties.setImageResource(R.drawable.heart);
        holder.img_share.setImageResource(R.drawable.share);
        totallikesconvert= String.valueOf(data.get(position).getTotalLikes());
        holder.totalLikes.setText(totallikesconvert);
        holder.timetext.setText(data.get(position).getSongTime());
        // User id comes from the private "userid" preferences under key "u_id".
        sharedPreferences = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        u_id=sharedPreferences.getString("u_id","");
        song_id=data.get(position).getSongId();
        // Share text values are captured at bind time and used when the share icon is tapped.
        final String songname=data.get(position).getSongName();
        final String shareArtistname=data.get(position).getArtistName();
        final String sharesongurl=data.get(position).getSongUrl();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play count is recorded only when online; playback below starts either way.
                if (CheckNetwork.isInternetAvailable(context)) {
                    song_id=data.get(position).getSongId();
                    PlayedCountCLick(song_id,u_id);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                // Played count travels to NowPlaying as a fragment argument.
                final String playedcount = data.get(position).getPlayedCount();
                final AllSongsDetails deailsvalue = data.get(position);
                // Stops the radio, then hands MediaController the whole list with this row's item
                // as the one to play.
                MainActivity.pauseRadio();
                final MediaController mediaController = MediaController.getInstance();
                mediaController.setPlaylist(data, deailsvalue, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                // Requires the row's context to be MainActivity; any other context fails the cast.
                MainActivity activity = (MainActivity) v.getContext();
                Fragment myFragment = new NowPlaying();
                Bundle bundle = new Bundle();
                bundle.putString("playedcount", playedcount);
                myFragment.setArguments(bundle);
                // Replaces the main container and adds to the back stack, so Back returns to this
                // list.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, myFragment)
                        .addToBackStack("nowplaying").commit();
                // The header title is cleared while NowPlaying shows.
                MainActivity.titleinnerheader.setText("");
                MainActivity.titleinnerheader.setBackgroundResource(android.R.color.transparent);
            }
        });
        fav_status=data.get(position).getFav_status();
        Log.d("mytag","favr_count->>alreadyadd"+fav_status);
        // A fav status of 0 shows the outline heart; any other value shows the red heart.
        if(fav_status==0){
            holder.img_favroties.setImageResource(R.drawable.heart);
        }else{
            Log.d("mytag","favr_count->>elsestore");
            holder.img_favroties.setImageResource(R.drawable.myfavrhearticonred);
        }

        holder.img_favroties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Favorite id is read when tapped, from the row at the position captured at bind.
                final int favid= data.get(position).getFavid();



                // Confirmation dialog; only the Remove button sends the request, and both buttons
                // close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to remove this song from favorites ??");
                builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (CheckNetwork.isInternetAvailable(context)) {
                            removeFravorites(favid,u_id,data.get(position).getSongId(),position);
                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }


                        dialog.cancel();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();





            }
        });



          // A like status of 0 shows the default icon untinted, and 1 adds the red filter. Other
          // values leave the icon as set at the top of this method.
          boundLikeStatus=data.get(position).getLikeStatus();
        Log.d("mytag","Toatal_like_status==>"+boundLikeStatus);
        if (boundLikeStatus==0){
            holder.img_like.setImageResource(R.drawable.icon_inner_myfavraotes);
            holder.img_like.clearColorFilter();
        }else if(boundLikeStatus==1){
            holder.img_like.setColorFilter(context.getResources().getColor(R.color.redcolor));
        }
        holder.img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The inverse computed here goes only to the log; the call below passes the row's
               // current status and likeApi inverts it itself.
               likestatus= data.get(position).getLikeStatus();

                if(data.get(position).getLikeStatus()==0){
                    likestatus=1;
                }
                else {
                    likestatus=0;
                }
                Log.d("mytaglike","likestatussendhue"+likestatus);
               // Stored in the field so likeApi's callback can dismiss it; offline, it is
               // dismissed right away.
               dialog=new SpotsDialog(context,R.style.Custom);
                dialog.show();

                if (CheckNetwork.isInternetAvailable(context)) {

                    // Holder views are passed so the callback updates this row directly; for
                    // example a row with status 0 sends like_status 1.
                    likeApi(data.get(position).getSongId(),data.get(position).getLikeStatus(),position,holder.img_like,holder.totalLikes);

                } else {
                    dialog.dismiss();
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }



            }
        });
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }


                if (CheckNetwork.isInternetAvailable(context)) {


                    // The timestamp is set only on the online path, so offline taps are not
                    // debounced. Example: an accepted tap at 5000 ms blocks a tap at 5600 ms (600
                    // < 1000) but allows one at 6100 ms.
                    mLastClickTime = SystemClock.elapsedRealtime();
                    song_id=data.get(position).getSongId();
                    // The share count is posted without waiting; the chooser opens regardless of
                    // its result.
                    shareCountUpdate(song_id);
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Song name : "+songname+"\n\nArtist Name : "+shareArtistname+"\n\nSong url : "+sharesongurl+"\n\nBy : Sample Deejay");
                    sendIntent.setType("text/plain");
                    // A chooser lets the user pick the app that receives the plain-text song
                    // details.
                    context.startActivity(Intent.createChooser(sendIntent, "Share Text Using"));

                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });



        holder.img_addplaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {





                // First popup offers two paths: create a new playlist or pick an existing one.
                View viewf= LayoutInflater.from(context).inflate(R.layout.playlist_popupfirst,null);
                final AppCompatDialog popupWindow = new AppCompatDialog(context);
                popupWindow.setContentView(viewf);
               TextView txt_createplaylist=viewf.findViewById(R.id.txt_createplaylist);
                TextView txt_existingplaylist=viewf.findViewById(R.id.txt_existingplaylist);



                txt_createplaylist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first popup is closed before the name dialog opens so only one
                        // dialog shows.
                        popupWindow.dismiss();
                        View view= LayoutInflater.from(context).inflate(R.layout.create_playlist_popup,null);
                        dialogsecond=new AppCompatDialog(context);
                        dialogsecond.setContentView(view);
                        final EditText editText=view.findViewById(R.id.et_createplaylist);
                        Button btn_create=view.findViewById(R.id.btn_create);
                        btn_create.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String playlistname=editText.getText().toString();
                                song_id=data.get(position).getSongId();


                                    // Whitespace-only names are rejected; for example "   " trims
                                    // to length 0 and shows the field error instead of calling the
                                    // server.
                                    if(editText.getText().toString().trim().length()==0){
                                        editText.setError("Please Enter Playlist Name");
                                        editText.requestFocus();
                                    }
                                    else{



                                        if (CheckNetwork.isInternetAvailable(context)) {

                                            // Position is forwarded so, after creation, the picker
                                            // adds this row's song.
                                            createPlayListApiCall(u_id,playlistname,song_id,position);

                                        } else {
                                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                        }

                                    }


                            }
                        });
                        dialogsecond.show();


                    }
                });



                txt_existingplaylist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();

                        // Spinner is dismissed in ExistingPlaylist's callback, or immediately when
                        // offline.
                        dialog=new SpotsDialog(context,R.style.Custom);
                        dialog.show();

                       song_id=data.get(position).getSongId();

                        if (CheckNetwork.isInternetAvailable(context)) {

                            ExistingPlaylist(song_id,position);

                        } else {
                            dialog.dismiss();
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }





                    }
                });
                popupWindow.show();


            }
        });

    }

    /**
     * Fetches the user's playlists by u_id. On status 0 it shows the server message; otherwise it
     * opens a picker listing them, and tapping an entry adds this song to that playlist and closes
     * the picker. The spinner field is dismissed first in both callbacks, even when the body is
     * null.
     */
    private void ExistingPlaylist(final int song_id, final int position) {
        apiService=ApiUtils.getAPIService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonobje= jsonObject.toString();
        // The JSON string is sent as an application/json body.
        final RequestBody params = RequestBody.create(MediaType.parse("application/json"), jsonobje);
        Call<GetUserPlaylistResponse> call=apiService.getUserPlayList(params);
        call.enqueue(new Callback<GetUserPlaylistResponse>() {
            @Override
            public void onResponse(Call<GetUserPlaylistResponse> call, Response<GetUserPlaylistResponse> response) {

                dialog.dismiss();
                // Retrofit gives a null body for non-success responses; the method then ends
                // silently after the spinner is dismissed.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getStatus()==0){
                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                else{
                    // Replaced before building the picker so tapped positions match this response.
                    getuserplaylistdata=response.body().getData();

                    View viewss= LayoutInflater.from(context).inflate(R.layout.play_list_popup_rv_list,null);
                    dialogthird=new AppCompatDialog(context);
                    dialogthird.setContentView(viewss);
                    dialogthird.show();


                    RecyclerView rv_allplaylist=viewss.findViewById(R.id.rv_allplaylist);
                    rv_allplaylist.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

                    adapter=new GetUserPlaylistadapter(getuserplaylistdata,context);
                    rv_allplaylist.setAdapter(adapter);
                    // `position1` indexes the fetched playlist list; `position` is the song's row.
                    rv_allplaylist.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position1) {
                            Log.d("mytag","clickchua"+position1);
                            // Playlist id of the tapped entry; tapping the second entry uses
                            // getuserplaylistdata.get(1).
                            int play_list_id =getuserplaylistdata.get(position1).getPlaylistId();
                            if (CheckNetwork.isInternetAvailable(context)) {

                                 // song_id and position are this method's parameters, captured by
                                 // the listener.
                                 myPlaySongadd(play_list_id,u_id,song_id,position);

                            } else {
                                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }


                            // The picker closes after any tap, including offline taps that sent
                            // nothing.
                            dialogthird.dismiss();



                        }
                    }));







                }




            }

            @Override
            public void onFailure(Call<GetUserPlaylistResponse> call, Throwable t) {

                // Failures only dismiss the spinner and print the trace; the user sees no message.
                dialog.dismiss();
                t.printStackTrace();

            }
        });

    }

    /**
     * Posts the song id to the share-count endpoint; a server message is shown only when the
     * status is 0, and failures are ignored.
     */
    private void shareCountUpdate(int song_id) {
        apiService=ApiUtils.getAPIService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("song_id", song_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonobje= jsonObject.toString();
        final RequestBody params = RequestBody.create(MediaType.parse("application/json"), jsonobje);
        Call<SharedCount> call=apiService.getShareCount(params);
        call.enqueue(new Callback<SharedCount>() {
            @Override
            public void onResponse(Call<SharedCount> call, Response<SharedCount> response) {
                if (response.body() != null && response.body().getStatus()==0){

                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    Log.d("mytag","Toast==>"+response.body().getMsg());
                }





            }

            @Override
            public void onFailure(Call<SharedCount> call, Throwable t) {

            }
        });
    }

    /**
     * Posts user and song ids to the played-count endpoint; the response and its body are not
     * read.
     */
    private void PlayedCountCLick(int song_id,String u_id) {
        apiService=ApiUtils.getAPIService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("song_id", song_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonobje= jsonObject.toString();
        final RequestBody params = RequestBody.create(MediaType.parse("application/json"), jsonobje);
        Call<PlayedCountReposne> call=apiService.getPlayedCount(params);
        call.enqueue(new Callback<PlayedCountReposne>() {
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
     * The request body carries only the user id and the name; song_id and position are forwarded
     * to ExistingPlaylist once creation succeeds.
     */
    private void createPlayListApiCall(String u_id, String playlistname,final int song_id,final int position) {

        apiService=ApiUtils.getAPIService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("name", playlistname);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonobje= jsonObject.toString();
        final RequestBody params = RequestBody.create(MediaType.parse("application/json"), jsonobje);
        Call<CreatePlaylistResponse> call=apiService.createPlaylist(params);
        call.enqueue(new Callback<CreatePlaylistResponse>() {
            @Override
            public void onResponse(Call<CreatePlaylistResponse> call, Response<CreatePlaylistResponse> response) {

                if (response.body() == null) {
                    return;
                }
                // Response data is stored in createPlaylistData.
                createPlaylistData=response.body().getData();
                Toast.makeText(context, "PlayList Created Succesfully", Toast.LENGTH_SHORT).show();
                // The name dialog closes only on a non-null response; on failure it stays open.
                dialogsecond.dismiss();

                // A fresh spinner covers the follow-up playlist fetch, which dismisses it.
                dialog=new SpotsDialog(context,R.style.Custom);
                dialog.show();

                if (CheckNetwork.isInternetAvailable(context)) {

                    // The picker then lists the new playlist among the others, and the user picks
                    // where the song goes.
                    ExistingPlaylist(song_id,position);

                } else {
                    dialog.dismiss();
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }





            }

            @Override
            public void onFailure(Call<CreatePlaylistResponse> call, Throwable t) {
                t.printStackTrace();

            }
        });


    }

    /**
     * Adds the song to the chosen playlist and stores the returned status on the row as its
     * in-playlist count.
     */
    private void myPlaySongadd(int playlist_id, String u_id, int song_id, final int position) {

        apiService=ApiUtils.getAPIService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("playlist_id",playlist_id);
            jsonObject.put("song_id",song_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonobje= jsonObject.toString();
        final RequestBody params = RequestBody.create(MediaType.parse("application/json"), jsonobje);
        Call<AddSongsToplAyListReposne> call=apiService.addSongToplaylist(params);
        call.enqueue(new Callback<AddSongsToplAyListReposne>() {
            @Override
            public void onResponse(Call<AddSongsToplAyListReposne> call, Response<AddSongsToplAyListReposne> response) {
                AddSongsToplAyListReposne addResponse = response.body();

                try {


                    // A null body throws here and is caught below, so nothing on the row changes.
                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();



                    // The null check only decides whether to log; either branch stores the
                    // response status as the row's in-playlist count.
                    if (data.get(position).getInplaylistCount()!=null){
                        data.get(position).setInplaylistCount(addResponse.getStatus());
                        Log.d("mytag","songsadd"+data.get(position).getInplaylistCount());
                    }else {
                        data.get(position).setInplaylistCount(addResponse.getStatus());
                    }



                }catch (Exception e)
                {
                    e.printStackTrace();
                }






            }

            @Override
            public void onFailure(Call<AddSongsToplAyListReposne> call, Throwable t) {
                t.printStackTrace();


            }
        });
    }

    /**
     * Removes the row's song from favorites using a local spinner, independent of the shared
     * dialog field.
     */
    private void removeFravorites(int favid, String u_id,Integer songid,final int position) {

        final SpotsDialog dialog=new SpotsDialog(context,R.style.Custom);
        dialog.show();

        apiService=ApiUtils.getAPIService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            // The request identifies the favorite by user id and song id.
            jsonObject.put("song_id", songid);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonobje= jsonObject.toString();
        final RequestBody params = RequestBody.create(MediaType.parse("application/json"), jsonobje);
        Call<RemoveFavotritesResponse> call=apiService.getRemoveSongs(params);
        call.enqueue(new Callback<RemoveFavotritesResponse>() {
            @Override
            public void onResponse(Call<RemoveFavotritesResponse> call, Response<RemoveFavotritesResponse> response) {
                dialog.dismiss();
                Log.d("mytag","response-->"+response.message());
                if (response.body() == null) {
                    return;
                }
                Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                // Removes the row at the position captured at bind; notifyDataSetChanged rebinds
                // every row so listeners capture the shifted positions, and getItemCount refreshes
                // the header, for example to "No Music" after the last row goes.
                data.remove(position);
                notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<RemoveFavotritesResponse> call, Throwable t) {
                dialog.dismiss();
                Log.d("mytag","response--error>");
                t.printStackTrace();

            }
        });


    }

    /**
     * Toggles the like on the server and applies the returned status and total to both the row
     * views and the list item.
     */
    private void likeApi(final Integer songid, Integer likestatus, final int position, final ImageView img_like, final TextView totalLikes) {
        apiService=ApiUtils.getAPIService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("song_id", songid);
            // The current status is inverted: 0 sends 1, and any other value sends 0.
            if(likestatus==0){
                jsonObject.put("like_status", 1);
            }else {
                jsonObject.put("like_status", 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonobje= jsonObject.toString();
        final RequestBody params = RequestBody.create(MediaType.parse("application/json"), jsonobje);
        Call<LikeResponse> call=apiService.getLikestatustoApi(params);
        call.enqueue(new Callback<LikeResponse>() {
            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                Log.d("mytaglike","resposnelikeka"+response.toString());
               dialog.dismiss();
                Log.d("mytaglike","responsetoptensong"+response.toString());
                if (response.body() == null) {
                    return;
                }
                // The like state comes from the response data rather than the value sent, so the
                // row shows what the server stored.
                LikeResponseData likeData = response.body().getData();
                int likestatus=likeData.getLikeStatus();
                Log.d("mytaglike","likestatus"+likestatus);
                int totallikestatus=likeData.getTotalLike();
                Log.d("mytaglike","totallikestatus"+totallikestatus);

                // Status 1 tints the icon red, 0 tints it with the accent color, and other values
                // leave the row unchanged.
                if(likestatus==1){

                    data.get(position).setLikeStatus(1);
                    img_like.setColorFilter(context.getResources().getColor(R.color.redcolor));
                    totalLikes.setText(String.valueOf(totallikestatus));
                    data.get(position).setLikeStatus(1);
                    // The item is updated too so a later rebind shows the same status and total.
                    data.get(position).setTotalLikes(totallikestatus);

                }else if(likestatus==0){

                    data.get(position).setLikeStatus(0);
                    img_like.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                    totalLikes.setText(String.valueOf(totallikestatus));
                    data.get(position).setLikeStatus(0);
                    data.get(position).setTotalLikes(totallikestatus);
                }


            }

            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                t.printStackTrace();
                // On failure the spinner closes and the row keeps its old state.
                dialog.dismiss();

            }
        });


    }


    /**
     * Each count query also rewrites the header: a non-empty list shows "Current Favorites List",
     * an empty one "No Music".
     */
    @Override
    public int getItemCount(){

        if (data.size()!=0){
            txtfavrotes.setText("Current Favorites List");
        }
        else{
            txtfavrotes.setText("No Music");
        }
        return data.size();
    }

    /**
     * Looks up the row views once per holder and sets the name and artist texts to scroll as
     * single-line marquees.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView main_image,img_like,img_addplaylist,img_favroties,img_share,img_time;
        TextView songname,artistname,timetext,totalLikes;


        public MyViewHolder(View itemView) {
            super(itemView);
            main_image=itemView.findViewById(R.id.img_song);
            songname=itemView.findViewById(R.id.txt_songname);
            // Marquee text scrolls only while the view is selected, so selection is set up front.
            songname.setSelected(true);
            songname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            songname.setSingleLine(true);
            // Each marquee repeats 15 times before stopping.
            songname.setMarqueeRepeatLimit(15);
            artistname=itemView.findViewById(R.id.txt_artistname);
            artistname.setSelected(true);
            artistname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            artistname.setSingleLine(true);
            artistname.setMarqueeRepeatLimit(15);
            img_like=itemView.findViewById(R.id.img_like);
            img_addplaylist=itemView.findViewById(R.id.img_addplaylist);
            img_favroties=itemView.findViewById(R.id.img_addtofavrate);
            img_share=itemView.findViewById(R.id.img_share);
            img_time=itemView.findViewById(R.id.img_time);
            timetext=itemView.findViewById(R.id.txt_totaltime);
            totalLikes=itemView.findViewById(R.id.totalLikes);





        }
    }




}
