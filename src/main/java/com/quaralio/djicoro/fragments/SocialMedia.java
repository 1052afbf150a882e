/*
 * Social media screen with two icons, each opening one link from a server list in a SocialLink
 * fragment. onCreateView binds the views and retitles the shared header, starts the request if a
 * connection is available, and then attaches the click listeners. The Retrofit callback later
 * replaces the data list. Taps read the list at the moment of the click, so they do something only
 * after a response has filled it: the first icon needs at least one entry and the second needs at
 * least two.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.modals.SocialLinDatum;
import com.quaralio.djicoro.modals.SocialLinkReponse;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocialMedia extends Fragment {
    ImageView twit,inata;
    /**
     * Starts as an empty list rather than null, so the size checks in the listeners work before
     * any response arrives.
     */
    List<SocialLinDatum> data = new ArrayList<>();
    APIService service;
    /**
     * Set only by the click handlers, each one holding the last URL its handler opened; nothing
     * else in the fragment reads them.
     */
    String twitterurl,instaurl;
    /**
     * The host's header bar, shared with other screens; findViews dereferences it, so the
     * one-argument constructor is required.
     */
    RelativeLayout innerlayouty;
    TextView title;

    public SocialMedia() {
    }

    public SocialMedia(RelativeLayout innerlayouty) {
        this.innerlayouty=innerlayouty;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.social_media,container,false);
        findViews(view);
        // With no connection only a toast appears. The listeners are still attached, but they stay
        // inert because data remains empty.
        if (CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext))
        {
            apiServiceCall();
        }
        else
        {
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        listners();
        return view;
    }

    private void listners() {
        twit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This icon opens index 0 of the response. Before the response arrives, data is
                // empty and the tap does nothing.
                if (data.isEmpty()) return;
                instaurl = data.get(0).getSocialLink();
                // Each tap creates a new SocialLink and passes the same header layout on, so the
                // next screen can retitle it.
                SocialLink sociallink = new SocialLink(innerlayouty,instaurl);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.main_container, sociallink);
                // Adding the transaction to the back stack lets Back return to this screen instead
                // of leaving the container.
                ft.addToBackStack("sociallink");
                ft.commit();
            }
        });
        inata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() < 2) return;
                twitterurl=data.get(1).getSocialLink();
                SocialLink sociallink=new SocialLink(innerlayouty,twitterurl);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.main_container, sociallink);
                // This back-stack name differs from the first handler's; it matters only to code
                // that pops the stack by name.
                ft.addToBackStack("");
                ft.commit();
            }
        });
    }

    private void apiServiceCall() {
        service= ApiUtils.getAPIService();
        // The request runs asynchronously. Until onResponse replaces data, both icons ignore taps.
        service.getSocialLink().enqueue(new Callback<SocialLinkReponse>() {
            @Override
            public void onResponse(Call<SocialLinkReponse> call, Response<SocialLinkReponse> response) {
                // Replaces the list wholesale. body() is null for non-2xx replies and data for a
                // reply with no links; both keep the list as it was.
                if (response.body() != null && response.body().getData() != null) {
                    data = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<SocialLinkReponse> call, Throwable t) {
                // On failure the list keeps its previous contents; on a first load that means it
                // stays empty and the icons stay inert.
                t.printStackTrace();
            }
        });
    }

    private void findViews(@NonNull View view) {
        twit = view.findViewById(R.id.facebook_img);
        inata=view.findViewById(R.id.insta_img);
        // The title and header views are looked up in innerlayouty, not in this fragment's own
        // view.
        title=innerlayouty.findViewById(R.id.titleinnerHeader);
        title.setText("Social Media");
        final TextView leftheadertxt=innerlayouty.findViewById(R.id.leftheadertxt);
        leftheadertxt.setVisibility(View.GONE);
        final TextView rightheadertxt=innerlayouty.findViewById(R.id.rightheadertxt);
        rightheadertxt.setVisibility(View.GONE);
        final ImageView logo=innerlayouty.findViewById(R.id.innerheader_logo);
        logo.setImageResource(R.drawable.whitelogo);
    }
}
