/*
 * Shows a terms page in a WebView behind a non-cancelable progress dialog until the first page
 * finishes or a link is tapped. onAttach requires the host to implement AddFragmentCallBack. The
 * root view and WebView are built only on the first onCreateView and are reused after that.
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

public class TermsAndConditionsFragment extends Fragment {


    ProgressDialog pd;
    View rootView;
    WebView webView;
    String mURL="https://company.example/term-and-conditions.html";
    private AddFragmentCallBack mListener;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the callback fails at attach time with a RuntimeException, not later when
        // the listener is used.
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

        // Returning the cached view on later calls keeps the loaded page and avoids a second load
        // and a second progress dialog.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_tnc, container, false);

            bindView();
        }
        return rootView;
    }

    private void bindView()
    {
        webView=(WebView)rootView.findViewById(R.id.faq_webview);

        pd = new ProgressDialog(getActivity());
        pd.setMessage("Please wait Loading...");
        pd.show();
        // Back presses and outside touches cannot close the dialog, so only the WebView client's
        // dismiss calls remove it.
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


    /**
     * Returning true from both shouldOverrideUrlLoading overloads cancels the navigation, so the
     * WebView stays on the terms page and a tapped link only closes the dialog.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (pd.isShowing()) {
                pd.dismiss();
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // The isShowing check avoids dismissing again when a link tap already closed the
            // dialog.
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }


}
