/*
 * Shows a video page in a WebView inside this fragment's own layout, and relabels a header that
 * lives outside it. onCreateView inflates the layout, then findViews retitles the header and looks
 * up the WebView, then showWebView sets up the WebView and loads the page. findViews must run
 * before showWebView, since it assigns webView.
 */
package com.quaralio.djicoro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaralio.djicoro.R;

/**
 * Plays one video from the Videos list in a WebView and titles the shared header with the video's
 * name. Only the three-argument constructor sets the header, link and name.
 */
public class MyVediosDetails extends Fragment {
    RelativeLayout inerrlayout;
    String vedioLink;
    String vedioname;
    WebView webView;
    TextView title;

    public MyVediosDetails() {
    }

    /**
     * inerrlayout is a layout the caller passes in, not part of this fragment's inflated view, so
     * changing it changes the caller's header.
     */
    public MyVediosDetails(RelativeLayout inerrlayout, String vedioLink, String vedioname) {
        this.inerrlayout = inerrlayout;
        this.vedioLink = vedioLink;
        this.vedioname = vedioname;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_vedios_details, container, false);
        findViews(view);
        showWebView();
        return view;
    }

    private void findViews(View view) {
        // The header views are looked up in inerrlayout rather than in view, and they are changed
        // while onCreateView runs, before the new view is returned.
        title = inerrlayout.findViewById(R.id.titleinnerHeader);
        title.setText(vedioname);
        TextView rightheader = inerrlayout.findViewById(R.id.rightheadertxt);
        // Both side texts are hidden, so only the title and logo stay visible in the header.
        rightheader.setVisibility(View.GONE);
        TextView leftheader = inerrlayout.findViewById(R.id.leftheadertxt);
        leftheader.setVisibility(View.GONE);
        ((ImageView) inerrlayout.findViewById(R.id.innerheader_logo)).setImageResource(R.drawable.whitelogo);

        // The WebView is the only view taken from this fragment's own layout.
        webView = view.findViewById(R.id.web_view_vedio);
    }

    private void showWebView() {
        webView.setWebViewClient(new WebViewClient()
        {
            // Keeps links opened from the video page inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is switched on for the page; script-based players on the page need it to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(vedioLink);
    }
}
