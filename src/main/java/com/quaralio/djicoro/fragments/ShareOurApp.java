/*
 * Shows a share screen whose message text and Android and iOS store links come from a Retrofit
 * call started when the view is created. A spinner covers the screen until the call returns or
 * fails, or is hidden at once when there is no connection. Clicking the share label sends the text
 * and both links through the system chooser as plain text.
 */
package com.quaralio.djicoro.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.modals.ShareAppDatum;
import com.quaralio.djicoro.modals.ShareAppResponse;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareOurApp extends Fragment {

    RelativeLayout linearLayout;
    TextView txt_click;

    APIService service;
    SpotsDialog dialog;

    /**
     * Filled only by a successful response; null until then.
     */
    String andridLink,ioslink,text;


    /**
     * Takes the activity's header layout, whose title, side labels and logo this screen sets.
     */
    public ShareOurApp(RelativeLayout innerlayout) {
        linearLayout=innerlayout;
    }

    /**
     * Leaves linearLayout null; onCreateView reads it to set up the header.
     */
    public ShareOurApp() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = LayoutInflater.from(getContext()).inflate(R.layout.share_our_app, container, false);
        // The header lives in the activity layout passed in, not in this fragment's view.
        TextView txt = linearLayout.findViewById(R.id.titleinnerHeader);
        txt.setText("Share My App");
        TextView txt_inner_rightheader = linearLayout.findViewById(R.id.rightheadertxt);
        txt_inner_rightheader.setVisibility(View.GONE);
        TextView txt_inner_leftheader = linearLayout.findViewById(R.id.leftheadertxt);
        txt_inner_leftheader.setVisibility(View.GONE);
        ImageView imageView = linearLayout.findViewById(R.id.innerheader_logo);
        imageView.setImageResource(R.drawable.whitelogo);


        // Shown before the request and dismissed by either Retrofit callback. When there is no
        // connection, no request is made and it is dismissed at once.
        dialog = new SpotsDialog(getContext(), R.style.Custom);
        dialog.show();

        txt_click = v.findViewById(R.id.txt_share);
        txt_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,"Share Our App " +":"+text+" " +"\n \n"+andridLink+"\n\n"+ioslink);
                // A chooser lets the user pick the app every time rather than a saved default.
                getActivity().startActivity(Intent.createChooser(intent,"Share Text Using"));
            }

        });



        // Only with a connection is the request made; without one the spinner closes and a toast
        // is shown.
        if (CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext)) {
            ApiServicCall();
        } else {
            dialog.dismiss();
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }



        return v;
    }

    private void ApiServicCall() {

        service= ApiUtils.getAPIService();
        Call<ShareAppResponse> call = service.getShareApp();
        // Runs asynchronously; Retrofit delivers both callbacks on the Android main thread, so the
        // dialog and fields can be touched there.
        call.enqueue(new Callback<ShareAppResponse>() {
            @Override
            public void onResponse(Call<ShareAppResponse> call, Response<ShareAppResponse> response) {
                dialog.dismiss();
                ShareAppResponse shareAppResponse = response.body();
                // An error status gives no body and an empty reply no data; the fields then stay
                // as they were.
                if (shareAppResponse != null && shareAppResponse.getData() != null) {
                    ShareAppDatum  shareAppDatum= shareAppResponse.getData();
                    andridLink = shareAppDatum.getAndroidLink();
                    ioslink = shareAppDatum.getIosLink();
                    text=shareAppDatum.getText();
                }



            }

            @Override
            public void onFailure(Call<ShareAppResponse> call, Throwable t) {
                // A failure closes the spinner and leaves the share fields unchanged.
                dialog.dismiss();
                t.printStackTrace();

            }
        });
    }
}
