/*
 * Shows a horizontal gallery of genres fetched from the server and, when one is selected, fetches
 * that genre's songs for the stored user id and lists them vertically. onCreateView shows a
 * loading dialog and calls findViews. findViews fills the shared header, sets up the list and
 * gallery, and requests the genres when online. The genre response is stored and passed to
 * setAlbum, whose selection listener posts the user id and genre id and puts a new song adapter on
 * the list. The single dialog field is shown and dismissed across both requests.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.adapters.AllMixesGalleryImageAdpater;
import com.quaralio.djicoro.adapters.AllSongsListAdapter;
import com.quaralio.djicoro.modals.AllMixesgenreDatum;
import com.quaralio.djicoro.modals.AllMixesgenreReponse;
import com.quaralio.djicoro.modals.AllMixesgenreSongsListReponse;
import com.quaralio.djicoro.modals.AllSongsDetails;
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

public class AllMixes extends Fragment {
    RecyclerView rv_allmixes;
    TextView title;
    /**
     * Set only by the one-argument constructor, and findViews reads the header views from it, so
     * it must be set before onCreateView runs.
     */
    RelativeLayout layoutinner;
    Context context;
    Gallery gallery;
    AllSongsListAdapter adapter;
    SharedPreferences sharedPreferences;
    SpotsDialog dialog;
    /**
     * Replaced by each song response rather than added to, so the list only ever shows the last
     * selected genre.
     */
    List<AllSongsDetails> songList = new ArrayList<>();
    /**
     * Replaced by the genre response, and gallery positions index into this same list in the
     * selection listener.
     */
    List<AllMixesgenreDatum> horizontalListdata = new ArrayList<>();
    LinearLayoutManager layoutmanager;
    APIService apiService;

    public AllMixes() {

    }

    public AllMixes(RelativeLayout layoutinner) {
        this.layoutinner = layoutinner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_mixes, container, false);
        // Stored before findViews, which uses it for the network check, the layout manager and the
        // toasts.
        context = getActivity();
        // This dialog stays up until the genre list request ends, or closes at once when offline.
        dialog = new SpotsDialog(getActivity(), R.style.Custom);
        dialog.show();
        findViews(view);
        return view;
    }


    private void findViews(View view) {
        // The title and side texts belong to the host's header layout, not to the view inflated
        // here.
        title = layoutinner.findViewById(R.id.titleinnerHeader);
        title.setText("All Mixes");
        TextView rightheadertxt = layoutinner.findViewById(R.id.rightheadertxt);
        rightheadertxt.setVisibility(View.GONE);
        TextView leftheadertxt = layoutinner.findViewById(R.id.leftheadertxt);
        leftheadertxt.setVisibility(View.GONE);
        gallery = view.findViewById(R.id.gallery);
        rv_allmixes = view.findViewById(R.id.rv_allmixes);
        layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_allmixes.setLayoutManager(layoutmanager);
        gallery.setSpacing(2);
        // When offline no request is sent, so the gallery stays without an adapter and no songs
        // are ever requested.
        if (CheckNetwork.isInternetAvailable(context)) {
            horizontalGallery();
        } else {
            dialog.dismiss();
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

    }

    private void horizontalGallery() {
        apiService = ApiUtils.getAPIService();
        apiService.getallmixesGallery().enqueue(new Callback<AllMixesgenreReponse>() {
            @Override
            public void onResponse(Call<AllMixesgenreReponse> call, Response<AllMixesgenreReponse> response) {
                // Dismissed before the null check so the dialog also closes when Retrofit gives an
                // unsuccessful response with no body.
                dialog.dismiss();
                if (response.body() == null) {
                    return;
                }
                // setAlbum must run after this assignment, because the adapter and the listener
                // both read horizontalListdata.
                horizontalListdata = response.body().getData();
                setAlbum();


            }

            @Override
            public void onFailure(Call<AllMixesgenreReponse> call, Throwable t) {
                dialog.dismiss();
                t.printStackTrace();
            }
        });


    }

    private void setAlbum() {
        final AllMixesGalleryImageAdpater adapter = new AllMixesGalleryImageAdpater(getActivity(), horizontalListdata);
        // setAlbum runs again on each genre response and replaces the adapter and the listener.
        gallery.setAdapter(adapter);
        gallery.setSelection(0);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                horizontalListdata.get(position);
                Log.d("mytag", "clickhua");
                // The gallery adapter keeps the selected position, so it can mark the chosen
                // genre.
                adapter.setSelectedItem(position);
                final int genreId = horizontalListdata.get(position).getGenresId();
                Log.d("categorikiposition", String.valueOf(genreId));
                // The user id comes from the "userid" preferences under "u_id". If it is absent,
                // it is sent as an empty string rather than skipping the request.
                sharedPreferences = getActivity().getSharedPreferences("userid", Context.MODE_PRIVATE);
                final String uid = sharedPreferences.getString("u_id", "");

                // The dialog opens on every selection and is closed by either callback of
                // getFeaturedArtistSongs, or at once when offline.
                dialog.show();

                if (CheckNetwork.isInternetAvailable(context)) {
                    getFeaturedArtistSongs(genreId, uid);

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

    /**
     * Posts JSON with the keys u_id and genres_id. For example, uid "42" with genreId 7 sends u_id
     * "42" and genres_id 7.
     */
    private void getFeaturedArtistSongs(int genreId, String uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", uid);
            jsonObject.put("genres_id", genreId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestbody = jsonObject.toString();
        Log.d("startupdateforpost", requestbody);
        // Sent with media type application/json, and the JSON text is passed through unchanged.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestbody);
        apiService = ApiUtils.getAPIService();
        apiService.getAllMixesGenreSonglist(body).enqueue(new Callback<AllMixesgenreSongsListReponse>() {
            @Override
            public void onResponse(Call<AllMixesgenreSongsListReponse> call, Response<AllMixesgenreSongsListReponse> response) {
                // Dismissed before the body check, so an error response also closes the dialog
                // that the selection opened.
                dialog.dismiss();
                if (response.body() == null) {
                    return;
                }
                songList = response.body().getData();
                // A new adapter over the fresh list replaces the old one on every successful
                // selection, so nothing from an earlier genre remains.
                adapter = new AllSongsListAdapter(songList, getActivity());
                rv_allmixes.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<AllMixesgenreSongsListReponse> call, Throwable t) {
                // On failure the list keeps showing the previous genre's songs.
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
