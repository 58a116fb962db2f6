/*
 * Shows a retailer's products for a chosen brand and then a chosen distributor, with a text search
 * over the loaded rows. The view is built once and kept in mView, and building it opens the brand
 * picker, which fetches brands over HTTP into brandsList. Picking a brand resets the products,
 * distributors and search, opens the distributor picker and fetches that brand's distributors;
 * picking a distributor then fetches products for the pair. Product rows live in two lists:
 * tempProductsList keeps the full server result and productsList holds what the adapter shows,
 * which the search refills from the full list. Network replies are posted to the UI thread of the
 * activity held in MainActivity.context before they touch any list or dialog.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogProductViewBrandSelection;
import com.app.triad.redidemo.Dialog.DialogProductViewDistributorSelection;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.ProductViewAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.ProductViewBrandModel;
import com.app.triad.redidemo.models.ProductViewDistributorModel;
import com.app.triad.redidemo.models.ProductViewModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The host activity must implement AddFragmentCallBack, because onAttach throws a RuntimeException
 * for any other context.
 */
public class ProductViewFragment extends Fragment {

    /**
     * Cached root view, so onCreateView inflates and wires listeners only the first time; later
     * calls return the same view with its lists, labels and selections unchanged.
     */
    private View mView;
    /**
     * Host activity, cast in onAttach and cleared in onDetach.
     */
    private AddFragmentCallBack mListener;
    RecyclerView recyclerViewOrderList;
    GridLayoutManager manager;

    DialogProductViewBrandSelection dialogProductViewBrandSelection;
    DialogProductViewDistributorSelection dialogProductViewDistributorSelection;

    /**
     * The label texts also act as state: while the brand label still reads "Select Brand", no
     * brand has been chosen, and both click handlers test for that text.
     */
    MyHeadingText tv_brand_select, tv_distri_select;
    public SearchView searchView;
    ProductViewAdapter productViewAdapter;

    /**
     * Id of the tapped brand, set in the brand tap handler and sent with both the distributor and
     * product requests; it stays empty until a brand is picked.
     */
    String selected_brand_id = "";

    /**
     * The adapter's backing list, refilled in place by product loads and by each search keystroke.
     */
    public ArrayList<HashMap<String, String>> productsList = new ArrayList<HashMap<String, String>>();
    /**
     * Unfiltered copy of the last product response, which the search always filters from so that a
     * shorter query widens the results again.
     */
    public ArrayList<HashMap<String, String>> tempProductsList = new ArrayList<HashMap<String, String>>();
    /**
     * The same list object is handed to every brand dialog, so refilling it and notifying the
     * dialog's adapter updates an open dialog without recreating it.
     */
    public ArrayList<HashMap<String, String>> brandsList = new ArrayList<HashMap<String, String>>();
    /**
     * Shared with the distributor dialog in the same way as brandsList is with the brand dialog.
     */
    public ArrayList<HashMap<String, String>> distrbutorList = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> distriHash = new HashMap<String, String>();

    public ProductViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Everything inside runs only on the first call; a returning fragment reuses the built
        // view and skips the initial brand picker.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_product_view,
                    container, false);

            recyclerViewOrderList = (RecyclerView) mView.findViewById(R.id.recyclerViewOrderList);

            tv_distri_select = (MyHeadingText) mView.findViewById(R.id.tv_distri_select);
            tv_brand_select = (MyHeadingText) mView.findViewById(R.id.tv_brand_select);
            searchView = (SearchView) mView.findViewById(R.id.searchView);
            // An expanded field with focus cleared shows the search box without letting it take
            // focus when the page opens.
            searchView.setQueryHint("Search Product");
            searchView.setIconifiedByDefault(false);
            searchView.setFocusable(false);
            searchView.clearFocus();

            // These exact strings are compared later to tell whether a brand is selected, so
            // changing them here means changing the checks in the click handlers too.
            tv_distri_select.setText("Select Distributor");
            tv_brand_select.setText("Select Brand");

            // Start the first build with empty lists so no rows from an earlier state show before
            // the user picks a brand and distributor.
            distrbutorList.clear();
            productsList.clear();
            tempProductsList.clear();
            brandsList.clear();

            UtilityMethods.backBlackOnBackPressed(mView);

            recyclerViewOrderList.setHasFixedSize(true);
            // A grid with a span count of 1 lays the products out in a single column.
            manager = new GridLayoutManager(MainActivity.context, 1);
            recyclerViewOrderList.setLayoutManager(manager);
            recyclerViewOrderList.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, LinearLayoutManager.VERTICAL, 8));

            // The adapter gets productsList itself, so notifyDataSetChanged after an in-place
            // change is enough to redraw.
            productViewAdapter = new ProductViewAdapter(MainActivity.context, productsList);
            //Adding adapter to recyclerview
            recyclerViewOrderList.setAdapter(productViewAdapter);

            // Looks up the SearchView's inner text field to recolor its typed text and hint.
            EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
            searchEditText.setTextColor(getResources().getColor(R.color.black));
            searchEditText.setHintTextColor(getResources().getColor(R.color.black));


            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false keeps the SearchView's default submit handling; filtering
                    // already happens on each text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Matching ignores case by upper-casing both the query and each field: typing
                    // "ab" becomes "AB", which matches a name "Lab Coat" through "LAB COAT", and
                    // "25" matches a selling price of "1250".
                    String text = s.toUpperCase();
                    if (!text.equals("")) {


                        ArrayList<HashMap<String, String>> temp = new ArrayList<HashMap<String, String>>();
                        // Each change scans the full tempProductsList rather than the current
                        // results, so deleting characters brings back rows that an earlier, longer
                        // query hid.
                        for (int i = 0; i < tempProductsList.size(); i++) {
                            String pName = tempProductsList.get(i).get("name").toUpperCase();
                            String pModel = tempProductsList.get(i).get("model_no").toUpperCase();
                            String pSelling = tempProductsList.get(i).get("selling_price").toUpperCase();
                            String pMrp = tempProductsList.get(i).get("mrp").toUpperCase();

                            // A row is kept if any of name, model number, selling price or MRP
                            // contains the query.
                            if (pName.toUpperCase().contains(text) || pModel.contains(text) || pSelling.contains(text) || pMrp.contains(text)) {
                                temp.add(tempProductsList.get(i));
                            }
                        }
                        productsList.clear();
                        productsList.addAll(temp);
                        // A new adapter is built over the same productsList, so later in-place
                        // refreshes through productViewAdapter still reach the list shown.
                        productViewAdapter = new ProductViewAdapter(MainActivity.context, productsList);
                        recyclerViewOrderList.setAdapter(productViewAdapter);
                    }else {
                        // An empty query restores every loaded product.
                        productsList.clear();
                        productsList.addAll(tempProductsList);
                        productViewAdapter = new ProductViewAdapter(MainActivity.context, productsList);
                        recyclerViewOrderList.setAdapter(productViewAdapter);
                    }
                    return false;
                }
            });


            // The brand picker opens as soon as the view is first built, since nothing can load
            // until a brand is chosen.
            brandClickCode();
            tv_distri_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Distributors are fetched per brand, so a tap here opens the distributor
                    // picker only once a brand is chosen and otherwise sends the user to the brand
                    // picker.
                    if (!tv_brand_select.getText().toString().equalsIgnoreCase("Select Brand")) {
                        distributorClickCode();
                    } else {
                        brandClickCode();
                    }
                }
            });

            tv_brand_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before a brand is chosen this label does nothing on tap; the picker opened
                    // in onCreateView is the first way in.
                    if (!tv_brand_select.getText().toString().equalsIgnoreCase("Select Brand")) {
                        brandClickCode();
                    }
                }
            });

        }
        return mView;
    }

    /**
     * Fetches the retailer's brands into brandsList. Status "1" refills the list and refreshes the
     * brand dialog. "0" shows the message as a snackbar, and "-1" shows it in a dialog. Any other
     * status or a parse error shows nothing, and a network failure shows a snackbar.
     */
    private void getBrandsList() {
        JSONObject postDataParams = new JSONObject();
        String postDataparam = "";
        try {

            // If building the body throws, postDataparam keeps its initial value and the request
            // is still sent.
            postDataParams.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            postDataParams.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            postDataparam = postDataParams.toString();
        } catch (Exception ex) {
        }

        OKhttpConnect.doPosttRequestWithLoader("https://redi.example/api/retailer/brands-list", postDataparam, new HTTPcallback() {
            @Override
            public void onResponse(String response) {

                try {
                    // The reply text is parsed twice: Gson supplies the typed data array, and
                    // JSONObject supplies status and message. If either key is missing, getString
                    // throws and the outer catch swallows it, so nothing is shown.
                    final ProductViewBrandModel productViewBrandModel = new Gson().fromJson(response, new TypeToken<ProductViewBrandModel>() {
                    }.getType());

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    final String msg = jsonObject.getString("message");

                    switch (status) {
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Runs on the UI thread because it changes the list that
                                        // the brand dialog's adapter is reading.
                                        ProductViewBrandModel.Data data[] = productViewBrandModel.getData();
                                        // An empty or null data array leaves the brands from the
                                        // previous fetch in place.
                                        if (data != null && data.length > 0 && data[0] != null) {
                                            brandsList.clear();
                                            UtilityMethods.Product_View_Brands_List(brandsList, data);
                                            // The brand dialog is created before this request is
                                            // sent, and the adapter null check skips the refresh
                                            // when the dialog has not built one.
                                            if(dialogProductViewBrandSelection.adapter!=null)
                                                dialogProductViewBrandSelection.adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;
                        case "-1":
                            // Reads the same message key again, into the final local that the
                            // runnable captures.
                            final String msg3 = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(msg3);
                                }
                            });
                            break;
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                showRequestFailed();
            }
        });
    }

    /**
     * Loads products for one distributor and brand pair into both product lists, with the same
     * status handling as getBrandsList.
     */
    private void getProductList(String distributor_id, String brand_id) {
        JSONObject postDataParams = new JSONObject();
        String postDataparam = "";
        try {

            postDataParams.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // The distributor id travels under the key distri_code.
            postDataParams.put("distri_code", distributor_id);
            postDataParams.put("brand_id", brand_id);
            postDataParams.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            postDataparam = postDataParams.toString();
        } catch (Exception ex) {
        }

        OKhttpConnect.doPosttRequestWithLoader("https://redi.example/api/retailer/products-list", postDataparam, new HTTPcallback() {
            @Override
            public void onResponse(String response) {

                try {
                    final ProductViewModel productViewModel = new Gson().fromJson(response, new TypeToken<ProductViewModel>() {
                    }.getType());

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    final String msg = jsonObject.getString("message");

                    switch (status) {
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        ProductViewModel.Data data[] = productViewModel.getData();
                                        if (data != null && data.length > 0 && data[0] != null) {
                                            // Both lists are cleared before the refill so rows
                                            // from the previous selection don't pile up.
                                            productsList.clear();
                                            tempProductsList.clear();
                                            UtilityMethods.Product_View_Product_List(productsList, data);
                                            // The full copy is taken after the fill, so the search
                                            // always starts from the complete result.
                                            tempProductsList.addAll(productsList);

                                            if (productsList != null && recyclerViewOrderList != null) {
                                                // Notifies whichever adapter is current; the one
                                                // from onCreateView and any made by the search are
                                                // all backed by productsList.
                                                productViewAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;
                        case "-1":
                            final String msg3 = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(msg3);
                                }
                            });
                            break;
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                showRequestFailed();
            }
        });
    }

    /**
     * Loads the distributors for one brand into distrbutorList, with the same status handling as
     * getBrandsList.
     */
    private void getDistriListApi(String brand_id) {
        JSONObject postDataParams = new JSONObject();
        String postDataparam = "";
        try {

            postDataParams.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            postDataParams.put("brand_id", brand_id);
            postDataParams.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            postDataparam = postDataParams.toString();
        } catch (Exception ex) {
        }

        OKhttpConnect.doPosttRequestWithLoader("https://redi.example/api/retailer/distributors-list", postDataparam, new HTTPcallback() {
            @Override
            public void onResponse(String response) {

                try {
                    final ProductViewDistributorModel productViewDistributorModel = new Gson().fromJson(response, new TypeToken<ProductViewDistributorModel>() {
                    }.getType());

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    final String msg = jsonObject.getString("message");

                    switch (status) {
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        ProductViewDistributorModel.Data data[] = productViewDistributorModel.getData();
                                        if (data != null && data.length > 0 && data[0] != null) {
                                            distrbutorList.clear();
                                            UtilityMethods.Product_View_Distrbutor_List(distrbutorList, data);

                                            // Both callers create and show
                                            // dialogProductViewDistributorSelection before sending
                                            // this request, so the dialog exists by the time the
                                            // reply is posted.
                                            dialogProductViewDistributorSelection.adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;
                        case "-1":
                            final String msg3 = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(msg3);
                                }
                            });
                            break;
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                showRequestFailed();
            }
        });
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
    public void onResume() {
        super.onResume();
    }

    /**
     * Network failure handler shared by all three requests; like the response callbacks, it posts
     * the snackbar to the UI thread.
     */
    private void showRequestFailed() {
        ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilityMethods.ShowSnackBarNotification("Network error. Please try again.");
            }
        });
    }


    /**
     * Each call builds a fresh brand dialog over the shared brandsList, shows it, attaches the tap
     * handler and only then fetches brands. Until the reply arrives, the dialog shows whatever the
     * previous fetch left in brandsList.
     */
    void brandClickCode() {
        dialogProductViewBrandSelection = new DialogProductViewBrandSelection(MainActivity.context, R.style.AppTheme_NoActionBar, brandsList);

        dialogProductViewBrandSelection.show();
        dialogProductViewBrandSelection.recyclerViewBrands.addOnItemTouchListener(
                new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // Tapping the already selected brand, compared by name ignoring case,
                            // just closes the dialog and keeps the loaded products and
                            // distributor.
                            if (tv_brand_select.getText().toString().equalsIgnoreCase(brandsList.get(position).get("brand_name"))) {
                                dialogProductViewBrandSelection.dismiss();
                            } else {
                                // brand list tapping

                                productsList.clear();
                                // Choosing a different brand resets everything that depends on it:
                                // products, search text, distributors and the distributor label.
                                tempProductsList.clear();
                                productViewAdapter.notifyDataSetChanged();

                                // Clearing the query before the new products arrive keeps the next
                                // result from being filtered by a stale search.
                                searchView.setQuery("", false);
                                searchView.setQueryHint("Search Product");
                                searchView.setIconifiedByDefault(false);
                                searchView.setFocusable(false);
                                searchView.clearFocus();

                                distrbutorList.clear();

                                tv_distri_select.setText("Select Distributor");
                                // The brand label now differs from "Select Brand", which is what
                                // lets the label click handlers open the distributor and brand
                                // pickers from then on.
                                tv_brand_select.setText(brandsList.get(position).get("brand_name"));
                                // The distributor picker opens straight away over the just-cleared
                                // distrbutorList and fills when the getDistriListApi reply
                                // arrives.
                                dialogProductViewDistributorSelection = new DialogProductViewDistributorSelection(MainActivity.context, R.style.AppTheme_NoActionBar, distrbutorList);
                                dialogProductViewDistributorSelection.show();
                                dialogProductViewBrandSelection.dismiss();

                                // Stored before the fetch so that the distributor tap handler
                                // below and distributorClickCode can send it with the product
                                // request.
                                selected_brand_id = brandsList.get(position).get("brand_id");
                                getDistriListApi(selected_brand_id);

                                // The inner position parameter shadows the brand position and
                                // refers to the tapped distributor row.
                                dialogProductViewDistributorSelection.recyclerViewDistributor.addOnItemTouchListener(
                                        new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                try {
                                                    // distri list tapping

                                                    productsList.clear();
                                                    tempProductsList.clear();
                                                    productViewAdapter.notifyDataSetChanged();

                                                    // Clears the search again, since products may have
                                                    // been loaded and searched between picking the brand
                                                    // and picking a distributor.
                                                    searchView.setQuery("", false);
                                                    searchView.setQueryHint("Search Product");
                                                    searchView.setIconifiedByDefault(false);
                                                    searchView.setFocusable(false);
                                                    searchView.clearFocus();

                                                    // Only the distributor label changes, so the brand
                                                    // selection and selected_brand_id stay as they are.
                                                    tv_distri_select.setText(distrbutorList.get(position).get("name"));
                                                    dialogProductViewDistributorSelection.dismiss();
                                                    // The product request pairs the tapped row's
                                                    // distributor_id with the stored brand id.
                                                    getProductList(distrbutorList.get(position).get("distributor_id"), selected_brand_id);

                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        })
                                );
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
        );
        // The brand fetch is sent last; its reply refills brandsList and notifies the dialog's
        // adapter built above.
        getBrandsList();
    }

    /**
     * Reopens the distributor picker for the already chosen brand and fetches its distributors
     * again, showing the previous entries until the reply refills the list. Its tap handler does
     * the same work as the one attached in brandClickCode.
     */
    void distributorClickCode() {

        if (distrbutorList != null) {
            dialogProductViewDistributorSelection = new DialogProductViewDistributorSelection(MainActivity.context, R.style.AppTheme_NoActionBar, distrbutorList);
            dialogProductViewDistributorSelection.show();
            // Uses selected_brand_id, which this method's only caller leaves set, since it runs
            // only after a brand has been picked.
            getDistriListApi(selected_brand_id);

            dialogProductViewDistributorSelection.recyclerViewDistributor.addOnItemTouchListener(
                    new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            try {
                                // distri list tapping

                                productsList.clear();
                                tempProductsList.clear();
                                // Emptying the shown rows at once means products of the previous
                                // distributor don't linger while the new request is in flight.
                                productViewAdapter.notifyDataSetChanged();

                                searchView.setQuery("", false);
                                searchView.setQueryHint("Search Product");
                                searchView.setIconifiedByDefault(false);
                                searchView.setFocusable(false);
                                searchView.clearFocus();

                                tv_distri_select.setText(distrbutorList.get(position).get("name"));
                                dialogProductViewDistributorSelection.dismiss();
                                // Sends the new distributor with the unchanged brand id, refilling
                                // both product lists on success.
                                getProductList(distrbutorList.get(position).get("distributor_id"), selected_brand_id);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    })
            );
        }
    }
}
