/*
 * Dialog wrapping a WebView: the URL given to the constructor is loaded in onCreate after the
 * layout is set, and the bac image dismisses the dialog.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.app.triad.redidemo.R;

/**
 * Shows the page at mURL in a WebView; links open in the same view. The back icon closes it.
 */
public class DialogWebView extends Dialog {
    String mURL;

    public DialogWebView(Context context, int themeResId, String mURL) {
        super(context, themeResId);
        this.mURL = mURL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which adds the window content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_web_view);

        ImageView backi = findViewById(R.id.bac);
        backi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogWebView.this.dismiss();
            }
        });

        WebView webView = findViewById(R.id.webView);
        // Without a WebViewClient, tapping a link would hand the URL to another app instead of
        // loading it here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mURL);
    }
}
