/*
 * Runs the app's home screen: a fragment area for the menu and catalogue screens, an
 * auto-scrolling image slider, two player panels (full and compact) that show the same song, and
 * like, favourite, playlist and share actions for that song. Playback belongs to the
 * MediaController singleton. Clicks here call into it, and the activity follows its state through
 * NotificationManager events, which are registered in onResume, removed in onPause, and feed
 * updateTitle and updateProgress. On creation it registers the device with the server, keeps the
 * returned u_id in the "userid" preferences, and loads songs, slider content and an ad unit id
 * through Retrofit. Several views, the radio player and its flag are static so that the static
 * helpers pauseRadio, PlayPauseEvent and setScreen can reach them; defineAllViews reassigns the
 * static views on each creation.
 */
package com.quaralio.djicoro.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.Manager.MusicPreferance;
import com.quaralio.djicoro.Manager.NotificationManager;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.adapters.CustomPagerAdapter;
import com.quaralio.djicoro.adapters.GetUserPlaylistadapter;
import com.quaralio.djicoro.fragments.AllMixes;
import com.quaralio.djicoro.fragments.EnglishSingles;
import com.quaralio.djicoro.fragments.FeaturedArtist;
import com.quaralio.djicoro.fragments.LatinSingles;
import com.quaralio.djicoro.fragments.MenuList;
import com.quaralio.djicoro.fragments.MusicSearch;
import com.quaralio.djicoro.fragments.NowPlaying;
import com.quaralio.djicoro.fragments.Onair;
import com.quaralio.djicoro.listners.ClickableViewPager;
import com.quaralio.djicoro.listners.OnSwipeTouchListener;
import com.quaralio.djicoro.listners.RecyclerItemClickListener;
import com.quaralio.djicoro.modals.AddSongsToplAyListReposne;
import com.quaralio.djicoro.modals.AddToFavoritesReponse;
import com.quaralio.djicoro.modals.AddUserResponse;
import com.quaralio.djicoro.modals.AdduserData;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.AllSongsResponse;
import com.quaralio.djicoro.modals.CreatePlaylistDatum;
import com.quaralio.djicoro.modals.CreatePlaylistResponse;
import com.quaralio.djicoro.modals.GetSingleSongResponse;
import com.quaralio.djicoro.modals.GetUserPlaylistDatum;
import com.quaralio.djicoro.modals.GetUserPlaylistResponse;
import com.quaralio.djicoro.modals.GoogleADs;
import com.quaralio.djicoro.modals.GoogleAddData;
import com.quaralio.djicoro.modals.ImageSlider;
import com.quaralio.djicoro.modals.LikeResponse;
import com.quaralio.djicoro.modals.LikeResponseData;
import com.quaralio.djicoro.modals.RemoveFavotritesResponse;
import com.quaralio.djicoro.modals.SliderResponse;
import com.quaralio.djicoro.modals.VideoSlider;
import com.quaralio.djicoro.phonemidea.BufferData;
import com.quaralio.djicoro.phonemidea.CheckNetwork;
import com.quaralio.djicoro.phonemidea.PhoneMediaControl;
import com.quaralio.djicoro.phonemidea.Prefs;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NotificationManager.NotificationCenterDelegate, AudioManager.OnAudioFocusChangeListener {
    public AudioManager audioManager = null;
    /**
     * Local handle on the radio player stored in BufferData. pauseRadio and the exit dialog set it
     * to null after stopping the player. isRadioPlaying records whether the radio is meant to be
     * sounding, and onAudioFocusChange checks both before stopping it.
     */
    public static MediaPlayer radioplayer;
    public static boolean isRadioPlaying = false;
    public static TextView titleinnerheader;
    public static LinearLayout addviewContainer, inner_player;
    /**
     * Taken from the main panel's GifImageView in defineAllViews, so that view's drawable must be
     * a GifDrawable or the cast fails. PlayPauseEvent and updateTitle start it while a song plays
     * and pause it otherwise.
     */
    public static GifDrawable gifDrawable;
    public static ImageView img_main_playpaush, img_second_playpaush;
    public static LinearLayout more;
    /**
     * Static copy of the activity context, set in onCreate next to the instance field context.
     */
    public static Context context1;
    /**
     * The full and compact player panels. setScreen and the swipe listeners show one and hide the
     * other. onBackPressed reads a hidden full panel as being inside a screen, and a visible one
     * as ready to exit.
     */
    static RelativeLayout RR_main_player, RR_second_player;
    /**
     * Last seek position in percent, from 0 to 100, as updateProgress wrote it to both seek bars.
     */
    static int progressValue;
    /**
     * Busy dialog shared by the static helpers. PlayPauseEvent shows it while playback runs and
     * closes it on pause; updateProgress closes it once the song clock passes one second.
     */
    static SpotsDialog presngdialog;
    public int selectItem = -1;
    GifImageView gifmainplayer;
    Context context;
    LinearLayout favorites, playlist, artist, allmixes;
    ImageView back, search, iv_like, iv_favorites, iv_playlist, iv_share;
    RelativeLayout inner_header;

    //---------main player layout
    ImageView main_previous, main_playnext, main_repeat, main_suffel;
    TextView main_artistname, main_songname;
    //--------------second player layout
    ImageView second_previous, second_playnext, second_repeat, second_suffel;
    TextView second_txt_artistname, second_txt_songname;
    TextView leftheadertxt, rightheadertxt;
    FragmentManager fm;
    Fragment menu_fm;
    APIService apiService;
    SharedPreferences.Editor editor;
    SharedPreferences SharedPreferences;
    TextView main_txt_time, second_txt_time;

    SpotsDialog dialog;
    AppCompatDialog dialogsecond, dialogthird;

    //----------slider Array List
    List<ImageSlider> sliderImagelist = new ArrayList<>();
    List<VideoSlider> sliderVideoList = new ArrayList<>();
    List<AllSongsDetails> sliderSongList = new ArrayList<>();
    List<AllSongsDetails> AllSongsList = new ArrayList<>();
    List<GetSingleSongResponse> getSingleSongResponses = new ArrayList<>();
    List<AdduserData> data = new ArrayList<>();
    boolean isfrommain = false;
    List<CreatePlaylistDatum> createPlaylistData = new ArrayList<>();
    List<GetUserPlaylistDatum> getuserplaylistdata = new ArrayList<>();
    List<GoogleAddData> googleAddData = new ArrayList<>();
    GetUserPlaylistadapter adapter;


    /**
     * Song last handed over by loadAlreadyPlayng or newSongLoaded. The favourite callbacks write
     * the new favourite count back into it.
     */
    AllSongsDetails songDetail;

    private static ClickableViewPager image_slider_pager;
    /**
     * Next slider page for the auto-scroll, and the number of slider images. slideimage sets both
     * and wraps currentPage back to 0 when it reaches NUM_PAGES.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;

    /**
     * Timer that drives the slider auto-scroll. onDestroy cancels it when it exists.
     */
    Timer swipeTimer;

    private String token;
    /**
     * Observer tag generated by MediaController in addObserver.
     */
    private int TAG_Observer;

    SeekBar main_player_seekbar, second_player_seek;
    String songUrl;

    // for like event
    String songnameload, artistnameload, messge;
    /**
     * State of the current song, copied by loadSongsDetails or refreshed by
     * CallSinglesongdetailapi. likestatus and fav_status hold 0 or 1 and decide which request the
     * like and favourite icons send. songid is the song that the like, favourite, playlist and
     * detail requests are made for.
     */
    int songid, totallikes, likestatus, playlistCount, shareCoutn;
    int fav_status;

    LikeResponseData likeData;
    int favoriteCount;
    int result;
    TextView txt_likecount, txt_favoritescount, txt_playlistcount, txt_sharecount;
    public LinearLayout vw_advw;
    private String android_id;
    /**
     * Server user id sent by the like, favourite and playlist requests. defineAllViews reads it
     * from the "userid" preferences and addUser's reply overwrites it. Until that reply is saved
     * it holds the preference default.
     */
    String u_id;
    public SharedPreferences pref;
    /**
     * Time of the last accepted share tap, from SystemClock.elapsedRealtime. Taps within 1000 ms
     * of it are ignored.
     */
    private long mLastClickTime = 0;

    /**
     * Builds the screen first and then starts the network work. The order is views, listeners, the
     * menu fragment, permissions and device registration. The song list, the slider and the launch
     * intent follow, and each of these three runs only with a connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments get their header and manager through their constructors, which the system
        // cannot replay: none is restored, and getMenuFragment builds the screen as on a start.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        context = this;
        context1 = this;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Views must be bound first. listners() attaches handlers to them, and the static helpers
        // and network callbacks write to them.
        defineAllViews();

        // Starts the Mobile Ads SDK with the application id from resources, before any AdView is
        // loaded.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ads_key_test));
       // Fetches the ad unit id and stores it under "googleaddkey". defineAllViews has already
       // built the AdView from the stored value at this point, so a newly fetched id takes effect
       // from the next creation of the activity.
       getgoogleaddkey();



        // Asks Firebase for the instance id asynchronously. On success the token is stored under
        // "gcm"; a failed task leaves the stored value untouched.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new Instance ID token
                        String token = Objects.requireNonNull(task.getResult()).getToken();

                        Log.d("mytag", "Refreshed token received");
                        Prefs.getPrefInstance().setValue(MainActivity.this, "gcm", token);

                    }
                });

        // The synchronous getToken can return null while no token has been generated yet. That
        // value is stored under "gcm" and sent by addUser. The listener above also writes "gcm",
        // and whichever write runs last is kept.
        token = FirebaseInstanceId.getInstance().getToken();
        // Subscribes the device to a fixed messaging topic so that topic pushes reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("dj_example");
        Log.d("mytag", "Refreshed token received");
        // The device's ANDROID_ID is stored as "user_id". addUser sends the same value as u_id.
        android_id = Settings.Secure.getString(MainActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        Prefs.getPrefInstance().setValue(MainActivity.this, "user_id", android_id);
        Prefs.getPrefInstance().setValue(MainActivity.this, "gcm", token);
        listners();
        getMenuFragment();
        // Runtime permission prompts exist from API 23. Older versions grant these permissions at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CheckPerminssion();
        }
        // Registers the device even when offline. The request then fails, and onFailure only
        // prints the error.
        addUser(token);

        // Each request checks connectivity on its own. Without a connection AllSongsList stays
        // empty, the slider gets no adapter, and only the last check shows a toast.
        if (CheckNetwork.isInternetAvailable(context)) {
            getAllSongsAPI();
        }

        if (CheckNetwork.isInternetAvailable(context)) {
            getSliderAPI();
        }
        if (CheckNetwork.isInternetAvailable(context)) {
            getIntentData();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the controls of the screen. The play, next, previous, shuffle and repeat buttons of
     * both panels go to onClick(View), which dispatches by view id; the other controls get their
     * own listeners here. onCreate calls this once, after defineAllViews.
     */
    private void listners() {

        img_main_playpaush.setOnClickListener(this);
        img_second_playpaush.setOnClickListener(this);

        main_previous.setOnClickListener(this);
        second_previous.setOnClickListener(this);

        main_playnext.setOnClickListener(this);
        second_playnext.setOnClickListener(this);

        main_repeat.setOnClickListener(this);
        main_suffel.setOnClickListener(this);
        second_suffel.setOnClickListener(this);
        second_repeat.setOnClickListener(this);

        // The four menu tiles each replace the container fragment without adding to the back
        // stack, then show the compact player with setScreen(1). Back from such a screen finds an
        // empty back stack, so onBackPressed brings back the full player instead of returning to
        // the menu.
        allmixes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    menu_fm = new AllMixes(inner_header);
                    fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.main_container, menu_fm);
                    transaction.commit();
                    setScreen(1);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckNetwork.isInternetAvailable(context)) {
                    isfrommain = true;
                    menu_fm = new LatinSingles(inner_header);
                    fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.main_container, menu_fm);
                    transaction.commit();
                    setScreen(1);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        artist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    isfrommain = true;

                    menu_fm = new FeaturedArtist(inner_header);
                    fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.main_container, menu_fm);
                    transaction.commit();
                    setScreen(1);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    isfrommain = true;
                    menu_fm = new EnglishSingles(inner_header);
                    fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.main_container, menu_fm);
                    transaction.commit();
                    setScreen(1);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Reloads the menu fragment, also without a back stack entry, and keeps the compact player
        // showing.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    setScreen(1);
                    getMenuFragment();
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Marks the button selected for its pressed look and then runs the same logic as the
        // hardware back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back.setSelected(true);
                onBackPressed();
            }
        });
        // Search is the only screen here that is pushed with addToBackStack. Back from it pops the
        // entry, and onBackPressed restores the home header.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    menu_fm = new MusicSearch(inner_header);
                    fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.main_container, menu_fm);
                    transaction.addToBackStack("search");
                    transaction.commit();
                    setScreen(1);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Swipe up on the compact player: the full panel slides in from 2000 px below while the
        // compact panel slides 2000 px up, both over 500 ms.
        inner_player.setOnTouchListener(new OnSwipeTouchListener(MainActivity.this) {
            @Override
            public void onSwipeUp() {
                super.onSwipeUp();
                RR_main_player.setVisibility(View.VISIBLE);
                ViewAnimator.animate(RR_main_player)
                        .duration(500)
                        .translationY(2000, 0)
                        .andAnimate(RR_second_player)
                        .duration(500)
                        .translationY(0, -2000)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                // Once the compact panel is hidden, it is animated back to
                                // translation 0 so that it sits in place the next time it is made
                                // visible.
                                RR_second_player.setVisibility(View.GONE);
                                ViewAnimator.animate(RR_second_player).duration(500).translationY(-2000, 0).start();
                            }
                        })
                        .start();
            }
        });

        // Swipe down on the full panel reverses the transition: the compact panel drops in from
        // 2000 px above while the full panel slides 2000 px down.
        RR_main_player.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                RR_second_player.setVisibility(View.VISIBLE);
                ViewAnimator.animate(RR_second_player)
                        .duration(500)
                        .translationY(-2000, 0)
                        .andAnimate(RR_main_player)
                        .translationY(0, 2000).duration(500)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                // The hidden full panel is animated from -2000 back to 0, so it
                                // rests at its normal position when it is swiped up again.
                                RR_main_player.setVisibility(View.GONE);
                                ViewAnimator.animate(RR_main_player).duration(500).translationY(-2000, 0).start();
                            }
                        })
                        .start();
            }
        });

        main_player_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the finger lifts. Moving the thumb does nothing until
            // then.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                dialog = new SpotsDialog(MainActivity.this, R.style.Custom);
                dialog.show();
                // The bar runs from 0 to 100, so the progress is divided by 100 into the fraction
                // that seekToProgress takes. Releasing at 37 seeks to 0.37 of the song.
                int progresspos = seekBar.getProgress();
                //---convert in float type
                float progposfloat = progresspos / 100.0f;
                //--setSeek
                MediaController.getInstance().seekToProgress(MediaController.getInstance().getPlayingSongDetail(), progposfloat);
                // The busy dialog stays for a fixed 1000 ms; it is not tied to when the seek
                // finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1000);
            }
        });

        second_player_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Same handling as the full player's bar, so both bars seek the same MediaController
            // song.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dialog = new SpotsDialog(MainActivity.this, R.style.Custom);
                dialog.show();
                int progresspos = seekBar.getProgress();
                //---convert in float type
                float progposfloat = progresspos / 100.0f;
                //--setSeek
                MediaController.getInstance().seekToProgress(MediaController.getInstance().getPlayingSongDetail(), progposfloat);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1000);
            }
        });

        // fav_status picks the request: 0 adds the current song to favourites, 1 removes it, and
        // any other value sends nothing. The callbacks flip fav_status on success, so the next tap
        // sends the opposite request.
        iv_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("mytag", "fav status is------" + fav_status);
                if (fav_status == 0) {
                    dialog = new SpotsDialog(MainActivity.this, R.style.Custom);
                    dialog.show();
                    AddTOFavoritesServiceCall(u_id, iv_favorites, songid, dialog);
                    Log.d("mytag", "onclick fav status->if" + likestatus);
                } else if (fav_status == 1) {
                    dialog = new SpotsDialog(MainActivity.this, R.style.Custom);
                    dialog.show();
                    Removefromfav(u_id, songid, iv_favorites, dialog);
                    Log.d("mytag", "fav status when 1 from model" + fav_status);
                }

            }

        });

        // Opens a chooser with two paths: create a new playlist, or pick an existing one. Both
        // paths end in ExistingPlaylist, where choosing a row adds the current songid.
        iv_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View popupView = LayoutInflater.from(context).inflate(R.layout.playlist_popupfirst, null);
                final AppCompatDialog popupWindow = new AppCompatDialog(context);
                popupWindow.setContentView(popupView);
                TextView txt_createplaylist = popupView.findViewById(R.id.txt_createplaylist);
                TextView txt_existingplaylist = popupView.findViewById(R.id.txt_existingplaylist);

                txt_createplaylist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        View popupViewsecond = LayoutInflater.from(context).inflate(R.layout.create_playlist_popup, null);
                        dialogsecond = new AppCompatDialog(context);
                        dialogsecond.setContentView(popupViewsecond);
                        final EditText editText = popupViewsecond.findViewById(R.id.et_createplaylist);
                        final Button btn_craete = popupViewsecond.findViewById(R.id.btn_create);
                        btn_craete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String playlistname = editText.getText().toString();
                                if (CheckNetwork.isInternetAvailable(context)) {

                                    // An empty name sets an inline error and keeps the dialog
                                    // open. A non-empty name goes to createPlayListApiCall, whose
                                    // success path closes this dialog and opens the playlist
                                    // picker.
                                    if (editText.getText().toString().length() != 0) {
                                        createPlayListApiCall(u_id, playlistname, songid);
                                    } else {
                                        editText.setError("Please Enter Playlist Name");
                                        editText.requestFocus();

                                    }


                                } else {
                                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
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
                        // ExistingPlaylist's callback dismisses this dialog, whether its request
                        // succeeds or fails.
                        dialog = new SpotsDialog(context, R.style.Custom);
                        dialog.show();

                        if (CheckNetwork.isInternetAvailable(context)) {

                            ExistingPlaylist(songid);
                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                // show the popup window
                popupWindow.show();


            }
        });

        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The like state is flipped before the request, so the sent like_status is the new
                // value: a song at 0 sends 1. The reply sets the icon colour and the count from
                // the server, while likestatus keeps the flipped value for the next tap.
                if (likestatus == 0) {
                    likestatus = 1;
                    Log.d("mytag", "onclick like status->if" + likestatus);
                } else {
                    likestatus = 0;
                    Log.d("mytag", "onclickliksestatus->else" + likestatus);
                }
                dialog = new SpotsDialog(MainActivity.this, R.style.Custom);
                dialog.show();
                likeApiCall(songid, likestatus, iv_like, dialog);
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Drops any tap within 1000 ms of the previous accepted one, so a double tap opens
                // one chooser.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The counter shows one more than shareCoutn, which this handler does not change.
                // A song loaded with 5 shares shows 6 after every share until its details are
                // reloaded.
                int newShareCount = shareCoutn + 1;
                txt_sharecount.setText(String.valueOf(newShareCount));
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The plain-text message carries the song name, the artist and the song URL from
                // the last loadSongsDetails call.
                String shareBody = "Song name : " + songnameload + "\n\nArtist Name : " + artistnameload + "\n\nSong url : " + songUrl + "\n\nBy : Dj Example";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Text Using"));
            }
        });

    }

    /**
     * Pauses the radio if it is playing and resets the radio flag and Onair.radio_playpush. The
     * player is only paused, not released, and BufferData still holds it. Any exception is printed
     * and swallowed, so callers can pause the radio without guarding the call.
     */
    public static void pauseRadio() {
        try {
            radioplayer = BufferData.getInstance().getRadioPlayer();
            if (radioplayer != null && radioplayer.isPlaying()) {
                radioplayer.pause();
                radioplayer = null;
                isRadioPlaying = false;
                Onair.radio_playpush.setSelected(false);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Mirrors MediaController's state onto both play buttons and the GIF. While playing it also
     * shows presngdialog, which updateProgress closes once the clock passes one second; on pause
     * it closes the dialog itself. Nothing happens when no song is loaded. defineAllViews must
     * have run first, because this uses the static views and the dialog.
     */
    public static void PlayPauseEvent() {
        Log.d("mytag", "MainActivity PlayPauseEvent methods");
        if ((MediaController.getInstance().getPlayingSongDetail() != null)) {

            if ((MediaController.getInstance().isAudioPaused()) == false) {
                img_main_playpaush.setSelected(true);
                img_second_playpaush.setSelected(true);
                presngdialog.show();
                gifDrawable.start();
                Log.d("mytag", "audioPlay");
            } else {
                Log.d("mytag", "MainActivity PlayPauseEvent else methods ");
                img_main_playpaush.setSelected(false);
                img_second_playpaush.setSelected(false);
                if (presngdialog.isShowing()) {
                    presngdialog.dismiss();
                }
                Log.d("mytag", "audioPaush");
                gifDrawable.pause();
            }
        }
    }

    /**
     * Registers this device with the server by sending {"u_id": ANDROID_ID, "gcm_id": token,
     * "device": "android"}. On a reply with non-zero status, the returned id becomes u_id. It is
     * saved under "u_id" in the "userid" preferences, which defineAllViews, getAllSongsAPI and
     * CallSinglesongdetailapi read.
     */
    private void addUser(String tokenId) {
        Log.d("mytag", "tokenId received");
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        APIService apiService = ApiUtils.getAPIService();

        JSONObject object = new JSONObject();
        try {
            object.put("u_id", android_id);
            object.put("gcm_id", tokenId);
            object.put("device", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // convert JSONObject to JSON to String
        String jasongetallvalue = object.toString();
        Log.d("mytag", "getJasonallValue");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jasongetallvalue);

        apiService.getUserAddResponse(body).enqueue(new Callback<AddUserResponse>() {

            @Override
            public void onResponse(Call<AddUserResponse> call, Response<AddUserResponse> response) {

                if (response.body() != null && (response.body().getStatus()) != 0) {
                    Log.d("mytag", "respose isssssssssssssss" + new Gson().toJson(response.body()));
                    data = response.body().getData();
                    // Only the first entry of the returned data list is used.
                    String userid = data.get(0).getUId();
                    Log.d("mytag", "userid----------------->" + userid);

                    SharedPreferences userid_preferences =
                            getApplicationContext().getSharedPreferences("userid", Context.MODE_PRIVATE);
                    SharedPreferences.Editor useredit = userid_preferences.edit();
                    useredit.putString("u_id", userid);
                    u_id = userid;
                    useredit.apply();
                    useredit.commit();
                }
            }

            @Override
            public void onFailure(Call<AddUserResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });


    }

    /**
     * Loads the slider content. The images go to the pager adapter, and the video links and songs
     * are kept for sliderClickEvent. The auto-scroll and the click handling start only once a
     * non-null reply has filled these lists.
     */
    private void getSliderAPI() {
        apiService = ApiUtils.getAPIService();
        apiService.getSliderData().enqueue(new Callback<SliderResponse>() {
            @Override
            public void onResponse(Call<SliderResponse> call, Response<SliderResponse> response) {
                if (response.body() == null) {
                    return;
                }
                sliderImagelist = response.body().getImage();
                CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(getApplicationContext(), sliderImagelist);
                image_slider_pager.setAdapter(customPagerAdapter);
                sliderVideoList = response.body().getVideo();
                sliderSongList = response.body().getData();
                slideimage();
                sliderClickEvent();
            }

            @Override
            public void onFailure(Call<SliderResponse> call, Throwable t) {

                t.printStackTrace();
            }
        });
    }

    /**
     * Handles a launch with a file URI. The path only decides whether to act: the player is reset
     * and MusicPreferance.playingSongDetail is played, not the file itself. Any exception, such as
     * from a URI without a scheme, is printed and ignored.
     */
    private void getIntentData() {
        try {
            Intent intent = getIntent();
            Uri data = intent.getData();
            if (data != null) {
                if (data.getScheme().equalsIgnoreCase("file")) {
                    if (!TextUtils.isEmpty(data.getPath())) {
                        MediaController.getInstance().cleanupPlayer(this, true, true);
                        updateTitle(false);
                        MediaController.getInstance().playAudio(MusicPreferance.playingSongDetail);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches request READ_PHONE_STATE and ACCESS_WIFI_STATE with request code 0. The
     * explanation dialog comes first only when at least one of them is missing.
     */
    private void CheckPerminssion() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED);
        final String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE};
        if (hasPermission) {


            ActivityCompat.requestPermissions(this,
                    permissions, 0);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Call Permission is Required.");
            builder.setTitle("Dj Example");
            String positiveText = "OK";
            builder.setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this, permissions, 0);
                        }
                    });
            builder.show();
        }
    }

    /**
     * Shows the menu list. MenuList receives the header, the activity and the fragment manager
     * through its constructor. The replace is not added to the back stack, so back from the menu
     * goes straight to the panel and exit logic in onBackPressed.
     */
    private void getMenuFragment() {
        fm = getSupportFragmentManager();
        menu_fm = new MenuList(inner_header, MainActivity.this, fm);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.main_container, menu_fm);
        Log.d("mytag", "backpress");
        transaction.commit();
    }

    private void defineAllViews() {
        // The static presngdialog is recreated for each activity so that it belongs to this
        // window. It closes when the user taps outside it.
        presngdialog = new SpotsDialog(MainActivity.this, R.style.Custom);
        presngdialog.setCanceledOnTouchOutside(true);

        titleinnerheader = findViewById(R.id.titleinnerHeader);
        // createFromAsset throws if the font file is missing from assets.
        Typeface fontFamily = Typeface.createFromAsset(getAssets(), "fonts/calibri.ttf");
        titleinnerheader.setTypeface(fontFamily);

        image_slider_pager = findViewById(R.id.image_slider_pager);
        RR_main_player = findViewById(R.id.rr_main_layout);
        RR_second_player = findViewById(R.id.rr_second_layout);
        inner_header = findViewById(R.id.inner_header);
        more = findViewById(R.id.ll_home_more);
        addviewContainer = findViewById(R.id.adViewContainer);
        back = findViewById(R.id.btnback);
        search = findViewById(R.id.img_search);
        inner_player = findViewById(R.id.adPlayer);

        allmixes = findViewById(R.id.img_home_radio);
        favorites = findViewById(R.id.img_home_mixes);
        artist = findViewById(R.id.img_home_topten);
        playlist = findViewById(R.id.img_home_event);

        leftheadertxt = findViewById(R.id.leftheadertxt);
        rightheadertxt = findViewById(R.id.rightheadertxt);

        //mainplayer
        img_main_playpaush = findViewById(R.id.img_main_playpaush);
        main_playnext = findViewById(R.id.img_main_next);
        main_previous = findViewById(R.id.img_main_previous);
        main_artistname = findViewById(R.id.txt_main_artistname);
        main_artistname.setSelected(true);
        main_songname = findViewById(R.id.txt_main_songname);
        main_songname.setSelected(true);
        // Marquee scrolling needs the view selected and single-line; it repeats 15 times and then
        // stops. The compact panel's song name is set up the same way.
        main_songname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        main_songname.setSingleLine(true);
        main_songname.setMarqueeRepeatLimit(15);
        main_txt_time = findViewById(R.id.txt_main_songtime);
        main_player_seekbar = findViewById(R.id.main_player_seekbar);
        main_suffel = findViewById(R.id.img_main_suffele);
        main_repeat = findViewById(R.id.img_main_repeat);

        // second player
        img_second_playpaush = findViewById(R.id.img_second_playpaush);
        second_playnext = findViewById(R.id.img_second_next);
        second_previous = findViewById(R.id.img_second_previous);
        second_txt_artistname = findViewById(R.id.txt_second_artistname);
        second_txt_artistname.setSelected(true);
        second_txt_songname = findViewById(R.id.txt_second_songname);
        second_txt_songname.setSelected(true);
        second_txt_songname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        second_txt_songname.setSingleLine(true);
        second_txt_songname.setMarqueeRepeatLimit(15);
        second_txt_time = findViewById(R.id.txt_second_songtime);
        second_player_seek = findViewById(R.id.second_player_seekbar);

        second_suffel = findViewById(R.id.img_second_suffele);
        second_repeat = findViewById(R.id.img_second_repeat);

        //gif
        gifmainplayer = findViewById(R.id.main_gif_frist);
        // The GIF starts paused and runs only while a song plays.
        gifDrawable = (GifDrawable) gifmainplayer.getDrawable();
        gifDrawable.pause();

        //icon
        iv_like = findViewById(R.id.bottom_like);
        iv_favorites = findViewById(R.id.bottom_favortes);
        iv_playlist = findViewById(R.id.bottom_playlist);
        iv_share = findViewById(R.id.bottom_share);
        //textview
        txt_likecount = findViewById(R.id.bottom_txtlike);
        txt_favoritescount = findViewById(R.id.bottom_txtFavoretes);
        txt_playlistcount = findViewById(R.id.bottom_txtplaylist);
        txt_sharecount = findViewById(R.id.bottom_txtshare);
        vw_advw = findViewById(R.id.vw_advw);
        // The ad view is built in code with the unit id saved by an earlier getgoogleaddkey reply.
        // When nothing has been saved yet, the default given here is used.
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(Prefs.getPrefInstance().getValue(MainActivity.this, "googleaddkey", ""));
        mAdView.setAdSize((AdSize.SMART_BANNER));
        Log.d("mytag", "google key from pref" + Prefs.getPrefInstance().getValue(MainActivity.this, "googleaddkey", ""));

        AdRequest adRequest1 = new AdRequest.Builder().build();

        // setAdSize has just run, so the first test passes and the ad is requested.
        if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
            mAdView.loadAd(adRequest1);
        }
        // The ad goes into vw_advw, not into addviewContainer, which onBackPressed hides.
        vw_advw.addView(mAdView);
        // u_id is read here. On a first launch it is "" until addUser's reply sets it.
        // CallSinglesongdetailapi reads it again.
        SharedPreferences = getSharedPreferences("userid", Context.MODE_PRIVATE);
        u_id = SharedPreferences.getString("u_id", "");
    }

    /**
     * Slider pages map to fixed actions. Pages 0, 2 and 4 play slider songs 0, 1 and 2 as part of
     * a playlist of all slider songs. Pages 1 and 3 open the first video link in LiveVedio, and
     * other pages do nothing. When online, the radio is paused first so the two players do not
     * sound together.
     */
    private void sliderClickEvent() {
        image_slider_pager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    pauseRadio();
                    switch (position) {
                        case 0:
                            final SpotsDialog nextdialog = new SpotsDialog(MainActivity.this, R.style.Custom);
                            nextdialog.show();

                            AllSongsDetails mDetail = sliderSongList.get(0);
                            // The playlist is the whole slider song list, so next and previous
                            // move through the slider songs, starting from the chosen one.
                            MediaController.getInstance().setPlaylist(sliderSongList, mDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                            updateTitle(false);
                            PlayPauseEvent();
                            loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    nextdialog.dismiss();
                                }
                            }, 2000);
                            Log.d("mytagHOmeSlider", "clickhuasecond" + position);
                            break;
                        case 1:
                            Log.d("mytag", "clickhuasecond" + position);

                            // Both video pages use the first video entry.
                            String videoLink = sliderVideoList.get(0).getVideoLink();
                            Intent livevedioactivity = new Intent(MainActivity.this, LiveVedio.class);
                            livevedioactivity.putExtra("videolink", videoLink);
                            startActivity(livevedioactivity);
                            break;
                        case 2:
                            Log.d("mytagHOmeSlider", "clickhuathird" + position);
                            final SpotsDialog third = new SpotsDialog(MainActivity.this, R.style.Custom);
                            third.show();
                            AllSongsDetails thirdSong = sliderSongList.get(1);
                            MediaController.getInstance().setPlaylist(sliderSongList, thirdSong, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                            updateTitle(false);
                            PlayPauseEvent();
                            loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    third.dismiss();
                                }
                            }, 2000);

                            break;
                        case 3:
                            Log.d("mytagHOmeSlider", "clickhuaforuth" + position);

                            String videoLinkOne = sliderVideoList.get(0).getVideoLink();
                            Intent livevedioactivityone = new Intent(MainActivity.this, LiveVedio.class);
                            livevedioactivityone.putExtra("videolink", videoLinkOne);
                            startActivity(livevedioactivityone);
                            break;
                        case 4:

                            Log.d("mytagHOmeSlider", "clickhuafifth" + position);
                            final SpotsDialog thirdf = new SpotsDialog(MainActivity.this, R.style.Custom);
                            thirdf.show();
                            AllSongsDetails thirdfSong = sliderSongList.get(2);
                            MediaController.getInstance().setPlaylist(sliderSongList, thirdfSong, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                            updateTitle(false);
                            PlayPauseEvent();
                            loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    thirdf.dismiss();
                                }
                            }, 2000);
                            break;
                    }
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    // open second player controller and main player controller
    public static void setScreen(int screenState) {
        // 0 shows the full panel and 1 shows the compact one; any other value changes nothing. The
        // method is static, so it can be called without an instance of the activity.
        if (screenState == 0) {
            RR_main_player.setVisibility(View.VISIBLE);
            RR_second_player.setVisibility(View.GONE);
        }

        if (screenState == 1) {
            RR_main_player.setVisibility(View.GONE);
            RR_second_player.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Back depends on the panels. With the full panel hidden, it pops the back stack when there is
     * an entry and otherwise shows the full panel. With the full panel showing, it asks before
     * leaving.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (RR_main_player.getVisibility() == View.GONE) {
            if (fragmentManager.getBackStackEntryCount() > 0) {

                Log.d("mytag", "if->greaterzero");
                fragmentManager.popBackStack();
                // The home header is restored on every pop, whichever screen was removed. The
                // title, the logo, the header side texts and the compact player come back, and
                // addviewContainer is hidden.
                titleinnerheader.setText("Welcome To The #iExample App 3.0");

                ImageView logo = inner_header.findViewById(R.id.innerheader_logo);
                logo.setImageResource(R.drawable.whitelogo);
                addviewContainer.setVisibility(View.GONE);
                leftheadertxt.setVisibility(View.VISIBLE);
                rightheadertxt.setVisibility(View.VISIBLE);
                inner_player.setVisibility(View.VISIBLE);
            }
            else {
                // There is no entry to pop, for example after a menu tile screen, so the full
                // player is shown instead. The next back press reaches the exit dialog.
                Log.d("mytag", "else->greaterzero");
                setScreen(0);

            }
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Example ").setMessage("Are you sure you want to exit?").setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d("mytag", "yes clicked");
                    // A playing song is paused, its player cleaned up and the shared playlist
                    // cleared. A paused song is left as it is.
                    if ((MediaController.getInstance().getPlayingSongDetail() != null)) {
                        Log.d("mytag", "yes if called");
                        if (!(MediaController.getInstance().isAudioPaused())) {
                            Log.d("mytag", "yes if audio paused");
                            MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                            MediaController.getInstance().cleanupPlayer(MainActivity.this, true, true);

                            MusicPreferance.playingSongDetail = null;
                            MusicPreferance.playlist.clear();
                        }
                    }
                    // A playing radio is stopped and released, and null is stored back in
                    // BufferData so no later code picks up the released player.
                    if (radioplayer != null && radioplayer.isPlaying()) {
                        radioplayer.pause();
                        radioplayer.stop();
                        radioplayer.release();
                        radioplayer = null;
                        isRadioPlaying = false;
                        BufferData.getInstance().setRadioPlayer(radioplayer);
                    }

                    finish();
                }
            }).create().show();
        }
    }

    /**
     * Handles the player buttons of both panels. Play and pause need a connection; next and
     * previous act only when a song is loaded. Shuffle and repeat flip the buttons on both panels
     * together and store the choice.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_main_playpaush:
                if (CheckNetwork.isInternetAvailable(context)) {

                // With a song loaded, this toggles it. With none, the first song of AllSongsList
                // starts the whole list, provided getAllSongsAPI's reply has arrived; an empty
                // list leaves the tap without effect.
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    if (MediaController.getInstance().isAudioPaused()) {
                        MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
                        PlayPauseEvent();
                    } else {
                        MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                        PlayPauseEvent();

                    }
                } else {
                    if (AllSongsList != null && !AllSongsList.isEmpty()) {
                        AllSongsDetails mDetail = AllSongsList.get(0);
                        MediaController.getInstance().setPlaylist(AllSongsList, mDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                        PlayPauseEvent();
                        loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                        updateTitle(false);
                    }
                }
            }else {
                    Toast.makeText(context, "No Internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_main_next:

                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    // find current fragment and detach it n then attach for refresh
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
                    // A NowPlaying fragment in the container is detached and attached again so
                    // that its view is rebuilt for the new song.
                    if (currentFragment instanceof NowPlaying) {
                        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
                        fragTransaction.detach(currentFragment);
                        fragTransaction.attach(currentFragment);
                        fragTransaction.commit();
                    }
                    // Clears the cached song preferences before the track changes.
                    // loadSongsDetails below writes them again for the new song.
                    SharedPreferences presongPreference = getSharedPreferences("songdetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = presongPreference.edit();
                    editor.clear();
                    editor.commit();
                    final SpotsDialog nextsongdialog = new SpotsDialog(this, R.style.Custom);
                    nextsongdialog.show();
                    MediaController.getInstance().playNextSong();
                    loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                    // PlayPauseEvent runs 2000 ms later, after playNextSong, to sync the buttons
                    // and the GIF. The previous buttons do not call it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayPauseEvent();
                            nextsongdialog.dismiss();
                        }
                    }, 2000);

                }
                break;
            case R.id.img_main_previous:
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    // find current fragment and detach it n then attach for refresh
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
                    if (currentFragment instanceof NowPlaying) {
                        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
                        fragTransaction.detach(currentFragment);
                        fragTransaction.attach(currentFragment);
                        fragTransaction.commit();
                    }
                    SharedPreferences presongPreference = getSharedPreferences("songdetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = presongPreference.edit();
                    editor.clear();
                    editor.commit();

                    // This local dialog hides the static presngdialog, so updateProgress never
                    // touches it. Only the 2000 ms timer closes it.
                    final SpotsDialog presngdialog = new SpotsDialog(this, R.style.Custom);
                    presngdialog.show();
                    MediaController.getInstance().playPreviousSong();
                    loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presngdialog.dismiss();
                        }
                    }, 2000);
                }
                break;

            // Both shuffle buttons flip together, so they stay in step whichever panel is tapped.
            // "isdhuffel" stores "1" when shuffle turns on and "0" when it turns off: a selected
            // button becomes unselected and writes "0".
            case R.id.img_main_suffele:
                if (main_suffel.isSelected()) {
                    main_suffel.setSelected(!main_suffel.isSelected());
                    second_suffel.setSelected(!second_suffel.isSelected());
                    Prefs.getPrefInstance().setValue(this, "isdhuffel", "0");
                } else {
                    main_suffel.setSelected(!main_suffel.isSelected());
                    second_suffel.setSelected(!second_suffel.isSelected());
                    Prefs.getPrefInstance().setValue(this, "isdhuffel", "1");
                }
                break;
            // Repeat works like shuffle, with its state stored under "isRepear".
            case R.id.img_main_repeat:
                if (main_repeat.isSelected()) {
                    main_repeat.setSelected(!main_repeat.isSelected());
                    second_repeat.setSelected(!second_repeat.isSelected());
                    Prefs.getPrefInstance().setValue(this, "isRepear", "0");
                } else {
                    main_repeat.setSelected(!main_repeat.isSelected());
                    second_repeat.setSelected(!second_repeat.isSelected());
                    Prefs.getPrefInstance().setValue(this, "isRepear", "1");
                }
                break;

            case R.id.img_second_playpaush:
                if (CheckNetwork.isInternetAvailable(context)) {
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    // Unlike the full panel's play button, this one pauses the radio before
                    // toggling the song.
                    pauseRadio();
                    if ((MediaController.getInstance().isAudioPaused()) == true) {

                        MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
                        PlayPauseEvent();
                    } else {
                        MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                       PlayPauseEvent();
                    }
                }else{
                    // With no song loaded, the first song of AllSongsList starts the whole list,
                    // as on the full panel, behind a busy dialog that a 2000 ms timer closes.
                    SpotsDialog nextdialog = new SpotsDialog(this, R.style.Custom);
                    nextdialog.show();
                    if (AllSongsList != null && !AllSongsList.isEmpty()) {
                        AllSongsDetails mDetail = AllSongsList.get(0);
                        MediaController.getInstance().setPlaylist(AllSongsList, mDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                        updateTitle(false);
                       PlayPauseEvent();
                        loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nextdialog.dismiss();
                            }
                        }, 2000);
                    }
                }
                }else {
                    Toast.makeText(context, "No Internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same next handling as the full panel: NowPlaying is refreshed, the cache cleared,
            // playNextSong called, and PlayPauseEvent run after 2000 ms.
            case R.id.img_second_next:

                if (MediaController.getInstance().getPlayingSongDetail() != null) {

                    // find current fragment and detach it n then attach for refresh
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
                    if (currentFragment instanceof NowPlaying) {
                        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
                        fragTransaction.detach(currentFragment);
                        fragTransaction.attach(currentFragment);
                        fragTransaction.commit();
                    }

                    SharedPreferences presongPreference = getSharedPreferences("songdetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = presongPreference.edit();
                    editor.clear();
                    editor.commit();

                    final SpotsDialog nxtsecdimgdialog = new SpotsDialog(this, R.style.Custom);
                    nxtsecdimgdialog.show();
                    MediaController.getInstance().playNextSong();
                    loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayPauseEvent();
                            nxtsecdimgdialog.dismiss();
                        }
                    }, 2000);

                }
                break;


            case R.id.img_second_previous:
                if (MediaController.getInstance().getPlayingSongDetail() != null) {

                    // find current fragment and detach it n then attach for refresh
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
                    if (currentFragment instanceof NowPlaying) {
                        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
                        fragTransaction.detach(currentFragment);
                        fragTransaction.attach(currentFragment);
                        fragTransaction.commit();
                    }
                    SharedPreferences presongPreference = getSharedPreferences("songdetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = presongPreference.edit();
                    editor.clear();
                    editor.commit();

                    final SpotsDialog presngdialog = new SpotsDialog(this, R.style.Custom);
                    presngdialog.show();
                    MediaController.getInstance().playPreviousSong();
                    loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presngdialog.dismiss();
                        }
                    }, 2000);
                }
                break;

            // Mirrors the full panel's shuffle: both buttons flip and "isdhuffel" follows the new
            // state.
            case R.id.img_second_suffele:
                if (second_suffel.isSelected()) {
                    second_suffel.setSelected(!second_suffel.isSelected());
                    main_suffel.setSelected(!main_suffel.isSelected());
                    Prefs.getPrefInstance().setValue(this, "isdhuffel", "0");
                } else {
                    second_suffel.setSelected(!second_suffel.isSelected());
                    main_suffel.setSelected(!main_suffel.isSelected());
                    Prefs.getPrefInstance().setValue(this, "isdhuffel", "1");
                }
                break;

            case R.id.img_second_repeat:
                if (second_repeat.isSelected()) {
                    second_repeat.setSelected(!second_repeat.isSelected());
                    main_repeat.setSelected(!main_repeat.isSelected());
                    Prefs.getPrefInstance().setValue(this, "isRepear", "0");
                } else {
                    second_repeat.setSelected(!second_repeat.isSelected());
                    main_repeat.setSelected(!main_repeat.isSelected());
                    Prefs.getPrefInstance().setValue(this, "isRepear", "1");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        Log.d("mytag", "on resume called");
        super.onResume();
        // Loads the last saved song before the observers are added, so the panels show it even if
        // no event arrives.
        loadAlreadyPlayng();
        addObserver();
    }


    @Override
    protected void onPause() {
        Log.d("mytag", "on pause called");
        // Observers are removed on pause, so events do not reach the activity while it is in the
        // background. onResume re-syncs the screen through loadAlreadyPlayng.
        removeObserver();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only a paused song is torn down: the player, the saved last song, both playlists and the
        // seek bars are reset. A song that is still playing keeps running in MediaController after
        // the activity is destroyed.
        if (MediaController.getInstance().isAudioPaused()) {
            MediaController.getInstance().cleanupPlayer(MainActivity.this, true, true);
            MusicPreferance.playingSongDetail = null;
            MusicPreferance.saveLastSong(MainActivity.this, null);
            MusicPreferance.playlist.clear();
            MusicPreferance.shuffledPlaylist.clear();
            main_player_seekbar.setProgress(0);
            second_player_seek.setProgress(0);
            second_player_seek.clearFocus();
            main_player_seekbar.clearFocus();
        }
        // Stops the slider timer so that its thread no longer posts page changes.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Registers for five events. removeObserver lists the same five, so no registration outlives
     * onPause.
     */
    private void addObserver() {
        TAG_Observer = MediaController.getInstance().generateObserverTag();
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioDidReset);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioPlayStateChanged);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioDidStarted);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioProgressDidChanged);
        NotificationManager.getInstance().addObserver(this, NotificationManager.newaudioloaded);
    }

    private void removeObserver() {
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioDidReset);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioPlayStateChanged);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioDidStarted);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioProgressDidChanged);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.newaudioloaded);
    }

    /**
     * Restores the last song saved by MusicPreferance into the labels and fields. updateTitle is
     * also called to set the buttons and the GIF, but only when the audio is not paused. A null
     * saved song leaves the screen unchanged.
     */
    private void loadAlreadyPlayng() {
        Log.d("mytag", "load already playing");
        boolean audioPaused = MediaController.getInstance().isAudioPaused();
        AllSongsDetails detail = MusicPreferance.getLastSong(getApplicationContext());
        if (detail != null && !audioPaused) {
            songDetail = detail;
            loadSongsDetails(detail);
            updateTitle(false);
        } else if (detail != null && audioPaused) {
            songDetail = detail;
            loadSongsDetails(detail);
        }
    }

    /**
     * shutdown is true only for audioDidReset with its flag set. With no song loaded it returns
     * early and the labels stay as they are.
     */
    private void updateTitle(boolean shutdown) {
        AllSongsDetails mDetail = MediaController.getInstance().getPlayingSongDetail();
        if (mDetail == null) {
            return;
        }
        updateProgress(mDetail);
        // Paused audio shows the play state, with the buttons unselected and the GIF stopped.
        // Otherwise the buttons are selected and the GIF runs.
        if (MediaController.getInstance().isAudioPaused()) {
            img_main_playpaush.setSelected(false);
            img_second_playpaush.setSelected(false);
            gifDrawable.pause();
        } else {
            img_main_playpaush.setSelected(true);
            img_second_playpaush.setSelected(true);
            gifDrawable.start();
        }
        // loadSongsDetails also calls updateProgress, so progress is written twice per call.
        loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
    }


    /**
     * Copies one song into both panels and into the fields that the like, favourite, playlist and
     * share actions use. It then saves the name, artist and image under "songdetails". The
     * argument must not be null.
     */
    public void loadSongsDetails(AllSongsDetails mSongDetail) {
        main_artistname.setText(mSongDetail.getArtistName());
        main_songname.setText(mSongDetail.getSongName());
        second_txt_songname.setText(mSongDetail.getSongName());
        second_txt_artistname.setText(mSongDetail.getArtistName());
        songnameload = mSongDetail.getSongName();
        songUrl = mSongDetail.getSongUrl();
        artistnameload = mSongDetail.getArtistName();
        String imag = mSongDetail.getImage();
        songid = mSongDetail.getSongId();
        totallikes = mSongDetail.getTotalLikes();
        likestatus = mSongDetail.getLikeStatus();
        fav_status = mSongDetail.getFav_status();
        txt_likecount.setText(String.valueOf(totallikes));
        // A null share count keeps the previous song's value in shareCoutn.
        if (mSongDetail.getShareCount() != null) {
            shareCoutn = mSongDetail.getShareCount();
        }

        favoriteCount = mSongDetail.getFav_count();
        txt_favoritescount.setText(String.valueOf(favoriteCount));

        // commit writes synchronously, so the values are stored before this method returns.
        pref = getApplicationContext().getSharedPreferences("songdetails", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString("songname", songnameload);
        editor.putString("artistname", artistnameload);
        editor.putString("songimage", imag);
        editor.commit();
        updateProgress(mSongDetail);

    }

    /**
     * Writes the progress to both seek bars and both time labels. audioProgress is a fraction, so
     * 0.425 gives 42 after truncation. A missing song or an unbound bar returns early.
     */
    public void updateProgress(AllSongsDetails mSongDetail) {
        if (main_player_seekbar == null || second_player_seek == null || mSongDetail == null) {
            return;
        }
         progressValue = (int) (mSongDetail.audioProgress * 100);

        main_player_seekbar.setProgress(progressValue);
        second_player_seek.setProgress(progressValue);
        // The time shows the minutes and seconds of audioProgressSec, with hours dropped. 3725 s
        // gives 125 after % 3600, which displays as "02:05".
        String timeString = String.format("%02d:%02d", (mSongDetail.audioProgressSec % 3600) / 60, (mSongDetail.audioProgressSec % 60));
        main_txt_time.setText(timeString);
        second_txt_time.setText(timeString);

        // While presngdialog shows, a check 500 ms later reads the seconds from the label's last
        // two characters and from the song. It closes the dialog only when both exceed 1: "00:02"
        // closes it, while "00:01" keeps it open.
        if (presngdialog != null && presngdialog.isShowing()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String lastTwo = main_txt_time.getText().toString();
                    String lastNumber = lastTwo.substring(lastTwo.length() - 2);
                    int secon = mSongDetail.audioProgressSec % 60;

                    if (Integer.parseInt(lastNumber) > 1 && secon > 1) {
                        presngdialog.dismiss();
                    }
                }
            }, 500);

        }
    }

    /**
     * NotificationManager calls this for the events registered in addObserver. Start, state change
     * and reset events redraw the title and the controls, and progress events update the bars.
     * Other ids are ignored here.
     */
    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == NotificationManager.audioDidStarted || id == NotificationManager.audioPlayStateChanged || id == NotificationManager.audioDidReset) {
            // args[1] is read only for a reset, and it must then be a Boolean or the cast fails.
            updateTitle(id == NotificationManager.audioDidReset && (Boolean) args[1]);
            return;
        }
        if (id == NotificationManager.audioProgressDidChanged) {
            AllSongsDetails mDetail = MediaController.getInstance().getPlayingSongDetail();
            updateProgress(mDetail);

        }
    }

    @Override
    public void newSongLoaded(Object... args) {
        // Keeps the new song so the favourite callbacks can update its count. The detail request
        // that follows is keyed by the songid field, as last set by loadSongsDetails.
        songDetail = (AllSongsDetails) args[0];
        Log.d("mytag", "new song load iexample");
        Log.d("mytag", "fav status on new song loaded" + fav_status);
        CallSinglesongdetailapi(songid);
    }


    /**
     * Fetches the per-user counts and flags for one song. On status 1 it replaces the like,
     * favourite, playlist and share fields and counters. Each icon turns red when its status is 1
     * and takes the accent colour otherwise.
     */
    private void CallSinglesongdetailapi(int song_id) {
        // This local hides the u_id field and is read from the "userid" preferences instead.
        String u_id = SharedPreferences.getString("u_id", "");
        Log.d("mytag", "sgareprefrenceme se ai" + u_id);


        apiService = ApiUtils.getAPIService();

        JSONObject object = new JSONObject();
        try {
            object.put("u_id", u_id);
            object.put("song_id", song_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // convert JSONObject to JSON to String
        String jasongetallvalue = object.toString();
        getSingleSongResponses = new ArrayList<>();


        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jasongetallvalue);
        apiService.getsinglesongresponse(body).enqueue(new Callback<GetSingleSongResponse>() {
            @Override
            public void onResponse(Call<GetSingleSongResponse> call, Response<GetSingleSongResponse> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    fav_status = response.body().getFavouritesStatus();
                    likestatus = response.body().getLikesStatus();
                    favoriteCount = response.body().getFavouritesCount();
                    totallikes = response.body().getLikesCount();
                    playlistCount = response.body().getPlaylistCount();
                    shareCoutn = response.body().getTotalshare();
                    txt_favoritescount.setText(response.body().getFavouritesCount().toString());
                    txt_likecount.setText(response.body().getLikesCount().toString());
                    txt_playlistcount.setText(response.body().getPlaylistCount().toString());
                    txt_sharecount.setText(response.body().getTotalshare().toString());
                    // check favourites or not start
                    if (fav_status == 1) {
                        iv_favorites.setColorFilter(getResources().getColor(R.color.redcolor));
                    } else {
                        iv_favorites.setColorFilter(getResources().getColor(R.color.colorAccent));
                    }
                    if (likestatus == 1) {
                        iv_like.setColorFilter(getResources().getColor(R.color.redcolor));
                    } else {
                        iv_like.setColorFilter(getResources().getColor(R.color.colorAccent));
                    }
                }
            }

            @Override
            public void onFailure(Call<GetSingleSongResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Handles audio focus changes for the radio. On any change, the static radioplayer is stopped
     * and released if it is flagged and playing, and Onair.radio_playpush is unselected. Each kind
     * of change then acts on the player held by BufferData.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // This local is fetched before anything is released, and the branches below act on it. Its
        // name differs from the static radioplayer only in letter case.
        MediaPlayer radioPlayer = BufferData.getInstance().getRadioPlayer();
        Log.d("mytag", " here audio focus out");
        Onair.radio_playpush.setSelected(false);
        if (isRadioPlaying == true) {
            if (radioplayer != null && radioplayer.isPlaying()) {
                radioplayer.stop();
                radioplayer.release();
                isRadioPlaying = false;
                radioplayer = null;
            }
        }

        // A transient loss releases BufferData's player and clears it there. An
        // IllegalArgumentException raised here is ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            Log.d("mytag", " here audio focus loss trans out");
            if (radioPlayer != null) {
                try {
                    radioPlayer.release();
                    BufferData.getInstance().setRadioPlayer(null);
                    if (MainActivity.isRadioPlaying == true) {
                        Onair.radio_playpush.setSelected(false);
                    }
                    isRadioPlaying = false;

                } catch (IllegalArgumentException e) {

                }
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // A permanent loss stops and releases the stored player, clears it in BufferData and
            // closes any busy dialog.
            Log.d("mytag", " here audio focus loss out");
            if (radioPlayer != null) {
                radioPlayer.stop();
                radioPlayer.release();
                BufferData.getInstance().setRadioPlayer(null);
                isRadioPlaying = false;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // On gain the busy dialog is closed, and the stored player is fetched again and
            // started when it reports playing. A transient gain only logs.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            radioplayer = BufferData.getInstance().getRadioPlayer();
            if (radioplayer != null && radioplayer.isPlaying()) {
                radioplayer.start();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
            Log.d("mytag", " here audio focus gain trans out");
        }
    }

    /**
     * Creates a playlist from its name only. The song id is not sent here. It is passed on so
     * that, on success, the picker opened by ExistingPlaylist can add the song to the chosen
     * playlist.
     */
    private void createPlayListApiCall(String userId, String playlistname, int playlist_songid) {
        apiService = ApiUtils.getAPIService();

        JSONObject object = new JSONObject();
        try {
            object.put("u_id", userId);
            object.put("name", playlistname);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // convert JSONObject to JSON to String
        String jasongetallvalue = object.toString();


        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jasongetallvalue);
        apiService.createPlaylist(body).enqueue(new Callback<CreatePlaylistResponse>() {
            @Override
            public void onResponse(Call<CreatePlaylistResponse> call, Response<CreatePlaylistResponse> response) {
                if (response.body() == null) {
                    return;
                }
                createPlaylistData = response.body().getData();
                Toast.makeText(context, "PlayList Created Succesfully", Toast.LENGTH_SHORT).show();
                // Closes the name dialog and shows a busy dialog, which ExistingPlaylist's
                // callback dismisses.
                dialogsecond.dismiss();
                dialog = new SpotsDialog(context, R.style.Custom);
                dialog.show();
                if (CheckNetwork.isInternetAvailable(context)) {
                    ExistingPlaylist(playlist_songid);

                } else {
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
     * Lists the user's playlists for u_id and shows them in a dialog. Tapping a row adds
     * playlist_songid to that playlist through myPlaySongadd when online. The dialog closes on a
     * tap either way.
     */
    private void ExistingPlaylist(int playlist_songid) {
        apiService = ApiUtils.getAPIService();
        JSONObject object = new JSONObject();
        try {
            object.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // convert JSONObject to JSON to String
        String jasongetallvalue = object.toString();


        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jasongetallvalue);
        apiService.getUserPlayList(body).enqueue(new Callback<GetUserPlaylistResponse>() {
            @Override
            public void onResponse(Call<GetUserPlaylistResponse> call, Response<GetUserPlaylistResponse> response) {
                // The busy dialog is closed first, before the body is read.
                dialog.dismiss();
                if ((response.body().getStatus()) != 0) {
                    getuserplaylistdata = response.body().getData();
                    View popupViewthird = LayoutInflater.from(context).inflate(R.layout.play_list_popup_rv_list, null);
                    dialogthird = new AppCompatDialog(context);
                    dialogthird.setContentView(popupViewthird);
                    dialogthird.show();
                    RecyclerView rv_getuserplaylist = popupViewthird.findViewById(R.id.rv_allplaylist);
                    rv_getuserplaylist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    adapter = new GetUserPlaylistadapter(getuserplaylistdata, context);
                    rv_getuserplaylist.setAdapter(adapter);
                    rv_getuserplaylist.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Log.d("mytag", "clickchua" + position + "");
                            // The row position indexes getuserplaylistdata, the same list that was
                            // given to the adapter.
                            int playlist_id = getuserplaylistdata.get(position).getPlaylistId();
                            if (CheckNetwork.isInternetAvailable(context)) {

                                myPlaySongadd(playlist_id, u_id, playlist_songid, position);
                            } else {
                                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                            dialogthird.dismiss();
                        }
                    }));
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
     * Adds one song to one playlist; the parameters u_id and songid hide the fields of the same
     * names. On status 1 the counter shows playlistCount + 1 but the field keeps its value, so
     * with 3 it shows 4 after each add until the song details are reloaded. A null body throws
     * inside the try and is printed.
     */
    private void myPlaySongadd(int playlist_id, String u_id, int songid, final int position) {
        apiService = ApiUtils.getAPIService();
        JSONObject object = new JSONObject();
        try {
            object.put("u_id", u_id);
            object.put("playlist_id", playlist_id);
            object.put("song_id", songid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // convert JSONObject to JSON to String
        String jasongetallvalue = object.toString();


        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jasongetallvalue);
        apiService.addSongToplaylist(body).enqueue(new Callback<AddSongsToplAyListReposne>() {
            @Override
            public void onResponse(Call<AddSongsToplAyListReposne> call, Response<AddSongsToplAyListReposne> response) {
                AddSongsToplAyListReposne addSongsToplAyListReposne = response.body();
                try {
                    if (addSongsToplAyListReposne.getStatus() == 1) {
                        int newPlaylistCount = playlistCount + 1;
                        txt_playlistcount.setText(String.valueOf(newPlaylistCount));
                    }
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
     * Removes the song from favourites. Both callbacks close the busy dialog first, and the server
     * message is toasted whatever the status.
     */
    private void Removefromfav(String u_id, int songid, final ImageView iv_fav, final SpotsDialog dialog) {
        Log.d("mytag", "add to fav api --- fav status=" + fav_status);
        apiService = ApiUtils.getAPIService();
        JSONObject object = new JSONObject();
        try {
            object.put("u_id", u_id);
            object.put("song_id", songid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // convert JSONObject to JSON to String
        String jasongetallvalue = object.toString();

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jasongetallvalue);
        apiService.getRemoveSongs(body).enqueue(new Callback<RemoveFavotritesResponse>() {
            @Override
            public void onResponse(Call<RemoveFavotritesResponse> call, Response<RemoveFavotritesResponse> response) {
                dialog.dismiss();
                if (response.body() == null) {
                    return;
                }
                messge = response.body().getMsg();
                Toast.makeText(context, messge, Toast.LENGTH_SHORT).show();
                // On status 1 the icon takes the accent colour, fav_status becomes 0, and the
                // count drops by one, e.g. from 10 to 9. The new count goes into the field, the
                // label and songDetail.
                if (response.body().getStatus() == 1) {
                    iv_fav.setColorFilter(getResources().getColor(R.color.colorAccent));
                    fav_status = 0;
                    result = favoriteCount - 1;
                    Log.d("mytag", "fav count after removing from fav" + result);
                    favoriteCount = result;
                    Log.d("mytag", "final fav count  removing  from fav" + favoriteCount);
                    songDetail.setFav_count(favoriteCount);
                    txt_favoritescount.setText(String.valueOf(result));
                    Log.d("mytag", "total fav count from popup when click on fav");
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
     * Adds the song to favourites. Both callbacks close the busy dialog first, and the server
     * message is toasted whatever the status.
     */
    private void AddTOFavoritesServiceCall(String u_id, final ImageView iv_fav, int songid, final SpotsDialog dialog) {
        apiService = ApiUtils.getAPIService();
        JSONObject object = new JSONObject();
        try {
            object.put("u_id", u_id);
            object.put("song_id", songid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // convert JSONObject to JSON to String
        String jasongetallvalue = object.toString();


        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jasongetallvalue);
        apiService.addToFavorites(body).enqueue(new Callback<AddToFavoritesReponse>() {
            @Override
            public void onResponse(Call<AddToFavoritesReponse> call, Response<AddToFavoritesReponse> response) {
                dialog.dismiss();
                if (response.body() == null) {
                    return;
                }
                messge = response.body().getMsg();
                Toast.makeText(context, messge, Toast.LENGTH_SHORT).show();
                // On status 1 the icon turns red, fav_status becomes 1, and the count rises by
                // one, e.g. from 9 to 10. The new count goes into the field, the label and
                // songDetail.
                if (response.body().getStatus() == 1) {
                    iv_fav.setColorFilter(getResources().getColor(R.color.redcolor));
                    fav_status = 1;
                    result = favoriteCount + 1;
                    Log.d("mytag", "fav count after adding in fav" + result);
                    favoriteCount = result;
                    Log.d("mytag", "final fav count after adding in fav" + favoriteCount);
                    songDetail.setFav_count(favoriteCount);
                    txt_favoritescount.setText(String.valueOf(result));
                    Log.d("mytag", "total fav count from popup when click on fav");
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
     * Sends the like state for a song. The likestatus parameter hides the field and carries the
     * value already flipped by the click handler. The shown total and colour come from the reply,
     * not from local arithmetic.
     */
    private void likeApiCall(final int song_id, int likestatus, final ImageView liketxt, final SpotsDialog dialog) {

        apiService = ApiUtils.getAPIService();

        Log.d("mytag", "like status when api  call" + likestatus);
        JSONObject object = new JSONObject();
        try {
            object.put("u_id", u_id);
            object.put("song_id", song_id);
            Log.d("mytag", "likestatuspostif" + likestatus);
            object.put("like_status", likestatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // convert JSONObject to JSON to String
        String jasongetallvalue = object.toString();

        Log.d("startupdateforpost", jasongetallvalue);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jasongetallvalue);
        apiService.getLikestatustoApi(body).enqueue(new Callback<LikeResponse>() {
            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                dialog.dismiss();
                LikeResponse getresponsdata = response.body();
                if (getresponsdata == null) {
                    return;
                }
                likeData = getresponsdata.getData();

                Log.d("mytag", "like status On Noew Pla=>" + likeData.getLikeStatus().intValue());
                int totallike = likeData.getTotalLike();
                Log.d("mytag", "Total Like On Noew Pla=>" + totallike);
                txt_likecount.setText(String.valueOf(totallike));
                // Status 0 gives the accent colour and 1 gives red. Any other value leaves the
                // icon as it is.
                if (likeData.getLikeStatus() == 0) {
                    Log.d("mytag", "api response when like status 0" + likeData.getLikeStatus());
                    liketxt.setColorFilter(getResources().getColor(R.color.colorAccent));
                } else if (likeData.getLikeStatus() == 1) {
                    Log.d("mytag", "api response when like status 1" + likeData.getLikeStatus());
                    liketxt.setColorFilter(getResources().getColor(R.color.redcolor));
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
     * Reads the ad unit id from the server. On status 1 the first entry's social link is saved
     * under "googleaddkey" through the application context, and defineAllViews reads it on a later
     * creation. A non-successful response shows a toast, and a failed call is silent.
     */
    private void getgoogleaddkey() {
        APIService apiService = ApiUtils.getAPIService();
        apiService.getadds().enqueue(new Callback<GoogleADs>() {
            @Override
            public void onResponse(Call<GoogleADs> call, Response<GoogleADs> response) {

                if (response != null && response.isSuccessful()) {
                    int status = response.body().getStatus();
                    response.body().getMsg();
                    if (status == 1) {
                        googleAddData = response.body().getData();
                        String googleaddkey = googleAddData.get(0).getSocialLink();
                        Prefs.getPrefInstance().setValue(ApplicationDMPlayer.applicationContext, "googleaddkey", googleaddkey);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Response null", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GoogleADs> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the full song list that the play buttons use when nothing is loaded. u_id comes from
     * the preferences, so it holds the default until addUser's reply has been saved.
     */
    private void getAllSongsAPI() {

        String u_id = getSharedPreferences("userid", Context.MODE_PRIVATE).getString("u_id", "");
        Log.d("mytag", "sgareprefrenceme se ai" + u_id);
        apiService = ApiUtils.getAPIService();

        JSONObject object = new JSONObject();
        try {
            object.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // convert JSONObject to JSON to String
        String jasongetallvalue = object.toString();
        // The list is reset before the request, so a play tap before the reply finds it empty and
        // does nothing.
        AllSongsList = new ArrayList<>();


        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jasongetallvalue);
        apiService.getAllsongs(body).enqueue(new Callback<AllSongsResponse>() {
            @Override
            public void onResponse(Call<AllSongsResponse> call, Response<AllSongsResponse> response) {
                if (response.body() == null) {
                    return;
                }
                AllSongsList = response.body().getData();
            }

            @Override
            public void onFailure(Call<AllSongsResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * Starts the slider auto-scroll. A Timer thread fires every 4000 ms after a first delay of
     * 4000 ms and posts to a Handler on the main thread, because the pager must be changed there.
     */
    private void slideimage() {
        try {
            NUM_PAGES = sliderImagelist.size();
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // Wraps at the image count. With 3 images the pages go 0, 1, 2; then
                    // currentPage reaches 3, resets to 0, and the cycle repeats.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    image_slider_pager.setCurrentItem(currentPage++, true);
                }
            };


            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 4000, 4000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
