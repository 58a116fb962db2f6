/*
 * Loads a web page into a WebView under a ProgressDialog and exposes a mobile-number field, a
 * checkbox, a submit button and a terms text for the caller. onCreate shows the progress dialog
 * before it loads the URL. The inner MyWebViewClient shares that same pd: it shows pd again when a
 * navigation starts and hides it when a page finishes. The mobile field is pre-filled from the
 * stored preference "id".
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.utility.PreferenceConfigration;

public class DialogDashboardWebView extends Dialog {
    public Context context;

    public Dialog dialog;
    public MyTextView tv_dash_tnc;
    public CheckBox check_dash;
    WebView webView;
    /**
     * Used by the one-argument constructor; the three-argument constructor replaces it.
     */
    String mURL = "http://dashboard.example/";
    ProgressDialog pd;
    public EditText et_mob_dash;
    public Button bt_submit_dash;

    public DialogDashboardWebView(Context context) {
        super(context);
        this.context=context;
    }

    public DialogDashboardWebView(Context context, int themeResId, String mURL) {
        super(context, themeResId);
        this.context=context;
        this.mURL=mURL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dashboard_webview);


        webView = findViewById(R.id.faq_webview);
        et_mob_dash = findViewById(R.id.et_mob_dash);
        check_dash = findViewById(R.id.check_dash);
        bt_submit_dash = findViewById(R.id.bt_submit_dash);
        tv_dash_tnc = findViewById(R.id.tv_dash_tnc);

        ImageView backi=findViewById(R.id.bac);
        backi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogDashboardWebView.this.dismiss();
            }
        });
        // Shown before loadUrl, so the progress dialog covers the first load until onPageFinished
        // dismisses it.
        pd = new ProgressDialog(context);
        pd.setMessage("Please wait Loading...");
        pd.show();



        // The client has to be installed before loadUrl so that the first page's onPageFinished
        // reaches it and hides pd.
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        // JavaScript, window.open and DOM storage are turned on for the loaded page's scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);


        webView.loadUrl(mURL);

        et_mob_dash.setText(PreferenceConfigration.getPreference("id"));
    }
    /**
     * A non-static inner class, so its callbacks read the outer dialog's pd field directly.
     */
    public class MyWebViewClient  extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!pd.isShowing()) {
                pd.show();
            }

            // Returning false lets this WebView load the link itself instead of passing it to
            // another app; the only extra step is showing pd.
            return false;
        }

        /**
         * This is the WebResourceRequest overload used on newer platforms. Both overloads are kept
         * so navigation shows pd on every API level.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (!pd.isShowing()) {
                pd.show();
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Checked first, so later finish callbacks after pd is already hidden leave it alone.
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }
}
