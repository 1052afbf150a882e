/*
 * Fetches the event list with a parameterless Retrofit call as soon as the view is created and
 * shows it in a vertical list. findViews retitles the shared header and sets up the RecyclerView
 * before the request, because the callback sets the adapter on it. A spinner is shown first and
 * closed either right away when offline or in a callback. Tapping an item opens EventDetails in
 * main_container with the tapped event passed as the serialized "objectdata" argument, and the
 * transaction goes on the back stack so Back returns to the list.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.adapters.MyEventAdpater;
import com.quaralio.djicoro.listners.RecyclerItemClickListener;
import com.quaralio.djicoro.modals.EventsDatum;
import com.quaralio.djicoro.modals.EventsResponse;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyEvents extends Fragment {
    RecyclerView rv_myevents;
    LinearLayoutManager layoutmanager;
    MyEventAdpater madpater;
    TextView title;
    SpotsDialog dialog;
    APIService apiService;
    List<EventsDatum> eventList = new ArrayList<>();
    /**
     * The host's header layout, reused by findViews and handed on to the adapter and to
     * EventDetails.
     */
    RelativeLayout innerheader;

    /**
     * With this constructor innerheader stays null, and findViews reads it; onCreateView therefore
     * needs the other constructor.
     */
    public MyEvents() {
        //empty constructor
    }

    public MyEvents(RelativeLayout inner_header_layout) {
        this.innerheader = inner_header_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.events, container, false);
        // The spinner is shown before the network check and dismissed inside the request
        // callbacks, or at once when offline.
        dialog = new SpotsDialog(getContext(), R.style.Custom);
        dialog.show();
        findViews(view);
        // The application-wide context is used for the network check and the toast, so neither
        // depends on the fragment being attached.
        if (CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext)) {
            ApiServiceCall();
        } else {
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }


        return view;
    }

    private void ApiServiceCall() {

        apiService = ApiUtils.getAPIService();
        apiService.getEvenetsdata().enqueue(new Callback<EventsResponse>() {
            @Override
            public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                // With no body or a zero status no adapter is set, so the list stays empty.
                if (response.body() == null || response.body().getStatus() == 0) {
                    dialog.dismiss();

                } else {
                    dialog.dismiss();
                    // Replacing eventList here also changes what the item click listener reads,
                    // since it looks positions up in this field.
                    eventList = response.body().getData();
                    // The adapter also gets the header layout and fragment manager.
                    madpater = new MyEventAdpater(eventList, getContext(), innerheader, getFragmentManager());
                    rv_myevents.setAdapter(madpater);
                }

                // The touch listener is attached after every response, in both branches. Its
                // positions index eventList, which holds the last response's list.
                rv_myevents.addOnItemTouchListener(
                        new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The detail screen gets the same header layout, so it can retitle
                                // the header.
                                Fragment event_details = new EventDetails(innerheader);
                                Bundle bd1 = new Bundle();
                                Log.d("mytag","Event details==>"+eventList.get(position));
                                // putSerializable needs EventsDatum to implement Serializable; the
                                // detail fragment reads the event back under the key "objectdata".
                                bd1.putSerializable("objectdata", eventList.get(position));
                                event_details.setArguments(bd1);
                                final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.main_container, event_details);
                                // Named back-stack entry, so Back pops the detail screen and
                                // returns to this list.
                                transaction.addToBackStack("eventdetail");
                                transaction.commit();
                            }
                        })
                );
            }

            @Override
            public void onFailure(Call<EventsResponse> call, Throwable t) {
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    private void findViews(View view) {
        //referance to inneheaderlaout
        title = innerheader.findViewById(R.id.titleinnerHeader);
        title.setText("Press Release Events");
        TextView right_header_txt = innerheader.findViewById(R.id.rightheadertxt);
        right_header_txt.setVisibility(View.GONE);
        TextView left_header_txt = innerheader.findViewById(R.id.leftheadertxt);
        left_header_txt.setVisibility(View.GONE);
        ImageView inner_header_logo = innerheader.findViewById(R.id.innerheader_logo);
        inner_header_logo.setImageResource(R.drawable.whitelogo);


        // Bound before the request is queued, since both callback branches use it.
        rv_myevents=view.findViewById(R.id.rv_events);

        layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        rv_myevents.setLayoutManager(layoutmanager);
        rv_myevents.setNestedScrollingEnabled(false);
        rv_myevents.setHasFixedSize(false);
    }
}
