/*
 * Loads the event gallery's image list from the server into a four-column grid and shows a tapped
 * image enlarged above it. onCreateView rewrites the shared header, shows a progress dialog,
 * builds the grid through findViews and, when a connection exists, starts ApiCall; offline it
 * dismisses the dialog and shows a toast. The response callback stores the list in data, binds it
 * to GridGalleryAdapter and adds a touch listener that loads the tapped item's URL into setimage
 * with Glide.
 */
package com.quaralio.djicoro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.adapters.GridGalleryAdapter;
import com.quaralio.djicoro.listners.RecyclerItemClickListener;
import com.quaralio.djicoro.modals.EventGalleryResponse;
import com.quaralio.djicoro.modals.GalleryListImages;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventGallery extends Fragment {

    /**
     * Replaced by the response list; the tap listener reads it by position at tap time, so it must
     * be the same list the adapter shows.
     */
    List<GalleryListImages> data = new ArrayList<>();
    RecyclerView recyclerView;
    GridGalleryAdapter adapter;
    APIService service;
    RelativeLayout linearLayout;
    SpotsDialog dialog;
    ImageView setimage;

    public EventGallery() {
    }

    /**
     * Keeps the host's header container, read in onCreateView; the fragment must be built this way
     * before its view is created.
     */
    public EventGallery(RelativeLayout rll) {
        linearLayout = rll;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.event_gallery, container, false);
        TextView title = linearLayout.findViewById(R.id.titleinnerHeader);
        ////// Header Section of Inner Page -->//////
        title.setText("Gallery");
        TextView ryghttext = linearLayout.findViewById(R.id.rightheadertxt);

        TextView lefttext = linearLayout.findViewById(R.id.leftheadertxt);
        ryghttext.setVisibility(View.GONE);
        lefttext.setVisibility(View.GONE);


        ImageView imageheader = linearLayout.findViewById(R.id.innerheader_logo);

        imageheader.setImageResource(R.drawable.whitelogo);
        ///// Inner Page Header Ends here..!!

        dialog = new SpotsDialog(getContext(), R.style.Custom);
        // Shown before the connectivity check, so the offline branch and each callback of the
        // request dismiss it.
        dialog.show();
        findViews(view);
        //for gallary
        boolean networkStatus = CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext);
        if (networkStatus == true) {
            ApiCall();

        } else {
            dialog.dismiss();
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

//for get the images using retrofit
    private void ApiCall() {
        service = ApiUtils.getAPIService();
        // enqueue runs the request off the main thread; Retrofit on Android delivers both
        // callbacks on the main thread, where touching the views is allowed.
        service.getGallryImage().enqueue(new Callback<EventGalleryResponse>() {
            @Override
            public void onResponse(Call<EventGalleryResponse> call, Response<EventGalleryResponse> response) {
//for stop the doalog
                dialog.dismiss();
                // A missing body, as for an error status, leaves the grid empty with no tap
                // listener attached.
                if (response.body() == null) {
                    return;
                }
                data = response.body().getData();

//for set the images on the recyclerview through gridLayout
                adapter = new GridGalleryAdapter(data, getContext());
                recyclerView.setAdapter(adapter);

                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
//on click of the imaes set the images to the first imageview
                        String url = data.get(position).getImage();
                        // DiskCacheStrategy.ALL keeps both the fetched and the resized image on
                        // disk, so tapping the same cell again can load from cache.
                        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(setimage);
                    }
                }));

            }

            @Override
            public void onFailure(Call<EventGalleryResponse> call, Throwable t) {
                t.printStackTrace();
                dialog.dismiss();

            }
        });
    }

    private void findViews(View view) {

        setimage = view.findViewById(R.id.gallaryimage_first_forset);

        recyclerView = view.findViewById(R.id.recyclerview_gallery);
        // Fixed size lets RecyclerView skip relayout of the grid itself when the adapter's
        // contents change.
        recyclerView.setHasFixedSize(true);
        // Four columns per row, e.g. 10 images fill rows of 4, 4 and 2.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);

    }
}
