/*
 * Binds song rows into a RecyclerView and wires each row's actions to a remote API. Each row shows
 * artwork, song and artist names, duration and like count, plus like, favorite, share and
 * add-to-playlist icons; tapping the row itself starts playback and opens the NowPlaying screen.
 * Every action builds a small JSON body, posts it through the APIService from ApiUtils with
 * Retrofit's enqueue, and the callback writes the server's answer back into the AllSongsDetails at
 * the bound position and into that row's views. Adding to a playlist is a chain: a choice popup,
 * an optional create dialog whose success calls ExistingPlaylist, a list popup of the user's
 * playlists, then myPlaySongadd. Fields such as dialog, song_id, fav_status and u_id are shared by
 * all rows and overwritten by the latest bind, click or reply.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.fragments.EnglishSingles;
import com.quaralio.djicoro.fragments.NowPlaying;
import com.quaralio.djicoro.listners.RecyclerItemClickListener;
import com.quaralio.djicoro.modals.AddSongsToplAyListReposne;
import com.quaralio.djicoro.modals.AddToFavoritesReponse;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.CreatePlaylistDatum;
import com.quaralio.djicoro.modals.CreatePlaylistResponse;
import com.quaralio.djicoro.modals.DataFav;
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

public class AllSongsListAdapter extends RecyclerView.Adapter<AllSongsListAdapter.MyViewHolder> {

    /**
     * Backing list for the rows. Callbacks write like, favorite and playlist state into its
     * elements, so a later rebind of the same row shows the updated values.
     */
    List<AllSongsDetails> data;

    /**
     * Used to inflate popups, read preferences, show toasts and start the share chooser. The row
     * click instead casts the clicked view's own context to MainActivity.
     */
    Context context;

    /**
     * Reassigned from ApiUtils.getAPIService() at the start of every request method before it is
     * used.
     */
    APIService apiService;

    /**
     * Spinner shown while a request runs, shared by every row. Each action replaces it with a new
     * SpotsDialog; ExistingPlaylist's callbacks dismiss whatever this field holds when the reply
     * arrives.
     */
    SpotsDialog dialog;
    /**
     * Scratch values shared by all rows. After several rows are bound they hold the last bound
     * row's values, which is why the click handlers reread song id and statuses from data before
     * use.
     */
    int song_id;
    int fav_status;
    int play_list_id;
    int likestatus;
    int totallikes;
    int totallikesss;
    /**
     * Server message from the last favorite add or remove reply, shown as a toast.
     */
    String messge;
    /**
     * User id read from the "userid" preferences on each bind, "" when none is stored. It is sent
     * with every request except the share count.
     */
    String u_id;

    /**
     * Handle to the "userid" preferences file, reopened on each bind.
     */
    SharedPreferences SharedPreferences;

    /**
     * Create-playlist dialog, kept in a field so createPlayListApiCall can close it once the
     * server replies with a body.
     */
    AppCompatDialog dialogsecond;
    /**
     * Popup listing the user's playlists; closed after any row in it is tapped.
     */
    AppCompatDialog dialogthird;

    /**
     * Receives the data list of the most recent create-playlist reply.
     */
    List<CreatePlaylistDatum> createPlaylistData = new ArrayList<>();
    /**
     * Playlists from the latest list reply. The popup's item click indexes this field, so it must
     * hold the same list the popup adapter shows.
     */
    List<GetUserPlaylistDatum> getuserplaylistdata = new ArrayList<>();
    /**
     * Adapter of the playlist popup, rebuilt for each list reply.
     */
    GetUserPlaylistadapter adapter;
    List<DataFav> dataFavs = new ArrayList<>();

    /**
     * Elapsed-realtime time of the last accepted share tap. Starting at zero lets the first tap
     * through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    /**
     * Text form of the like count of the row being bound, e.g. 12 becomes "12".
     */
    String totallikesconvert;


    /**
     * Keeps the caller's list object itself rather than a copy, so add() and the callbacks change
     * the caller's list too.
     */
    public AllSongsListAdapter(List<AllSongsDetails> allSongsDetails, Context applicationContext) {
        this.data = allSongsDetails;
        this.context = applicationContext;
    }

    /**
     * Inflates all_songs_list with attachToRoot false, since RecyclerView attaches the view
     * itself.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.all_songs_list, viewGroup, false);
        return new MyViewHolder(view);

    }

    /**
     * Image options, rebuilt on every bind. logoblack appears while loading, for an empty URI and
     * on failure; RGB_565 uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions options;


    /**
     * Fills the row's views, then registers click listeners that capture position as a final
     * value, so each handler acts on the row index bound at that time.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        options = new DisplayImageOptions.Builder()
              .showImageOnLoading(R.drawable.logoblack)
              .showImageForEmptyUri(R.drawable.logoblack)
              .showImageOnFail(R.drawable.logoblack)
              .cacheInMemory(true)
              .cacheOnDisk(true).considerExifParams(true)
              .bitmapConfig(Bitmap.Config.RGB_565)
              .build();

        // Loads the song's image URL asynchronously into the row's artwork view with the options
        // above.
        ImageLoader.getInstance().displayImage(data.get(position).getImage(), holder.main_image, options);

        holder.songname.setText(data.get(position).getSongName());
        holder.artistname.setText(data.get(position).getArtistName());

        // Resets the four icon drawables on each bind because holders are recycled; the tints are
        // set separately further down.
        holder.img_like.setImageResource(R.drawable.icon_inner_myfavraotes);
        holder.img_addplaylist.setImageResource(R.drawable.add);
        holder.img_favroties.setImageResource(R.drawable.heart);
        holder.img_share.setImageResource(R.drawable.share);


        // The like count comes from the model, which likeApi updates with the server's total after
        // each like or unlike.
        totallikesconvert = String.valueOf(data.get(position).getTotalLikes());
        holder.totalLikes.setText(totallikesconvert);

        holder.timetext.setText(data.get(position).getSongTime());

        // Read again on every bind, so a user id saved after the adapter was built is picked up by
        // the next bind.
        SharedPreferences = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        u_id = SharedPreferences.getString("u_id", "");

        // Only a scratch assignment; each click handler reloads the id for its own row.
        song_id = data.get(position).getSongId();

        // Captured for the share text. songname is never reassigned, so the anonymous share
        // listener can read it.
        String songname = data.get(position).getSongName();
        final String shareArtistname = data.get(position).getArtistName();
        final String sharesongurl = data.get(position).getSongUrl();

        // Row tap: after a network check it reveals the ad container, reports the play, pauses the
        // radio, hands the list and the tapped song to MediaController, and opens NowPlaying.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CheckNetwork.isInternetAvailable(context)) {
                    song_id = data.get(position).getSongId();

                    MainActivity.addviewContainer.setVisibility(View.VISIBLE);

                    // Fire-and-forget: the played-count reply is ignored, so playback starts
                    // without waiting for it.
                    PlayedCountCLick(song_id, u_id);
                    // Taken from the model as bound, before the request returns, and passed to
                    // NowPlaying under the "playedcount" key.
                    String playedcount = data.get(position).getPlayedCount();

                    AllSongsDetails audio = data.get(position);
                    MainActivity.pauseRadio();

                    // Gives the player the whole current list plus the tapped song, with the All
                    // load type's ordinal and -1 as the last argument.
                    MediaController.getInstance().setPlaylist(data, audio, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);


                    // Requires the row's view context to be a MainActivity; any other host would
                    // throw ClassCastException here.
                    MainActivity activity = (MainActivity) view.getContext();


                    Fragment myFragment = new NowPlaying();

                    Bundle bundle = new Bundle();
                    bundle.putString("playedcount", playedcount);

                    myFragment.setArguments(bundle);


                    // Replaces main_container and pushes the transaction under "nowplaying", so
                    // Back returns to the song list.
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, myFragment).addToBackStack("nowplaying").commit();
                    MainActivity.titleinnerheader.setText("");
                    // Logs EnglishSingles' static paging counters for diagnostics only.
                    Log.d("urtag", "page count in adapter is---" + EnglishSingles.page);
                    Log.d("urtag", "totalPage count in adapter is---" + EnglishSingles.totalPage);


                    MainActivity.titleinnerheader.setBackgroundResource(android.R.color.transparent);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Tint is set on both branches of every bind, so a recycled holder never keeps the
        // previous row's favorite colour: 0 gives colorAccent and any other value gives redcolor.
        fav_status = data.get(position).getFav_status();

        if (fav_status == 0) {

            holder.img_favroties.setColorFilter(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.img_favroties.setColorFilter(context.getResources().getColor(R.color.redcolor));
        }


        // The spinner is shown before the network check and closed again when offline. Add or
        // remove is chosen from the model's current fav status: 0 adds, and any other value removes.
        holder.img_favroties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog = new SpotsDialog(context, R.style.Custom);
                dialog.show();

                // Reread from the model because the shared fields may hold another row's values
                // from a later bind.
                song_id = data.get(position).getSongId();
                fav_status = data.get(position).getFav_status();

                if (fav_status == 0) {
                    Log.d("mytag", "favstatus got 0  " + data.get(position).getFav_status());
                    if (CheckNetwork.isInternetAvailable(context)) {
                        // The holder is passed so the reply can retint this row's heart without a
                        // rebind.
                        AddTOFavoritesServiceCall(u_id, song_id, dialog, position, holder);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d("mytag", "favstatus got 1  " + data.get(position).getFav_status());
                    if (CheckNetwork.isInternetAvailable(context)) {
                        Removefromfav(u_id, song_id, position, dialog, holder);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });


        // Only 0 and 1 are handled: 0 also clears a red tint left by a recycled holder. Any other
        // value leaves the icon as reset above.
        likestatus = data.get(position).getLikeStatus();


        if (likestatus == 0) {
            holder.img_like.setImageResource(R.drawable.icon_inner_myfavraotes);
            holder.img_like.clearColorFilter();
        } else if (likestatus == 1) {
            holder.img_like.setColorFilter(context.getResources().getColor(R.color.redcolor));
        }

        // The status sent is the inverse of the model's: 1 sends 0, any other value sends 1, so a
        // model value of 0 sends 1. The model changes only when the server replies.
        holder.img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckNetwork.isInternetAvailable(context)) {


                    // Loaded from the model and then overwritten by the toggle just below.
                    likestatus = data.get(position).getLikeStatus();

                    Log.d("mytag","like ststus from model is--" + data.get(position).getLikeStatus());

                    if (data.get(position).getLikeStatus() == 1) {
                        likestatus = 0;
                    } else {
                        likestatus = 1;
                    }

                    // Spinner is created per tap and handed to likeApi, whose callbacks dismiss
                    // it.
                    dialog = new SpotsDialog(context, R.style.Custom);
                    dialog.show();

                    Log.d("mytag", "likestatus to pass : " + data.get(position).getLikeStatus() + " " + song_id);
                    if (CheckNetwork.isInternetAvailable(context)) {
                        // Passes this holder's like icon and count view so the reply updates the
                        // tapped row directly.
                        likeApi(data.get(position).getSongId(), likestatus, position, holder.img_like, holder.totalLikes, dialog);
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Share tap: sends a share-count update, then opens the system chooser with a plain-text
        // summary of the song.
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                if (CheckNetwork.isInternetAvailable(context)) {

                    // Recorded only when online, so offline taps do not start the 1000 ms window.
                    // Taps at 5000 and 5600 ms: the second is dropped since 600 < 1000; a tap at
                    // 6100 passes.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    song_id = data.get(position).getSongId();

                    if (CheckNetwork.isInternetAvailable(context)) {
                        // Sent before the chooser opens, so the count goes up whether or not the
                        // user finishes sharing.
                        shareCountUpdate(song_id);
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Song name, artist and URL, each followed by a blank line, then a closing
                    // "By" line.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Song name : " + songname
                            + "\n" + "\n" + "Artist Name : " + shareArtistname
                            + "\n" + "\n" + "Song url : " + sharesongurl + "\n" + "\n" + "By : Demo Music");
                    sendIntent.setType("text/plain");
                    // createChooser makes the system show an app picker every time instead of
                    // reusing a default share target.
                    context.startActivity(Intent.createChooser(sendIntent, "Share Text Using"));

                }else{
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Add-to-playlist tap opens a first popup offering two paths: create a new playlist, or
        // pick an existing one.
        holder.img_addplaylist.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View view) {

                                                          if (CheckNetwork.isInternetAvailable(context)) {

                                                              // Inflated with a null parent because the view
                                                              // becomes the dialog's content rather than part of
                                                              // the list.
                                                              View popupView = LayoutInflater.from(context).inflate(R.layout.playlist_popupfirst, null);

                                                              final AppCompatDialog popupWindow = new AppCompatDialog(context);
                                                              popupWindow.setContentView(popupView);


                                                              TextView txt_createplaylist = popupView.findViewById(R.id.txt_createplaylist);
                                                              TextView txt_existingplaylist = popupView.findViewById(R.id.txt_existingplaylist);


                                                              txt_createplaylist.setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View view) {

                                                                      // The choice popup is closed before the create
                                                                      // dialog opens, so only one dialog is visible at a
                                                                      // time.
                                                                      popupWindow.dismiss();

                                                                      View createplaylistpopup = LayoutInflater.from(context).inflate(R.layout.create_playlist_popup, null);


                                                                      dialogsecond = new AppCompatDialog(context);
                                                                      dialogsecond.setContentView(createplaylistpopup);


                                                                      final EditText et_createplaylist = createplaylistpopup.findViewById(R.id.et_createplaylist);

                                                                      Button btn_create = createplaylistpopup.findViewById(R.id.btn_create);


                                                                      btn_create.setOnClickListener(new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View view) {

                                                                              // The name is sent as typed; the length check below
                                                                              // blocks only a fully empty field, so a name of
                                                                              // spaces passes.
                                                                              String play_list_name = et_createplaylist.getText().toString();
                                                                              song_id = data.get(position).getSongId();


                                                                              // An empty name shows an error on the field and
                                                                              // keeps the create dialog open for another try.
                                                                              if (et_createplaylist.getText().toString().length() == 0) {
                                                                                  et_createplaylist.setError("Please Enter Playlist Name");
                                                                                  et_createplaylist.requestFocus();
                                                                              } else {
                                                                                  if (CheckNetwork.isInternetAvailable(context)) {
                                                                                      // The create request carries only the user id and
                                                                                      // name. song_id and position travel on so that,
                                                                                      // after creation, ExistingPlaylist can let the user
                                                                                      // add the song.
                                                                                      createPlayListApiCall(u_id, play_list_name, song_id, position);
                                                                                  } else {
                                                                                      Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                                                                  }

                                                                              }

                                                                          }
                                                                      });

                                                                      dialogsecond.show();

                                                                  }
                                                              });


                                                              // Existing-playlist path: the choice popup closes
                                                              // and a spinner is stored in the dialog field for
                                                              // ExistingPlaylist's callbacks to dismiss.
                                                              txt_existingplaylist.setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View view) {

                                                                      popupWindow.dismiss();

                                                                      dialog = new SpotsDialog(context, R.style.Custom);
                                                                      dialog.show();

                                                                      song_id = data.get(position).getSongId();

                                                                      // The offline branch closes the spinner itself
                                                                      // because no request will run to do it.
                                                                      if (CheckNetwork.isInternetAvailable(context)) {
                                                                          ExistingPlaylist(song_id, position);
                                                                      } else {
                                                                          dialog.dismiss();
                                                                          Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                                                      }
                                                                  }
                                                              });

                                                              // Shown only after both text views have listeners,
                                                              // so the first tap on either option is handled.
                                                              popupWindow.show();

                                                          } else {
                                                              Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                                          }

                                                      }
                                                  }
        );


    }


    /**
     * Posts u_id and song_id to the remove endpoint. On status 1 it copies the returned fav status
     * into the model, sets its fav count to 0 and retints the heart colorAccent; any error while
     * reading the reply, such as a missing body, is caught and printed.
     */
    private void Removefromfav(String u_id, int song_id, final int position, final SpotsDialog dialog, final MyViewHolder holder) {

        apiService = ApiUtils.getAPIService();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("song_id", song_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String stringJson = jsonObject.toString();

        // The JSON text is sent as the request body with an application/json media type.
        RequestBody requestBody =
              RequestBody.create(MediaType.parse("application/json"), stringJson);


        apiService.getRemoveSongs(requestBody).enqueue(new Callback<RemoveFavotritesResponse>() {
            @Override
            public void onResponse(Call<RemoveFavotritesResponse> call, Response<RemoveFavotritesResponse> response) {

                // Dismissed before the reply is read, so the spinner closes even when reading it
                // throws.
                dialog.dismiss();

                try {

                    RemoveFavotritesResponse reponse = response.body();

                    messge = reponse.getMsg();

                    // The server's message is shown whatever the status, so the user sees a
                    // failure message too.
                    Toast.makeText(context, messge, Toast.LENGTH_SHORT).show();

                    Log.d("mytag", "Rem,ove_ Fav_Status==>" + reponse.getStatus() + "Remove+Msg==>" + reponse.getMsg());


                    // Only status 1 changes state; any other status leaves the model and the
                    // heart's tint as they were.
                    if (reponse.getStatus() == 1) {

                        Log.d("mytag", "remove from fav api--- fav status--" + reponse.getData().getFavStatus());

                        data.get(position).setFav_status(reponse.getData().getFavStatus());
                        data.get(position).setFav_count(0);
                        // Mirrors the reply into the shared field, which the add-to-favorites log
                        // line reads later.
                        fav_status = reponse.getData().getFavStatus();
                        holder.img_favroties.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                    }

                    Log.d("mytag", "Get_STATUS==>" + data.get(position).getFav_status());

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<RemoveFavotritesResponse> call, Throwable t) {

                dialog.dismiss();

                t.printStackTrace();
            }
        });


    }


    /**
     * Posts only the song id. A failure is ignored and a successful reply is silent; only status 0
     * shows the server's message.
     */
    private void shareCountUpdate(int song_id) {
        apiService = ApiUtils.getAPIService();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("song_id", song_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String stringJson = jsonObject.toString();

        RequestBody requestBody =
              RequestBody.create(MediaType.parse("application/json"), stringJson);


        apiService.getShareCount(requestBody).enqueue(new Callback<SharedCount>() {
            @Override
            public void onResponse(Call<SharedCount> call, Response<SharedCount> response) {

                // An error response has no body and, like a failure, is ignored.
                if (response.body() == null) {
                    return;
                }
                // Status 0 is treated as a refusal and shown to the user; any other value shows
                // nothing.
                int success = response.body().getStatus();

                if (success == 0) {
                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SharedCount> call, Throwable t) {

            }
        });

    }

    /**
     * Posts u_id to fetch the user's playlists. On a status other than 0 it shows a popup listing
     * them, and tapping one adds song_id to it via myPlaySongadd with songPosition as the song's
     * row.
     */
    private void ExistingPlaylist(final int song_id, final int songPosition) {


        apiService = ApiUtils.getAPIService();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String stringJson = jsonObject.toString();

        RequestBody requestBody =
              RequestBody.create(MediaType.parse("application/json"), stringJson);


        apiService.getUserPlayList(requestBody).enqueue(new Callback<GetUserPlaylistResponse>() {
            @Override
            public void onResponse(Call<GetUserPlaylistResponse> call, Response<GetUserPlaylistResponse> response) {


                // Dismissed before the body check, so a reply with no body still closes the
                // spinner.
                dialog.dismiss();
                if (response.body() == null) {
                    return;
                }

                // Status 0 shows the server's message and no popup appears.
                if (response.body().getStatus() == 0) {
                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // The field is replaced before the popup's adapter is built from it, so the
                    // item click reads the same list the popup displays.
                    getuserplaylistdata = response.body().getData();

                    View showplaylistlist = LayoutInflater.from(context).inflate(R.layout.play_list_popup_rv_list, null);

                    dialogthird = new AppCompatDialog(context);
                    dialogthird.setContentView(showplaylistlist);

                    dialogthird.show();

                    RecyclerView rv_allplaylist = showplaylistlist.findViewById(R.id.rv_allplaylist);
                    // A vertical, non-reversed list.
                    rv_allplaylist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                    adapter = new GetUserPlaylistadapter(getuserplaylistdata, context);
                    rv_allplaylist.setAdapter(adapter);


                    // Row taps in the popup are detected by a touch listener on the RecyclerView
                    // rather than by GetUserPlaylistadapter.
                    rv_allplaylist.addOnItemTouchListener(
                          new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                              // Here position is the row in the playlist popup. It selects which
                              // playlist id the song is added to; songPosition is the song's row.
                              @Override public void onItemClick(View view, int position) {

                                  Log.d("mytag", "clickchua" + position);

                                  // Reads the playlist id from the tapped popup row, e.g. tapping
                                  // the second row uses the id at index 1.
                                  int playlistidtoadd = getuserplaylistdata.get(position).getPlaylistId();


                                  if (CheckNetwork.isInternetAvailable(context)) {
                                      myPlaySongadd(playlistidtoadd, u_id, song_id, songPosition);
                                  } else {
                                      Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                  }


                                  // The popup closes after any tap, online or not, so an offline
                                  // tap has to reopen the flow.
                                  dialogthird.dismiss();

                              }

                          })
                    );


                }
            }

            @Override
            public void onFailure(Call<GetUserPlaylistResponse> call, Throwable t) {

                dialog.dismiss();
                t.printStackTrace();

            }
        });


    }


    /**
     * Posts u_id and song id to record a play. The reply is not used, and a failure is only
     * printed.
     */
    private void PlayedCountCLick(int songid, String uuid) {

        apiService = ApiUtils.getAPIService();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("u_id", uuid);
            jsonObject.put("song_id", songid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String stringJson = jsonObject.toString();


        RequestBody requestBody =
              RequestBody.create(MediaType.parse("application/json"), stringJson);


        apiService.getPlayedCount(requestBody).enqueue(new Callback<PlayedCountReposne>() {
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
     * Posts u_id and the new name. On a reply with a body it toasts success, closes the create
     * dialog and opens the playlist list so the song can be added; on failure the dialog stays
     * open.
     */
    private void createPlayListApiCall(String u_id, String play_list_name, final int song_id, final int position) {

        apiService = ApiUtils.getAPIService();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("name", play_list_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String stringJson = jsonObject.toString();

        RequestBody requestBody =
              RequestBody.create(MediaType.parse("application/json"), stringJson);

        apiService.createPlaylist(requestBody).enqueue(new Callback<CreatePlaylistResponse>() {
            @Override
            public void onResponse(Call<CreatePlaylistResponse> call, Response<CreatePlaylistResponse> response) {

                // An error response has no body; the create dialog then stays open.
                if (response.body() == null) {
                    return;
                }
                // Stores the reply data; the success toast below is shown without checking the
                // reply's status.
                createPlaylistData = response.body().getData();

                Toast.makeText(context, "PlayList Created Succesfully", Toast.LENGTH_SHORT).show();
                dialogsecond.dismiss();

                // A new spinner replaces the dialog field so ExistingPlaylist's callbacks can
                // dismiss it.
                dialog = new SpotsDialog(context, R.style.Custom);
                dialog.show();

                // The offline branch closes that spinner itself because no request is sent.
                if (CheckNetwork.isInternetAvailable(context)) {
                    ExistingPlaylist(song_id, position);
                } else {
                    dialog.dismiss();
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }

            // On failure nothing is shown and the create dialog stays open with its text intact.
            @Override
            public void onFailure(Call<CreatePlaylistResponse> call, Throwable t) {

                t.printStackTrace();
            }
        });
    }

    /**
     * Posts u_id, playlist id and song id, toasts the server's message, then stores the reply's
     * status into the model's in-playlist count.
     */
    private void myPlaySongadd(final int playlistidtoadd, String u_id,int song_id, final int postion) {

        apiService = ApiUtils.getAPIService();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("playlist_id", playlistidtoadd);
            jsonObject.put("song_id", song_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String stringJson = jsonObject.toString();

        RequestBody requestBody =
              RequestBody.create(MediaType.parse("application/json"), stringJson);

        apiService.addSongToplaylist(requestBody).enqueue(new Callback<AddSongsToplAyListReposne>() {
            @Override
            public void onResponse(Call<AddSongsToplAyListReposne> call, Response<AddSongsToplAyListReposne> response) {

                // A reply without a body makes the getMsg call below throw, which the catch
                // prints, so the model is left unchanged.
                AddSongsToplAyListReposne reponse = response.body();


                try {

                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    // The status code itself is stored, e.g. a status of 1 sets the in-playlist
                    // count to 1.
                    data.get(postion).setInplaylistCount(reponse.getStatus());

                    Log.d("mytag","songsadd"+data.get(postion).getInplaylistCount());

                } catch (Exception e) {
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
     * Posts u_id, song id and the wanted like_status, then writes the server's status and total
     * likes into the model and the given views. A reply without a body or data leaves everything
     * unchanged.
     */
    public void likeApi(int songid, int likeStatus, final int position, ImageView img_like, TextView totalLikes, SpotsDialog dialog) {

        Log.d("mytag", "like sttus in api call" + likeStatus);

        apiService = ApiUtils.getAPIService();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("song_id", songid);
            jsonObject.put("like_status", likeStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String stringJson = jsonObject.toString();
        Log.d("startupdateforpost", stringJson);
        RequestBody requestBody =
              RequestBody.create(MediaType.parse("application/json"), stringJson);

        apiService.getLikestatustoApi(requestBody).enqueue(new Callback<LikeResponse>() {
            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {


                // Dismissed first, so the spinner closes on every reply, including those returned
                // early below.
                dialog.dismiss();

                LikeResponse reponse = response.body();
                // This local shadows the adapter's list field, so the list is reached below
                // through AllSongsListAdapter.this.data.
                LikeResponseData data = null;
                if (reponse != null) {
                    data = reponse.getData();
                }
                if (data == null) {
                    return;
                }

                int status = data.getLikeStatus();
                Log.d("mytag", "likestatus" + String.valueOf(status));

                // The total comes from the server, so likes by other users since the list loaded
                // are shown too.
                totallikesss = data.getTotalLike();
                Log.d("mytag", "totallikestatus" + String.valueOf(totallikesss));

                // Status 1 tints the icon redcolor; any other status tints it colorAccent and
                // stores 0. E.g. status 1 with total 13 turns the icon red, shows "13" and stores
                // like status 1 and total 13.
                if (status == 1) {

                    AllSongsListAdapter.this.data.get(position).setLikeStatus(1);

                    img_like.setColorFilter(context.getResources().getColor(R.color.redcolor));
                    totalLikes.setText(String.valueOf(totallikesss));

                    AllSongsListAdapter.this.data.get(position).setLikeStatus(1);
                    AllSongsListAdapter.this.data.get(position).setTotalLikes(totallikesss);

                } else {
                    AllSongsListAdapter.this.data.get(position).setLikeStatus(0);

                    img_like.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                    totalLikes.setText(String.valueOf(totallikesss));

                    AllSongsListAdapter.this.data.get(position).setLikeStatus(0);
                    AllSongsListAdapter.this.data.get(position).setTotalLikes(totallikesss);
                }

            }

            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                t.printStackTrace();

                dialog.dismiss();
            }
        });
    }


    /**
     * Posts u_id and song_id to the add endpoint. Only a reply with status 1 whose data fav status
     * is also 1 updates the model, sets its fav count to 1 and tints the heart redcolor.
     */
    private void AddTOFavoritesServiceCall(String u_id, int song_id, SpotsDialog dialog, final int postion, final MyViewHolder holder) {

        Log.d("mytag", "add to fav api call" + fav_status);

        apiService = ApiUtils.getAPIService();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("song_id", song_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String stringJson = jsonObject.toString();
        RequestBody requestBody =
              RequestBody.create(MediaType.parse("application/json"), stringJson);

        apiService.addToFavorites(requestBody).enqueue(new Callback<AddToFavoritesReponse>() {
            @Override
            public void onResponse(Call<AddToFavoritesReponse> call, Response<AddToFavoritesReponse> response) {

                // Dismissed before the body is read, so the spinner closes on every path, including
                // an error response with no body.
                dialog.dismiss();

                // A reply without a body returns here after the spinner has closed, with no toast.
                AddToFavoritesReponse reponse = response.body();
                if (reponse == null) {
                    return;
                }

                messge = response.body().getMsg();

                Toast.makeText(context, messge, Toast.LENGTH_SHORT).show();

                int addfav = response.body().getStatus();

                // Both checks must pass: the reply status and the data's fav status must each be 1
                // before the model and tint change.
                if (response.body().getStatus() == 1) {


                    Log.d("mytag", "add to fav api--- fav status--" + reponse.getData().getFavStatus());

                    if (reponse.getData().getFavStatus() == 1) {


                        data.get(postion).setFav_status(reponse.getData().getFavStatus());
                        Log.d("mytag", "From response : " + reponse.getStatus() + " -- from model : " + data.get(postion).getFav_status());
                        data.get(postion).setFav_count(1);
                        // Mirrors the reply into the shared field read by the log line at the
                        // start of this method.
                        fav_status = reponse.getData().getFavStatus();

                        holder.img_favroties.setColorFilter(context.getResources().getColor(R.color.redcolor));

                    }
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
     * Counts the backing list; changing that list outside add() needs its own notify call to
     * refresh the rows.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets values on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView main_image, img_like, img_addplaylist, img_share, img_favroties,img_time;
        TextView songname, artistname,timetext,totalLikes;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            main_image = itemView.findViewById(R.id.img_song);

            songname = itemView.findViewById(R.id.txt_songname);
            // Selection is required for the marquee to scroll; the text stays on one line and
            // scrolls up to 15 times.
            songname.setSelected(true);
            songname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            songname.setSingleLine(true);
            songname.setMarqueeRepeatLimit(15);
            artistname = itemView.findViewById(R.id.txt_artistname);
            artistname.setSelected(true);
            artistname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            artistname.setSingleLine(true);
            artistname.setMarqueeRepeatLimit(15);

            img_like = itemView.findViewById(R.id.img_like);
            img_addplaylist = itemView.findViewById(R.id.img_addplaylist);
            img_favroties = itemView.findViewById(R.id.img_addtofavrate);
            img_share = itemView.findViewById(R.id.img_share);

            img_time = itemView.findViewById(R.id.img_time);
            timetext = itemView.findViewById(R.id.txt_totaltime);
            // Count view that likeApi rewrites with the server's total after a like or unlike.
            totalLikes = itemView.findViewById(R.id.totalLikes);

        }
    }

    /**
     * Appends to the backing list and rebinds every row. An empty list still triggers that full
     * refresh.
     */
    public void add(List<AllSongsDetails> list) {

        data.addAll(list);
        notifyDataSetChanged();

    }
}
