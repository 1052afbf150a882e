/*
 * Shows how often the current song has been played, along with its name, artist and image.
 * onCreateView reads the "playedcount" string from the fragment arguments. findViews fills the
 * views from that value and from the "songdetails" shared preferences, which must be written
 * elsewhere before this fragment opens.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaralio.djicoro.R;

public class NowPlaying extends Fragment {
    TextView playedCount;
    TextView textsongartist;//now playing song and artist
    ImageView songimage;
    String playedCounts;
    SharedPreferences sharedPreferences;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.now_playing, container, false);
        // getArguments must be non-null, so the fragment has to be created with a Bundle; a
        // missing key gives an empty string, which shows " Played".
        playedCounts = getArguments().getString("playedcount", "");
        Log.d("mytag", "countplayed"+playedCounts);
        findViews(view);
      return  view;
    }

    private void findViews(View view){
        playedCount=view.findViewById(R.id.txt_playCount);
        // For example, a count of "12" shows "12 Played".
        playedCount.setText(playedCounts + " Played");
        textsongartist=view.findViewById(R.id.txt_nowplayling);
        songimage=view.findViewById(R.id.img_nowplaying);
        sharedPreferences=getActivity().getSharedPreferences("songdetails",Context.MODE_PRIVATE);
        // Each missing key defaults to an empty string, so with no song stored the text shows just
        // ":".
        String songname = sharedPreferences.getString("songname","");
        Log.d("mytagif","songnamefromlistgai"+songname);
        String artistname= sharedPreferences.getString("artistname","");
        Log.d("mytagif","artistnamefromlistgai"+artistname);
        String image= sharedPreferences.getString("songimage"	,"");
        Log.d("mytagif","imagefromlistgai"+image);
        // The placeholder logo shows until the image loads; DiskCacheStrategy.ALL caches both the
        // original and the resized image, so reopening the same song can skip the download.
        Glide.with(getContext()).load(image).placeholder(R.drawable.logoblack).diskCacheStrategy(DiskCacheStrategy.ALL).into(songimage);
        // Artist comes first, joined to the song name by a colon, e.g. "Artist:Title".
        textsongartist.setText(artistname+":"+songname);


    }

    private static final char[] SUFFIXES = new char[] {'k', 'm', 'g', 't', 'p', 'e'};

}
