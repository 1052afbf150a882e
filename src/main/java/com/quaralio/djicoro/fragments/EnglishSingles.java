/*
 * Loads English singles page by page for the stored user id into one growing list. onCreateView
 * resets the page counter and the rows, shows a loading dialog, and calls findViews. findViews
 * sets up the list, attaches an adapter to the shared rows, and requests page 1 when online. A
 * scroll listener then requests each following page once the user scrolls down near the end. Each
 * response sets totalPage and passes its rows to adapter.add. isLoading stops a second
 * scroll-triggered request while one is still waiting.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.CustomView.RecyclerViewPositionHelper;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.adapters.AllSongsListAdapter;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.EnglishSinglesResponse;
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

public class EnglishSingles extends Fragment {
    RecyclerView rv_englishsingle;
    TextView title;
    /**
     * Only the constructor sets this. findViews reads the header views from it.
     */
    RelativeLayout innerLayout;
    Context context;
    LinearLayoutManager layoutmanager;
    List<AllSongsDetails> englishsinglesongs = new ArrayList<>();
    AllSongsListAdapter adapter;
    APIService apiService;
    SharedPreferences SharedPreferences;
    SpotsDialog dialog;
    /**
     * page and totalPage are static, so the adapter can read them. Each time the list is shown it
     * starts again from page 1, with no rows kept from before.
     */
    public static int page = 1;
    /**
     * Taken from getLastPage of each response. It starts at 0, so before the first response the
     * check page < totalPage (1 < 0) fails and scrolling requests nothing.
     */
    public static int totalPage;
    /**
     * Rows of the latest page only. It is rebuilt on each response and is empty when the status is
     * 0.
     */
    List<AllSongsDetails> songs;
    /**
     * Set just before each scroll-triggered request and cleared in both callbacks. The first
     * request from findViews does not set it.
     */
    private boolean isLoading = false;
    private RecyclerViewPositionHelper recyclerViewPositionHelper;

    public EnglishSingles(RelativeLayout innerLayout) {
        this.innerLayout = innerLayout;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.english_singles, container, false);
        context = getActivity();
        page = 1;
        englishsinglesongs.clear();
        dialog = new SpotsDialog(getActivity(), R.style.Custom);
        dialog.show();
        findViews(view);


        return view;

    }

    private void findViews(View v) {

        title = innerLayout.findViewById(R.id.titleinnerHeader);
        title.setText("English Singles");
        TextView rightheadertxt = innerLayout.findViewById(R.id.rightheadertxt);
        rightheadertxt.setVisibility(View.GONE);
        TextView leftheadertxt = innerLayout.findViewById(R.id.leftheadertxt);
        leftheadertxt.setVisibility(View.GONE);
        ImageView imageheader_logo = innerLayout.findViewById(R.id.innerheader_logo);
        imageheader_logo.setImageResource(R.drawable.whitelogo);
        rv_englishsingle = v.findViewById(R.id.rv_englis_singles);
        layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_englishsingle.setLayoutManager(layoutmanager);
        rv_englishsingle.setNestedScrollingEnabled(false);
//        pagenation
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(rv_englishsingle);
        if (CheckNetwork.isInternetAvailable(context)) {
            // The adapter is created over englishsinglesongs before the first request, so
            // adapter.add in the callback always has a target when online.
            adapter = new AllSongsListAdapter(englishsinglesongs, getContext());
            rv_englishsingle.setAdapter(adapter);
            apiSecrviceCall(page);

        } else {
            dialog.dismiss();
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

        rv_englishsingle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger loading.
                if (dy > 0) {

                    int totalItemCount = rv_englishsingle.getLayoutManager().getItemCount();
                    // Adding 1 turns the last fully visible position into a count of rows up to
                    // and including it.
                    int fvlp = (recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()) + 1;

                    // A page is requested once fvlp reaches 10 rows before the end and no page is
                    // loading. For example, with 30 rows loaded this happens when position 19 or a
                    // later one becomes the last fully visible row (fvlp 20 or more).
                    if (!isLoading && fvlp >= totalItemCount - 10) {
                        // Stops at the last page. For example, with totalPage 5, once page is 5 no
                        // further requests are made.
                        if (page < totalPage) {
                            isLoading = true;
                            // The counter advances before the call and is not moved back in
                            // onFailure.
                            page++;
                            apiSecrviceCall(page);
                        }
                    }
                }
            }
        });

    }

    /**
     * The parameter hides the static page field, so the value passed in is what is sent.
     */
    private void apiSecrviceCall(int page) {
        apiService = ApiUtils.getAPIService();
        SharedPreferences = getActivity().getSharedPreferences("userid", Context.MODE_PRIVATE);
        // The user id is read from the "userid" preferences on every page. If it is missing, an
        // empty string is sent.
        String uid = SharedPreferences.getString("u_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestbody = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestbody);
        // The body carries only u_id, and the page number goes as a separate argument to
        // getEnglishLatinData.
        apiService.getEnglishLatinData(body,page).enqueue(new Callback<EnglishSinglesResponse>() {
            @Override
            public void onResponse(Call<EnglishSinglesResponse> call, Response<EnglishSinglesResponse> response) {
                // Cleared before the body check, so an empty response still lets a later scroll
                // ask again.
                isLoading = false;
                if (response.body() == null) {
                    dialog.dismiss();
                    return;
                }
                final int status = response.body().getStatus();
                // Every response refreshes totalPage, so the scroll check uses the latest last
                // page.
                totalPage=response.body().getLastPage();
                Log.d("urtag", "english single response is:"+response);
                // Reset to an empty list so that a status 0 response passes no rows to the
                // adapter.
                songs=new ArrayList<>();
                Log.d("urtag", "song size is"+songs.size());
                if (status == 0) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    songs = response.body().getData();
                    Log.d("urtag", "song2 size is"+songs);
                }
                // This page's rows, possibly none, go to the adapter's add method.
                adapter.add(songs);
            }

            @Override
            public void onFailure(Call<EnglishSinglesResponse> call, Throwable t) {
                // Clearing the flag here lets the next downward scroll request the page after the
                // one that failed.
                isLoading = false;
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
