/*
 * Price list screen opened from a notification. onCreateView reads the list id from the arguments
 * and posts it, with the stored uniquecode and device, to the price-list endpoint. The reply is
 * parsed twice: Gson maps it to BrandPriceModel for the rows, and a JSONObject supplies status and
 * message. On the UI thread the rows are copied into productPriceList. The first row's
 * comma-separated attachment field becomes the pages of ViewPagerAdapter, the TabLayout dots
 * follow the pager, and tapping a page opens DialogViewPictureOnly on the same attachment string.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.triad.redidemo.Dialog.DialogViewPictureOnly;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.BrandPriceModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Shows the one price list a notification names. The argument "order_id" carries the list's id,
 * which is sent as list_id to the same endpoint PriceListFragment uses; the reply is handled the
 * same way, and the first list's date and attachment images are shown in the ViewPager with dot
 * indicators.
 */
public class PriceListFromNotificationFragment extends Fragment {

    private AddFragmentCallBack mListener;
    private View mView;

    /**
     * Sent as list_id; it stays "" when the arguments carry no order_id.
     */
    String list_id = "";

    /**
     * Rows built by UtilityMethods.BrandPrice_List; only the first row's "attachment" and "date"
     * are read, by the reply handler and by the image taps.
     */
    public ArrayList<HashMap<String, String>> productPriceList = new ArrayList<>();

    MyTextView updated_date;
    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; data comes
     * in through setArguments instead.
     */
    public PriceListFromNotificationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once, like PriceListFragment; the list is requested on the first onCreateView only.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_price_list_from_notification, container, false);

            viewPager = (ViewPager) mView.findViewById(R.id.viewPager);
            updated_date = (MyTextView) mView.findViewById(R.id.updated_date);
            tabLayout = (TabLayout) mView.findViewById(R.id.tab_layout_dot);
            // With autoRefresh set to true, the TabLayout rebuilds one dot per page whenever the
            // pager's adapter is set or changed, so it can be linked here before the adapter
            // exists.
            tabLayout.setupWithViewPager(viewPager, true);
            // Starts from an empty list so that only the reply fills it.
            productPriceList.clear();

            UtilityMethods.backBlackOnBackPressed(mView);

            Bundle bundle = getArguments();
            if (bundle != null && bundle.getString("order_id") != null) {
                list_id = bundle.getString("order_id");
            }

            // Runs once per fragment instance because of the mView check; the reply fills the
            // views asynchronously.
            getPriceList(list_id);
        }

        return mView;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AddFragmentCallBack or attaching throws; onDetach clears the
        // listener again.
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
     * One page per image URL of the shown list. Tapping an image opens the full-screen viewer; when
     * there are several images it also passes the tapped position.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        ArrayList<String> images;

        /**
         * Keeps the caller's list itself, one URL per page in order.
         */
        public ViewPagerAdapter(Context context, ArrayList<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; ViewPager gives the page its own layout params when it is
            // added below.
            View view = layoutInflater.inflate(R.layout.items_images_slider, null);
            ImageView imageViewSlider = (ImageView) view.findViewById(R.id.imageViewSlider);
            Glide.with(context).load(images.get(position)).into(imageViewSlider);

            imageViewSlider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a single image the position is always 0, so the default page of the
                    // shorter constructor is enough.
                    if (images.size() > 1) {
                        // The viewer gets the whole attachment string and splits it at commas
                        // itself, so the tapped position names the same URL in both lists.
                        DialogViewPictureOnly dt = new DialogViewPictureOnly(MainActivity.context, R.style.AppTheme_NoActionBar, productPriceList.get(0).get("attachment"), position);
                        dt.show();
                    } else {
                        DialogViewPictureOnly dt = new DialogViewPictureOnly(MainActivity.context, R.style.AppTheme_NoActionBar, productPriceList.get(0).get("attachment"));
                        dt.show();
                    }

                }
            });

            ViewPager vp = (ViewPager) container;
            // Child order inside the pager does not matter; ViewPager places each page by the
            // position it recorded for it.
            vp.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager vp = (ViewPager) container;
            View view = (View) object;
            // Removes a page the pager no longer keeps near the current one; it is inflated again
            // if the user swipes back to it.
            vp.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated page view itself as the key.
            return view == o;
        }
    }

    /**
     * Requests the price list named by list_id, with empty brand fields. Status "1" replaces
     * productPriceList and shows its first entry. "-1" shows the server message in a dialog, and
     * "0" shows nothing.
     */
    private void getPriceList(String list_id) {

        // Stays empty if building the JSON throws, and the request is still sent with an empty
        // body.
        String resultJson = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("brand_id", "");
            jsonObject.put("brand_name", "");
            jsonObject.put("list_id", list_id);
            // The device value is sent with the "Device : " prefix, as in CartFragment's address
            // request.
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            resultJson = jsonObject.toString();
        } catch (Exception e) {
        }

        OKhttpConnect.doPosttRequestWithLoader("https://market-api.example/api/retailer/market-news-price-list", resultJson, new HTTPcallback() {
            @Override
            public void onResponse(final String responce) {

                if (responce != null) {
                    try {
                        // Gson maps the whole reply to BrandPriceModel for the rows; the
                        // JSONObject below is parsed only to read status and message.
                        final BrandPriceModel finalPriceListModel = new Gson().fromJson(responce, new TypeToken<BrandPriceModel>() {
                        }.getType());

                        JSONObject jsonObject = new JSONObject(responce);
                        // A reply without status or message throws here and reaches the outer
                        // catch, so nothing is shown.
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("message");

                        // Matched with String.equals; any status other than "-1" and "1" is
                        // ignored.
                        switch (status) {
                            case "-1":
                                final String restartAppMsg = jsonObject.getString("message");
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        UtilityMethods.requestDialog(restartAppMsg);
                                    }
                                });
                                break;

                            case "1":
                                try {
                                    ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                        public void run() {
                                            BrandPriceModel.Data[] data = finalPriceListModel.getData();
                                            // An empty data array or a null first entry leaves the
                                            // earlier list and views untouched.
                                            if (data != null && data.length > 0 && data[0] != null) {
                                                // Cleared first so a second successful reply
                                                // replaces the rows rather than appending to them.
                                                productPriceList.clear();
                                                UtilityMethods.BrandPrice_List(productPriceList, data);

                                                if (viewPager != null) {
                                                    if (!productPriceList.get(0).get("attachment").isEmpty()) {

                                                        viewPager.setVisibility(View.VISIBLE);
                                                        // Split at commas: for example "p1.jpg,p2.jpg" gives
                                                        // two pages and shows the dots, and trailing empty
                                                        // pieces are dropped.
                                                        List<String> attachmentList = Arrays.asList(productPriceList.get(0).get("attachment").split(","));

                                                        ArrayList<String> arrayList = new ArrayList<>(attachmentList);
                                                        ViewPagerAdapter mViewPageAdapter = new ViewPagerAdapter(MainActivity.context, arrayList);
                                                        viewPager.setAdapter(mViewPageAdapter);
                                                        // The date is shown only when the list has
                                                        // attachments.
                                                        updated_date.setText(productPriceList.get(0).get("date"));
                                                        if (arrayList.size() > 1) {
                                                            tabLayout.setVisibility(View.VISIBLE);
                                                        } else {
                                                            tabLayout.setVisibility(View.GONE);
                                                        }

                                                    } else {
                                                        // With no attachments the pager is hidden, and the
                                                        // dots and the date keep whatever they showed
                                                        // before.
                                                        viewPager.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

}
