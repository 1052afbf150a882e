/*
 * Fetches the notifications for this device's FCM token and shows them in a vertical list.
 * onCreateView shows a loading dialog and calls findView. findView sets the shared header's title,
 * hides its side texts, sets its logo, prepares the RecyclerView and, when online, calls
 * apiServiceCall. apiServiceCall reads the stored token, resets the launcher badge and posts the
 * token as a JSON body. On a response it installs an adapter over the returned list. The header
 * layout must come through the one-argument constructor, because findView looks up views in it.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.adapters.NotificationAdpater;
import com.quaralio.djicoro.modals.NotificationDatum;
import com.quaralio.djicoro.modals.NotificationResponse;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification extends Fragment {
    RecyclerView rv_notificatrion;
    LinearLayoutManager linearLayoutManager;
    List<NotificationDatum> data = new ArrayList<>();
    APIService service;
    NotificationAdpater adapter;
    SpotsDialog dialog;
    TextView title;
    /**
     * Header layout whose title, side texts and logo findView changes.
     */
    RelativeLayout inerlayout;

    public Notification() {
    }

    public Notification(RelativeLayout inerlayout) {
        this.inerlayout = inerlayout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification, container, false);
        dialog = new SpotsDialog(getContext(), R.style.Custom);
        // findView starts the request, and that request's callbacks close this dialog; offline,
        // findView closes it.
        dialog.show();
        findView(view);

        return view;
    }

    private void findView(View view) {

        title = inerlayout.findViewById(R.id.titleinnerHeader);
        title.setText("Notification");
        TextView rightheader = inerlayout.findViewById(R.id.rightheadertxt);
        rightheader.setVisibility(View.GONE);
        TextView leftheader = inerlayout.findViewById(R.id.leftheadertxt);
        leftheader.setVisibility(View.GONE);
        ((ImageView) inerlayout.findViewById(R.id.innerheader_logo)).setImageResource(R.drawable.whitelogo);
        rv_notificatrion = view.findViewById(R.id.rv_notification);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_notificatrion.setLayoutManager(linearLayoutManager);

        if (CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext)) {
            apiServiceCall();

        } else {
            Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }

    }

    private void apiServiceCall() {
        // Uses the token stored in the preferences file named by Mysharedcolorprf; if none is
        // stored, FirebaseInstanceId's current token is the default, which may itself be null.
        // Java evaluates that default on every call, before getString runs.
        String token = getContext().getSharedPreferences(getResources().getString(R.string.Mysharedcolorprf), Context.MODE_PRIVATE).getString(String.valueOf(R.string.Token_FCM), FirebaseInstanceId.getInstance().getToken());
        // Logs only whether a token exists, never the token itself.
        Log.d("mytag", "FCM TOKEN==>" + (token != null ? "present" : "null"));
        // opening the notification list clears the launcher badge
        ShortcutBadger.applyCount(getContext(), 0);
        JSONObject jsonObject = new JSONObject();
        try {
            // Builds {"fcm_id": token}; org.json's put with a null value removes the key, so a
            // missing token sends an empty object "{}".
            jsonObject.put("fcm_id", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsondata = jsonObject.toString();
        // The request body carries the JSON text built above.
        RequestBody request = RequestBody.create(MediaType.parse("application/jsonObject"), jsondata);
        Log.d("mytag", "Response==>" + request);
        service = ApiUtils.getAPIService();
        service.getNOtification(request).enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                // Dismissed first, so the dialog closes whatever the response holds.
                dialog.dismiss();
                // A non-success status gives a null body, leaving the list without an adapter.
                if (response.body() == null) {
                    return;
                }
                data = response.body().getData();
                // A new adapter is built on each response over the returned list, replacing any
                // earlier one.
                adapter = new NotificationAdpater(data, getContext());
                rv_notificatrion.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                // Failures only close the dialog and print the trace; no toast is shown.
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
