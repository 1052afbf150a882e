/*
 * Sponsors screen that fetches the sponsor list once and shows it in two ways, as a horizontal
 * RecyclerView and as a Gallery. onCreateView inflates the layout and calls findViews, which
 * retitles the shared header, sets up both list views and starts the request if online. On a
 * usable reply, setAlbums attaches both adapters to the same list, along with a selection
 * listener. Each selection fills the name and description texts and rebinds the Instagram icon so
 * it opens that sponsor's URL in a SocialLink fragment.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.adapters.SponserGalleryViewAdapter;
import com.quaralio.djicoro.adapters.SponsoredByAdapter;
import com.quaralio.djicoro.modals.SponsoreByResponse;
import com.quaralio.djicoro.modals.SponsoredByDatum;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SponsoredBy extends Fragment {
    View view;
    APIService apiService;
    /**
     * Starts empty and is replaced by the response list, which is the same object the adapters and
     * the selection listener hold.
     */
    List<SponsoredByDatum> datathird = new ArrayList<>();
    SpotsDialog dialog;
    SponsoredByAdapter adpater;
    RecyclerView rv_sponsoredBy;
    TextView txt_spons_name,txt_sponsdetailed,title;
    ImageView insta;
    LinearLayoutManager layoutmanager;
    Context context;
    RelativeLayout layoutinner;
    SponserGalleryViewAdapter sponserGalleryViewAdapter;
    Gallery gallery_sponsored;
    NestedScrollView scrollView;
    public SponsoredBy() {
    }

    public SponsoredBy(RelativeLayout layoutinner) {
        this.layoutinner=layoutinner;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       view=inflater.inflate(R.layout.sponsored_by,container,false);
       // The hosting activity, used for the connection check, the layout manager and the toast in
       // the icon handler.
       context=getActivity();
       findViews();
       return view;
    }

    private void findViews() {
        title=layoutinner.findViewById(R.id.titleinnerHeader);
        title.setText("Sponsored By");
        final TextView leftheadertxt=layoutinner.findViewById(R.id.leftheadertxt);
        leftheadertxt.setVisibility(View.GONE);
        final TextView rightheadertxt=layoutinner.findViewById(R.id.rightheadertxt);
        rightheadertxt.setVisibility(View.GONE);
        rv_sponsoredBy=view.findViewById(R.id.rv_sponsoredby);
        scrollView=view.findViewById(R.id.scrollView);
        txt_sponsdetailed=view.findViewById(R.id.txt_sponsdetailed);
        txt_spons_name=view.findViewById(R.id.txt_spons_name);
        insta=view.findViewById(R.id.insta_spondetailed);
        final ImageView logo=layoutinner.findViewById(R.id.innerheader_logo);
        logo.setImageResource(R.drawable.whitelogo);
        layoutmanager=new LinearLayoutManager(context);
        // Horizontal orientation makes the sponsor row scroll sideways instead of down.
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sponsoredBy.setLayoutManager(layoutmanager);
        gallery_sponsored=view.findViewById(R.id.gallery_sponsored);
        gallery_sponsored.setSpacing(2);
        // Offline, nothing else is set up: both lists stay without adapters, and only a toast is
        // shown.
        if (CheckNetwork.isInternetAvailable(context))
        {
            ApiCall();
        }
        else
        {
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void ApiCall() {
        apiService= ApiUtils.getAPIService();
        apiService.getSponsoredResponse().enqueue(new Callback<SponsoreByResponse>() {
            @Override
            public void onResponse(Call<SponsoreByResponse> call, Response<SponsoreByResponse> response) {
                // The selection listener reads the list passed to setAlbums, which is this same
                // list. An error status has no body and a reply with no sponsors no data; the
                // gallery then stays empty.
                if (response.body() != null && response.body().getData() != null) {
                    datathird=response.body().getData();
                    setAlbums(datathird);
                }

            }

            @Override
            public void onFailure(Call<SponsoreByResponse> call, Throwable t) {
                // After a failure no adapters are attached, so both lists and the detail texts
                // stay empty.
                t.printStackTrace();
                // no progress dialog is ever shown by this fragment
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The parameter shadows the field, but onResponse passes the field itself, so both names refer
     * to one list.
     */
    private void setAlbums(final List<SponsoredByDatum> datathird) {
        adpater=new SponsoredByAdapter(datathird,getActivity(),layoutinner);
        rv_sponsoredBy.setAdapter(adpater);
        sponserGalleryViewAdapter=new SponserGalleryViewAdapter(getActivity(),datathird);
        gallery_sponsored.setAdapter(sponserGalleryViewAdapter);
        // Starts the gallery on the first sponsor, before the selection listener is attached.
        gallery_sponsored.setSelection(0);
        gallery_sponsored.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long l) {
                // position indexes the same list the gallery adapter was built from, so it is
                // within its range.
                SponsoredByDatum sponsoredByDatum=datathird.get(position);
                Log.d("mytag","clickhua");
                sponserGalleryViewAdapter.setSelectedItem(position);
                Log.d("categorikiposition",String.valueOf(datathird.get(position).getSponsorId().intValue()));
                // The description arrives as HTML and is converted to styled text before display.
                Spanned result = Html.fromHtml(datathird.get(position).getSponsorDescription());
                txt_sponsdetailed.setText(result);
                txt_spons_name.setText(sponsoredByDatum.getSponsorName());
                // The icon's listener is replaced on every selection and captures that selection's
                // position, so a tap always opens the sponsor selected last.
                insta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CheckNetwork.isInternetAvailable(context))
                        {
                            // The cast requires the view's context to be MainActivity, which means
                            // this screen must be hosted there.
                            final MainActivity activity= (MainActivity) view.getContext();
                            String url=datathird.get(position).getSponsorInstagramUrl();
                            SocialLink socialLink=new SocialLink(layoutinner,url);
                            // Replacing the main container and adding to the back stack lets Back
                            // return to the sponsor list.
                            activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container,socialLink)
                                    .addToBackStack("sponsored").commit();
                        }
                        else
                        {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

}
