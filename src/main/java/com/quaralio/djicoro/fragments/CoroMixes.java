/*
 * Shows a horizontal gallery of DJs fetched from the server and, when one is selected, posts the
 * stored user id and that DJ's id and lists the returned songs vertically. onCreateView shows a
 * loading dialog and calls findViews. findViews fills the host header, sets up the list and
 * gallery, and requests the DJ list when online. That response feeds setAlbum, whose selection
 * listener reopens the dialog and calls apiSecrviceCall. A response with status 0 empties the
 * current list in place, and any other status installs a new adapter over the returned songs.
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
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.adapters.AllSongsListAdapter;
import com.quaralio.djicoro.adapters.CoroMixesImageAdpater;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.CoroMixesHorizontalList;
import com.quaralio.djicoro.modals.CoroMixesHorizontalReposne;
import com.quaralio.djicoro.modals.CoroMixesListSongsReposne;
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

public class CoroMixes extends Fragment {
    RecyclerView rv_coromixes;
    TextView title;
    /**
     * Assigned only by the one-argument constructor, and findViews reads the header views from it,
     * so it must be set first.
     */
    RelativeLayout innerLayout;
    Context context;
    LinearLayoutManager layoutmanager;
    APIService apiService;
    /**
     * This field shares its name with its type. In the assignment and read inside the listener,
     * the name refers to this field.
     */
    SharedPreferences SharedPreferences;
    /**
     * Cleared in place when a DJ has no songs and replaced by the data list otherwise, so the
     * adapter field must be rebuilt whenever the list is replaced.
     */
    List<AllSongsDetails> coromixessongs = new ArrayList<>();
    List<CoroMixesHorizontalList> horizontalListdata = new ArrayList<>();
    /**
     * Stays null until the first response with a non-zero status.
     */
    AllSongsListAdapter adapter;
    SpotsDialog dialog;
    Gallery gallery;

    public CoroMixes() {

    }

    public CoroMixes(RelativeLayout innerLayout) {
        this.innerLayout = innerLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coro_mixes, container, false);
        dialog = new SpotsDialog(getActivity(), R.style.Custom);
        dialog.show();
        findViews(view);
        return view;

    }

    private void findViews(View v) {

        title = innerLayout.findViewById(R.id.titleinnerHeader);
        title.setText("Coro Mixes");
        TextView rightheadertxt = innerLayout.findViewById(R.id.rightheadertxt);
        rightheadertxt.setVisibility(View.GONE);
        TextView leftheadertxt = innerLayout.findViewById(R.id.leftheadertxt);
        leftheadertxt.setVisibility(View.GONE);
        // The host header also shows the white logo on this screen.
        ImageView imageheader_logo = innerLayout.findViewById(R.id.innerheader_logo);
        imageheader_logo.setImageResource(R.drawable.whitelogo);
        rv_coromixes = v.findViewById(R.id.rv_coromixes);
        layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_coromixes.setLayoutManager(layoutmanager);
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scrolling parent.
        rv_coromixes.setNestedScrollingEnabled(false);
        gallery = v.findViewById(R.id.gallery_corormixes);
        gallery.setSpacing(2);
        if (CheckNetwork.isInternetAvailable(context)) {
            horizontalGallery();
        } else {
            dialog.dismiss();
            // The toast uses the application-wide context from ApplicationDMPlayer instead of the
            // activity.
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }


    }

    private void horizontalGallery() {
        apiService = ApiUtils.getAPIService();
        apiService.getCoroMixesHorizontalList().enqueue(new Callback<CoroMixesHorizontalReposne>() {
            @Override
            public void onResponse(Call<CoroMixesHorizontalReposne> call, Response<CoroMixesHorizontalReposne> response) {
                // Closing the dialog first means an empty or failed body still removes the spinner
                // that onCreateView opened.
                dialog.dismiss();
                if (response.body() == null) {
                    return;
                }
                // setAlbum reads this list, so it is called only after the assignment.
                horizontalListdata = response.body().getData();
                setAlbum();

            }

            @Override
            public void onFailure(Call<CoroMixesHorizontalReposne> call, Throwable t) {
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    private void setAlbum() {
        // This local adapter is captured by the listener to mark the selection, and it is separate
        // from the song adapter field.
        final CoroMixesImageAdpater adapter = new CoroMixesImageAdpater(getActivity(), horizontalListdata);
        gallery.setAdapter(adapter);
        gallery.setSelection(0);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                horizontalListdata.get(position);
                Log.d("mytag", "clickhua");
                adapter.setSelectedItem(position);
                // The DJ id of the selected item becomes our_dj_id in the song request.
                final int djId = horizontalListdata.get(position).getOurDjId();
                Log.d("categorikiposition", String.valueOf(djId));
                SharedPreferences = getActivity().getSharedPreferences("userid", Context.MODE_PRIVATE);
                final String uid = SharedPreferences.getString("u_id", "");
                // Shown on every selection and closed by either callback of apiSecrviceCall, or at
                // once when offline.
                dialog.show();
                if (CheckNetwork.isInternetAvailable(context)) {
                    apiSecrviceCall(djId, uid);

                } else {
                    // The isShowing check avoids dismissing a dialog that is already closed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // If the gallery loses its selection, any open spinner is closed, since no song
                // request will follow.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * Posts JSON with the keys u_id and our_dj_id. For example, uid "42" with djId 3 sends u_id
     * "42" and our_dj_id 3.
     */
    private void apiSecrviceCall(int djId, String uid) {
        apiService = ApiUtils.getAPIService();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", uid);
            jsonObject.put("our_dj_id", djId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postBody);
        apiService.getCoroMixesListSongss(body).enqueue(new Callback<CoroMixesListSongsReposne>() {
            @Override
            public void onResponse(Call<CoroMixesListSongsReposne> call, Response<CoroMixesListSongsReposne> response) {
                // Closed before the status is read, so the dialog ends even when the body cannot
                // be parsed below.
                dialog.dismiss();
                // A null body makes getStatus throw. This outer catch logs the exception, and the
                // list stays as it was.
                try {
                    // Status 0 means no songs for this DJ. The current rows are cleared and the
                    // adapter is notified, so the previous DJ's songs disappear.
                    if (response.body().getStatus() == 0) {
                        if (coromixessongs != null) {
                            // The adapter field is null if no list has been shown yet, and this
                            // catch logs the exception raised by calling notifyDataSetChanged on
                            // it.
                            try {
                                coromixessongs.clear();
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // For any other status, the returned list replaces the field and a fresh
                        // adapter is set, so the old adapter no longer refers to this list.
                        coromixessongs = response.body().getData();
                        adapter = new AllSongsListAdapter(coromixessongs, getContext());
                        rv_coromixes.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<CoroMixesListSongsReposne> call, Throwable t) {
                // On failure the list keeps whatever the previous selection loaded.
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
