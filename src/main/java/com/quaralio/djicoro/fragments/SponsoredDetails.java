/*
 * Detail screen for one sponsor, whose id is given to the constructor. onCreateView shows a
 * progress dialog, then findViews retitles the shared header, binds the views, attaches the
 * Instagram listener and, when online, posts the id to the server. The response callback dismisses
 * the dialog, renders the HTML description and stores the Instagram URL; from then on the icon
 * opens that URL in a SocialLink fragment.
 */
package com.quaralio.djicoro.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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

import com.bumptech.glide.Glide;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.modals.SponsoreDetailsResponse;
import com.quaralio.djicoro.modals.SponsoredDetaildata;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import dmax.dialog.SpotsDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SponsoredDetails extends Fragment {
    ImageView img, insta;
    TextView detail, title;
    /**
     * Defaults to 0 when the no-argument constructor is used. That constructor also leaves
     * innerlayout null, and findViews dereferences it.
     */
    int sponsoredid;
    APIService apiService;
    SpotsDialog dialog;
    String instaurl;
    RelativeLayout innerlayout;

    public SponsoredDetails(int id,RelativeLayout innerlayout) {
        this.sponsoredid = id;
        this.innerlayout=innerlayout;
    }
    public SponsoredDetails() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.sponsored_detailed,container,false);
        dialog = new SpotsDialog(getContext(), R.style.Custom);
        // Shown before the request starts, and dismissed by the two request callbacks, or at once
        // when there is no connection.
        dialog.show();
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        title=innerlayout.findViewById(R.id.titleinnerHeader);
        title.setText("Sponsored Detailed");
        final TextView leftheadertxt=innerlayout.findViewById(R.id.leftheadertxt);
        leftheadertxt.setVisibility(View.GONE);
        final TextView rightheadertxt=innerlayout.findViewById(R.id.rightheadertxt);
        rightheadertxt.setVisibility(View.GONE);
        detail = view.findViewById(R.id.txt_sponsdetailed);
        insta = view.findViewById(R.id.insta_spondetailed);
        // The listener is set before the request, so instaurl is null until the response arrives.
        // A tap before then does nothing.
        listner();
        // Offline, the dialog is closed right away and no request is sent, so the screen stays
        // empty.
        if (CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext))
        {
            ApiserviceCall();
        }
        else
        {
            dialog.dismiss();
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void listner() {
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until a response has stored a URL, a tap is ignored.
                if (instaurl == null) return;
                SocialLink socialLink=new SocialLink(innerlayout,instaurl);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.main_container, socialLink);
                // The back-stack entry lets Back return to this detail screen from the profile
                // page.
                ft.addToBackStack("sponsoreddetail");
                ft.commit();
            }
        });
    }

    private void ApiserviceCall() {
        // Builds the request body by hand; for example, sponsoredid 12 becomes {"sponsor_id":12}.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("sponsor_id",sponsoredid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String getJasonallValue=jsonObject.toString();
        Log.d("getJasonallValue",getJasonallValue);
        // The body is sent with the application/json media type so that the server reads it as
        // JSON.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),getJasonallValue);
        apiService= ApiUtils.getAPIService();
        apiService.getDetailedSponsored(body).enqueue(new Callback<SponsoreDetailsResponse>() {
            @Override
            public void onResponse(Call<SponsoreDetailsResponse> call, Response<SponsoreDetailsResponse> response) {
                // Dismissing the dialog first closes it even when the reply turns out to be
                // unusable.
                dialog.dismiss();
                // An error status has no body and an unknown sponsor no data; the screen then
                // stays empty.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                SponsoredDetaildata data=response.body().getData();
                 String url=data.getSponsorLogo();
                // the layout has no logo view bound to img
                if (img != null) {
                    Glide.with(getContext()).load(url).placeholder(R.drawable.logoblack).into(img);
                }
                // The description arrives as HTML and is converted to styled text for the
                // TextView.
                final Spanned result = Html.fromHtml(data.getSponsorDescription());
                Log.d("mytag", "resu;lt" + result);
                detail.setText(result);
                // Stored last; from this point the icon's listener opens this URL.
                instaurl=data.getSponsorInstagramUrl();
            }

            @Override
            public void onFailure(Call<SponsoreDetailsResponse> call, Throwable t) {
                // On failure the dialog closes, and the text and icon keep their empty, inert
                // state.
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
