/*
 * Plays a live radio stream whose address, title and image come from a JSON endpoint fetched when
 * the screen opens. An AsyncTask loads the data, fills the label and image, then calls playAudio;
 * a click on the play button later toggles the same stream. The MediaPlayer is shared through
 * BufferData and the static radio_player, so a stream started on one visit is found and kept on
 * the next. Starting the radio pauses a song in MediaController, and a timer polls BufferData's
 * radio player to hide the app-wide loader once playback has moved.
 */
package com.quaralio.djicoro.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.Manager.MusicPlayerService;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.phonemidea.BufferData;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Onair extends Fragment implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Static, so every instance looks up its views in the view inflated last; findViews and
     * checkRadioImagesSelected both search it.
     */
    static View rootview;
    public ImageView img_radio;
    public static ImageView radio_playpush;
    /**
     * Static and reloaded from BufferData at the start of playAudio and of each click, so it
     * mirrors the shared player; the listeners below read this field rather than their MediaPlayer
     * argument.
     */
    public static MediaPlayer radio_player = null;
    JSONObject object;
    private Context context1;
    RelativeLayout innerlayout;
    private String link, radio_title, radio_image;
    private TextView txt_radiolabel;
    /**
     * Guards progressTimer so startRadioTimer and stopRadioTimer never cancel or replace it at the
     * same time.
     */
    private Object progressTimerSync = new Object();

    /**
     * Held by the timer thread only while it posts each poll to the main thread.
     */
    private Object sync = new Object();

    private ProgressDialog mProgressDialog;

    private Timer progressTimer = null;
    /**
     * Set to 1 whenever opening the screen or clicking the button pauses a playing MediaController
     * song; nothing here sets it back.
     */
    private int isPlaying = 0;

    /**
     * Becomes 1 once a stream is prepared and started; not reset here.
     */
    public int radioStatus = 0;

    private AudioManager audioManager = null;

    /**
     * True from onPrepared until a stop by click, by playAudio or by audio-focus loss.
     */
    public boolean isRadioPlaying = false;

    /**
     * context1 must also be an AudioManager.OnAudioFocusChangeListener, because it is cast to one
     * when focus is requested; otherwise the cast throws inside the try and the stream is never
     * prepared.
     */
    public Onair(RelativeLayout innerlayout, Context context1) {
        this.innerlayout = innerlayout;
        this.context1 = context1;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.on_air, container, false);
        // Hides the activity's song mini-player while this screen is shown.
        MainActivity.inner_player.setVisibility(View.GONE);
        // Needed before playAudio or a click, both of which request focus through it.
        audioManager = (AudioManager) context1.getSystemService(Context.AUDIO_SERVICE);

        // Must follow the inflation, since findViews searches rootview.
        findViews();

        return rootview;
    }


    private void findViews() {


        // The header belongs to the activity layout passed in, so this screen clears its title and
        // hides both side labels.
        TextView titile_innerheader = innerlayout.findViewById(R.id.titleinnerHeader);
        titile_innerheader.setText("");
        TextView txt_inner_rightheader = innerlayout.findViewById(R.id.rightheadertxt);
        txt_inner_rightheader.setVisibility(View.GONE);
        TextView txt_inner_leftheader = innerlayout.findViewById(R.id.leftheadertxt);
        txt_inner_leftheader.setVisibility(View.GONE);

        this.txt_radiolabel = rootview.findViewById(R.id.txt_radiolabel);
        // A marquee scrolls only while the view is selected and single-line; it repeats 15 times.
        this.txt_radiolabel.setSelected(true);
        this.txt_radiolabel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.txt_radiolabel.setSingleLine(true);
        this.txt_radiolabel.setMarqueeRepeatLimit(15);


        this.img_radio = rootview.findViewById(R.id.img_radio);
        this.radio_playpush = rootview.findViewById(R.id.radio_playpush);
        // Returns at once; the two calls after it run before the reply arrives, and playAudio runs
        // later from onPostExecute.
        getRadioData();
        checkRadioImagesSelected();
        PlayPauseMethod();

    }

    private void getRadioData() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Built on the UI thread and kept in a field, because playAudio, onPrepared and
                // the click handler all show or dismiss this same dialog.
                mProgressDialog = new ProgressDialog(context1, R.style.AppCompatAlertDialogStyle);
                mProgressDialog.setMessage("Loading.......");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {


                JSONObject json = new JSONObject();
                String response = null;

                try {

                    final MediaType json1 = MediaType.parse("application/json; charset=utf-8");
                    OkHttpClient client = new OkHttpClient();
                    RequestBody body = RequestBody.create(json1, String.valueOf(object));
                    Request request = new Request.Builder()
                            .url("http://radio-app.example/api/onair")
                            .build();
                    // Blocks on the background thread; any network or parsing exception is caught
                    // and leaves response null.
                    Response responses = client.newCall(request).execute();
                    response = responses.body().string();

                } catch (final Exception ex) {
                    ex.printStackTrace();

                }
                Log.i("mytag", "radio Final Response : " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                try {
                    // A null or non-JSON result throws here and the empty catch swallows it, so
                    // link, title and image keep their old values and playAudio is not called.
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    // getString returns a numeric 1 as "1" too, so either form of status passes.
                    if (status.equals("1")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        link = jsonObject.getString("link");
                        radio_title = jsonObject.getString("title");
                        radio_image = jsonObject.getString("image");
                        Log.d("mytag", "getRadioData radio title is----" + radio_title);
                        Log.d("mytag", "getRadioData radio_image is----" + radio_image);
                        Log.d("mytag", "getRadioData link is----" + link);

                        // Replaces the placeholder that checkRadioImagesSelected showed before the
                        // data arrived.
                        txt_radiolabel.setText(radio_title);
                        Glide.with(context1).load(radio_image).placeholder(R.drawable.logoblack).into(img_radio);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 200);
                        // Runs on the UI thread only after link is set, since the new player uses
                        // it as its data source.
                        playAudio();

                    }
                } catch (Exception e) {
                }
            }
        }.execute();
    }


    /**
     * Called right after the fetch starts, so on a first open radio_title and radio_image are
     * still null and the image shows logoblack through showImageForEmptyUri. Views and marquee are
     * looked up and set again so the method also works on its own.
     */
    public void checkRadioImagesSelected() {

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.logoblack)
                .showImageForEmptyUri(R.drawable.logoblack)
                .showImageOnFail(R.drawable.logoblack)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        this.img_radio = rootview.findViewById(R.id.img_radio);
        this.radio_playpush = rootview.findViewById(R.id.radio_playpush);
        this.txt_radiolabel = rootview.findViewById(R.id.txt_radiolabel);
        this.txt_radiolabel.setSelected(true);
        this.txt_radiolabel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.txt_radiolabel.setSingleLine(true);
        this.txt_radiolabel.setMarqueeRepeatLimit(15);
        this.txt_radiolabel.setText(radio_title);
        // Cached in memory and on disk with RGB_565, two bytes per pixel instead of four for
        // ARGB_8888.
        ImageLoader.getInstance().displayImage(radio_image, this.img_radio, defaultOptions);


    }

    /**
     * Starts the radio when the screen opens. If BufferData holds a playing player, the button
     * shows it, the loading dialog is closed and the method returns, so the radio plays on.
     * Otherwise a new player is built for link.
     */
    private void playAudio() {
        Log.d("mytag", "play audio methods");
        // Pauses a playing song from MediaController so two streams do not overlap, and shows both
        // activity play buttons as paused.
        if (MediaController.getInstance().getPlayingSongDetail() != null && !MediaController.getInstance().isAudioPaused()) {
            isPlaying = 1;
            MediaController.audioPlayer.pause();
            MediaController.isPaused = true;
            MainActivity.img_main_playpaush.setSelected(false);
            MainActivity.img_second_playpaush.setSelected(false);
        }
        // This first pass syncs the button's selected state with the shared player, and leaves a
        // playing radio playing.
        radio_player = BufferData.getInstance().getAudioplayer();
        Log.d("mytag", "radio player ----------" + radio_player);
        try {
            if (radio_player != null) {
                if (radio_player.isPlaying()) {
                    Log.d("mytag", "radioPlayer.isPlaying() ----------" + radio_player.isPlaying());
                    radio_playpush.setSelected(true);
                    // Closes the dialog from onPreExecute; returning keeps the running stream
                    // untouched.
                    mProgressDialog.dismiss();
                    return;
                } else {
                    radio_playpush.setSelected(false);

                }
            }
        } catch (Exception ex) {

        }


        try {
            // Read again after the first pass; a player that reports playing here is stopped,
            // released and cleared from BufferData.
            radio_player = BufferData.getInstance().getAudioplayer();
            if (radio_player != null) {
                Log.d("mytag", "radio_player != null");
                try {
                    if (radio_player.isPlaying()) {
                        Log.d("mytag", "play radio value" + isRadioPlaying);
                        Log.d("mytag", "radio_player.isPlaying()");
                        radio_player.stop();
                        isRadioPlaying = false;
                        Log.d("mytag", "radio player value" + isRadioPlaying);
                        radio_playpush.setSelected(false);
                        radio_player.release();
                        radio_player = null;
                        BufferData.getInstance().setAudioplayer(radio_player);
                        return;
                    }
                } catch (Exception e) {
                }
            }

            Log.d("mytag", "play audio radio is set");
            // Builds a new stream: request focus, start MusicPlayerService, set link as source,
            // then prepare without blocking.
            radio_player = new MediaPlayer();
            radio_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Focus is requested with context1 as the listener, not with this fragment.
            audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) context1, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            Intent intent = new Intent(ApplicationDMPlayer.applicationContext, MusicPlayerService.class);
            ApplicationDMPlayer.applicationContext.startService(intent);
            radio_player.setDataSource(link);
            Log.i("mytag", "Play method Url : " + link);
            // Returns before preparation ends; playback starts only in onPrepared below.
            radio_player.prepareAsync();

            radio_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the player only when it still reports playing at completion.
                    if (radio_player != null && radio_player.isPlaying()) {
                        radio_player.release();
                        radio_player = null;
                    }
                }
            });
            radio_player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });

            // Order matters here: the dialog closes, the loader poll starts, playback starts, the
            // button shows playing, MediaController is checked again since preparing takes time,
            // and only then is the player stored in BufferData for later visits.
            radio_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    Log.d("mytag", "play audio setOnPreparedListener is set");
                    mProgressDialog.dismiss();
                    startRadioTimer();
                    radio_player.start();
                    radioStatus = 1;
                    radio_playpush.setSelected(true);
                    isRadioPlaying = true;
                    if (MediaController.getInstance().getPlayingSongDetail() != null && !MediaController.getInstance().isAudioPaused()) {
                        MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                    }
                    BufferData.getInstance().setAudioplayer(radio_player);


                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // Cleans up only a player that reports playing; release comes before stop.
            if (radio_player != null && radio_player.isPlaying()) {
                radio_player.release();
                radio_player.stop();
                radio_player = null;
                radio_playpush.setSelected(false);
            }
        }


    }

    /**
     * Toggles the radio on each click: a playing shared player is stopped and released, otherwise
     * a new stream is built the same way as in playAudio.
     */
    public void PlayPauseMethod() {
        Log.d("mytag", "PlayPauseMethod methods");
        this.radio_playpush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same song pause as in playAudio, so a click also silences MediaController.
                if (MediaController.getInstance().getPlayingSongDetail() != null && !MediaController.getInstance().isAudioPaused()) {
                    isPlaying = 1;
                    MediaController.audioPlayer.pause();
                    MediaController.isPaused = true;
                    MainActivity.img_main_playpaush.setSelected(false);
                    MainActivity.img_second_playpaush.setSelected(false);
                }
                radio_player = BufferData.getInstance().getAudioplayer();
                if (radio_player != null) {
                    try {
                        if (radio_player.isPlaying()) {
                            radio_playpush.setSelected(true);
                        } else {
                            radio_playpush.setSelected(false);

                        }
                    } catch (Exception ex) {

                    }

                }
                // Shown before the toggle is decided; the stop branch below dismisses it again.
                mProgressDialog.show();
                Log.d("mytag", "PlayPauseMethod open radio dilaog radio player not null");

                try {
                    radio_player = BufferData.getInstance().getAudioplayer();
                    if (radio_player != null) {
                        Log.d("mytag", "PlayPauseMethod radio_player != null");

                        // Stop branch: stop, release, clear the field and BufferData, hide both
                        // dialogs, and return before any new player is made.
                        if (radio_player.isPlaying()) {
                            Log.d("mytag", "PlayPauseMethod play radio value" + isRadioPlaying);
                            Log.d("mytag", "PlayPauseMethod radio_player.isPlaying()");
                            radio_player.stop();
                            isRadioPlaying = false;
                            Log.d("mytag", "PlayPauseMethod radio player value----------" + isRadioPlaying);
                            radio_playpush.setSelected(false);
                            mProgressDialog.dismiss();
                            radio_player.release();
                            radio_player = null;
                            BufferData.getInstance().setAudioplayer(radio_player);
                            ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                            if (universalProgressLoader != null && universalProgressLoader.isShowing()) {
                                universalProgressLoader.dismiss();
                            }

                            return;
                        }

                    }

                    ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                    // The app-wide loader is made non-cancelable and shown only if not already up;
                    // the radio timer dismisses it once playback moves.
                    if (universalProgressLoader != null && !universalProgressLoader.isShowing()) {
                        universalProgressLoader.setCancelable(false);
                        universalProgressLoader.setCanceledOnTouchOutside(false);

                        universalProgressLoader.show();
                        Log.d("mytag", "pd is showing-----------");

                    }
                    mProgressDialog.show();

                    Log.d("mytag", "PlayPauseMethod open radio dilaog radio set in media player is set");
                    radio_player = new MediaPlayer();
                    radio_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) context1, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                    Intent intent = new Intent(ApplicationDMPlayer.applicationContext, MusicPlayerService.class);
                    ApplicationDMPlayer.applicationContext.startService(intent);
                    // link is whatever the last fetch set; if the fetch failed it is unchanged.
                    radio_player.setDataSource(link);
                    radio_player.prepareAsync();
                    Log.d("mytag", "PlayPauseMethod set data link");
                    radio_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            if (radio_player != null && radio_player.isPlaying()) {
                                radio_player.release();
                                radio_player = null;
                            }
                        }
                    });
                    radio_player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        }
                    });

                    Log.d("mytag", "PlayPauseMethod open Radio dialog setOnPreparedListener is set");
                    radio_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {

                            Log.d("mytag", "PlayPauseMethod in on prepare method");
                            // Same steps as in playAudio, but the dialog closes after playback
                            // starts instead of first.
                            startRadioTimer();
                            radio_player.start();
                            radioStatus = 1;
                            radio_playpush.setSelected(true);
                            isRadioPlaying = true;
                            mProgressDialog.dismiss();
                            if (MediaController.getInstance().getPlayingSongDetail() != null && !MediaController.getInstance().isAudioPaused()) {
                                MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                            }
                            BufferData.getInstance().setAudioplayer(radio_player);

                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {

                        // Same cleanup as in playAudio, wrapped in its own try so a failing
                        // release or stop is swallowed.
                        if (radio_player != null && radio_player.isPlaying()) {
                            radio_player.release();
                            radio_player.stop();
                            radio_player = null;
                            radio_playpush.setSelected(false);
                        }
                    } catch (Exception ex1) {

                    }
                }

            }
        });


    }

    public static void runOnUIThread(Runnable runnable) {
        // A zero delay means post without waiting.
        runOnUIThread(runnable, 0);
    }

    /**
     * Runs the runnable on the thread of ApplicationDMPlayer's handler, either posted now or after
     * delay milliseconds.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            ApplicationDMPlayer.applicationHandler.post(runnable);
        } else {
            ApplicationDMPlayer.applicationHandler.postDelayed(runnable, delay);
        }
    }

    // Polls the shared radio player and hides the loader once playback has advanced.
    private void startRadioTimer() {
        synchronized (progressTimerSync) {
            // Cancels any earlier poll so only one timer runs at a time.
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                }
            }


            progressTimer = new Timer();
            // Starts at once and repeats every 17 ms, about 59 times a second; each tick posts its
            // check to the main thread, where the player and dialog are touched.
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (sync) {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads BufferData's radio player, not the one stored through
                                // setAudioplayer; while this is null the poll keeps running until
                                // onDestroyView stops it.
                                MediaPlayer mp = BufferData.getInstance().getRadioPlayer();
                                // Playback counts as started once the position passes 2 ms.
                                if (mp != null && mp.getCurrentPosition() > 2) {

                                    final ProgressDialog progressDialog = BufferData.getInstance().getUniversalProgressLoader();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        // Waits 100 ms, then hides the loader and ends the poll; a
                                        // loader hidden by the stop branch before then is
                                        // dismissed again without harm.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                stopRadioTimer();
                                            }
                                        }, 100);


                                    } else {
                                        // No loader to hide, so the poll has nothing left to do.
                                        stopRadioTimer();
                                    }
                                }

                            }
                        });
                    }
                }
            }, 0, 17);
        }
    }

    private void stopRadioTimer() {
        synchronized (progressTimerSync) {
            // Cancelling and setting null make a second stop a no-op.
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    Log.e("tmessages", e.toString());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The poll serves only this screen, so it ends with the screen.
        stopRadioTimer();
    }

    /**
     * Reacts to audio-focus changes using BufferData's radio player: either kind of loss stops and
     * releases it, so after that only a new stream can play, and a gain restarts only a player
     * that still reports playing.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        MediaPlayer mp = BufferData.getInstance().getRadioPlayer();
        Log.d("mytag", " here audio focus out");
        // A transient loss is treated like a full loss for the player, without touching the
        // dialog.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            Log.d("mytag", " here audio focus loss trans out");

            if (mp != null) {
                mp.stop();
                mp.release();
                BufferData.getInstance().setRadioPlayer(null);
                isRadioPlaying = false;
                radio_playpush.setSelected(false);
            }

        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            Log.d("mytag", " here audio focus loss out");
            if (mp != null) {
                mp.stop();
                mp.release();
                BufferData.getInstance().setRadioPlayer(null);
                isRadioPlaying = false;
                radio_playpush.setSelected(false);

                // On a full loss the loading dialog is also closed, since no stream will arrive
                // for it.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
            Log.d("mytag", " here audio focus gain trans out");
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();

            }
            // Also resets the static field, so later clicks start from BufferData's radio player.
            radio_player = BufferData.getInstance().getRadioPlayer();
            if (radio_player != null && radio_player.isPlaying()) {
                radio_player.start();
                radio_playpush.setSelected(true);

            }

        }


    }


}
