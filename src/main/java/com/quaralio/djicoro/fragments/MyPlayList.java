/*
 * Loads the signed-in user's playlists by posting the stored user id and lists them with
 * MyAllPlayListAdpater, which also gets the song-count view. onCreateView shows a spinner and
 * calls findViewS, which retitles the shared header, binds the views and then starts the request
 * when online. The spinner is closed offline, on failure, or first thing in onResponse. Tapping
 * ll_playlist replaces the screen with AllMixes through the fragment manager given to the
 * constructor.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.adapters.MyAllPlayListAdpater;
import com.quaralio.djicoro.modals.GetUserPlaylistDatum;
import com.quaralio.djicoro.modals.GetUserPlaylistResponse;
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

public class MyPlayList extends Fragment {
    RelativeLayout innerlayout;
    TextView title;
    RecyclerView rv_myplaylistss;
    LinearLayoutManager layoutManager;
    /**
     * Starts empty and is replaced by the response's list only when the status is non-zero.
     */
    List<GetUserPlaylistDatum> data = new ArrayList<>();
    SpotsDialog dialog;
    APIService service;
    SharedPreferences SharedPreferences;
    MyAllPlayListAdpater adapter;
    Context context;
    FragmentManager fm;
    LinearLayout ll_playlist;
    TextView my_playlist_song_count;


    /**
     * The only constructor; all three values must be non-null, since findViewS and the click
     * handler use them without checks.
     */
    public MyPlayList(RelativeLayout innerlayout, Context context, FragmentManager fragmentManager) {
        this.innerlayout = innerlayout;
        this.context = context;
        this.fm = fragmentManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_playlist, container, false);
        dialog = new SpotsDialog(getContext(), R.style.Custom);
        dialog.show();
        findViewS(view);
        return view;
    }

    private void findViewS(View view) {
        //referance to inneheaderlaout
        title = innerlayout.findViewById(R.id.titleinnerHeader);
        title.setText("Your Playlist");
        TextView right_header_txt = innerlayout.findViewById(R.id.rightheadertxt);
        right_header_txt.setVisibility(View.GONE);
        TextView left_header_txt = innerlayout.findViewById(R.id.leftheadertxt);
        left_header_txt.setVisibility(View.GONE);
        ImageView inner_header_logo = innerlayout.findViewById(R.id.innerheader_logo);
        inner_header_logo.setImageResource(R.drawable.whitelogo);

        rv_myplaylistss = view.findViewById(R.id.rv_myplaylistss);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_myplaylistss.setLayoutManager(layoutManager);
        // Bound before the request starts because it is passed to the adapter the callback
        // creates.
        my_playlist_song_count=view.findViewById(R.id.my_playlist_song_count);
        ll_playlist=view.findViewById(R.id.ll_playlist);
        // The initial load checks the network with the application-wide context, while the click
        // handler below uses the constructor's context.
        if (CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext)) {
            ApiServiceCall();
        } else {
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
        ll_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    Fragment allMixes = new AllMixes(innerlayout);
                    final FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.main_container, allMixes);
                    // The transaction is not added to the back stack, so Back does not return to
                    // the playlists.
                    transaction.commit();
                    MainActivity.setScreen(1);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void ApiServiceCall() {

        service = ApiUtils.getAPIService();


        // The user id comes from the private "userid" preferences file under "u_id"; a stored id
        // "42" gives the body {"u_id":"42"}, and a missing id gives "".
        SharedPreferences = getActivity().getSharedPreferences("userid", Context.MODE_PRIVATE);
        String user_id = SharedPreferences.getString("u_id", "");
        JSONObject postParam = new JSONObject();
        try {
            postParam.put("u_id", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJson = postParam.toString();
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson);

        service.getUserPlayList(requestBody).enqueue(new Callback<GetUserPlaylistResponse>() {
            @Override
            public void onResponse(Call<GetUserPlaylistResponse> call, Response<GetUserPlaylistResponse> response) {
                // Dismissing before any branch means every response, including one without a body
                // or with status 0, closes the spinner.
                dialog.dismiss();

                // Only a body with a non-zero status carries data; otherwise the list stays empty.
                if (response.body() != null && response.body().getStatus() != 0) {
                    data = response.body().getData();
                    adapter = new MyAllPlayListAdpater(data, getContext(),my_playlist_song_count);
                    rv_myplaylistss.setAdapter(adapter);
                }

            }

            @Override
            public void onFailure(Call<GetUserPlaylistResponse> call, Throwable t) {
                // A network failure leaves the list empty and only closes the spinner.
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
