/*
 * Shows product launches filtered by year, month and brand. The data comes from the portal API and
 * is listed in a vertical RecyclerView, and tapping a row opens a detail activity. onCreateView
 * builds the views once and caches them, requests the brand list, fills a year spinner and a month
 * strip, then asks for the current month's launches. The chosen year (the spinner selection),
 * month (selectedMonth) and brand (brandName) live in the fragment, and every change to one of
 * them calls apiNewProductLaunches again with all three. Each response is parsed with Gson and
 * JSONObject, passed with a target list to a UtilityMethods helper, and applied to the views on
 * the UI thread through MainActivity.context.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.NewProductLaunchViewActivity;
import com.app.triad.redidemo.adapters.NewProductLaunchAdapter;
import com.app.triad.redidemo.adapters.NewProductLaunchBrandAdapter;
import com.app.triad.redidemo.adapters.NewProductLaunchMonthAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.NewProductLaunchModel;
import com.app.triad.redidemo.models.SchemeBrandModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

import static com.app.triad.redidemo.activities.MainActivity.context;
import static com.app.triad.redidemo.utility.UtilityMethods.New_Product_Launch_List;
import static com.app.triad.redidemo.utility.UtilityMethods.Schemes_Brands_List;

/**
 * The host must implement AddFragmentCallBack, which onAttach checks. Every response handler casts
 * the static MainActivity.context to MainActivity to reach the UI thread, so the views are only
 * touched there.
 */
public class NewProductLaunchFragment extends Fragment {
    /**
     * Static, so the launch rows outlive this instance and are shared by every instance. The
     * results adapter and the row-tap handler both index into it by position, and it is only
     * cleared or refilled inside runnables posted to the UI thread.
     */
    public static ArrayList<HashMap<String, String>> newProductLaunchList = new ArrayList<HashMap<String, String>>();
    RecyclerView recyclerView;
    GridLayoutManager manager;
    GridLayoutManager manager_brand;
    LinearLayoutManager manager_month;
    /**
     * Brand filter. It stays empty until a brand is tapped. Both an empty value and "All Brands"
     * are sent to the server as an empty brand.
     */
    String brandName = "";
    RecyclerView rvBrand;
    NewProductLaunchAdapter newProductLaunchAdapter;
    NewProductLaunchBrandAdapter newProductLaunchBrandAdapter;
    Spinner sp_year;
    private View mView;
    private AddFragmentCallBack mListener;
    //animation
    private LottieAnimationView animationView;
    MyHeadingText no_data_price_drop;
    RecyclerView rv_month;
    NewProductLaunchMonthAdapter newProductLaunchMonthAdapter;
    /**
     * Only its length, 12, is read, to list every month when a past year is chosen.
     */
    int[] months = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    ArrayList<String> monthsArraylist = new ArrayList<String>();
    ArrayList<String> yearsList = new ArrayList<String>();
    ArrayAdapter<String> yearAdapter;
    /**
     * month and maxmonth hold the 0-based current month, and year and fixed_this_year hold the
     * current year, all read once when the view is first built. selectedMonth is a 0-based index
     * into the month strip, so the server receives selectedMonth + 1.
     */
    int month;
    int fixed_this_year;
    int year;
    int selectedMonth;
    int maxmonth;
    /**
     * Rows for the brand strip, led by an "All Brands" row. A brand tap reads "brand_name" at the
     * tapped position.
     */
    public ArrayList<HashMap<String, String>> brandsList = new ArrayList<HashMap<String, String>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView is kept across calls, so a recreated view reuses the same inflated tree, listeners
        // and selections, and the setup requests below are not sent again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_new_product_launch, container, false);

            recyclerView = mView.findViewById(R.id.recyclerViewNewProductLaunch);
            recyclerView.setHasFixedSize(true);
            manager = new GridLayoutManager(context, 1);

            manager_month = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            // The brand strip is a one-row horizontal grid.
            manager_brand = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);

            // Anchoring the month strip at its end keeps the last entry in view. For the current
            // year that entry is the present month.
            manager_month.setStackFromEnd(true);
            rvBrand = mView.findViewById(R.id.rvBrand);
            animationView = mView.findViewById(R.id.lottieAnimationView);
            no_data_price_drop = mView.findViewById(R.id.no_data_price_drop);
            rv_month = mView.findViewById(R.id.rv_price_drop_month);
            sp_year = mView.findViewById(R.id.sp_year);

            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL, 8));

            rv_month.setLayoutManager(manager_month);

            UtilityMethods.backBlackOnBackPressed(mView);

            rvBrand.setLayoutManager(manager_brand);

            // The brand request answers asynchronously. The brand strip stays without an adapter,
            // and so shows nothing, until a successful response sets one.
            getBrandsList();
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            fixed_this_year = year;
            month = c.get(Calendar.MONTH);
            maxmonth = c.get(Calendar.MONTH);
            // Years from 2019 up to the current one, newest first
            if (year == 2019) {
                yearsList.clear();
                yearsList.add("2019");
            } else {
                yearsList.clear();
                // For example, in 2021 the loop adds "2019", then inserts "2020" and "2021" at the
                // front, giving [2021, 2020, 2019]. Position 0 is therefore always the current
                // year.
                for (int y = 0; y <= (year - 2019); y++) {
                    yearsList.add(0, String.valueOf(y + 2019));
                }
            }
            yearAdapter = new ArrayAdapter<String>(context,
                    R.layout.spinner_tile, yearsList);

            // The year listener calls newProductLaunchAdapter.notifyDataSetChanged(), so it relies
            // on that adapter having been assigned further down in this method before the spinner
            // reports a selection.
            sp_year.setAdapter(yearAdapter);


            // Brand tap: marks the tapped row through the adapter's static row_index and redraws
            // the strip. It then stores the brand name and requests launches again, keeping the
            // year and month already chosen.
            rvBrand.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    NewProductLaunchBrandAdapter.row_index = position;
                    newProductLaunchBrandAdapter.notifyDataSetChanged();
                    brandName = brandsList.get(position).get("brand_name");
                    // selectedMonth is 0-based, so March is index 2 and is sent as "3".
                    apiNewProductLaunches(sp_year.getSelectedItem().toString(), String.valueOf(selectedMonth + 1));
                }
            }));


            sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the current year, so only months up to now are offered and the
                    // selection moves to the latest one. For example, in April (month 3) the strip
                    // becomes Jan to Apr, index 3 is highlighted and "4" is sent, even if November
                    // had been chosen in a past year.
                    if (sp_year.getSelectedItemPosition() == 0) {
                        monthsArraylist.clear();
                        for (int i = 0; i < month + 1; i++) {
                            String thisMonth = getMonth(i);
                            monthsArraylist.add(thisMonth);
                        }

                        newProductLaunchMonthAdapter = new NewProductLaunchMonthAdapter(context, monthsArraylist);
                        rv_month.setAdapter(newProductLaunchMonthAdapter);
                        NewProductLaunchMonthAdapter.row_index = monthsArraylist.size() - 1;
                        // The highlighted month is also the one later brand taps ask for.
                        selectedMonth = monthsArraylist.size() - 1;
                        newProductLaunchAdapter.notifyDataSetChanged();
                        // Here size() equals selectedMonth + 1, so this sends the same 1-based
                        // month that the other requests derive from selectedMonth.
                        apiNewProductLaunches(sp_year.getSelectedItem().toString(), String.valueOf(monthsArraylist.size()));
                    } else {
                        monthsArraylist.clear();
                        // Past year: all twelve months are listed and the month index already
                        // chosen is kept. For example, with April (index 3) chosen in the current
                        // year, switching to 2020 highlights April 2020 and sends "4".
                        for (int i = 0; i < months.length; i++) {
                            String thisMonth = getMonth(i);
                            monthsArraylist.add(thisMonth);
                        }
                        newProductLaunchMonthAdapter = new NewProductLaunchMonthAdapter(context, monthsArraylist);
                        rv_month.setAdapter(newProductLaunchMonthAdapter);
                        NewProductLaunchMonthAdapter.row_index = selectedMonth;
                        newProductLaunchAdapter.notifyDataSetChanged();
                        apiNewProductLaunches(sp_year.getSelectedItem().toString(), String.valueOf(selectedMonth + 1));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Builds the same current-year strip that the listener builds for position 0, so that
            // the strip and selectedMonth are ready before any tap or spinner callback.
            for (int i = 0; i < month + 1; i++) {
                String thisMonth = getMonth(i);
                monthsArraylist.add(thisMonth);
            }

            newProductLaunchMonthAdapter = new NewProductLaunchMonthAdapter(context, monthsArraylist);
            rv_month.setAdapter(newProductLaunchMonthAdapter);
            selectedMonth = monthsArraylist.size() - 1;
            // First request: the current month as a 1-based number, with no brand filter because
            // brandName is still empty.
            apiNewProductLaunches(sp_year.getSelectedItem().toString(), String.valueOf(month + 1));


            // Wraps the static list. A successful response later replaces this adapter with a new
            // one over the same list, after refilling it.
            newProductLaunchAdapter = new NewProductLaunchAdapter(context, newProductLaunchList);
            recyclerView.setAdapter(newProductLaunchAdapter);



            // Month tap: every strip starts at January, so a strip position is the 0-based month
            // itself.
            rv_month.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    NewProductLaunchMonthAdapter.row_index = position;
                    newProductLaunchMonthAdapter.notifyDataSetChanged();
                    selectedMonth = position;
                    apiNewProductLaunches(sp_year.getSelectedItem().toString(), String.valueOf(selectedMonth + 1));
                }
            }));

            // Row tap: the position indexes the static list, which matches the rows on screen
            // because the list is refilled right before a new adapter is set.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent new_pro_view = new Intent(context, NewProductLaunchViewActivity.class);
                    // HashMap is Serializable, so the row goes through putExtra's Serializable
                    // overload under the "extra" key.
                    new_pro_view.putExtra("extra", newProductLaunchList.get(position));
                    startActivity(new_pro_view);
                }
            }));
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Fetches the brands for the brand strip. The body carries uniquecode and the device
     * preference prefixed with "Device : ". If building the body throws, params stays as
     * initialised and the request is still sent.
     */
    private void getBrandsList() {
        JSONObject jsonObject = new JSONObject();
        String params = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            params = jsonObject.toString();
        } catch (Exception e) {

        }

        OKhttpConnect.doPosttRequestWithLoader("https://portal.example/api/product-launch-brand", params, new HTTPcallback() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    // The body is parsed twice. Gson maps it onto the model for the data array,
                    // while JSONObject reads status and message. A missing status or message
                    // throws and ends in the outer catch, where it is only printed.
                    SchemeBrandModel brandsModel = gson.fromJson(result, new TypeToken<SchemeBrandModel>() {
                    }.getType());
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    final String msg = jsonObject.getString("message");
                    // Status "0" shows the message in a snackbar, "1" rebuilds the brand strip and
                    // "-1" passes the message to requestDialog. Any other status does nothing, and
                    // a network failure is ignored.
                    switch (status) {
                        case "0":
                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SchemeBrandModel.Data[] data = brandsModel.getData();
                                        // A null or empty data array, or a null first element,
                                        // leaves the previous brands untouched.
                                        if (data != null) {
                                            if (data.length > 0 && data[0] != null) {
                                                brandsList.clear();
                                                HashMap<String, String> hashMap = new HashMap<>();
                                                // Rebuilding from scratch with this row first keeps
                                                // index 0 as "All Brands", which
                                                // apiNewProductLaunches turns into an empty brand
                                                // filter.
                                                hashMap.put("brand_name", "All Brands");
                                                brandsList.add(hashMap);
                                                Schemes_Brands_List(brandsList, data);
                                                newProductLaunchBrandAdapter = new NewProductLaunchBrandAdapter(context, brandsList);
                                                rvBrand.setAdapter(newProductLaunchBrandAdapter);
                                                newProductLaunchBrandAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "-1":
                            final String restartAppMsg = jsonObject.getString("message");
                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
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
     * Requests launches for a year and a 1-based month string and shows the result. The body holds
     * uniquecode, year, month, brand (empty when brandName is empty or equals "All Brands",
     * ignoring case) and the prefixed device value. The brand is read from the field at call time,
     * so each tap's filter applies to the request it triggers.
     */
    private void apiNewProductLaunches(String year_, String month_no) {
        String params = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("year", String.valueOf(year_));
            jsonObject.put("month", String.valueOf(month_no));
            if (brandName.isEmpty()) {
                jsonObject.put("brand", "");
            } else if (brandName.equalsIgnoreCase("All Brands")) {
                jsonObject.put("brand", "");
            } else {
                jsonObject.put("brand", brandName);
            }

            jsonObject.put("device", "Device : " + String.valueOf(PreferenceConfigration.getPreference("device")));

            params = jsonObject.toString();
        } catch (Exception e) {
            // If the body can't be built, the empty state and animation are shown here. The
            // request below still goes out with params as it stood.
            no_data_price_drop.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();

        }

        OKhttpConnect.doPosttRequestWithLoader("https://portal.example/api/product-launch", params, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((MainActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Network failure: shows the empty state and detaches the adapter before
                        // clearing the static list, so the RecyclerView never binds rows from a
                        // list emptied behind its back.
                        no_data_price_drop.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.VISIBLE);
                        animationView.playAnimation();
                        recyclerView.setAdapter(null);
                        newProductLaunchList.clear();
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                // A null body is ignored entirely, leaving the previous results on screen.
                if (response != null) {
                    try {
                        Gson gson = new Gson();
                        final NewProductLaunchModel newProductLaunchModel = gson.fromJson(response, new TypeToken<NewProductLaunchModel>() {
                        }.getType());
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        jsonObject.getString("message");
                        // Status "0" means no launches and gets the same empty state as a failure.
                        // "1" shows the data, and "-1" shows the message through requestDialog.
                        // Any other status changes nothing.
                        switch (status) {
                            case "0":
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        no_data_price_drop.setVisibility(View.VISIBLE);
                                        animationView.setVisibility(View.VISIBLE);
                                        animationView.playAnimation();
                                        recyclerView.setAdapter(null);
                                        newProductLaunchList.clear();


                                    }
                                });

                                break;
                            case "1":
                                try {
                                    ((MainActivity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NewProductLaunchModel.Data[] data = newProductLaunchModel.getData();
                                            // If the data array is null or empty, or its first
                                            // element is null, nothing changes: the previous rows
                                            // stay visible and the empty state is not toggled.
                                            if (data != null) {
                                                if (data.length > 0 && data[0] != null) {
                                                    // Refills the static list in place, then hides the
                                                    // empty state and attaches a new adapter over the
                                                    // same list.
                                                    newProductLaunchList.clear();
                                                    New_Product_Launch_List(newProductLaunchList, data);

                                                    no_data_price_drop.setVisibility(View.GONE);
                                                    animationView.setVisibility(View.GONE);
                                                    if (recyclerView != null){
                                                        newProductLaunchAdapter = new NewProductLaunchAdapter(context, newProductLaunchList);
                                                        recyclerView.setAdapter(newProductLaunchAdapter);
                                                        newProductLaunchAdapter.notifyDataSetChanged();
                                                    }

                                                }
                                            }


                                        }
                                    });


                                } catch (Exception e) {
                                    ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            no_data_price_drop.setVisibility(View.VISIBLE);
                                            animationView.setVisibility(View.VISIBLE);
                                            animationView.playAnimation();
                                            recyclerView.setAdapter(null);
                                        }
                                    });
                                    // This catch only sees exceptions thrown while posting the
                                    // Runnable. Anything thrown inside run() happens later on the
                                    // UI thread, outside this try.
                                    e.printStackTrace();
                                }
                                break;
                            case "-1":
                                final String restartAppMsg = jsonObject.getString("message");
                                ((MainActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilityMethods.requestDialog(restartAppMsg);
                                        // Only the list view is detached here; the static list
                                        // keeps its rows.
                                        recyclerView.setAdapter(null);
                                    }
                                });
                                break;
                        }
                    } catch (Exception e) {
                        ((MainActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Parse or lookup errors, such as a body that isn't JSON or has no
                                // status key, start the animation and detach the adapter. The
                                // no-data text and the static list are left as they were.
                                animationView.setVisibility(View.VISIBLE);
                                animationView.playAnimation();
                                recyclerView.setAdapter(null);
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * The host must implement AddFragmentCallBack; otherwise attaching throws a RuntimeException
     * whose message starts with the host's toString().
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
        // Drops the host reference so the detached fragment no longer holds it.
        mListener = null;
    }

    /**
     * Returns the short month name for a 0-based index in the default locale; for example, 0 gives
     * the abbreviation for January. Callers here only pass 0 to 11, and each call builds a new
     * DateFormatSymbols.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getShortMonths()[month];
    }
}
