/*
 * Browses featured albums in a horizontal Gallery and lists the songs of the selected one below
 * it. findViews rewrites the shared header, wires both views and, when online, horizontalGallery
 * fetches the albums. A response with a body and non-zero status stores them in
 * horizontalListdata, and setAlbum binds them. Each album selection reads its category id and the
 * saved user id, shows the dialog again and posts both to getFeaturedArtistSongs. That callback
 * clears the song list on status 0 and binds a new AllSongsListAdapter otherwise. The single
 * dialog field serves both requests.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.adapters.AllSongsListAdapter;
import com.quaralio.djicoro.adapters.FeaturedArtistImageAdaper;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.FeatureArtistHorizontalListData;
import com.quaralio.djicoro.modals.FeatureArtistHorizontalResponse;
import com.quaralio.djicoro.modals.FeaturedArtistVerticalListResponse;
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

public class FeaturedArtist extends Fragment {
    Context context;
    /**
     * One progress dialog for both the album and the song requests; every path that shows it has a
     * matching dismiss in a callback or in an offline branch.
     */
    SpotsDialog dialog;
    LinearLayoutManager layoutmanager;
    RecyclerView rv_featureartist;
    TextView title;
    Gallery gallery;
    RelativeLayout layoutinner;
    /**
     * Replaced wholesale by each non-zero-status song response, and emptied in place on status 0
     * so the current adapter sees the change.
     */
    List<AllSongsDetails> songList = new ArrayList<>();
    APIService apiService;
    SharedPreferences sharedPreferences;
    /**
     * Indexed by Gallery position in the selection listener, so it must be the same list the
     * Gallery adapter was built from.
     */
    List<FeatureArtistHorizontalListData> horizontalListdata = new ArrayList<>();
    AllSongsListAdapter adapter;

    public FeaturedArtist() {

    }

    /**
     * Keeps the host's header container; findViews reads the title, side texts and logo from it.
     */
    public FeaturedArtist(RelativeLayout linearLayout) {
        layoutinner = linearLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.featured_artist, container, false);
        context = getActivity();
// To show spotsdialogcustom progress bar
        dialog = new SpotsDialog(getActivity(), R.style.Custom);
        // Dismissed in either album callback in horizontalGallery, or at once when offline.
        dialog.show();

        findViews(view);

        return view;
    }

    private void findViews(View view) {
        title = layoutinner.findViewById(R.id.titleinnerHeader);

        title.setText("Featured Albums");
        TextView ryghttext = layoutinner.findViewById(R.id.rightheadertxt);

        TextView lefttext = layoutinner.findViewById(R.id.leftheadertxt);
        ryghttext.setVisibility(View.GONE);
        lefttext.setVisibility(View.GONE);


        ImageView imageheader = layoutinner.findViewById(R.id.innerheader_logo);

        imageheader.setImageResource(R.drawable.whitelogo);

        gallery = view.findViewById(R.id.gallery);
        rv_featureartist = view.findViewById(R.id.rv_feature_artist);
        // Vertical list for the selected album's songs; the Gallery above scrolls sideways.
        layoutmanager=new LinearLayoutManager(context);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_featureartist.setLayoutManager(layoutmanager);
        // Two pixels between album images in the strip.
        gallery.setSpacing(2);


        //to call the function if we have the data connection
        boolean result = CheckNetwork.isInternetAvailable(context);
        if (result == true) {
            horizontalGallery();

        } else {
            dialog.dismiss();
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void horizontalGallery() {
        //Get the retrofit service
        apiService = ApiUtils.getAPIService();


        //Post the api for get the response ..!!
        apiService.getfeatureartistHorizontalData().enqueue(new Callback<FeatureArtistHorizontalResponse>() {
            @Override
            public void onResponse(Call<FeatureArtistHorizontalResponse> call, Response<FeatureArtistHorizontalResponse> response) {
                dialog.dismiss();
                // Status 0 or no body leaves the strip empty; the dialog is already dismissed
                // either way.
                if (response.body() != null && response.body().getStatus() != 0) {
                    horizontalListdata = response.body().getData();

                    setAlbum();
                }


            }

            @Override
            public void onFailure(Call<FeatureArtistHorizontalResponse> call, Throwable t) {
                dialog.dismiss();
                t.printStackTrace();

            }
        });

    }

    private void setAlbum() {
        // final so the listener below can call setSelectedItem on this adapter to mark the chosen
        // album.
        final FeaturedArtistImageAdaper adapter = new FeaturedArtistImageAdaper(getActivity(), horizontalListdata);
        gallery.setAdapter(adapter);
        // Positions the strip on the first album before the selection listener is attached.
        gallery.setSelection(0);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FeatureArtistHorizontalListData selectedAlbum =horizontalListdata.get(position);

                Log.d("mytag","clickhua");
                adapter.setSelectedItem(position);

                //set categoryid

                int categoryid=horizontalListdata.get(position).getCategoryId();
                Log.d("categorikiposition",String.valueOf(categoryid));

                // The user id comes from the "userid" preferences file under "u_id"; when nothing
                // is saved it is an empty string and is still sent.
                sharedPreferences=getActivity().getSharedPreferences("userid", Context.MODE_PRIVATE);
                String userid=sharedPreferences.getString("u_id","");

                // The dialog is reopened for each selection and closed by the song callback, or at
                // once when offline.
                dialog.show();
                //to call the function if we have the data connection
                boolean result = CheckNetwork.isInternetAvailable(context);
                if (result == true) {
                    //to call the function
                    getFeaturedArtistSongs(categoryid,userid);

                } else {
                    dialog.dismiss();
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getFeaturedArtistSongs(int categoryid,String userid) {
        //declare the json object for post the data
        JSONObject postData1=new JSONObject();
        // Builds the request body, e.g. userid "42" and categoryid 7 give
        // {"u_id":"42","artists_id":7}; the album's category id is sent as the artist id.
        try {
            postData1.put("u_id",userid);
            postData1.put("artists_id",categoryid);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        //convert var to String;
        String startupdate1=postData1.toString();
        Log.d("startupdateforpost",startupdate1);

        //send row data to service
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),startupdate1);

        apiService = ApiUtils.getAPIService();
        // The JSON string travels as the raw request body with content type application/json.
        apiService.getDatafeaturedSongsList(requestBody).enqueue(new Callback<FeaturedArtistVerticalListResponse>() {
            @Override
            public void onResponse(Call<FeaturedArtistVerticalListResponse> call, Response<FeaturedArtistVerticalListResponse> response) {
                dialog.dismiss();
                if (response.body() == null) {
                    return;
                }
                // Status 0 means no songs: the old list is cleared and the adapter notified. Any
                // exception there, such as when no adapter was made yet, is only printed.
                if(response.body().getStatus()==0){
                    if(songList!=null) {
                        try {
                            songList.clear();
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else{
                    // A fresh adapter replaces the old one, so songList and adapter again refer to
                    // the same list.
                    songList = response.body().getData();
                    adapter = new AllSongsListAdapter(songList, getActivity());
                    rv_featureartist.setAdapter(adapter);
                }

            }

            @Override
            public void onFailure(Call<FeaturedArtistVerticalListResponse> call, Throwable t) {
                // A failure only dismisses the dialog; the songs already shown remain.
                dialog.dismiss();
                t.printStackTrace();

            }
        });

    }
}
