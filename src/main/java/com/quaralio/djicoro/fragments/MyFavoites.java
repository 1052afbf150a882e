/*
 * Loads the signed-in user's favourite songs by posting the stored user id, and lists them with
 * AllSongsFeaturedAdapter. onCreateView shows a spinner and calls findViews, which retitles the
 * shared header, binds the views and only then starts the request, so the callback always finds
 * the RecyclerView and label bound. The label txtfavrotes changes only when favourites arrive, and
 * it is also handed to the adapter. Tapping ll_favorite replaces the screen with AllMixes through
 * the fragment manager given to the constructor.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.adapters.AllSongsFeaturedAdapter;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.modals.MyFavoritesResponse;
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

public class MyFavoites extends Fragment {
    RelativeLayout innerlayout;
    TextView title;
    RecyclerView rv_myfavroties;
    SpotsDialog dialog;
    LinearLayoutManager layoutmanager;
    /**
     * Reset to a new empty list at the start of each request and replaced by the response's list
     * on success.
     */
    List<AllSongsDetails> myfavdata=new ArrayList<>();
    APIService service;
    SharedPreferences SharedPreferences;
    AllSongsFeaturedAdapter adapter;
    LinearLayout ll_favorite;
    /**
     * context and fm come only from the three-argument constructor and are used in the click
     * handler.
     */
    Context context;
    FragmentManager fm;
    TextView txtfavrotes;

    /**
     * Leaves innerlayout, context and fm null, and findViews reads innerlayout, so only the
     * three-argument constructor supports onCreateView.
     */
    public MyFavoites() {
        //empty constructor
    }

    public MyFavoites(RelativeLayout inner_header_layout, Context context, FragmentManager fragmentManager) {
        this.innerlayout=inner_header_layout;
        this.context=context;
        this.fm=fragmentManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_favorites, container, false);
        dialog = new SpotsDialog(getContext(), R.style.Custom);
        dialog.show();
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        //referance to inneheaderlaout
        title = innerlayout.findViewById(R.id.titleinnerHeader);
        title.setText("Your Favorites");
        TextView right_header_txt = innerlayout.findViewById(R.id.rightheadertxt);
        right_header_txt.setVisibility(View.GONE);
        TextView left_header_txt = innerlayout.findViewById(R.id.leftheadertxt);
        left_header_txt.setVisibility(View.GONE);
        ImageView inner_header_logo = innerlayout.findViewById(R.id.innerheader_logo);
        inner_header_logo.setImageResource(R.drawable.whitelogo);

        rv_myfavroties=view.findViewById(R.id.rv_myfavorites);

        layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        rv_myfavroties.setLayoutManager(layoutmanager);
        ll_favorite=view.findViewById(R.id.ll_favorite);
        txtfavrotes=view.findViewById(R.id.favortiestxt);
        // The request starts only after every view it touches has been bound above.
        if (CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext)) {
            ApiServiceCall();
        } else {
            dialog.dismiss();
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        ll_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check uses the constructor's context, while the initial load uses the
                // application-wide context.
                if (CheckNetwork.isInternetAvailable(context)) {
                    Fragment allMixes = new AllMixes(innerlayout);
                    final FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.main_container, allMixes);
                    // The transaction is not added to the back stack, so Back does not return to
                    // this list.
                    transaction.commit();
                    MainActivity.setScreen(1);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void ApiServiceCall() {
        myfavdata=new ArrayList<>();
        service= ApiUtils.getAPIService();
        // The user id comes from the private "userid" preferences file under "u_id"; a stored id
        // "42" gives the body {"u_id":"42"}, and a missing id gives "".
        SharedPreferences = getActivity().getSharedPreferences("userid", Context.MODE_PRIVATE);
        String user_id = SharedPreferences.getString("u_id", "");

        JSONObject postParam = new JSONObject();
        try {
            postParam.put("u_id", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJson = postParam.toString();
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson);

        service.getFavoritesListsongs(requestBody).enqueue(new Callback<MyFavoritesResponse>() {
            @Override
            public void onResponse(Call<MyFavoritesResponse> call, Response<MyFavoritesResponse> response) {
                // A missing body counts as status 0, so the success branch below can dereference
                // the body safely.
                int status = response.body() != null ? response.body().getStatus() : 0;
                // With no body or a zero status, both the list and txtfavrotes keep their layout
                // state.
                if (status == 0) {
                    dialog.dismiss();
                    Log.d("mytag","statuszero");
                } else {
                    // The heading is set only when favourites arrive.
                    txtfavrotes.setText("Current Favorites List");
                    dialog.dismiss();
                    myfavdata = response.body().getData();
                    adapter = new AllSongsFeaturedAdapter(myfavdata, getContext(), txtfavrotes);
                    rv_myfavroties.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<MyFavoritesResponse> call, Throwable t) {
                // A network failure leaves the list empty and only closes the spinner.
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
