/*
 * Shows a vertical list of songs fetched from a remote API one page at a time, and asks for the
 * next page when the user scrolls to the bottom. onCreateView resets the page counter and the
 * list, shows a spinner, then calls findViews. findViews fills in the shared header passed to the
 * constructor, sets up the RecyclerView and, when online, attaches the adapter and requests page
 * 1. The scroll listener and the response callbacks share page, totalPage and isLoading. A further
 * page is requested only when no request is pending and page is below the last page the server
 * reported.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.adapters.AllSongsListAdapter;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.LatinSingleResponse;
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

public class LatinSingles extends Fragment {
    RecyclerView rv_latinsingle;
    TextView title;
    AllSongsListAdapter adapter;
    APIService apiService;
    List<AllSongsDetails> songs;
    Context context;
    LinearLayoutManager layoutmanager;
    RelativeLayout innerLayout;
    /**
     * Backing list for the adapter. It is cleared in onCreateView so that a rebuilt view does not
     * keep items from an earlier load.
     */
    List<AllSongsDetails> latinsongs = new ArrayList<>();
    private int page = 1;
    /**
     * Last page number from the latest response. It starts at 0, so until the first response
     * arrives the listener's test page < totalPage (1 < 0) fails and no extra page is requested.
     */
    private int totalPage;
    /**
     * Set by the scroll listener when it asks for a page and cleared in both callbacks. The first
     * request from findViews does not set it.
     */
    private boolean isLoading = false;
    SharedPreferences SharedPreferences;
    SpotsDialog dialog;

    private RecyclerViewPositionHelper recyclerViewPositionHelper;

    /**
     * The header layout belongs to the host; findViews writes this screen's title and logo into it
     * and hides its two side texts.
     */
    public LatinSingles(RelativeLayout innerLayout) {
        this.innerLayout = innerLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {
        View view = inflater.inflate(R.layout.latin_singles, container, false);
        context = getActivity();
        // Back to this screen builds the list again from its first page.
        page = 1;
        latinsongs.clear();
        // Shown before the first request and dismissed in both callbacks, or at once when offline,
        // so the spinner covers the first page load.
        dialog = new SpotsDialog(getActivity(), R.style.Custom);
        dialog.show();
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        // Hides a view that MainActivity holds in a static field while this list is on screen.
        MainActivity.addviewContainer.setVisibility(View.GONE);
        title = innerLayout.findViewById(R.id.titleinnerHeader);
        title.setText("Latin Singles");
        TextView right = innerLayout.findViewById(R.id.rightheadertxt);
        right.setVisibility(View.GONE);
        TextView left = innerLayout.findViewById(R.id.leftheadertxt);
        left.setVisibility(View.GONE);
        ImageView logo = innerLayout.findViewById(R.id.innerheader_logo);
        logo.setImageResource(R.drawable.whitelogo);
        rv_latinsingle = view.findViewById(R.id.rv_latin_singles);
        layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        rv_latinsingle.setLayoutManager(layoutmanager);
        rv_latinsingle.setNestedScrollingEnabled(false);
        // The helper reports the last completely visible position, which the scroll listener
        // compares with the item count.
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(rv_latinsingle);
        if (CheckNetwork.isInternetAvailable(context)) {
            // The adapter wraps latinsongs and is attached only when the network check passes,
            // just before page 1 is requested.
            adapter = new AllSongsListAdapter(latinsongs, getContext());
            rv_latinsingle.setAdapter(adapter);
            apiSecrviceCall(page);
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            // Offline, no request is made, so no callback will close the spinner and it is
            // dismissed here.
            dialog.dismiss();
        }
        rv_latinsingle.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) { //check for scroll down
                    int totalItemCount;
                    totalItemCount = rv_latinsingle.getLayoutManager().getItemCount();
                    // Adding 1 turns the last completely visible index into a count. For example,
                    // with 20 items and index 19 fully visible, pos is 20, which equals
                    // totalItemCount, so the bottom has been reached.
                    int pos = recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition() + 1;
                    if ((pos) == (totalItemCount)) {
                        // page is raised before the call, so after page N has loaded, the next
                        // request asks for N+1. While a request is in flight no other is made.
                        if (!isLoading && page < totalPage) {
                            isLoading = true;
                            page += 1;
                            apiSecrviceCall(page);

                        }
                    }
                }
            }

        });
    }

    /**
     * Api service For Latin
     */
    private void apiSecrviceCall(int page) {
        apiService = ApiUtils.getAPIService();
        // The user id is read from the "userid" preferences under key "u_id", and is an empty
        // string when it has never been stored.
        SharedPreferences = getActivity().getSharedPreferences("userid", Context.MODE_PRIVATE);
        String user_id = SharedPreferences.getString("u_id", "");
        JSONObject json = new JSONObject();
        try {
            json.put("u_id", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = json.toString();
        // The body is the JSON object {"u_id": ...}; the page number is passed to getLatinData as
        // a separate argument.
        RequestBody jsonrequest = RequestBody.create(MediaType.parse("application/json"), (jsonString));
        Call<LatinSingleResponse> call = apiService.getLatinData(jsonrequest, page);
        call.enqueue(new Callback<LatinSingleResponse>() {
            @Override
            public void onResponse(Call<LatinSingleResponse> call, Response<LatinSingleResponse> response) {
                // Cleared before the null check so that every path, including the early return,
                // lets the listener make the next request.
                isLoading = false;
                if (response.body() == null) {
                    dialog.dismiss();
                    return;
                }
                int status = response.body().getStatus();
                // Refreshed on every response; this is the bound the scroll listener checks before
                // requesting another page.
                totalPage = response.body().getLastPage();
                // Starts as an empty list, so when status is 0 the adapter is given no new items.
                songs = new ArrayList<AllSongsDetails>();
                if (status == 0) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    songs = response.body().getData();
                }
                // The page's items go to the adapter, which was built over latinsongs in
                // findViews.
                adapter.add(songs);
            }

            @Override
            public void onFailure(Call<LatinSingleResponse> call, Throwable t) {
                // On failure the flag is still cleared and the spinner closed, so a later scroll
                // can issue another request.
                isLoading = false;
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
