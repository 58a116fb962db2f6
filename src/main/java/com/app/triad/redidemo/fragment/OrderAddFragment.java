/*
 * Builds the order-entry screen: the user picks a distributor, that distributor's products and
 * brands are fetched from the server, the product list is filtered by brand and search text, and
 * the rows with quantities are passed to OrderSummaryFragment. A distributor can come from three
 * places: the picker dialog, an allocation bundle (which also preloads quantities), or a dashboard
 * bundle that names one distributor code. getProductList fills the product lists, and on a
 * distributor's first load it chains to getBrandsList, which in turn calls brandWiseList to show
 * the first brand. tempProductsList is the master list and productsList the visible subset read by
 * the adapter. Server callbacks do their UI work through runOnUiThread on
 * CreateOrderActivity.context.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogDistributorSelction;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.OrderAddAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.BrandsModel;
import com.app.triad.redidemo.models.DistributorModel;
import com.app.triad.redidemo.models.ProductsModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The host activity must implement AddFragmentCallBack, which onAttach enforces; the callback is
 * later used to swap in OrderSummaryFragment. Many lists here are static, so their contents
 * outlive a single fragment instance until onCreateView clears them.
 */
public class OrderAddFragment extends Fragment {

    /**
     * Cached root view. onCreateView inflates and wires listeners only while this is null, so a
     * recreated view hierarchy reuses the same widgets and their state.
     */
    private View mView;
    /**
     * Set in onAttach and cleared in onDetach. The summary button and the allocation auto-advance
     * both call replaceFragment on it.
     */
    private AddFragmentCallBack mListener;
    RecyclerView recyclerViewOrderList;
    /**
     * Rows currently shown in the RecyclerView; every OrderAddAdapter here is built over this
     * list. Filters rebuild it from tempProductsList by adding the same HashMap objects, so a
     * change made to a row map through one list is visible through the other.
     */
    public static ArrayList<HashMap<String, String>> productsList = new ArrayList<>();
    /**
     * Full product list for the selected distributor, filled in getProductList. The search, brand
     * filter, quantity total and summary bundle all read from this list, never from the filtered
     * productsList.
     */
    public static ArrayList<HashMap<String, String>> tempProductsList = new ArrayList<>();
    public SearchView searchView;
    /**
     * Static so other code can reach it; shows the "N items" total from onResume and is blanked
     * whenever the distributor or brand changes. onDestroy nulls it only if it still points at
     * this instance's view.
     */
    public static TextView tv_next_to_summary;
    Spinner sp_brand, sp_category;
    FloatingActionButton fb_next;
    /**
     * Brand rows from the brands endpoint. onResume uses a non-empty list as the sign that
     * products have been loaded and can be re-filtered.
     */
    public static ArrayList<HashMap<String, String>> brandsList = new ArrayList<>();
    /**
     * Backing list of the brand spinner's ArrayAdapter; it must stay the same object so clear,
     * refill and notifyDataSetChanged update the spinner.
     */
    public static ArrayList<String> brandsNameList = new ArrayList<>();

    /**
     * Passed to DialogDistributorSelction with the distributor list, and cleared whenever the
     * distributor list is reloaded.
     */
    public static ArrayList<HashMap<String, String>> brandsOnlyForDistriList = new ArrayList<>();

    /**
     * Swallows the first onItemSelected callback of the brand spinner; only later selections
     * trigger a product reload for the new brand.
     */
    boolean spinnerFirstCall = true;
    /**
     * Sum of all positive "qty" values in tempProductsList, recomputed in onResume and reset to 0
     * on every distributor or brand change.
     */
    public static int total_items = 0;
    ArrayAdapter<String> brandsAdapter, categoryAdapter;
    OrderAddAdapter orderAddAdapter;
    DialogDistributorSelction dialogDistributorSelction;
    /**
     * A third copy of the fetched product rows, filled alongside tempProductsList in
     * getProductList. The allocation merge replaces rows only in productsList and
     * tempProductsList, so rows here keep the server's original maps.
     */
    public ArrayList<HashMap<String, String>> secondaryList = new ArrayList<>();

    // HASHMAP TO OBTAIN INDIVIDUAL DISTRIBUTOR OBJECT
    HashMap<String, String> distriHash = new HashMap<>();

    // ALLOCATION DATA STRUCTURE AND VARIABLES
    public static ArrayList<HashMap<String, String>> alocatedProductsList = new ArrayList<>();
    /**
     * Taken from the activity bundle. A non-empty value selects the allocation flow, and the value
     * is forwarded to the summary screen in its bundle.
     */
    String allocation_id = "";
    /**
     * Dashboard flow: section_flag must equal "dashboard" (any case) for section_distri_code to be
     * used to preselect a distributor.
     */
    String section_flag = "", section_distri_code = "";

    /**
     * Title view that also acts as the distributor picker button; it is disabled when the
     * distributor is fixed by a bundle.
     */
    MyHeadingText tv_title_head_order_add;
    LinearLayoutManager manager;
    /**
     * True only from the moment an allocation bundle is read until the first brandWiseList call,
     * so the automatic jump to the summary happens at most once per allocation.
     */
    boolean allocationBoolean = false;


    /**
     * Runs the one-time setup, then routes to one of the distributor sources: allocation bundle,
     * dashboard bundle, or the picker dialog. The brand spinner and search listeners are attached
     * before any server request is started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Later calls skip all setup and return the cached view, so listeners are never attached
        // twice.
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_order_add, container, false);
            recyclerViewOrderList = (RecyclerView) mView.findViewById(R.id.recyclerViewOrderList);

            sp_category = mView.findViewById(R.id.sp_category);
            tv_title_head_order_add = mView.findViewById(R.id.tv_title_head_order_add);
            sp_brand = mView.findViewById(R.id.sp_brand);
            tv_next_to_summary = mView.findViewById(R.id.tv_next_to_summary);

            // FONT TYPEFACE INIT
            Typeface mediumFont = Typeface.createFromAsset(CreateOrderActivity.context.getAssets(), "AvenirLTStd-Medium.otf");
            // The search box is expanded but kept unfocused so it does not grab focus when the
            // screen opens.
            searchView = mView.findViewById(R.id.searchView);
            searchView.setQueryHint("Search Product");
            searchView.setIconifiedByDefault(false);
            searchView.setFocusable(false);
            searchView.clearFocus();
            fb_next = mView.findViewById(R.id.fb_next);

            // Placeholder until a distributor is chosen; the chosen distributor's name replaces
            // it.
            tv_title_head_order_add.setText("Select Distributor");

            // CLEARING ALL OLD DATA LIST
            CreateOrderActivity.distrbutorList.clear();
            // These static lists may still hold a previous order's rows, so they are emptied
            // before the new screen fills them.
            alocatedProductsList.clear();
            brandsOnlyForDistriList.clear();

            productsList.clear();
            tempProductsList.clear();
            secondaryList.clear();
            brandsList.clear();
            brandsNameList.clear();


            // Bound to the shared brandsNameList instance; getBrandsList refills that list in
            // place and calls notifyDataSetChanged to update the spinner.
            brandsAdapter = new ArrayAdapter<String>(CreateOrderActivity.context,
                    R.layout.spinner_tile,
                    brandsNameList
            );
            sp_brand.setAdapter(brandsAdapter);


            UtilityMethods.backCreateOrderBlackOnBackPressed(mView);

            // Proceeds only if at least one product across the full list has a positive quantity;
            // the filtered view does not limit which rows are checked or sent.
            tv_next_to_summary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Scans until the first row with qty > 0, then ends the loop by setting i to
                    // the size. Non-numeric quantities met before that point are reset to "0".
                    // Example: qty values "abc", "0", "3", "x" turn the first into "0", stop at
                    // index 2 and leave "x" as is.
                    boolean acceptable = false;
                    for (int i =0; i<tempProductsList.size(); i++){
                        // NOT NULL
                        String qty = tempProductsList.get(i).get("qty");
                        // Rows without a "qty" key are skipped and do not count toward acceptance.
                        if (qty != null) {
                            try {
                                int quantity = Integer.parseInt(qty);
                                // IF THE QUANTITY IS GREATER THAT 0, THEN ADD
                                if (quantity > 0) {
                                    acceptable = true;
                                    i = tempProductsList.size();
                                }
                            } catch (NumberFormatException nfe) {
                                // NOT INTEGER
                                tempProductsList.get(i).put("qty", "0");
                            }
                        }

                    }

                    // IF ANY PRODUCT HAS A QUANTITY, ATTACH BUNDLE
                    // AND REPLACE
                    if (acceptable){
                        // Sends the whole tempProductsList, rows with zero quantity included, plus
                        // the distributor map and allocation id, to the summary screen.
                        Bundle sendBundle = new Bundle();
                        sendBundle.putSerializable("productList", tempProductsList);
                        sendBundle.putSerializable("distributorData", distriHash);
                        sendBundle.putString("allocation_id", allocation_id);
                        OrderSummaryFragment orderSummaryFragment = new OrderSummaryFragment();
                        orderSummaryFragment.setArguments(sendBundle);
                        mListener.replaceFragment(orderSummaryFragment,
                                true,
                                "OrderSummary",
                                "OrderSummary");
                    }
                    else{
                        // Shown when no row parsed to a quantity above zero, including when the
                        // list is empty.
                        UtilityMethods.showToastMessage(  CreateOrderActivity.context,"Add items to proceed");
                    }
                }
            });

            // Divider spacing and a vertical linear layout for the product rows.
            recyclerViewOrderList.setHasFixedSize(true);
            manager = new LinearLayoutManager(CreateOrderActivity.context);
            recyclerViewOrderList.setLayoutManager(manager);
            recyclerViewOrderList.addItemDecoration(new MyDividerItemDecoration(CreateOrderActivity.context,
                    DividerItemDecoration.VERTICAL, 8));

            // Initial adapter over the still-empty productsList; later loads either notify it or
            // replace it with a new adapter over the same list.
            orderAddAdapter = new OrderAddAdapter(  CreateOrderActivity.context,
                    productsList
            );
            recyclerViewOrderList.setAdapter(orderAddAdapter);

            // Reaches the SearchView's inner text field through the appcompat id so its font and
            // text colours can be set.
            EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditText.setTypeface(mediumFont);
            searchEditText.setTextColor(getResources().getColor(R.color.black));
            searchEditText.setHintTextColor(getResources().getColor(R.color.black));
            // Search filters the full tempProductsList, so results are not limited to the brand
            // chosen in the spinner.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {

                    newText = newText.toUpperCase();
                    if (!newText.equals("")) {
                        ArrayList<HashMap<String, String>> newlist = new ArrayList<>();
                        for (int i = 0; i < tempProductsList.size(); i++) {
                            String name = (tempProductsList.get(i).get("name")).toUpperCase();
                            String model_no = tempProductsList.get(i).get("model_no").toUpperCase();
                            String selling_price = tempProductsList.get(i).get("selling_price").toUpperCase();
                            String mrp = tempProductsList.get(i).get("mrp").toUpperCase();

                            if (name.toUpperCase().contains(newText) || model_no.contains(newText) || selling_price.contains(newText) || mrp.contains(newText)) {

                                newlist.add(tempProductsList.get(i));
                            }
                        }
                        // productsList is refilled in place and a fresh adapter is attached, so
                        // the visible list always reflects the last query.
                        productsList.clear();
                        productsList.addAll(newlist);
                        orderAddAdapter = new OrderAddAdapter(  CreateOrderActivity.context, productsList);
                        recyclerViewOrderList.setAdapter(orderAddAdapter);
                    } else {
                        // An empty query restores every product of the distributor, ignoring the
                        // brand spinner.
                        productsList.clear();
                        productsList.addAll(tempProductsList);
                        orderAddAdapter = new OrderAddAdapter(  CreateOrderActivity.context, productsList);
                        recyclerViewOrderList.setAdapter(orderAddAdapter);
                    }
                    return false;
                }
            });
            // A brand change refetches the distributor's products instead of filtering the loaded
            // list, so the "fromBrand" path in getProductList then narrows the result to the
            // chosen brand.
            sp_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    // Every call after the first counts as a user or data-driven brand change.
                    if (!spinnerFirstCall) {

                        // SINCE BRAND LIST CHANGES, CLEAR ALL VALUES
                        searchView.setQuery("", false);
                        searchView.setQueryHint("Search Product");
                        searchView.setIconifiedByDefault(false);
                        searchView.setFocusable(false);
                        searchView.clearFocus();
                        // The item total and its label are cleared because the refetch replaces
                        // every row, together with any quantities typed so far.
                        total_items = 0;
                        tv_next_to_summary.setText("");
                        // Any non-empty flag makes getProductList filter by the spinner brand
                        // instead of fetching brands again.
                        getProductList(distriHash.get("uniquecode"), "fromBrand");
                    } else {
                        // First callback only flips the flag, so the screen does not reload
                        // products as soon as it is laid out.
                        spinnerFirstCall = false;
                    }
                }

                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // IF COMING FROM DASHBOARD OR ALLOCATION
            Bundle bundle = CreateOrderActivity.bundle;
            // CreateOrderActivity.bundle carries the caller's extras; without it the picker dialog
            // is used.
            if (bundle != null){

                CreateOrderActivity.distrbutorList.clear();
                brandsOnlyForDistriList.clear();

                // A missing key falls through to the dashboard branch, while an empty string opens
                // the picker.
                allocation_id = bundle.getString("allocation_id");
                if (allocation_id != null){
                    if (!allocation_id.isEmpty()){

                        allocationBoolean = true;
                        // Replaces the static list reference with the bundle's allocated rows;
                        // each row is read later by its "product_id" and "quantity" keys.
                        alocatedProductsList = (ArrayList) bundle.getSerializable("productList");

                        // SETTING DISTRIBUTOR NAME
                        HashMap<String, String> distriData = new HashMap<>();
                        // Builds a single distributor entry from bundle fields; "mobile" is left
                        // empty because the bundle carries none.
                        distriData.put("name", bundle.getString("distributor_name"));
                        distriData.put("uniquecode", bundle.getString("distributor_code"));
                        distriData.put("mobile", "");
                        distriData.put("credit_limit", bundle.getString("credit_limit"));
                        distriData.put("credit_flag", bundle.getString("credit_flag"));
                        distriData.put("credit_outstanding", bundle.getString("credit_outstanding"));
                        // The distributor list now holds only this entry, which index 0 below
                        // relies on.
                        CreateOrderActivity.distrbutorList.add(distriData);

                        secondaryList.clear();
                        productsList.clear();
                        tempProductsList.clear();

                        // Lets the adapter drop the rows cleared just above before the new fetch
                        // arrives.
                        orderAddAdapter.notifyDataSetChanged();

                        // RESETTING TEXTS AND LISTS
                        searchView.setQuery("", false);
                        searchView.setQueryHint("Search Product");
                        searchView.setIconifiedByDefault(false);
                        searchView.setFocusable(false);
                        searchView.clearFocus();
                        total_items = 0;
                        tv_next_to_summary.setText("");

                        // SETTING DISTRIBUTOR DISTRI OBJECT
                        distriHash.clear();
                        // Copies the six distributor fields into distriHash, which is the map
                        // later sent to the summary screen.
                        distriHash.put("name", CreateOrderActivity.distrbutorList.get(0).get("name"));
                        distriHash.put("uniquecode", CreateOrderActivity.distrbutorList.get(0).get("uniquecode"));
                        distriHash.put("mobile", CreateOrderActivity.distrbutorList.get(0).get("mobile"));
                        distriHash.put("credit_limit", CreateOrderActivity.distrbutorList.get(0).get("credit_limit"));
                        distriHash.put("credit_flag", CreateOrderActivity.distrbutorList.get(0).get("credit_flag"));
                        distriHash.put("credit_outstanding", CreateOrderActivity.distrbutorList.get(0).get("credit_outstanding"));

                        // SETTING TEXT VIEW TO CHOOSE DISTRIBUTOR
                        tv_title_head_order_add.setText(CreateOrderActivity.distrbutorList.get(0).get("name"));

                        // GETTING ALL PRODUCT LIST FOR THE SELECTED DISTRIBUTOR LIST
                        // FROM SERVER- DRAWER LIST AND ALLOCATED ITEMS
                        // INITIALIZING FROM BRAND LIST FALGER TO EMPTY STRING
                        getProductList(CreateOrderActivity.distrbutorList.get(0).get("uniquecode"),
                                "");

                        // Locks the title so the allocated distributor cannot be swapped for
                        // another.
                        tv_title_head_order_add.setEnabled(false);
                    }
                    else{
                        // An empty allocation id is treated like having no allocation.
                        openDistriList();
                    }
                }

                // IF COMING FROM DASHBOARD- GO DIRECTLY TO BRANDS
                // FILTERED DISTRIBUTOR LIST
                else{
                    // Dashboard entry: only the flag value "dashboard" in any case selects a fixed
                    // distributor; a null, empty or other flag opens the picker.
                    section_flag = bundle.getString("flag_section");
                    if (section_flag!= null){
                        if (!section_flag.isEmpty()){
                            if (section_flag.equalsIgnoreCase("dashboard")){
                                // The distributor code to preselect once the full distributor list
                                // has loaded.
                                section_distri_code = bundle.getString("section_distributor_code");
                                tv_title_head_order_add.setEnabled(false);
                                // Loads all distributors, then picks the one matching
                                // section_distri_code instead of showing the picker.
                                getOnlyDistriListApi();
                            }

                            // IF NO MATCH FOR FLAG
                            else{
                                openDistriList();
                            }
                        }

                        // ELSE CONDITION
                        else{
                            openDistriList();
                        }
                    }

                    // ELSE CONDITION
                    else{
                        openDistriList();
                    }
                }
            }
            else{

                // GETTING ALL DISTRIBUTORS LIST FROM SERVER
                openDistriList();
            }

            // CLICK LISTENER FOR DISTRIBUTOR TEXT VIEW
            tv_title_head_order_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Lets the user change the distributor later, unless the title was disabled by
                    // the allocation or dashboard flow.
                    openDistriList();
                }
            });
        }

        // Same cached view on every call.
        return mView;
    }

    /**
     * Reuses the cached CreateOrderActivity.distrbutorList when it has entries and shows the
     * picker at once; otherwise the picker is shown after the distributor request succeeds.
     */
    void openDistriList(){

        // CHECK IF DISTRIBUTOR LIST EXITS
        if (CreateOrderActivity.distrbutorList.size() > 0) {
            // LIST EXISTS
            getDistri();
        } else {
            // LIST DOESN'T EXISTS, PULL FORM API

            // GETTING DISTRIBUTORS MODELS FROM API
            getDistriListApi();
        }
    }

    /**
     * Fetches brands for one distributor code. On success it refills brandsList and the spinner,
     * then filters the products to the first brand name.
     */
    private void getBrandsList(String distributor) {
        // b_md stays empty if building the JSON throws, and is posted as is.
        String b_md = "", dist_code = distributor;
        // CALLING BRANDS ModelS //
        JSONObject jasonobj = new JSONObject();
        try {
            // Request body carries the user's stored uniquecode, the distributor code and a device
            // string prefixed with "Device : ".
            jasonobj.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jasonobj.put("distributor", dist_code);
            jasonobj.put("device", "Device : " + PreferenceConfigration.getPreference("device")
                    .toString());
            b_md = jasonobj.toString();
        } catch (Exception e) {

        }

        // The request goes through OKhttpConnect with its loader; all UI changes in the response
        // are posted through runOnUiThread on the activity.
        OKhttpConnect.doPosttRequestWithLoader("https://orders.example/api/retailer/brands", b_md, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {

                try {
                    TypeToken<BrandsModel> brands_List = new TypeToken<BrandsModel>() {
                    };
                    // The same response text is parsed twice: by Gson into BrandsModel for the
                    // data and by JSONObject for status and message.
                    final BrandsModel m = new Gson().fromJson(response, brands_List.getType());
                    JSONObject myObj = new JSONObject(response);
                    String status = myObj.getString("status");
                    final String msg = myObj.getString("message");
                    // Status is compared as a string: "0" shows the server message, "-1" shows a
                    // restart dialog, "1" applies data; any other value does nothing.
                    switch (status) {
                        // BACKEND ERROR
                        case "0":
                            ((CreateOrderActivity) CreateOrderActivity.context)
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            UtilityMethods.ShowSnackBarNotification(msg);
                                        }
                                    });
                            break;
                        // VERSION MISMATCH
                        case "-1":
                            // The message is read again into a local for use in the runnable.
                            String restartAppMsg = myObj.getString("message");
                            ((CreateOrderActivity) CreateOrderActivity.context)
                                    .runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            UtilityMethods.requestDialog(restartAppMsg);
                                        }
                                    });
                            break;
                        // SUCCESS
                        case "1":
                            try {
                                ((CreateOrderActivity) CreateOrderActivity.context).
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Data is read from the Gson model inside the UI
                                                // runnable.
                                                BrandsModel.Data[] data = m.getData();
                                                if (data != null) {
                                                    // An empty array, or one whose first element is
                                                    // null, leaves the previous brands and products
                                                    // untouched.
                                                    if (data.length > 0 && data[0] != null) {
                                                        brandsList.clear();
                                                        brandsNameList.clear();

                                                        // Refills brandsList from the response; the spinner
                                                        // then reads brandsNameList.
                                                        UtilityMethods.Brands_List(brandsList, data);
                                                        // NOTFYING ADAPTER BRANDS
                                                        if (brandsAdapter != null) {
                                                            brandsAdapter.notifyDataSetChanged();

                                                            // Shows only the first brand's products, matching
                                                            // the spinner's first entry. In the allocation flow
                                                            // this call also triggers the move to the summary
                                                            // screen.
                                                            brandWiseList((brandsNameList)
                                                                    .get(0));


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

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * Fetches products for a distributor code. An empty from_dropdown_flag marks a new
     * distributor, so brands are fetched next; any other value means a brand change, so the list
     * is filtered by the spinner's current brand.
     */
    private void getProductList(final String distributor, String from_dropdown_flag) {


        // CALLING Products ModelS //
        JSONObject jasonobj = new JSONObject();
        // p_md stays empty if building the JSON throws, and is posted as is.
        String p_md="";
        try {
            // Same body fields as the brands request: stored uniquecode, distributor code and
            // device string.
            jasonobj.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jasonobj.put("distributor", distributor);
            jasonobj.put("device", "Device : " + PreferenceConfigration.getPreference("device")
                    .toString());
            p_md = jasonobj.toString();
        } catch (Exception e) {

        }

        OKhttpConnect.doPosttRequestWithLoader("https://orders.example/api/retailer/products", p_md, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {

                try {
                    TypeToken<ProductsModel> products_dataList = new TypeToken<ProductsModel>() {
                    };
                    // Gson builds the product model while JSONObject reads status and message from
                    // the same response text.
                    final ProductsModel m = new Gson().fromJson(response, products_dataList.getType());
                    JSONObject myObj = new JSONObject(response);
                    String status = myObj.getString("status");
                    final String msg = myObj.getString("message");
                    // Only "1" changes the lists; "0" and "-1" only inform the user.
                    switch (status) {
                        // SYSTEM ERROR
                        case "0":
                            ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;
                        // VERSION ERROR
                        case "-1":
                            // APP VERSION MISMATCH
                            String restartAppMsg = myObj.getString("message");
                            ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Closes the picker, if one was opened, before showing the
                                    // restart dialog.
                                    if (dialogDistributorSelction != null) {
                                        dialogDistributorSelction.dismiss();
                                    }
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        // SUCCESS
                        case "1":
                            try {
                                ((CreateOrderActivity) CreateOrderActivity.context).
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // An empty or null-first data array leaves all three
                                                // product lists as they were.
                                                ProductsModel.Data[] data = m.getData();
                                                if (data != null) {
                                                    if (data.length > 0 && data[0] != null) {
                                                        // All three lists are rebuilt from this response, so
                                                        // quantities entered before are discarded.
                                                        productsList.clear();
                                                        tempProductsList.clear();
                                                        secondaryList.clear();

                                                        // GETTING PRODUCTS FROM API
                                                        UtilityMethods.Product_List(productsList, data);
                                                        // tempProductsList and secondaryList receive the
                                                        // same row objects in the same order as
                                                        // productsList, so an index valid in productsList is
                                                        // valid in both.
                                                        tempProductsList.addAll(productsList);
                                                        secondaryList.addAll(productsList);

                                                        // ALLOCATED QTY
                                                        // CONVERTING SPECIFIC QTY OF PRODUCTS
                                                        // TO PURCHASE IF ALLOCATION ID IS PRESENT
                                                        if (allocation_id != null){

                                                        // FOR COUNT
                                                            if (!allocation_id.isEmpty() && allocationBoolean){
                                                                // For each allocated row, finds the first product
                                                                // with the same product_id and replaces it in both
                                                                // lists with one new map holding the allocated
                                                                // "quantity" as "qty". Example: allocated product_id
                                                                // "P7" with quantity "4" and product row 2 with id
                                                                // "P7" make row 2 of both lists show qty "4".
                                                                // Allocated ids not present in the response are
                                                                // skipped.
                                                                for (int index = 0; index<alocatedProductsList.size(); index++){

                                                                    for (int i = 0; i< productsList.size(); i++){
                                                                        // Called on the allocated row's product_id, which is
                                                                        // compared by string equality.
                                                                        if (alocatedProductsList.get(index).get("product_id")
                                                                                .equals(productsList.get(i).get("product_id"))){

                                                                            // Copies every product field into a fresh map
                                                                            // instead of editing the old one, so secondaryList
                                                                            // keeps the original row.
                                                                            HashMap<String, String> hashMap= new HashMap<>();
                                                                            hashMap.put("id", productsList.get(i).get("id"));
                                                                            hashMap.put("product_id", productsList.get(i).get("product_id"));
                                                                            hashMap.put("name", productsList.get(i).get("name"));
                                                                            hashMap.put("mrp", productsList.get(i).get("mrp"));
                                                                            hashMap.put("selling_price", productsList.get(i).get("selling_price"));
                                                                            hashMap.put("model_no", productsList.get(i).get("model_no"));
                                                                            hashMap.put("qty", alocatedProductsList.get(index).get("quantity"));
                                                                            hashMap.put("distributor_code", productsList.get(i).get("distributor_code"));
                                                                            hashMap.put("brand_id", productsList.get(i).get("brand_id"));
                                                                            hashMap.put("brand_name", productsList.get(i).get("brand_name"));
                                                                            hashMap.put("category_id", productsList.get(i).get("category_id"));
                                                                            hashMap.put("category_name", productsList.get(i).get("category_name"));
                                                                            hashMap.put("addedToHashMap", "no");

                                                                            // The same new map is set into both lists, keeping
                                                                            // them in step.
                                                                            productsList.set(i, hashMap);
                                                                            tempProductsList.set(i, hashMap);
                                                                            // Stops after the first match, so a product_id
                                                                            // repeated in the list receives the quantity only
                                                                            // once.
                                                                            i = productsList.size();
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // Refreshes the current adapter with the rebuilt
                                                        // productsList.
                                                        if (productsList != null){
                                                            if (recyclerViewOrderList != null){
                                                                orderAddAdapter.notifyDataSetChanged();
                                                            }
                                                        }

                                                        //  FETCHING BRANDS FROM API
                                                        if (from_dropdown_flag.equals("")){
                                                            // First load for this distributor: brands come next,
                                                            // and their callback applies the first brand filter.
                                                            getBrandsList(distributor);
                                                        }
                                                        else{
                                                            // FILTERING BRANDS ACCORDIGLY
                                                            String brandName = sp_brand.getSelectedItem().toString();
                                                            // Filters the freshly loaded products to the brand
                                                            // still selected in the spinner.
                                                            brandWiseList(brandName);
                                                            // Tells the user that quantities entered before the
                                                            // brand change were dropped by the refetch.
                                                            Toast.makeText(CreateOrderActivity.context, "(If selected) Previous brand items discarded successfully.", Toast.LENGTH_SHORT).show();
                                                        }

                                                        // ONLY DISMISS WHEN FLAG IS EMPTY STRING
                                                        if (allocation_id == null || allocation_id.isEmpty()) {
                                                            // The selection dialog exists only when the picker
                                                            // was opened, so it is dismissed only when the user
                                                            // picked a distributor.
                                                            if (dialogDistributorSelction != null) {
                                                                dialogDistributorSelction.dismiss();
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                // A failure inside the posted runnable is only printed.
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    // A parse failure or a missing status or message key in the response is only
                    // printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Shows only the rows whose brand_name equals the given name, ignoring case, and resets the
     * search box first. In the allocation flow the first call then checks the quantities and opens
     * the summary screen.
     */
    private void brandWiseList(String newText) {

        // RESET SEARCH
        searchView.setQuery("", false);
        searchView.setQueryHint("Search Product");
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        searchView.clearFocus();

        // Upper-casing both sides makes the match case-insensitive; an empty name shows every
        // product.
        newText = newText.toUpperCase();
        if (!newText.equals("")) {
            ArrayList<HashMap<String, String>> newlist = new ArrayList<>();
            for (int i = 0; i < tempProductsList.size(); i++) {

                String brand_name = (tempProductsList.get(i).get("brand_name")).toUpperCase();

                // Exact match, unlike the substring match of the search box. Example: brand "BRAND
                // A" keeps rows with brand_name "Brand A" but not "Brand AB".
                if (brand_name.toUpperCase().toUpperCase().equals(newText)) {
                    newlist.add(tempProductsList.get(i));
                }
            }
            productsList.clear();
            productsList.addAll(newlist);
            // A new adapter over the refilled productsList replaces the old one.
            orderAddAdapter = new OrderAddAdapter(  CreateOrderActivity.context, productsList);

            recyclerViewOrderList.setAdapter(orderAddAdapter);

        } else {
            productsList.clear();
            // Empty brand name: the full list is shown.
            productsList.addAll(tempProductsList);
            orderAddAdapter = new OrderAddAdapter(  CreateOrderActivity.context, productsList);
            recyclerViewOrderList.setAdapter(orderAddAdapter);
        }




        // --------------------------------------------------------------------
        // FOR QUANTITY ALLOCATED
        // CHECKING ALLOCATION ID AND ITS BOOLEAN
        if (allocationBoolean) {

            // CONDITION FOR BRAND SPINNER DATA SET CHANGED
            if (allocation_id != null) {
                // FOR COUNT
                if (!allocation_id.isEmpty()) {

                // Cleared before checking, so later brand changes never auto-advance, even if no
                // quantity was found.
                allocationBoolean = false;

                // Same acceptance scan as the summary button: the first positive quantity ends the
                // loop, and non-numeric quantities seen before it become "0".
                boolean acceptable = false;
                for (int i = 0; i < tempProductsList.size(); i++) {
                    // NOT NULL
                    String qty = tempProductsList.get(i).get("qty");
                    if (qty != null) {
                        try {
                            int quantity = Integer.parseInt(qty);
                            // IF THE QUANTITY IS GREATER THAT 0, THEN ADD
                            if (quantity > 0) {
                                acceptable = true;
                                i = tempProductsList.size();
                            }
                        } catch (NumberFormatException nfe) {
                            // NOT INTEGER
                            tempProductsList.get(i).put("qty", "0");
                        }
                    }
                }

                // IF ANY PRODUCT HAS A QUANTITY, ATTACH BUNDLE
                // AND REPLACE
                if (acceptable) {
                    // Same bundle as the summary button: full list, distributor map and allocation
                    // id.
                    Bundle sendBundle = new Bundle();
                    sendBundle.putSerializable("productList", tempProductsList);
                    sendBundle.putSerializable("distributorData", distriHash);
                    sendBundle.putString("allocation_id", allocation_id);
                    OrderSummaryFragment orderSummaryFragment = new OrderSummaryFragment();
                    orderSummaryFragment.setArguments(sendBundle);
                    mListener.replaceFragment(orderSummaryFragment,
                            true,
                            "OrderSummary",
                            "OrderSummary");
                } else {
                    // Allocation rows that matched no product, or had no positive quantity, leave
                    // the user on this screen with this message.
                    UtilityMethods.showToastMessage(CreateOrderActivity.context, "Add items to proceed");
                }
            }
            }

         }
        // -----------------------------------------------------------------------------




    }


    /**
     * Shows the distributor picker over the cached list. Tapping a row resets the screen and loads
     * that distributor's products; the dialog itself is closed later by getProductList on success.
     */
    private void getDistri() {

        // Nothing is shown while the activity's static context is null.
        if (CreateOrderActivity.context != null) {

            // The dialog receives the distributor list and brandsOnlyForDistriList directly.
            dialogDistributorSelction = new DialogDistributorSelction(
                    CreateOrderActivity.context,
                    R.style.AppTheme_NoActionBar,
                    CreateOrderActivity.distrbutorList,
                    brandsOnlyForDistriList
            );
            // Shown first, then a touch listener is attached to the dialog's own RecyclerView.
            dialogDistributorSelction.show();
            dialogDistributorSelction.recyclerViewDistributor.
                    addOnItemTouchListener(new RecyclerItemClickListener(CreateOrderActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Any exception while switching distributors is only printed.
                            try {

                                // CLEARNG PRODUCTS LIST
                                productsList.clear();
                                // Old rows are cleared at once so the previous distributor's
                                // products are not shown while the new request runs.
                                tempProductsList.clear();
                                orderAddAdapter.notifyDataSetChanged();

                                // RESETTING TEXTS AND LISTS
                                searchView.setQuery("", false);
                                searchView.setQueryHint("Search Product");
                                searchView.setIconifiedByDefault(false);
                                searchView.setFocusable(false);
                                searchView.clearFocus();
                                // The item total and label are reset for the new distributor.
                                total_items = 0;
                                tv_next_to_summary.setText("");

                                // SETTING DISTRIBUTOR DISTRI OBJECT
                                distriHash.clear();
                                // The tapped position is used as an index into
                                // CreateOrderActivity.distrbutorList to copy that distributor into
                                // distriHash.
                                distriHash.put("name", CreateOrderActivity.distrbutorList.get(position).get("name"));
                                distriHash.put("uniquecode", CreateOrderActivity.distrbutorList.get(position).get("uniquecode"));
                                distriHash.put("mobile", CreateOrderActivity.distrbutorList.get(position).get("mobile"));
                                distriHash.put("credit_limit", CreateOrderActivity.distrbutorList.get(position).get("credit_limit"));
                                distriHash.put("credit_flag", CreateOrderActivity.distrbutorList.get(position).get("credit_flag"));
                                distriHash.put("credit_outstanding", CreateOrderActivity.distrbutorList.get(position).get("credit_outstanding"));

                                // SETTING TEXT VIEW TO CHOOSE DISTRIBUTOR
                                tv_title_head_order_add.setText(CreateOrderActivity.distrbutorList.get(position).get("name"));

                                // GETTING ALL PRODUCT LIST FOR THE SELECTED DISTRIBUTOR LIST
                                // FROM SERVER- DRAWER LIST AND ALLOCATED ITEMS
                                getProductList(CreateOrderActivity.distrbutorList.get(position).get("uniquecode"),"");
                            } catch (Exception e) {
                                // The dialog stays open when the switch fails.
                                e.printStackTrace();
                            }
                        }
                    }));

            // Cancelling with products already loaded just closes the picker; cancelling with none
            // also clears the checked bottom-navigation item and finishes the activity.
            dialogDistributorSelction.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (productsList != null) {
                        // A non-empty list means a distributor is already in use, so the order
                        // screen stays open.
                        if (productsList.size() > 0) {
                            dialogDistributorSelction.dismiss();
                        } else {
                            dialogDistributorSelction.dismiss();
                            // Unchecks the MainActivity bottom-navigation item at index
                            // checkedPageBottomnavigation before leaving.
                            MainActivity.navigation.getMenu().getItem(MainActivity.checkedPageBottomnavigation).setChecked(false);
                            ((CreateOrderActivity) CreateOrderActivity.context).finish();
                        }
                    }
                }
            });
            // The dialog's back view follows the same rule as cancelling.
            dialogDistributorSelction.backi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (productsList != null) {
                        if (productsList.size() > 0) {
                            dialogDistributorSelction.dismiss();
                        } else {
                            dialogDistributorSelction.dismiss();
                            MainActivity.navigation.getMenu().getItem(MainActivity.checkedPageBottomnavigation).setChecked(false);
                            ((CreateOrderActivity) CreateOrderActivity.context).finish();
                        }
                    }
                }
            });


        }

    }

    /**
     * Fetches every distributor for the stored user and opens the picker when at least one is
     * returned.
     */
    private void getDistriListApi() {

        // API CALL START
        JSONObject jasonobj = new JSONObject();
        String d_md = "";

        try {
            // Body carries only the stored uniquecode and the device string.
            jasonobj.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jasonobj.put("device", "Device : " + PreferenceConfigration.getPreference("device")
                    .toString());
            d_md = jasonobj.toString();
        } catch (Exception e) {

        }

        // Status handling matches the other requests: "0" message, "-1" restart dialog, "1" data.
        OKhttpConnect.doPosttRequestWithLoader("https://orders.example/api/retailer/distributors", d_md, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {

                try {
                    TypeToken<DistributorModel> distrbutorList = new TypeToken<DistributorModel>() {
                    };
                    final DistributorModel m = new Gson().fromJson(response, distrbutorList.getType());
                    JSONObject myObj = new JSONObject(response);
                    String status = myObj.getString("status");
                    final String msg = myObj.getString("message");
                    switch (status) {
                        // BACKEND ERROR
                        case "0":
                            ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;
                        // VERSION MISMATCH
                        case "-1":

                            // APP VERSION MISMATCH
                            String restartAppMsg = myObj.getString("message");
                            ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        // SUCCESS
                        case "1":
                            try {
                                ((CreateOrderActivity) CreateOrderActivity.context).
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Data is read inside the UI runnable from the Gson
                                                // model.
                                                DistributorModel.Data[] data = m.getData();
                                                if (data != null) {
                                                    if (data.length > 0 && data[0] != null) {
                                                        // The cached list is replaced, so later
                                                        // openDistriList calls show the picker without
                                                        // another request.
                                                        CreateOrderActivity.distrbutorList.clear();
                                                        // Cleared together with the distributor list before
                                                        // the refill.
                                                        brandsOnlyForDistriList.clear();
                                                        UtilityMethods.Distrbutor_List(CreateOrderActivity.distrbutorList, data);

                                                        // SHOWING DISTRIBUTOR SELECTION DIALOG
                                                        getDistri();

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

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });


    }

    /**
     * Fails fast with a RuntimeException if the host activity lacks the callback interface.
     */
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
        // Dropped so a detached fragment holds no reference to its activity.
        mListener = null;
    }

    /**
     * The static label is nulled only if it still points at this instance's view, so a newer
     * fragment's label is left in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mView != null && mView.findViewById(R.id.tv_next_to_summary) == tv_next_to_summary) {
            tv_next_to_summary = null;
        }
    }

    /**
     * On return to this screen, re-applies the brand filter, recomputes the item total from the
     * full list and resets the search box. Nothing happens before brands have loaded. Example:
     * quantities "2", "0" and "5" give total_items 7 and the text "7 items".
     */
    @Override
    public void onResume() {
        super.onResume();
        // A null adapter means onCreateView has not set up the list yet.
        if (orderAddAdapter != null){
            if (sp_brand != null){
                // Brands load only after products, so an empty brands list means there is nothing
                // to re-filter.
                if (brandsList.size()>0){
                    productsList.clear();

                    // FILTERING AS PER BRAND SPINNER
                    String newText = sp_brand.getSelectedItem().toString();
                    newText = newText.toUpperCase();
                    // Same exact, case-insensitive brand match as brandWiseList.
                    if (!newText.equals("")) {
                        ArrayList<HashMap<String, String>> newlist = new ArrayList<>();
                        for (int i = 0; i < tempProductsList.size(); i++) {

                            String brand_name = (tempProductsList.get(i).get("brand_name")).toUpperCase();

                            if (brand_name.toUpperCase().toUpperCase().equals(newText)) {
                                newlist.add(tempProductsList.get(i));
                            }
                        }
                        productsList.clear();
                        productsList.addAll(newlist);
                        orderAddAdapter = new OrderAddAdapter(  CreateOrderActivity.context, productsList);

                        recyclerViewOrderList.setAdapter(orderAddAdapter);

                    } else {
                        productsList.clear();
                        productsList.addAll(tempProductsList);
                        orderAddAdapter = new OrderAddAdapter(  CreateOrderActivity.context, productsList);
                        recyclerViewOrderList.setAdapter(orderAddAdapter);
                    }

                    // CALCULATING TOTAL QTY
                    total_items = 0;
                    // Adds only positive quantities; zero rows add nothing.
                    for (int i = 0; i< tempProductsList.size(); i++){
                        if (Integer.parseInt(tempProductsList.get(i).get("qty")) > 0){
                            total_items += Integer.parseInt(tempProductsList.get(i).get("qty"));
                        }
                    }
                    // Shows the total with an " items" suffix, even when it is 0.
                    tv_next_to_summary.setText(total_items+" items");

                    // RESET SEARCH
                    searchView.setQuery("", false);
                    searchView.setQueryHint("Search Product");
                    searchView.setIconifiedByDefault(false);
                    searchView.setFocusable(false);
                    searchView.clearFocus();

                }
            }

        }
    }

    /**
     * Dashboard flow: fetches every distributor, then selects the one whose uniquecode equals
     * section_distri_code and loads its products without showing the picker.
     */
    private void getOnlyDistriListApi() {

        // API CALL START
        JSONObject jasonobj = new JSONObject();
        String d_md = "";

        try {
            // Same body as the full distributor request.
            jasonobj.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jasonobj.put("device", "Device : " + PreferenceConfigration.getPreference("device")
                    .toString());
            d_md = jasonobj.toString();
        } catch (Exception e) {

        }

        // Same endpoint and status handling as getDistriListApi; only the success path differs.
        OKhttpConnect.doPosttRequestWithLoader("https://orders.example/api/retailer/distributors", d_md, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {

                try {
                    TypeToken<DistributorModel> distrbutorList = new TypeToken<DistributorModel>() {
                    };
                    final DistributorModel m = new Gson().fromJson(response, distrbutorList.getType());
                    JSONObject myObj = new JSONObject(response);
                    String status = myObj.getString("status");
                    final String msg = myObj.getString("message");
                    switch (status) {
                        // BACKEND ERROR
                        case "0":
                            ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;
                        // VERSION MISMATCH
                        case "-1":

                            // APP VERSION MISMATCH
                            String restartAppMsg = myObj.getString("message");
                            ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        // SUCCESS
                        case "1":
                            try {
                                ((CreateOrderActivity) CreateOrderActivity.context).
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DistributorModel.Data[] data = m.getData();
                                                if (data != null) {
                                                    if (data.length > 0 && data[0] != null) {
                                                        // The cached distributor list is replaced, so a
                                                        // later picker opening shows the full list.
                                                        CreateOrderActivity.distrbutorList.clear();
                                                        brandsOnlyForDistriList.clear();
                                                        UtilityMethods.Distrbutor_List(CreateOrderActivity.distrbutorList, data);

                                                        try{
                                                            // CLEARNG PRODUCTS LIST
                                                            productsList.clear();
                                                            // Clears rows and refreshes the adapter before the
                                                            // new product fetch.
                                                            tempProductsList.clear();
                                                            orderAddAdapter.notifyDataSetChanged();

                                                            // RESETTING TEXTS AND LISTS
                                                            searchView.setQuery("", false);
                                                            searchView.setQueryHint("Search Product");
                                                            searchView.setIconifiedByDefault(false);
                                                            searchView.setFocusable(false);
                                                            searchView.clearFocus();
                                                            // Item total and label are reset for the chosen
                                                            // distributor.
                                                            total_items = 0;
                                                            tv_next_to_summary.setText("");

                                                            // SETTING DISTRIBUTOR DISTRI OBJECT
                                                            distriHash.clear();

                                                            // PICKING ONLY THE SECTION DISTRIBUTOR
                                                            int i = -1;
                                                            // Takes the first distributor whose uniquecode
                                                            // equals section_distri_code. If none matches, the
                                                            // title is unlocked and the picker is shown instead.
                                                            for (int index = 0;index < CreateOrderActivity.distrbutorList.size(); index++){
                                                                // Compares each distributor's uniquecode, on which
                                                                // equals is called, with the code from the dashboard
                                                                // bundle.
                                                                if (CreateOrderActivity.distrbutorList.get(index).get("uniquecode").equals(section_distri_code)){
                                                                    i = index;
                                                                    // Ends the loop by setting the index to the size
                                                                    // once a match is found.
                                                                    index = CreateOrderActivity.distrbutorList.size();
                                                                }
                                                            }
                                                            if (i == -1) {
                                                                tv_title_head_order_add.setEnabled(true);
                                                                getDistri();
                                                                return;
                                                            }

                                                            // Copies the matched distributor's six fields into
                                                            // distriHash for the summary bundle.
                                                            distriHash.put("name", CreateOrderActivity.distrbutorList.get(i).get("name"));
                                                            distriHash.put("uniquecode", CreateOrderActivity.distrbutorList.get(i).get("uniquecode"));
                                                            distriHash.put("mobile", CreateOrderActivity.distrbutorList.get(i).get("mobile"));
                                                            distriHash.put("credit_limit", CreateOrderActivity.distrbutorList.get(i).get("credit_limit"));
                                                            distriHash.put("credit_flag", CreateOrderActivity.distrbutorList.get(i).get("credit_flag"));
                                                            distriHash.put("credit_outstanding", CreateOrderActivity.distrbutorList.get(i).get("credit_outstanding"));

                                                            // SETTING TEXT VIEW TO CHOOSE DISTRIBUTOR
                                                            tv_title_head_order_add.setText(CreateOrderActivity.distrbutorList.get(i).get("name"));

                                                            // GETTING ALL PRODUCT LIST FOR THE SELECTED DISTRIBUTOR LIST
                                                            // FROM SERVER- DRAWER LIST AND ALLOCATED ITEMS
                                                            getProductList(CreateOrderActivity.distrbutorList.get(i).get("uniquecode"),"");
                                                        } catch (Exception e) {
                                                            // Exceptions during selection are only printed,
                                                            // leaving the screen without products.
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                // A failure while posting the runnable is only printed.
                                e.printStackTrace();
                            }
                            break;

                    }
                } catch (Exception e) {
                    // A parse failure or missing status or message key in the response is only
                    // printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });


    }
}
