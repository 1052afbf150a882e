/*
 * Lists guest DJs fetched from the server in a vertical list. onCreateView shows a progress
 * dialog, findViewS rewrites the shared header to "Guest Djs" and sets up the list, and when a
 * connection exists ApiServiceCall requests the data; offline, the dialog is dismissed and a toast
 * shown. The response callback dismisses the dialog and binds the list to OurDjAdpater, which also
 * receives the header container.
 */
package com.quaralio.djicoro.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.quaralio.djicoro.adapters.OurDjAdpater;
import com.quaralio.djicoro.modals.GuestDJsResponseDatum;
import com.quaralio.djicoro.modals.GuestDjsReponse;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestDj extends Fragment {
    RecyclerView rv_guestdj;
    OurDjAdpater adpater;
    /**
     * Replaced by the response list; it starts empty, so the list has nothing to show before the
     * reply.
     */
    List<GuestDJsResponseDatum> data = new ArrayList<>();
    RelativeLayout linearLayout;
    APIService apiService;
    SpotsDialog dialog;
    LinearLayoutManager layoutManager;

    public GuestDj() {

    }

    /**
     * Keeps the host's header container; findViewS and the adapter both use it, so the fragment
     * must be built this way.
     */
    public GuestDj(RelativeLayout rl) {
        this.linearLayout = rl;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guest_dj, container, false);

        dialog = new SpotsDialog(getContext(), R.style.Custom);
        // Shown before the connectivity check; the offline branch and both request callbacks each
        // dismiss it.
        dialog.show();
        findViewS(view);
        boolean netStatus = CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext);
        if (netStatus == true) {
            ApiServiceCall();
        } else {
            dialog.dismiss();
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
        return view;

    }

    private void findViewS(View view) {
        TextView title = linearLayout.findViewById(R.id.titleinnerHeader);
        ////////// Header Section of Inner Page --->///////
        title.setText("Guest Djs");
        TextView ryghttext = linearLayout.findViewById(R.id.rightheadertxt);

        TextView lefttext = linearLayout.findViewById(R.id.leftheadertxt);
        ryghttext.setVisibility(View.GONE);
        lefttext.setVisibility(View.GONE);


        ImageView imageheader = linearLayout.findViewById(R.id.innerheader_logo);

        imageheader.setImageResource(R.drawable.whitelogo);
        /////// Header Section Creation Ends here...!!
        rv_guestdj = view.findViewById(R.id.rv_guestdjhome);

        layoutManager = new LinearLayoutManager(getActivity());
        rv_guestdj.setLayoutManager(layoutManager);
        // Orientation set after attaching still applies, since the setter requests a new layout.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);



    }

    private void ApiServiceCall() {
        apiService = ApiUtils.getAPIService();
        apiService.getGuestDj().enqueue(new Callback<GuestDjsReponse>() {
            @Override
            public void onResponse(Call<GuestDjsReponse> call, Response<GuestDjsReponse> response) {
                dialog.dismiss();
                // Without a body, as for an error status, the list stays empty.
                if (response.body() == null) {
                    return;
                }
                data = response.body().getData();
                // The guard keeps the debug logging from reading index 0 of a null or empty list;
                // the adapter below still receives data as it came.
                if (data != null && !data.isEmpty()) {
                    Log.d("mytag", "ourdj-->image" + data.get(0).getImage());
                    Log.d("mytag", "ourdj-->name" + data.get(0).getName());
                }
                // Also handed the header container this fragment was built with.
                adpater = new OurDjAdpater(data, getContext(), linearLayout);
                rv_guestdj.setAdapter(adpater);


            }

            @Override
            public void onFailure(Call<GuestDjsReponse> call, Throwable t) {
                t.printStackTrace();
                // On a network or parsing failure only the dialog is closed; the list stays as it
                // was.
                dialog.dismiss();
            }
        });
    }
}
