/*
 * Shows a vertical list of videos fetched from the remote API and opens a details fragment for the
 * tapped item. onCreateView shows a loading dialog, then stops and releases the shared radio
 * player taken from BufferData into Onair. It then calls findViews, which sets up the shared
 * header layout and the RecyclerView and starts the request, and listner, which attaches the tap
 * handler. The response list replaces myVediosListdata, and the tap handler reads from that same
 * field, so a tapped position indexes the list the adapter shows. The header layout must come
 * through the one-argument constructor, since onAttach and findViews look up views inside it.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.adapters.MyVediosListadapter;
import com.quaralio.djicoro.listners.RecyclerItemClickListener;
import com.quaralio.djicoro.modals.MyVediosListdata;
import com.quaralio.djicoro.modals.MyVediosResponse;
import com.quaralio.djicoro.phonemidea.BufferData;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVedios extends Fragment {

    RecyclerView rv_myvedio;
    MyVediosListadapter myVediosListadapter;
    /**
     * Replaced as a whole by the response list in onResponse; until then it is empty and no
     * adapter is set, so there is nothing to tap.
     */
    List<MyVediosListdata> myVediosListdata = new ArrayList<>();
    APIService apiService;
    LinearLayoutManager layoutManager;
    SpotsDialog dialog;
    TextView title;
    RelativeLayout inerrlayout;
    /**
     * Both fields are overwritten on each tap from the chosen item and passed straight to the
     * details fragment.
     */
    String vedioLink;
    String vedioname;

    public MyVedios() {
    }

    /**
     * onAttach and findViews look up views inside this layout, so it must be supplied before the
     * fragment attaches.
     */
    public MyVedios(RelativeLayout inerrlayout) {
        this.inerrlayout = inerrlayout;
    }

    /**
     * Sets the header logo before the superclass attach runs; findViews sets the same logo again
     * later.
     */
    public void onAttach(Context context) {
        ((ImageView) inerrlayout.findViewById(R.id.innerheader_logo)).setImageResource(R.drawable.whitelogo);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.my_vedios, container, false);
        // This dialog is closed by the list request's callbacks, or by findViews when offline.
        dialog = new SpotsDialog(getContext(), R.style.Custom);
        dialog.show();

        // Hides MainActivity's static inner_player view while this list is on screen.
        MainActivity.inner_player.setVisibility(View.GONE);
        // Any exception while stopping the radio is swallowed, so the list still loads.
        try {
            // stop the radio stream while videos are shown
            Onair.radio_player = BufferData.getInstance().getAudioplayer();
            // Only a player that is currently playing is stopped and released; a paused or idle
            // player is left in place and stays in Onair.radio_player.
            if (Onair.radio_player != null) {
                Log.d("mytag", "radio_player != null");
                if (Onair.radio_player.isPlaying()) {
                    Log.d("mytag", "play radio value" + MainActivity.isRadioPlaying);
                    Log.d("mytag", "radio_player.isPlaying()");
                    Onair.radio_player.stop();
                    MainActivity.isRadioPlaying = false;
                    Log.d("mytag", "radio player value" + MainActivity.isRadioPlaying);
                    // Deselecting the play button keeps it in step with isRadioPlaying being
                    // false.
                    Onair.radio_playpush.setSelected(false);
                    Onair.radio_player.release();
                    // Only the Onair reference is cleared here; the reference held by BufferData
                    // is not changed in this method.
                    Onair.radio_player = null;
                }
            }

        } catch (Exception e) {

        }
        // findViews must run first, because listner attaches to rv_myvedio, which findViews
        // assigns.
        findViews(view);
        listner();

        return view;
    }

    private void listner() {

        rv_myvedio.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the list last set from the response, which is the same list the
                // adapter displays.
                vedioLink = myVediosListdata.get(position).getVideoLink();
                vedioname = myVediosListdata.get(position).getName();
                // The details fragment receives the same header layout plus the link and name of
                // the tapped item.
                MyVediosDetails detailsOfVedio = new MyVediosDetails(inerrlayout, vedioLink, vedioname);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_container, detailsOfVedio);
                // Adding to the back stack lets Back return to this list.
                fragmentTransaction.addToBackStack("myvediodatials");
                fragmentTransaction.commit();
            }
        }));
    }

    private void findViews(View view) {

        title = inerrlayout.findViewById(R.id.titleinnerHeader);
        title.setText("Videos");

        TextView rightheader = inerrlayout.findViewById(R.id.rightheadertxt);
        rightheader.setVisibility(View.GONE);
        TextView leftheader = inerrlayout.findViewById(R.id.leftheadertxt);
        leftheader.setVisibility(View.GONE);
        ((ImageView) inerrlayout.findViewById(R.id.innerheader_logo)).setImageResource(R.drawable.whitelogo);

        rv_myvedio = view.findViewById(R.id.rv_myvedios);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The layout manager is in place before the request is sent, so the adapter set in
        // onResponse can lay out at once.
        rv_myvedio.setLayoutManager(layoutManager);

        // The request is sent only when a connection is reported; otherwise the dialog is closed
        // and a toast is shown.
        if (CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext)) {
            ApiserviceCall();
        } else {
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    private void ApiserviceCall() {


        apiService = ApiUtils.getAPIService();
        // enqueue is asynchronous, so the callbacks run after onCreateView has returned the view.
        apiService.getMyVedios().enqueue(new Callback<MyVediosResponse>() {
            @Override
            public void onResponse(Call<MyVediosResponse> call, Response<MyVediosResponse> response) {
                // Dismissed before the body check, so the dialog closes on every response,
                // including an empty one.
                dialog.dismiss();
                // Retrofit gives a null body for non-success statuses; the list then stays empty
                // with no adapter.
                if (response.body() == null) {
                    return;
                }
                myVediosListdata = response.body().getData();
                myVediosListadapter = new MyVediosListadapter(myVediosListdata, getContext(), inerrlayout);
                rv_myvedio.setAdapter(myVediosListadapter);
            }

            @Override
            public void onFailure(Call<MyVediosResponse> call, Throwable t) {
                // A network or parsing failure only closes the dialog and prints the trace; the
                // user sees no message.
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
