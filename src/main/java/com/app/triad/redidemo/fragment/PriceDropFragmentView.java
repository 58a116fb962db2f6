/*
 * Shows one price-drop entry handed over in the fragment arguments as a string map, and lets the
 * user share a screenshot of it. On the first call, onCreateView inflates the layout and fills it:
 * brand and model as the title, the formatted price, the HTML description in a WebView, and an
 * optional attachment image loaded with Picasso that opens a full-picture dialog when tapped. The
 * share button runs takeScreenshot, then saveBitmap, then sends an ACTION_SEND chooser with the
 * saved JPEG and a fixed text. saveBitmap hands its result to the click handler through the
 * imagePath field.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.Dialog.DialogViewPictureOnly;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * The host activity must implement AddFragmentCallBack, which onAttach checks; the view is built
 * once and kept in mView.
 */
public class PriceDropFragmentView extends Fragment {

    private AddFragmentCallBack mListener;
    private View mView;

    /**
     * Replaced by the map under "priceDropList"; the keys read are brand, model, price_drop,
     * description and attachment.
     */
    HashMap<String, String> priceDropHashMap = new HashMap<>();
    MyTextView tv_scheme, tv_date, tv_description;
    ImageView iv_schemes, iv_share;
    WebView wb_schemes;
    /**
     * Written by saveBitmap and read by the share handler right after; it is null when the last
     * save failed.
     */
    File imagePath;
    ImageView bac;

    public PriceDropFragmentView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_pricedrop_view, container, false);
            tv_scheme = (MyTextView) mView.findViewById(R.id.tv_scheme);
            tv_date = (MyTextView) mView.findViewById(R.id.tv_date);
            tv_description = (MyTextView) mView.findViewById(R.id.tv_description);
            iv_schemes = (ImageView) mView.findViewById(R.id.iv_schemes);
            iv_share = (ImageView) mView.findViewById(R.id.iv_share);
            wb_schemes = mView.findViewById(R.id.wb_schemes);

            UtilityMethods.backBlackOnBackPressed(mView);


            Bundle bundle = getArguments();
            if (bundle != null) {

                // The unchecked cast needs a HashMap<String, String> under "priceDropList"; a
                // missing brand or model is concatenated as "null", e.g. brand "X" with no model
                // gives "X (null)".
                priceDropHashMap = (HashMap<String, String>) bundle.getSerializable("priceDropList");
                tv_scheme.setText(priceDropHashMap.get("brand") + " (" + priceDropHashMap.get("model") + ")");
                tv_date.setText(UtilityMethods.currencyRupeeWithComa(priceDropHashMap.get("price_drop")));
                wb_schemes.loadData(priceDropHashMap.get("description"), "text/html", "utf-8");

                // The attachment key must be present, because a null value throws here; an empty
                // string hides the image instead.
                if (!priceDropHashMap.get("attachment").isEmpty()) {
                    iv_schemes.setVisibility(View.VISIBLE);
                    // Both callbacks are empty, so a failed load leaves the image view visible but
                    // blank.
                    Picasso.get().load(priceDropHashMap.get("attachment")).into(iv_schemes, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                } else {
                    iv_schemes.setVisibility(View.GONE);
                }

                // This listener is set even when the image is hidden; the dialog gets the
                // attachment URL, not the loaded bitmap.
                iv_schemes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogViewPictureOnly dt = new DialogViewPictureOnly(MainActivity.context, R.style.AppTheme_NoActionBar, priceDropHashMap.get("attachment"));
                        dt.show();
                    }
                });
            }

            iv_share.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // The share icon is hidden before capture so it does not appear in the
                    // screenshot; it is made visible again on both exit paths below.
                    iv_share.setVisibility(View.INVISIBLE);

                    Bitmap bitmap = takeScreenshot();
                    saveBitmap(bitmap);
                    // saveBitmap sets imagePath to null on any exception, so no intent is sent and
                    // the icon is restored.
                    if (imagePath == null) {
                        iv_share.setVisibility(View.VISIBLE);
                        return;
                    }
                    Uri uri = Uri.fromFile(imagePath);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Redi- Hyperlocal B2B Marketplace, to sell and earn more!\n" +
                            "https://play.google.com/store/apps/details?id=com.app.triad.redidemo");

                    if (Build.VERSION.SDK_INT >= 24) {
                        shareIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MainActivity.context, MainActivity.context.getApplicationContext().getPackageName() + ".provider", imagePath));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MainActivity.context, MainActivity.context.getApplicationContext().getPackageName() + ".provider", imagePath));
                    } else {
                        shareIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    }

                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(Intent.createChooser(shareIntent, "send"));

                    iv_share.setVisibility(View.VISIBLE);
                }
            });
        }
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Fails fast at attach time if the host does not implement AddFragmentCallBack.
     */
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

    /**
     * Enables the drawing cache on the activity's content view and returns its cached bitmap, so
     * the image covers the whole content area below the status bar; it needs the fragment to be
     * attached, or getActivity() is null.
     */
    public Bitmap takeScreenshot() {
        View rootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 to a new uniquely named file in the public
     * Pictures directory, and stores its path in imagePath. Any exception is caught, and imagePath
     * is then set to null.
     */
    public void saveBitmap(Bitmap bitmap) {
        try {

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // createTempFile adds a random part between prefix and suffix, so each share writes a
            // new file rather than overwriting the last one.
            imagePath = File.createTempFile("JPEG__", ".jpg", dir);   // create a file to write bitmap data
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            imagePath = null;
            Log.d("", "");
        }
    }
}
