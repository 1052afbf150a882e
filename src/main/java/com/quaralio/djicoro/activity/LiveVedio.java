package com.quaralio.djicoro.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.quaralio.djicoro.R;

/**
 * Plays the video whose link arrives in the "videolink" extra (sent by MainActivity's slider) in a
 * WebView, the way SocialLink shows pages.
 */
public class LiveVedio extends AppCompatActivity {
    WebView webView;
    String videolink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_vedio);
        webView = findViewById(R.id.web_view_live);
        videolink = getIntent().getStringExtra("videolink");
        showWebView();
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
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(videolink);
    }
}
