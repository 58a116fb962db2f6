/*
 * Shows one scheme passed in as a serialized string map: its name, date range, HTML description
 * and any attachment images. The attachment string is split on commas and fed to ViewPagerAdapter,
 * an inner class that reads the same schemeHashMap to open a full-screen picture dialog on tap.
 * The share button captures the visible content as a screenshot through takeScreenshot and
 * saveBitmap. saveBitmap leaves the file in the shared imagePath field, and the button then sends
 * that image with a text line through a chooser. The call order in the share handler matters
 * because the intent is built from whatever imagePath holds after saveBitmap returns.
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.triad.redidemo.Dialog.DialogViewPictureOnly;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The host activity must implement AddFragmentCallBack; onAttach throws otherwise.
 */
public class SchemeViewFramgent extends Fragment {
    private View mView;
    private AddFragmentCallBack mListener;
    MyTextView tv_scheme, tv_date, tv_description;
    ImageView bac, iv_share;
    ViewPager viewPager;
    WebView wb_schemes;
    /**
     * Replaced by the argument map. The inner adapter reads it directly for the dialog, so it must
     * hold "attachment" whenever pages exist.
     */
    HashMap<String, String> schemeHashMap = new HashMap<>();
    /**
     * Set by saveBitmap and read by the share click handler right after it.
     */
    File imagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and wiring happen once; later calls return the cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_scheme_view, container, false);
            tv_scheme = mView.findViewById(R.id.tv_scheme);
            tv_date = mView.findViewById(R.id.tv_date);
            tv_description = mView.findViewById(R.id.tv_description);
            viewPager = mView.findViewById(R.id.viewPager);
            iv_share = mView.findViewById(R.id.iv_share);
            wb_schemes = mView.findViewById(R.id.wb_schemes);

            UtilityMethods.backBlackOnBackPressed(mView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Unchecked cast. The map must contain scheme_name, start_date, end_date,
                // description and a non-null attachment, or isEmpty below throws.
                schemeHashMap = (HashMap<String, String>) bundle.getSerializable("schemeList");

                tv_scheme.setText(schemeHashMap.get("scheme_name"));
                // Shown as "<start_date> - <end_date>".
                tv_date.setText(schemeHashMap.get("start_date") + " - " +
                        schemeHashMap.get("end_date"));
                // The description is rendered as HTML in the WebView.
                wb_schemes.loadData(schemeHashMap.get("description"), "text/html", "utf-8");

                if (!schemeHashMap.get("attachment").isEmpty()) {
                    viewPager.setVisibility(View.VISIBLE);
                    // For example "a.jpg,b.jpg" gives two pages, while "a.jpg," gives one, since
                    // split drops trailing empty strings. The copy exists because Arrays.asList is
                    // fixed-size and the adapter takes an ArrayList.
                    List<String> stringList = Arrays.asList(schemeHashMap.get("attachment").split(","));
                    ArrayList<String> initList = new ArrayList<>(stringList);
                    ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(MainActivity.context, initList);
                    viewPager.setAdapter(viewPagerAdapter);
                } else {
                    viewPager.setVisibility(View.GONE);
                }
            }

            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is hidden before the capture and made visible again at the end of
                    // the handler.
                    iv_share.setVisibility(View.INVISIBLE);
                    Bitmap bitmap = takeScreenshot();
                    saveBitmap(bitmap);
                    // Only used below API 24.
                    Uri uri = Uri.fromFile(imagePath);

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Redi- Hyperlocal B2B Marketplace, to sell and earn more!\n"
                            + "https://play.google.com/store/apps/details?id=com.app.triad.redidemo");
                    if (Build.VERSION.SDK_INT >= 24) {
                        //From API 24 sending FIle on intent ,require custom file provider
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                MainActivity.context,
                                MainActivity.context.getApplicationContext()
                                        .getPackageName() + ".provider", imagePath));
                        // The FileProvider URI is put under EXTRA_OUTPUT as well as EXTRA_STREAM.
                        // The authority must match a provider declared as package name plus
                        // ".provider".
                        shareIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                                MainActivity.context,
                                MainActivity.context.getApplicationContext()
                                        .getPackageName() + ".provider", imagePath));

                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        shareIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Opens the system chooser titled "send" so the user picks the target app.
                    startActivity(Intent.createChooser
                            (shareIntent, "send"));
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

    /**
     * Non-static inner class so that clicks can read the fragment's schemeHashMap.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        private Context context;
        ArrayList<String> images;

        public ViewPagerAdapter(Context context, ArrayList<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and added to the pager by hand below.
            View view = layoutInflater.inflate(R.layout.items_images_small_slider, null);
            ImageView imageView = view.findViewById(R.id.imageViewSlider);
            Glide.with(context).load(images.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With several images the dialog opens at the tapped position. With one, the
                    // position-less constructor is used. Both get the full comma-separated
                    // attachment string.
                    if (images.size() > 1) {
                        new DialogViewPictureOnly(MainActivity.context, R.style.AppTheme_NoActionBar,
                                schemeHashMap.get("attachment"), position).show();
                    } else {
                        new DialogViewPictureOnly(MainActivity.context, R.style.AppTheme_NoActionBar,
                                schemeHashMap.get("attachment")).show();
                    }
                }
            });
            ViewPager viewPager = (ViewPager) container;
            // Inserted at child index 0; ViewPager positions pages itself, so child order does not
            // decide the page order.
            viewPager.addView(view, 0);

            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view returned for this position by instantiateItem.
            ViewPager vp = (ViewPager) container;
            View view = (View) object;
            vp.removeView(view);
        }

    }

    /**
     * Requires the fragment to be attached, since getActivity() is dereferenced. Returns the
     * drawing cache bitmap of the activity's content view and leaves the drawing cache enabled.
     */
    public Bitmap takeScreenshot() {
        View rootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Writes the bitmap as a JPEG to a new uniquely named file, for example JPEG__<random>.jpg, in
     * the public Pictures folder. If any step throws, imagePath keeps its previous value, which is
     * null before the first successful save.
     */
    public void saveBitmap(Bitmap bitmap) {

        try {
            File imageFileFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!imageFileFolder.exists()) {
                // The folder is created when missing, because createTempFile needs an existing
                // directory.
                imageFileFolder.mkdirs();
            }
            imagePath = File.createTempFile("JPEG__", ".jpg", imageFileFolder);
            FileOutputStream out = new FileOutputStream(imagePath);
            // JPEG quality 50 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.d("", "");
        }
    }


}
