/*
 * Collects a name and an email, checks that both are filled in and that the network is up, then
 * posts them as JSON with the user id read from the "userid" preferences. onCreateView gets the
 * views through findViews before listners attaches the click handler, so the fields exist before
 * the handler reads them. The request runs through Retrofit's enqueue, so its callbacks come after
 * onClick returns. A spinner covers the wait.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.APIService;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.modals.SignupResonse;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import dmax.dialog.SpotsDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * VIP list sign-up form (menu row 15). The name and email are posted with the stored user id to the
 * subscribers endpoint, and the server's message is shown as a toast. The header layout must come
 * through the one-argument constructor, because findViews reads it at once.
 */
public class VipSignup extends Fragment {
    /**
     * The header layout of the hosting screen; findViews retitles it and hides its side texts.
     */
    RelativeLayout innerLayout;
    EditText et_name, et_email;
    Button btn_submit;
    TextView title;
    APIService apiService;
    /**
     * Set again in apiSecrviceCall on each submit.
     */
    SpotsDialog dialog;
    /**
     * Named after its own type; holds the "userid" preferences file and is read again on each
     * submit.
     */
    SharedPreferences SharedPreferences;

    public VipSignup() {
    }

    public VipSignup(RelativeLayout innerLayout) {
        this.innerLayout = innerLayout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_signup, container, false);
        findViews(view);
        listners();
        return view;
    }

    private void findViews(View view) {
        // Header views come from innerLayout, not from view, so this changes the host's header.
        title = innerLayout.findViewById(R.id.titleinnerHeader);
        title.setText("Vip List (Sign up)");
        TextView right_header_txt = innerLayout.findViewById(R.id.rightheadertxt);
        right_header_txt.setVisibility(View.GONE);
        TextView left_header_txt = innerLayout.findViewById(R.id.leftheadertxt);
        left_header_txt.setVisibility(View.GONE);
        ImageView inner_header_logo = innerLayout.findViewById(R.id.innerheader_logo);
        inner_header_logo.setImageResource(R.drawable.whitelogo);

        // The form views come from this fragment's own inflated layout.
        et_name = view.findViewById(R.id.et_vip_name);
        et_email = view.findViewById(R.id.et_vip_email);
        btn_submit = view.findViewById(R.id.btn_vip_submit);
    }

    private void listners() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString();
                String email = et_email.getText().toString();
                // An empty field is never sent; it shows an error and takes focus instead.
                if (name.isEmpty()) {
                    // The name is checked before the email, so with both fields empty only the
                    // name gets an error; the email error shows on the next tap.
                    et_name.requestFocus();
                    et_name.setError("Please Enter Name");
                } else if (email.isEmpty()) {
                    et_email.requestFocus();
                    et_email.setError("Please Enter Email");
                } else if (CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext)) {
                    // Reached only when both fields are non-empty and a connection is reported;
                    // text made only of spaces counts as non-empty and is sent as it stands.
                    apiSecrviceCall(name, email);
                } else {
                    // When offline nothing is sent and no spinner is shown.
                    Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts {"u_id": <stored id>, "name": <name>, "email": <email>}. If no id is stored, u_id is "".
     * The spinner is shown before the request and dismissed in every callback path.
     */
    private void apiSecrviceCall(String name, String email) {
        apiService = ApiUtils.getAPIService();
        // The id is read at submit time, so an id saved after this fragment opened is still used.
        SharedPreferences = getActivity().getSharedPreferences("userid", Context.MODE_PRIVATE);
        String user_id = SharedPreferences.getString("u_id", "");
        dialog = new SpotsDialog(getActivity(), R.style.Custom);
        dialog.show();

        JSONObject postParam = new JSONObject();
        try {
            postParam.put("u_id", user_id);
            postParam.put("name", name);
            postParam.put("email", email);
        } catch (JSONException e) {
            // put with literal keys and String values does not throw here; the catch only
            // satisfies the checked exception.
            e.printStackTrace();
        }

        // toString gives the compact JSON text of the three fields, sent with the application/json
        // media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), postParam.toString());

        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the toast and
        // dismiss below can touch the UI.
        apiService.getSignup(requestBody).enqueue(new Callback<SignupResonse>() {
            @Override
            public void onResponse(Call<SignupResonse> call, Response<SignupResonse> response) {
                dialog.dismiss();
                // The toast text is the msg field the server returned; no text is built here.
                Toast.makeText(ApplicationDMPlayer.applicationContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<SignupResonse> call, Throwable t) {
                // On a network or parsing failure the spinner closes and nothing is shown to the
                // user; only the stack trace is printed.
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
