/*
 * Shows a social profile page inside the app. The fragment inflates a WebView, sets the shared
 * header's title to "Twitter" or "Instagram" according to the URL it was given, hides the header's
 * side texts, then loads that URL. The URL and the header layout both come from the two-argument
 * constructor and are read without checks in onCreateView, so that constructor has to be used
 * before the fragment is shown.
 */
package com.quaralio.djicoro.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaralio.djicoro.R;

public class SocialLink extends Fragment {
    String url;
    WebView webView;
    RelativeLayout linearLayout;
    public SocialLink() {
    }

    /**
     * linearLayout is the host's header bar, which other screens also retitle; this fragment edits
     * its views in place.
     */
    public SocialLink(RelativeLayout linearLayout,String url) {
        this.linearLayout = linearLayout;
        this.url=url;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.social_link,container,false);
        webView=view.findViewById(R.id.web_view);
        // The test is a plain substring check, so any URL without "twitter" (an Instagram link,
        // any other link, or an empty string) gets the "Instagram" title. The two branches differ
        // only in that title.
        if (url.contains("twitter"))
        {
            Log.d("mytag","if->");
            final TextView title=linearLayout.findViewById(R.id.titleinnerHeader);
            title.setText("Twitter");
            final TextView leftheadertxt=linearLayout.findViewById(R.id.leftheadertxt);
            leftheadertxt.setVisibility(View.GONE);
            final TextView rightheadertxt=linearLayout.findViewById(R.id.rightheadertxt);
            rightheadertxt.setVisibility(View.GONE);
            showWebView();
        }
        else
        {
            Log.d("mytag","else->");
            final TextView title=linearLayout.findViewById(R.id.titleinnerHeader);
            title.setText("Instagram");
            final TextView leftheadertxt=linearLayout.findViewById(R.id.leftheadertxt);
            leftheadertxt.setVisibility(View.GONE);
            final TextView rightheadertxt=linearLayout.findViewById(R.id.rightheadertxt);
            rightheadertxt.setVisibility(View.GONE);
            showWebView();
        }
        return view;
    }

    private void showWebView() {
        webView.setWebViewClient(new WebViewClient()
        {
            // Loading the link here and returning true keeps each followed link inside this
            // WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        // The settings are applied before loadUrl, so the first page already loads images and runs
        // scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }


}
