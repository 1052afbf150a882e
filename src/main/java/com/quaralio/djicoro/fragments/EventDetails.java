/*
 * Shows one event passed in the fragment arguments and offers directions to it. onCreateView reads
 * the EventsDatum, then findViews rewrites the host screen's shared header (title, hidden side
 * texts, logo). It also fills the title, address, time, HTML description and Glide-loaded image.
 * The direction button opens a map URL built from the coordinates stored while filling the views.
 * On Android M and later a location permission request follows, through an explanatory dialog in
 * one branch.
 */
package com.quaralio.djicoro.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.EventsDatum;

public class EventDetails extends Fragment {
    TextView txt_title, txt_address, txt_timedate, txt_discription;
    ImageView maininnerimage;
    String imageinnerurl;
    RelativeLayout innerlayout;
    Bundle bundal;
    Button direction;
    /**
     * Copied from the event in findViews and read by the direction listener when it is tapped;
     * they stay unset if either coordinate is null.
     */
    String latitude, longitude;
    TextView title;
    EventsDatum event;

    public EventDetails() {
        // Required empty public constructor
    }

    /**
     * Stores the host's header container; findViews reads the header views from it, so the
     * fragment has to be built with this constructor before onCreateView runs.
     */
    public EventDetails(RelativeLayout linearLayout) {

        this.innerlayout = linearLayout;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_events_details, container, false);

        // The arguments must hold the event as a Serializable under "objectdata", and event must
        // be assigned before findViews, which reads it for every field.
        bundal = getArguments();

        event = (EventsDatum) bundal.getSerializable("objectdata");


        Log.d("mytag", "Event_Details-==>" + event);
        findViews(view);
        // Runtime permission checks apply from API 23; below it the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            checkPermission();
        }
        return view;
    }


    /**
     * Fills the header and the event fields. event must already be set.
     */
    private void findViews(View view) {
        // Header views live in innerlayout, outside this fragment's own inflated view.
        title = innerlayout.findViewById(R.id.titleinnerHeader);

        title.setText("Events Details");
        TextView ryghttext = innerlayout.findViewById(R.id.rightheadertxt);

        TextView lefttext = innerlayout.findViewById(R.id.leftheadertxt);
        ryghttext.setVisibility(View.GONE);
        lefttext.setVisibility(View.GONE);


        ImageView imageheader = innerlayout.findViewById(R.id.innerheader_logo);

        imageheader.setImageResource(R.drawable.whitelogo);

        txt_title = view.findViewById(R.id.title);
        txt_address = view.findViewById(R.id.address);
        txt_timedate = view.findViewById(R.id.dateTimeText);
        maininnerimage = view.findViewById(R.id.image_eventdetail);
        txt_discription = view.findViewById(R.id.description_event);
        imageinnerurl = event.getInnerImage();

        // The logo drawable stays in the image view until the URL has loaded.
        Glide.with(getContext()).load(imageinnerurl).placeholder(R.drawable.logoblack).into(maininnerimage);


        //setting the values from modal class
        String start = event.getStart();
        Log.d("mytag", "datai->" + start);
        txt_title.setText(event.getTitle());
        txt_address.setText(event.getAddress());
        // Joins the date and time text, e.g. start "Friday" and time "9 PM" give "Friday At 9 PM".
        txt_timedate.setText(start + " At " + event.getTime());
        // fromHtml turns the description's HTML tags into styled text instead of showing them raw.
        txt_discription.setText(Html.fromHtml(event.getDescription()));

        if (event.getLatitude() != null && event.getLongitude() != null) {
            latitude = event.getLatitude();
            longitude = event.getLongitude();
        }


        direction = view.findViewById(R.id.getdirection1);
        direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With latitude "12.5" and longitude "77.6" this becomes a maps query
                // "loc:12.5,77.6", handed to whichever app handles ACTION_VIEW for that URI.
                String map = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " ";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                startActivity(intent);
            }
        });


    }


    public void checkPermission() {
        boolean granted;
        granted = false;

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            granted = true;
        // Both location permissions are asked for together, with request code 0.
        final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (granted) {
            ActivityCompat.requestPermissions(getActivity(), permissions, 0);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setMessage("To receive relevant location based notifications you have to allow us access to your location.");
            dialog.setTitle("Location Services");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ActivityCompat.requestPermissions(getActivity(), permissions, 0);
                }
            });
            dialog.show();
        }
    }

}
