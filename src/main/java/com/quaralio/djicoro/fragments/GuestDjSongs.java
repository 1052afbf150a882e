/*
 * Shows the song list of one guest DJ whose id and name come through the constructor. onCreateView
 * shows a progress dialog, and findViews sets up the vertical list and puts the name in the shared
 * header title. When online, ApiServiceCall posts the id as JSON, and the callback dismisses the
 * dialog and binds the returned songs to AllSongsListAdapter. Offline, a toast is shown and the
 * dialog dismissed.
 */
package com.quaralio.djicoro.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.adapters.AllSongsListAdapter;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.GuestDjLisrReposne;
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

public class GuestDjSongs extends Fragment {
    int featureid;
    RelativeLayout linearLayout;
    APIService apiService;
    SpotsDialog dialog;
    RecyclerView rv_guestdjlist;
    AllSongsListAdapter adapter;
    String name;
    List<AllSongsDetails> data = new ArrayList<>();
    LinearLayoutManager layoutManager;
    TextView title;

    /**
     * The only constructor; it supplies the DJ id sent to the server, the header title and the
     * header container, all needed before onCreateView.
     */
    public GuestDjSongs(int featureid, String name, RelativeLayout linearLayout) {
        this.featureid = featureid;
        this.name = name;
        this.linearLayout = linearLayout;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guest_dj_song, container, false);
        dialog = new SpotsDialog(getContext(), R.style.Custom);
        // Every path after this dismisses it: the offline branch or either request callback.
        dialog.show();
        findViews(view);

        boolean result = CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext);
        //if we have data Connections or Wifi connections
        if (result == true) {
            ApiServiceCall();
        } else {
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }


        return view;
    }

    private void findViews(View view) {
        rv_guestdjlist = view.findViewById(R.id.rv_guestdjsongslist);
        layoutManager = new LinearLayoutManager(getActivity());
        rv_guestdjlist.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The title is looked up in the header container, not in this fragment's view, and
        // replaced by the DJ's name.
        title = linearLayout.findViewById(R.id.titleinnerHeader);

        title.setText(name);

    }

    private void ApiServiceCall() {
        apiService = ApiUtils.getAPIService();
        //Post the api for get the response
        JSONObject postData = new JSONObject();
        try {
            // The request body holds only the id, e.g. featureid 12 gives {"feature_dj_id":12}.
            postData.put("feature_dj_id", featureid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String startupdate = postData.toString();
        Log.d("startupdateforpost", startupdate);
        // Sent as raw JSON with content type application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), startupdate);

        apiService.getGuestDjListData(requestBody).enqueue(new Callback<GuestDjLisrReposne>() {

            @Override
            public void onResponse(Call<GuestDjLisrReposne> call, Response<GuestDjLisrReposne> response) {
                dialog.dismiss();
                // With no body the list stays empty; the dialog was already dismissed above.
                if (response.body() == null) {
                    return;
                }
                data = response.body().getData();
                // Each response gets a new adapter over the returned list.
                adapter = new AllSongsListAdapter(data, getContext());
                rv_guestdjlist.setAdapter(adapter);


            }

            @Override
            public void onFailure(Call<GuestDjLisrReposne> call, Throwable t) {
                // A failed request only closes the dialog and prints the error.
                dialog.dismiss();
                t.printStackTrace();

            }
        });

    }
}
