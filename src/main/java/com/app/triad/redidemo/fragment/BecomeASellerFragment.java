/*
 * Shows one fixed web page in a WebView, with a blocking progress dialog while pages load.
 * onCreateView inflates once, and bindView then sets up the WebView (JavaScript and DOM storage
 * on, zoom and file access off) and loads mURL. MyWebViewClient shows the dialog again whenever a
 * link starts navigating and dismisses it when a page finishes. Returning false keeps every
 * navigation inside the WebView.
 */
package com.app.triad.redidemo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;

/**
 * This class is used for show the become a seller web page.
 * */

public class BecomeASellerFragment extends Fragment {
    private AddFragmentCallBack mListener;
    View rootView;
    ProgressDialog pd;
    WebView webView;
    /**
     * Address of the page loaded when the view is first bound.
     */
    String mURL = "https://marketing.example/";
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddFragmentCallBack) {
            mListener = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_become_a_seller, container, false);
            bindView();
        }
        return rootView;
    }

    private void bindView() {
        webView = (WebView) rootView.findViewById(R.id.faq_webview);
        // The dialog is shown before loading starts and cannot be cancelled by the user, so only
        // onPageFinished removes it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Please wait Loading...");
        pd.show();
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
         webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(mURL);
    }



    public class MyWebViewClient extends WebViewClient {

        /**
         * Android uses the String overload on older API levels and the WebResourceRequest overload
         * from API 24, so both show the dialog and return false to let the WebView load the link
         * itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!pd.isShowing()) {
                pd.show();
            }
            return false;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (!pd.isShowing()) {
                pd.show();
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            // The page can finish more than once per navigation, so it dismisses only while the
            // dialog is showing.
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }
}
