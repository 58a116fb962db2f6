/*
 * Builds a product screen from fixed data: a vertical list of brands and an image pager that
 * advances by itself. onCreateView reads the "category" argument and fills brandList and obj from
 * one of three hard-coded sets. It then writes obj as JSON to the default SharedPreferences under
 * "brandWiseList" and binds brandList to the RecyclerView. init splits a comma-separated URL
 * string into the pager's images and starts a Timer that turns the page every three seconds on the
 * main thread; onDestroy cancels that Timer. The view is built once per instance, and later
 * onCreateView calls only rewrite the stored list.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.RecyclerViewDataAdapter;
import com.app.triad.redidemo.adapters.SlidingImage_Adapter;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProductListRecyclerFragment extends Fragment {

    /**
     * Inflated once in onCreateView and kept for the fragment's lifetime, so a later onCreateView
     * returns this same view instead of inflating and loading the data again.
     */
    View rootView;
    RecyclerView my_recycler_view;
    /**
     * Set from the host in onAttach and cleared in onDetach, so it is null whenever the fragment
     * is detached.
     */
    AddFragmentCallBack addFragmentCallBack;
    /**
     * Product items for the chosen category; each map holds "image", "category_id",
     * "category_name" and "brandName". The adapter never receives this list; it leaves this class
     * only as JSON stored under "brandWiseList".
     */
    ArrayList<HashMap<String, String>> obj = new ArrayList<>();
    /**
     * This instance's brands, the list its adapter shows. Each map has the keys "id" and
     * "brandName".
     */
    public ArrayList<HashMap<String, String>> brandList = new ArrayList<>();
    /**
     * Created once along with rootView and reads brandList directly.
     */
    RecyclerViewDataAdapter adapter;
    /**
     * Static, like the page counter and page count below, so these are shared by every instance: a
     * second instance's init replaces this pager and NUM_PAGES, and both instances' timers then
     * step that one pager with one counter.
     */
    private static ViewPager mPager;
    /**
     * Index of the page the next tick shows; Update wraps it back to 0 when it reaches NUM_PAGES.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Slider image URLs, filled only by init, which appends to whatever is already here.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    private String sliderImagesUrls = "";
    /**
     * Category from the "category" argument; stays "" when the fragment has no arguments.
     */
    private String bCategory = "";
    /**
     * Non-null only while auto-paging runs; onDestroy cancels and clears it.
     */
    private Timer swipeTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AddFragmentCallBack; any other host makes attaching fail with a
        // RuntimeException.
        if (context instanceof AddFragmentCallBack) {
            addFragmentCallBack = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment keeps nothing that points at a detached
        // activity.
        addFragmentCallBack = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks; without it the Timer thread would keep posting page
        // changes for a pager whose fragment is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // attachToRoot is false because the container adds the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_product_list_recycler, container, false);
            my_recycler_view = (RecyclerView) rootView.findViewById(R.id.rv_notification);

            // Both lists are emptied first because the fill methods below only append.
            Bundle bundle = getArguments();
            brandList.clear();
            obj.clear();
            // getArguments is null when no arguments were set, and getString returns null when
            // "category" is absent, which is why the next check also tests for null.
            if(bundle != null) {
                bCategory = bundle.getString("category");
            }

            // Three cases: a null or empty category gives all six brands and all fourteen items;
            // exactly "Mobiles" (case-sensitive) gives four brands and five items; any other value
            // gives six brands and eleven items, leaving out the three whose category_name is
            // "Mobiles".
            if(bCategory == null || bCategory.isEmpty()){
                getBrandsList();
                getData1();
            }else if(bCategory.equals("Mobiles")){
                getBrandsListMobilesDataOnly();
                getMobilesDataOnly();
            }else {
                getBrandsList();
                getExceptMobileData();
            }


            // Replaces whatever was stored under "brandWiseList" with this instance's items as
            // JSON; this runs before the adapter is built.
            saveHashMap("brandWiseList", obj);

            // Lets the RecyclerView skip re-measuring itself when item content changes, since its
            // size does not depend on the items.
            my_recycler_view.setHasFixedSize(true);

            // The adapter is given brandList itself, not obj, so later changes to brandList are
            // what it reads.
            adapter = new RecyclerViewDataAdapter(MainActivity.context, brandList);
            // Vertical, not reversed, so brands appear in the order the fill method appended them.
            my_recycler_view.setLayoutManager(new LinearLayoutManager(MainActivity.context, LinearLayoutManager.VERTICAL, false));
            my_recycler_view.setAdapter(adapter);

            // Four URLs joined by commas with no trailing comma, so init's split gives exactly
            // four entries.
            sliderImagesUrls = "https://images-na.ssl-images-amazon.com/images/I/81Ac%2B62LSML._SL1500_.jpg,"+
                                "https://images-na.ssl-images-amazon.com/images/I/71KKNaHo3LL._SL1000_.jpg,"+
                                "https://images-na.ssl-images-amazon.com/images/I/61Ysw9EY7PL._SL1100_.jpg,"+
                                "https://images-na.ssl-images-amazon.com/images/I/71dK5nbXP3L._SL1000_.jpg";
            // Must run after rootView is set, because init looks up the pager inside it.
            init(sliderImagesUrls);

        } else {
            // Back from another product list, whose items replaced this one's under "brandWiseList".
            saveHashMap("brandWiseList", obj);
        }
        return rootView;
    }

    private void init(String imagesUrls) {
        // "".split(",") yields one empty string, so an empty input gives a one-element list
        // holding "". Arrays.asList is fixed-size, hence the copy into an ArrayList.
        List<String> mylist = Arrays.asList(imagesUrls.split(","));
        ArrayList<String> list = new ArrayList<String>(mylist);
        // This check keeps that lone "" out of ImagesArray, leaving the pager with no pages when
        // the input is empty.
        if(!(imagesUrls.equals("")) && !(imagesUrls.isEmpty())){
            if(mylist.size() > 0)
                ImagesArray.addAll(list);
        }

        mPager = (ViewPager) rootView.findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(MainActivity.context, ImagesArray, 1));

        // Example: the four URLs from onCreateView give NUM_PAGES 4.
        NUM_PAGES = ImagesArray.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Trace with NUM_PAGES 4: successive ticks show pages 0, 1, 2 and 3; on the next
                // tick currentPage is 4, wraps to 0, and page 0 shows again. With NUM_PAGES 0,
                // every tick shows page 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment shows the current index and then advances it for the next tick;
                // true animates the scroll.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // First tick after 3000 ms, then every 3000 ms, measured from the end of each run because
        // schedule uses fixed delay.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    /**
     * Appends six brands with ids "0" to "5"; each brandName matches the "brandName" used by the
     * items.
     */
    private void getBrandsList() {
        HashMap<String, String> brandMap = new HashMap<>();
        brandMap.put("id", "0");
        brandMap.put("brandName", "Amazon");
        brandList.add(brandMap);

        HashMap<String, String> brandMap1 = new HashMap<>();
        brandMap1.put("id", "1");
        brandMap1.put("brandName", "Apple");
        brandList.add(brandMap1);

        HashMap<String, String> brandMap2 = new HashMap<>();
        brandMap2.put("id", "2");
        brandMap2.put("brandName", "Google");
        brandList.add(brandMap2);

        HashMap<String, String> brandMap3 = new HashMap<>();
        brandMap3.put("id", "3");
        brandMap3.put("brandName", "LG");
        brandList.add(brandMap3);

        HashMap<String, String> brandMap4 = new HashMap<>();
        brandMap4.put("id", "4");
        brandMap4.put("brandName", "Polaroid");
        brandList.add(brandMap4);

        HashMap<String, String> brandMap5 = new HashMap<>();
        brandMap5.put("id", "5");
        brandMap5.put("brandName", "Fitbit");
        brandList.add(brandMap5);
    }

    /**
     * Appends four brands, ids "1" to "4", with the same names as getBrandsList gives those ids,
     * so an id names the same brand in both sets.
     */
    private void getBrandsListMobilesDataOnly() {
        HashMap<String, String> brandMap1 = new HashMap<>();
        brandMap1.put("id", "1");
        brandMap1.put("brandName", "Apple");
        brandList.add(brandMap1);

        HashMap<String, String> brandMap2 = new HashMap<>();
        brandMap2.put("id", "2");
        brandMap2.put("brandName", "Google");
        brandList.add(brandMap2);

        HashMap<String, String> brandMap3 = new HashMap<>();
        brandMap3.put("id", "3");
        brandMap3.put("brandName", "LG");
        brandList.add(brandMap3);

        HashMap<String, String> brandMap4 = new HashMap<>();
        brandMap4.put("id", "4");
        brandMap4.put("brandName", "Polaroid");
        brandList.add(brandMap4);
    }

    /**
     * Appends the full set of fourteen items with category_id "0" to "13" in order; the other two
     * item methods repeat a subset of these entries with identical values.
     */
    private void getData1() {
        HashMap<String, String> itemObj = new HashMap<>();
        itemObj.put("image", "https://images-na.ssl-images-amazon.com/images/I/61378K4DOmL._SL1000_.jpg");
        itemObj.put("category_id", "0");
        itemObj.put("category_name", "E-Reader");
        itemObj.put("brandName", "Amazon");
        obj.add(itemObj);

        HashMap<String, String> itemObj1 = new HashMap<>();
        itemObj1.put("image", "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46bk8yygamnt.jpeg?q=70");
        itemObj1.put("category_id", "1");
        itemObj1.put("category_name", "Smart Speakers");
        itemObj1.put("brandName", "Google");
        obj.add(itemObj1);

        HashMap<String, String> itemObj2 = new HashMap<>();
        itemObj2.put("image", "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/3/x/h/google-pixel-3-xl-na-original-imaf9szff7entggr.jpeg?q=70");
        itemObj2.put("category_id", "2");
        itemObj2.put("category_name", "Mobiles");
        itemObj2.put("brandName", "Google");
        obj.add(itemObj2);

        HashMap<String, String> itemObj3 = new HashMap<>();
        itemObj3.put("image", "https://images-na.ssl-images-amazon.com/images/I/31GGRydZ76L.jpg");
        itemObj3.put("category_id", "3");
        itemObj3.put("category_name", "Wifi systems");
        itemObj3.put("brandName", "Google");
        obj.add(itemObj3);

        HashMap<String, String> itemObj4 = new HashMap<>();
        itemObj4.put("image", "https://images-na.ssl-images-amazon.com/images/I/71vpC2hgQiL._SL1500_.jpg");
        itemObj4.put("category_id", "4");
        itemObj4.put("category_name", "Smart Watches");
        itemObj4.put("brandName", "Fitbit");
        obj.add(itemObj4);

        HashMap<String, String> itemObj5 = new HashMap<>();
        itemObj5.put("image", "https://images-na.ssl-images-amazon.com/images/I/61IM1qjdoEL._SL1500_.jpg");
        itemObj5.put("category_id", "5");
        itemObj5.put("category_name", "Mobiles");
        itemObj5.put("brandName", "Apple");
        obj.add(itemObj5);

        HashMap<String, String> itemObj6 = new HashMap<>();
        itemObj6.put("image", "https://images-na.ssl-images-amazon.com/images/I/719I%2B7ew2TL._SL1500_.jpg");
        itemObj6.put("category_id", "6");
        itemObj6.put("category_name", "Ipad");
        itemObj6.put("brandName", "Apple");
        obj.add(itemObj6);

        HashMap<String, String> itemObj7 = new HashMap<>();
        itemObj7.put("image", "https://images-na.ssl-images-amazon.com/images/I/619%2BNwWwrZL._SL1390_.jpg");
        itemObj7.put("category_id", "7");
        itemObj7.put("category_name", "Smart Watches");
        itemObj7.put("brandName", "Apple");
        obj.add(itemObj7);

        HashMap<String, String> itemObj8 = new HashMap<>();
        itemObj8.put("image", "https://images-na.ssl-images-amazon.com/images/I/514WwCCMiUL._SL1050_.jpg");
        itemObj8.put("category_id", "8");
        itemObj8.put("category_name", "Laptops");
        itemObj8.put("brandName", "Apple");
        obj.add(itemObj8);

        HashMap<String, String> itemObj9 = new HashMap<>();
        itemObj9.put("image", "https://images-na.ssl-images-amazon.com/images/I/61DMfDh-TpL._SL1069_.jpg");
        itemObj9.put("category_id", "9");
        itemObj9.put("category_name", "Mobiles");
        itemObj9.put("brandName", "LG");
        obj.add(itemObj9);

        HashMap<String, String> itemObj10 = new HashMap<>();
        itemObj10.put("image", "https://images-na.ssl-images-amazon.com/images/I/71aGCcK5jML._SL1500_.jpg");
        itemObj10.put("category_id", "10");
        itemObj10.put("category_name", "Speakers");
        itemObj10.put("brandName", "LG");
        obj.add(itemObj10);

        HashMap<String, String> itemObj11 = new HashMap<>();
        itemObj11.put("image", "https://images-na.ssl-images-amazon.com/images/I/71huB1Ns0ZL._SL1500_.jpg");
        itemObj11.put("category_id", "11");
        itemObj11.put("category_name", "Cameras");
        itemObj11.put("brandName", "Polaroid");
        obj.add(itemObj11);

        HashMap<String, String> itemObj12 = new HashMap<>();
        itemObj12.put("image", "https://images-na.ssl-images-amazon.com/images/I/81iQimtGCiL._SL1500_.jpg");
        itemObj12.put("category_id", "12");
        itemObj12.put("category_name", "Mobile Printers");
        itemObj12.put("brandName", "Polaroid");
        obj.add(itemObj12);

        HashMap<String, String> itemObj13 = new HashMap<>();
        itemObj13.put("image", "https://images-na.ssl-images-amazon.com/images/I/61QoZCzMx3L._SL1000_.jpg");
        itemObj13.put("category_id", "13");
        itemObj13.put("category_name", "AUCC");
        itemObj13.put("brandName", "Amazon");
        obj.add(itemObj13);
    }

    /**
     * Gson turns the list into a JSON array of string-to-string objects. apply updates the
     * in-memory preferences at once and writes to disk in the background, so a read right after
     * this call sees the new value.
     */
    public void saveHashMap(String key, ArrayList<HashMap<String, String>> obj){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Appends five items: the three whose category_name is "Mobiles" (category_id "2", "5", "9")
     * plus category_id "6" and "12", each with the same values as in getData1.
     */
    private void getMobilesDataOnly() {

        HashMap<String, String> itemObj2 = new HashMap<>();
        itemObj2.put("image", "https://rukminim1.flixcart.com/image/832/832/jn0msnk0/mobile/3/x/h/google-pixel-3-xl-na-original-imaf9szff7entggr.jpeg?q=70");
        itemObj2.put("category_id", "2");
        itemObj2.put("category_name", "Mobiles");
        itemObj2.put("brandName", "Google");
        obj.add(itemObj2);

        HashMap<String, String> itemObj5 = new HashMap<>();
        itemObj5.put("image", "https://images-na.ssl-images-amazon.com/images/I/61IM1qjdoEL._SL1500_.jpg");
        itemObj5.put("category_id", "5");
        itemObj5.put("category_name", "Mobiles");
        itemObj5.put("brandName", "Apple");
        obj.add(itemObj5);

        HashMap<String, String> itemObj6 = new HashMap<>();
        itemObj6.put("image", "https://images-na.ssl-images-amazon.com/images/I/719I%2B7ew2TL._SL1500_.jpg");
        itemObj6.put("category_id", "6");
        itemObj6.put("category_name", "Ipad");
        itemObj6.put("brandName", "Apple");
        obj.add(itemObj6);

        HashMap<String, String> itemObj9 = new HashMap<>();
        itemObj9.put("image", "https://images-na.ssl-images-amazon.com/images/I/61DMfDh-TpL._SL1069_.jpg");
        itemObj9.put("category_id", "9");
        itemObj9.put("category_name", "Mobiles");
        itemObj9.put("brandName", "LG");
        obj.add(itemObj9);

        HashMap<String, String> itemObj12 = new HashMap<>();
        itemObj12.put("image", "https://images-na.ssl-images-amazon.com/images/I/81iQimtGCiL._SL1500_.jpg");
        itemObj12.put("category_id", "12");
        itemObj12.put("category_name", "Mobile Printers");
        itemObj12.put("brandName", "Polaroid");
        obj.add(itemObj12);

    }

    /**
     * Appends eleven items: every entry of getData1 except category_id "2", "5" and "9", the ones
     * whose category_name is "Mobiles", in the same order.
     */
    private void getExceptMobileData() {

        HashMap<String, String> itemObj = new HashMap<>();
        itemObj.put("image", "https://images-na.ssl-images-amazon.com/images/I/61378K4DOmL._SL1000_.jpg");
        itemObj.put("category_id", "0");
        itemObj.put("category_name", "E-Reader");
        itemObj.put("brandName", "Amazon");
        obj.add(itemObj);

        HashMap<String, String> itemObj1 = new HashMap<>();
        itemObj1.put("image", "https://rukminim1.flixcart.com/image/832/832/jfsknm80/smart-assistant/b/h/m/home-ghome-google-original-imaf46bk8yygamnt.jpeg?q=70");
        itemObj1.put("category_id", "1");
        itemObj1.put("category_name", "Smart Speakers");
        itemObj1.put("brandName", "Google");
        obj.add(itemObj1);

        HashMap<String, String> itemObj3 = new HashMap<>();
        itemObj3.put("image", "https://images-na.ssl-images-amazon.com/images/I/31GGRydZ76L.jpg");
        itemObj3.put("category_id", "3");
        itemObj3.put("category_name", "Wifi systems");
        itemObj3.put("brandName", "Google");
        obj.add(itemObj3);

        HashMap<String, String> itemObj4 = new HashMap<>();
        itemObj4.put("image", "https://images-na.ssl-images-amazon.com/images/I/71vpC2hgQiL._SL1500_.jpg");
        itemObj4.put("category_id", "4");
        itemObj4.put("category_name", "Smart Watches");
        itemObj4.put("brandName", "Fitbit");
        obj.add(itemObj4);

        HashMap<String, String> itemObj6 = new HashMap<>();
        itemObj6.put("image", "https://images-na.ssl-images-amazon.com/images/I/719I%2B7ew2TL._SL1500_.jpg");
        itemObj6.put("category_id", "6");
        itemObj6.put("category_name", "Ipad");
        itemObj6.put("brandName", "Apple");
        obj.add(itemObj6);

        HashMap<String, String> itemObj7 = new HashMap<>();
        itemObj7.put("image", "https://images-na.ssl-images-amazon.com/images/I/619%2BNwWwrZL._SL1390_.jpg");
        itemObj7.put("category_id", "7");
        itemObj7.put("category_name", "Smart Watches");
        itemObj7.put("brandName", "Apple");
        obj.add(itemObj7);

        HashMap<String, String> itemObj8 = new HashMap<>();
        itemObj8.put("image", "https://images-na.ssl-images-amazon.com/images/I/514WwCCMiUL._SL1050_.jpg");
        itemObj8.put("category_id", "8");
        itemObj8.put("category_name", "Laptops");
        itemObj8.put("brandName", "Apple");
        obj.add(itemObj8);

        HashMap<String, String> itemObj10 = new HashMap<>();
        itemObj10.put("image", "https://images-na.ssl-images-amazon.com/images/I/71aGCcK5jML._SL1500_.jpg");
        itemObj10.put("category_id", "10");
        itemObj10.put("category_name", "Speakers");
        itemObj10.put("brandName", "LG");
        obj.add(itemObj10);

        HashMap<String, String> itemObj11 = new HashMap<>();
        itemObj11.put("image", "https://images-na.ssl-images-amazon.com/images/I/71huB1Ns0ZL._SL1500_.jpg");
        itemObj11.put("category_id", "11");
        itemObj11.put("category_name", "Cameras");
        itemObj11.put("brandName", "Polaroid");
        obj.add(itemObj11);

        HashMap<String, String> itemObj12 = new HashMap<>();
        itemObj12.put("image", "https://images-na.ssl-images-amazon.com/images/I/81iQimtGCiL._SL1500_.jpg");
        itemObj12.put("category_id", "12");
        itemObj12.put("category_name", "Mobile Printers");
        itemObj12.put("brandName", "Polaroid");
        obj.add(itemObj12);

        HashMap<String, String> itemObj13 = new HashMap<>();
        itemObj13.put("image", "https://images-na.ssl-images-amazon.com/images/I/61QoZCzMx3L._SL1000_.jpg");
        itemObj13.put("category_id", "13");
        itemObj13.put("category_name", "AUCC");
        itemObj13.put("brandName", "Amazon");
        obj.add(itemObj13);
    }
}
