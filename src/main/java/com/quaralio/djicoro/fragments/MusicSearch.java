/*
 * Shows a search screen where the user types a query and taps a button to fetch matching songs,
 * which appear in a vertical list. The host's header layout, passed to the constructor, is
 * retitled and has its side texts hidden. findViews binds the views and wires three listeners.
 * Editing the text hides any shown results. The refresh button starts apiSecrviceCall, whose
 * Retrofit callback either fills the list with a new AllSongsListAdapter or hides it. Tapping the
 * result label clears the query. searchList, rv_search and the spinner dialog are shared between
 * the listeners and the asynchronous callback.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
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

public class MusicSearch extends Fragment {
    /**
     * Emptied before each search and, on success, replaced by the response's list, which the new
     * adapter then shows.
     */
    List<AllSongsDetails> searchList = new ArrayList<>();
    EditText et_search;
    Button refresh;
    RelativeLayout innerLayout;
    APIService apiService;
    SpotsDialog dialog;
    /**
     * Shares its name with its own type; it is set from the "userid" preferences file just before
     * each request.
     */
    SharedPreferences SharedPreferences;
    RecyclerView rv_search;
    LinearLayoutManager layoutmanager;
    AllSongsListAdapter adapter;
    TextView title;
    /**
     * Holds the query as last read from the field, refreshed on every edit and on every refresh
     * tap.
     */
    String searcetext;
    TextView txt_viewresult;
    Context context;

    /**
     * innerLayout must hold the header views read in findViews and onDetach, since both call
     * findViewById on it with no null check.
     */
    public MusicSearch(RelativeLayout innerLayout) {
        this.innerLayout = innerLayout;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_search, container, false);
        // Kept for the layout manager, the network check and the offline toast.
        context = getActivity();
        findViews(view);

        return view;
    }


    private void findViews(View view) {
        //referance to inneheaderlaout
        title = innerLayout.findViewById(R.id.titleinnerHeader);
        title.setText(" Search Music");
        TextView right_header_txt = innerLayout.findViewById(R.id.rightheadertxt);
        right_header_txt.setVisibility(View.GONE);
        TextView left_header_txt = innerLayout.findViewById(R.id.leftheadertxt);
        left_header_txt.setVisibility(View.GONE);
        ImageView inner_header_logo = innerLayout.findViewById(R.id.innerheader_logo);
        inner_header_logo.setImageResource(R.drawable.whitelogo);

        txt_viewresult = view.findViewById(R.id.txt_viewresult);
        rv_search = view.findViewById(R.id.rv_search);
        layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        rv_search.setLayoutManager(layoutmanager);
        rv_search.setNestedScrollingEnabled(false);


        et_search = view.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the previous results, so the list is never shown for text other
                // than the text that was searched.
                searcetext = et_search.getText().toString();
                rv_search.setVisibility(View.GONE);
                txt_viewresult.setText("Clear Results");
            }
        });

        refresh = view.findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stale results are dropped before the request goes out, and also when the query
                // turns out to be empty.
                if (searchList.size() != 0) {
                    searchList.clear();
                }
                searcetext = et_search.getText().toString();
                // toString on the field's text gives an empty string rather than null, so the
                // empty check decides this branch; empty input only flags the field.
                if (searcetext != null && !searcetext.isEmpty()) {
                    if (CheckNetwork.isInternetAvailable(context)) {
                        apiSecrviceCall(searcetext);
                        // The list is made visible right after the request is queued, before any
                        // answer; the callback hides it again when nothing is found.
                        rv_search.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    et_search.requestFocus();
                    et_search.setError("Please Enter Text");
                }
                // The label is reset in every branch, including the offline and empty-query ones.
                txt_viewresult.setText("Clear Results");
            }
        });
        // Wires the label's click handler once the list and the field are bound, since that
        // handler reads both.
        listners();
    }

    /**
     * Restores the same white logo on the shared header that findViews set.
     */
    @Override
    public void onDetach() {
        ImageView inner_header_logo = innerLayout.findViewById(R.id.innerheader_logo);
        inner_header_logo.setImageResource(R.drawable.whitelogo);
        super.onDetach();
    }

    private void listners() {
        txt_viewresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while results are visible; clearing the text also fires
                // afterTextChanged, which hides the list again.
                if (rv_search.getVisibility() == View.VISIBLE) {
                    rv_search.setVisibility(View.GONE);
                    et_search.getText().clear();
                    txt_viewresult.setText("Clear Results");
                }
            }
        });
    }


    /**
     * Posts the query with the stored user id; for user id "42" and query "salsa" the body is
     * {"u_id":"42","search":"salsa"}, and a missing id is sent as "". A new spinner is shown
     * before queuing and dismissed in both callbacks.
     */
    private void apiSecrviceCall(String searchText) {

        apiService = ApiUtils.getAPIService();

        SharedPreferences = getActivity().getSharedPreferences("userid", Context.MODE_PRIVATE);
        dialog = new SpotsDialog(getActivity(), R.style.Custom);
        dialog.show();
        String user_id = SharedPreferences.getString("u_id", "");


        JSONObject postParam = new JSONObject();
        try {
            // put throws only for a null key or a non-finite number, and neither can occur with
            // these string values.
            postParam.put("u_id", user_id);
            postParam.put("search", searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJson = postParam.toString();

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson);

        // The request runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, so they may touch the views directly.
        apiService.getSearchData(requestBody).enqueue(new Callback<LatinSingleResponse>() {
            @Override
            public void onResponse(Call<LatinSingleResponse> call, Response<LatinSingleResponse> response) {
                // Status 0 means no match, as does an answer with no body. Any other status is
                // treated as a result carrying data.
                int status = response.body() != null ? response.body().getStatus() : 0;

                if (status == 0) {
                    Log.d("mytag", "status is----" + status);
                    Log.d("mytag", "response is----" + response);
                    Log.d("mytag", "requestBody is----" + requestBody);
                    Log.d("mytag", "searchList size is----" + searchList.size());
                    if (searchList.size() != 0) {
                        Log.d("mytag", "searchList size in if part is----" + searchList.size());

                        searchList.clear();
                        dialog.dismiss();
                    }

                    Toast.makeText(getContext(), "No Search Result Found", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    rv_search.setVisibility(View.GONE);
                } else {
                    Log.d("mytag", "status is in else part----" + status);
                    dialog.dismiss();
                    // The reference is swapped rather than filled, so the list cleared by the next
                    // search is this response's list.
                    searchList = response.body().getData();
                    adapter = new AllSongsListAdapter(searchList, getContext());
                    rv_search.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<LatinSingleResponse> call, Throwable t) {
                // On failure only the spinner closes; the list keeps the visibility the refresh
                // tap gave it.
                dialog.dismiss();
                t.printStackTrace();
            }
        });


    }


}
