/*
 * Lets the user pick a brand and browse that brand's price lists, each with a date and a set of
 * attachment images. On the first view creation, brandClickCode shows a brand-selection dialog and
 * calls getBrandsList. That POST refills brandsList in place and refreshes the dialog's adapter.
 * Picking a different brand shows its logo and calls getPriceLists, whose response refills
 * productPriceList and displays entry 0. The attachments are shown as a comma-separated list of
 * URLs in a ViewPager, with dot tabs when there is more than one image, and the date goes in
 * updated_date. Tapping the date opens a dialog listing all entries, and choosing one displays it
 * the same way. The network callbacks post UI work through runOnUiThread on MainActivity.context.
 * The dialogs, the adapter and the callbacks all share productPriceList, brandsList and
 * positionSelectedListItem.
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

import com.app.triad.redidemo.Dialog.DialogBrandPriceList;
import com.app.triad.redidemo.Dialog.DialogProductViewBrandSelection;
import com.app.triad.redidemo.Dialog.DialogViewPictureOnly;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.BrandPriceModel;
import com.app.triad.redidemo.models.ProductViewBrandModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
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

public class PriceListFragment extends Fragment {

    private AddFragmentCallBack mListener;
    private View mView;
    ImageView imageView_brand;
    /**
     * Replaced on each brandClickCode call; the brands response refreshes the adapter of whichever
     * instance is current at that moment.
     */
    DialogProductViewBrandSelection dialogProductViewBrandSelection;

    /**
     * Empty until the first pick; along with selected_brand_name it is sent to getPriceLists.
     */
    String selected_brand_id = "";
    /**
     * Compared case-insensitively in the brand click handler to skip reloading the brand already
     * shown.
     */
    String selected_brand_name = "";
    /**
     * Index in productPriceList of the entry on screen; it is reset to 0 on each new list, and
     * slider taps use it to fetch that entry's full attachment string.
     */
    int positionSelectedListItem = 0;

    /**
     * Cleared and refilled in place rather than replaced, so the list object handed to the dialogs
     * remains the one being updated.
     */
    public ArrayList<HashMap<String, String>> productPriceList = new ArrayList<>();
    public ArrayList<HashMap<String, String>> brandsList = new ArrayList<>();

    MyTextView updated_date;
    ViewPager viewPager;
    TabLayout tabLayout;

    public PriceListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_price_list, container, false);

            viewPager = (ViewPager) mView.findViewById(R.id.viewPager);
            imageView_brand = (ImageView) mView.findViewById(R.id.imageView_brand);

            updated_date = (MyTextView) mView.findViewById(R.id.updated_date);

            tabLayout = (TabLayout) mView.findViewById(R.id.tab_layout_dot);
            // With autoRefresh set to true, the dots are rebuilt whenever the pager's adapter
            // changes, giving one dot per attachment.
            tabLayout.setupWithViewPager(viewPager, true);
            productPriceList.clear();
            brandsList.clear();

            UtilityMethods.backBlackOnBackPressed(mView);

            // Opens the brand dialog as soon as the screen first appears, and also starts the
            // brand fetch.
            brandClickCode();

            imageView_brand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    brandClickCode();
                }
            });

            updated_date.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new dialog and a new touch listener are created on each tap; the dialog
                    // gets the shared list and the current position.
                    final DialogBrandPriceList dialogBrandPriceList = new DialogBrandPriceList(MainActivity.context, productPriceList, positionSelectedListItem);
                    dialogBrandPriceList.show();
                    dialogBrandPriceList.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            positionSelectedListItem = position;
                            if (viewPager != null) {
                                // The attachment key must be present, because null throws here.
                                // Splitting on commas gives the pages: "a.jpg,b.jpg" makes 2 pages
                                // with dots shown, and "a.jpg" makes 1 page with dots hidden. An
                                // empty value hides both the pager and the dots but still shows
                                // the date.
                                if (!productPriceList.get(position).get("attachment").isEmpty()) {

                                    viewPager.setVisibility(View.VISIBLE);
                                    List<String> attachmentList = Arrays.asList(productPriceList.get(position).get("attachment").split(","));
                                    ArrayList<String> arrayList = new ArrayList<>(attachmentList);
                                    ViewPagerAdapter mViewPageAdapterCourse = new ViewPagerAdapter(MainActivity.context, arrayList);
                                    viewPager.setAdapter(mViewPageAdapterCourse);
                                    updated_date.setText(productPriceList.get(position).get("date"));

                                    if (arrayList.size() > 1) {
                                        tabLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        tabLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    viewPager.setVisibility(View.GONE);
                                    tabLayout.setVisibility(View.GONE);
                                    updated_date.setText(productPriceList.get(position).get("date"));
                                }
                            }
                            dialogBrandPriceList.dismiss();
                        }
                    }));
                }
            });
        }

        return mView;
    }



    /**
     * Posts uniquecode and a "Device : " string to the brands endpoint. If building the JSON
     * throws, an empty body is sent. Status "0" shows the message in a snackbar, "-1" shows a
     * request dialog, and "1" refills brandsList. Other statuses and transport failures change
     * nothing.
     */
    private void getBrandsList() {

        JSONObject jsonObject = new JSONObject();

        String resultJson = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            resultJson = jsonObject.toString();

        } catch (Exception e) {

        }

        OKhttpConnect.doPosttRequestWithLoader("https://market-api.example/api/retailer/brands-list", resultJson, new HTTPcallback() {
            @Override
            public void onResponse(final String responce) {
                try {

                    // The response is parsed twice: with Gson into the model for the data, and as
                    // a JSONObject for status and message. A parse error in either goes to the
                    // outer catch, and nothing is shown.
                    final ProductViewBrandModel brandsModel = new Gson().fromJson(responce, new TypeToken<ProductViewBrandModel>() {
                    }.getType());

                    JSONObject jsonObject = new JSONObject(responce);
                    String status = jsonObject.getString("status");
                    final String msg = jsonObject.getString("message");

                    switch (status) {
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;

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
                                        final ProductViewBrandModel.Data[] data = brandsModel.getData();
                                        // The list is only replaced when the data has a non-null
                                        // first element, so an empty result leaves the previous
                                        // brands in place.
                                        if (data != null && data.length > 0 && data[0] != null) {
                                            brandsList.clear();
                                            UtilityMethods.Product_View_Brands_List(brandsList, data);
                                            // The adapter may not exist yet if the dialog has not
                                            // built it, and the list then appears when the adapter
                                            // is created.
                                            if (dialogProductViewBrandSelection.adapter != null) {
                                                dialogProductViewBrandSelection.adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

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
     * Builds one page per image URL and loads each with Glide. instantiateItem returns the page
     * view itself, so isViewFromObject can compare by identity and destroyItem can remove that
     * same view.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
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
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The page is inflated without a parent and added to the pager at index 0; the pager
            // places it by its adapter position.
            View view = layoutInflater.inflate(R.layout.items_images_slider, null);
            ImageView imageViewSlider = (ImageView) view.findViewById(R.id.imageViewSlider);
            Glide.with(context).load(images.get(position)).into(imageViewSlider);

            imageViewSlider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches pass the raw comma-separated attachment string of the selected
                    // entry. With several images, the tapped position is also passed so the dialog
                    // can open at that image.
                    if (images.size() > 1) {
                        DialogViewPictureOnly dt = new DialogViewPictureOnly(MainActivity.context, R.style.AppTheme_NoActionBar, productPriceList.get(positionSelectedListItem).get("attachment"), position);
                        dt.show();
                    } else {
                        DialogViewPictureOnly dt = new DialogViewPictureOnly(MainActivity.context, R.style.AppTheme_NoActionBar, productPriceList.get(positionSelectedListItem).get("attachment"));
                        dt.show();
                    }

                }
            });

            ViewPager vp = (ViewPager) container;
            vp.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager vp = (ViewPager) container;
            View view = (View) object;
            vp.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Creates and shows the brand dialog before calling getBrandsList, so the response callback
     * finds dialogProductViewBrandSelection already set. brandsList may still be empty, or hold
     * the previous brands, until the response arrives.
     */
    void brandClickCode() {

        dialogProductViewBrandSelection = new DialogProductViewBrandSelection(MainActivity.context, R.style.AppTheme_NoActionBar, brandsList);
        dialogProductViewBrandSelection.show();

        dialogProductViewBrandSelection.recyclerViewBrands.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {
                    // Picking the brand already shown only dismisses the dialog; e.g. with "Alpha"
                    // selected, tapping "ALPHA" does not refetch. A null brand_name never matches,
                    // so it counts as a different brand.
                    if (!selected_brand_name.equalsIgnoreCase(brandsList.get(position).get("brand_name"))) {
                        String brand_image = brandsList.get(position).get("brand_image");
                        // Without a brand image URL the previous logo stays on screen.
                        if (brand_image != null && !brand_image.isEmpty()) {
                            Glide.with(MainActivity.context).load(brand_image).into(imageView_brand);
                        }

                        dialogProductViewBrandSelection.dismiss();
                        // The selection is stored before the fetch, so a failed request still
                        // leaves it marked as chosen, and tapping the same brand again will not
                        // retry.
                        selected_brand_id = brandsList.get(position).get("brand_id");
                        selected_brand_name = brandsList.get(position).get("brand_name");
                        getPriceLists(selected_brand_id, selected_brand_name);

                    } else {
                        dialogProductViewBrandSelection.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        getBrandsList();

    }

    /**
     * Posts the brand id and name with an empty list_id. Status "-1" shows a request dialog,
     * status "0" posts nothing visible, and status "1" replaces productPriceList and displays
     * entry 0. Other statuses and failures leave the screen unchanged.
     */
    private void getPriceLists(String selected_brand_id, String selected_brand_name) {

        String resultJson = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("brand_id", selected_brand_id);
            jsonObject.put("brand_name", selected_brand_name);
            jsonObject.put("list_id", "");
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            resultJson = jsonObject.toString();
        } catch (Exception e) {
        }

        OKhttpConnect.doPosttRequestWithLoader("https://market-api.example/api/retailer/market-news-price-list", resultJson, new HTTPcallback() {
            @Override
            public void onResponse(final String responce) {

                // A null body is skipped, so the previous list and display remain.
                if (responce != null) {
                    try {
                        final BrandPriceModel finalPriceDropModel = new Gson().fromJson(responce, new TypeToken<BrandPriceModel>() {
                        }.getType());

                        JSONObject jsonObject = new JSONObject(responce);
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("message");

                        switch (status) {
                            case "0":
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    public void run() {
                                    }
                                });
                                break;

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
                                            BrandPriceModel.Data[] data = finalPriceDropModel.getData();
                                            if (data != null && data.length > 0 && data[0] != null) {
                                                productPriceList.clear();
                                                UtilityMethods.BrandPrice_List(productPriceList, data);
                                                // Reset here so the date dialog and slider taps
                                                // refer to the first entry of the new list.
                                                positionSelectedListItem = 0;

                                                if (viewPager != null) {
                                                    // This follows the same display rules as choosing an
                                                    // entry in the date dialog: the pages come from a
                                                    // comma split, dots show only for more than one
                                                    // image, and the date is always set.
                                                    if (!productPriceList.get(0).get("attachment").isEmpty()) {

                                                        viewPager.setVisibility(View.VISIBLE);
                                                        List<String> attachmentList = Arrays.asList(productPriceList.get(0).get("attachment").split(","));

                                                        ArrayList<String> arrayList = new ArrayList<>(attachmentList);
                                                        ViewPagerAdapter mViewPageAdapterCourse = new ViewPagerAdapter(MainActivity.context, arrayList);
                                                        viewPager.setAdapter(mViewPageAdapterCourse);
                                                        positionSelectedListItem = 0;
                                                        updated_date.setText(productPriceList.get(0).get("date"));
                                                        if (arrayList.size() > 1) {
                                                            tabLayout.setVisibility(View.VISIBLE);
                                                        } else {
                                                            tabLayout.setVisibility(View.GONE);
                                                        }

                                                    } else {
                                                        viewPager.setVisibility(View.GONE);
                                                        tabLayout.setVisibility(View.GONE);
                                                        updated_date.setText(productPriceList.get(0).get("date"));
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

            // Transport failures are ignored: no message is shown, and the previous list stays on
            // screen.
            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

}
