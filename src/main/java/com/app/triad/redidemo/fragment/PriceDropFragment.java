/*
 * Shows price-drop records for one month at a time, chosen with a year spinner and a horizontal
 * month strip, and filtered by three tabs. onCreateView builds the view once, fills the year and
 * month lists, then requests the current month. Picking a year, tapping a month and the first load
 * all call apiPriceDrop with a year and a 1-based month. The reply handler refills the static
 * priceDropList, clears the two other lists and rebinds whichever list currentVerified names.
 * Network failures, parse errors and a "0" status clear all three lists and show the empty-state
 * animation.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.PriceDropAdapter;
import com.app.triad.redidemo.adapters.PriceDropMonthAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.PriceDropModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The host activity must implement AddFragmentCallBack, which onAttach checks. State is kept in
 * fields so the cached view and its listeners still work when onCreateView is called again.
 */
public class PriceDropFragment extends Fragment {
    RecyclerView recyclerView,rv_month;
    private View mView;
    LinearLayoutManager manager;
    /**
     * Static, so every instance of this fragment shares one list and it outlives any single
     * instance. It holds the rows shown under the "all" tab and is refilled after each successful
     * reply.
     */
    public static ArrayList<HashMap<String, String>> priceDropList =
            new ArrayList<HashMap<String, String>>();
    PriceDropAdapter priceDropAdapter;

    /**
     * Current month from Calendar, 0-based (January is 0), so the current year's strip has month +
     * 1 entries.
     */
    int month;

    private LottieAnimationView animationView;
    MyHeadingText no_data_price_drop;
    LinearLayoutManager manager_month;
    PriceDropMonthAdapter priceDropMonthAdapter;
    private AddFragmentCallBack mListener;
    /**
     * Only its length, 12, is used, to build the full month strip for a past year.
     */
    int months[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    ArrayList<String> monthsArraylist = new ArrayList<>();
    /**
     * 0-based index of the month set at startup or last tapped. It is sent to the server as
     * selectedMonth + 1 and reused when a past year is picked.
     */
    int selectedMonth;
    Spinner sp_year;
    ArrayList<String> yearsList = new ArrayList<>();
    ArrayAdapter<String> yearAdapter;
    /**
     * year is the calendar year when the view was created; fixed_this_year and maxmonth keep
     * copies of that year and of the 0-based month.
     */
    int fixed_this_year, year, maxmonth;
    MyTextView t_redi_ver, t_com_ver, t_all, tv_brand_name;
    /**
     * Static list bound when the t_redi_ver tab is selected; it is cleared on every reload and
     * every failure.
     */
    public static ArrayList<HashMap<String, String>> redi_priceDropList =
            new ArrayList<HashMap<String, String>>();

    /**
     * Static list bound when the t_com_ver tab is selected, cleared in the same places as
     * redi_priceDropList.
     */
    public static ArrayList<HashMap<String, String>> com_priceDropList =
            new ArrayList<HashMap<String, String>>();
    /**
     * Selected tab: "all", "redi" or "com". The reply handler reads it so a reload binds the list
     * of the tab already showing.
     */
    String currentVerified = "all";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mView is cached, so the layout, listeners and first request are set up once. Later calls
        // return the same view without fetching again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_price_drop, container, false);
            recyclerView = mView.findViewById(R.id.recyclerViewPriceDrop);
            recyclerView.setHasFixedSize(true);
            manager = new LinearLayoutManager(MainActivity.context);
            manager_month = new LinearLayoutManager(MainActivity.context, LinearLayoutManager.HORIZONTAL, false);
            // Items are laid out from the end of the horizontal strip, so the last entry, the
            // latest month, is in view first.
            manager_month.setStackFromEnd(true);
            animationView = (LottieAnimationView) mView.findViewById(R.id.lottieAnimationView);
            no_data_price_drop = (MyHeadingText) mView.findViewById(R.id.no_data_price_drop);
            rv_month = (RecyclerView) mView.findViewById(R.id.rv_price_drop_month);
            sp_year = (Spinner) mView.findViewById(R.id.sp_year);

            t_redi_ver = (MyTextView) mView.findViewById(R.id.redi_ver);
            t_com_ver = (MyTextView) mView.findViewById(R.id.com_ver);
            t_all = (MyTextView) mView.findViewById(R.id.all);

            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new MyDividerItemDecoration
                    (MainActivity.context, DividerItemDecoration.VERTICAL, 8));

            rv_month.setLayoutManager(manager_month);
            UtilityMethods.backBlackOnBackPressed(mView);
            // Year and month are read only here, so a view kept across a month or year change
            // keeps the older values.
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);

            fixed_this_year = year;

            month = calendar.get(Calendar.MONTH);
            maxmonth = calendar.get(Calendar.MONTH);

            // Years from 2019 up to the current one, newest first
            if (year == 2019) {
                yearsList.clear();
                yearsList.add("2019");
            } else {
                yearsList.clear();
                // Each year is inserted at index 0, so the last one added, the current year, ends
                // up first. When year - 2019 is 2, the loop adds three entries ordered current,
                // previous, 2019.
                for (int i = 0; i <= (year - 2019); i++) {
                    yearsList.add(0, String.valueOf(2019 + i));
                }
            }

            yearAdapter = new ArrayAdapter<String>(MainActivity.context,
                    R.layout.spinner_tile, yearsList);

            sp_year.setAdapter(yearAdapter);

            sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the current year because the list is newest first; any other
                    // position is a past year and gets all twelve months.
                    int spinnerPosition = sp_year.getSelectedItemPosition();
                    if (spinnerPosition != 0) {
                        monthsArraylist.clear();
                        for (int i = 0; i < months.length; i++) {
                            String months_text = getMonth(i);
                            monthsArraylist.add(months_text);

                        }

                        priceDropMonthAdapter = new PriceDropMonthAdapter(MainActivity.context, monthsArraylist);
                        rv_month.setAdapter(priceDropMonthAdapter);

                        // row_index takes the month already chosen, so moving to an earlier year
                        // keeps the same month. With selectedMonth 3, month "4" of the chosen year
                        // is requested.
                        PriceDropMonthAdapter.row_index = selectedMonth;
                        // This needs priceDropAdapter to be non-null; it is assigned near the end
                        // of onCreateView, before the user can pick a year.
                        priceDropAdapter.notifyDataSetChanged();

                        apiPriceDrop(sp_year.getSelectedItem().toString(), String.valueOf(selectedMonth + 1));
                    } else {
                        monthsArraylist.clear();
                        // The current year shows months only up to now. With month 3, the loop
                        // adds four names, row_index becomes 3 and month "4" is requested.
                        // selectedMonth is left unchanged.
                        for (int i = 0; i < month + 1; i++) {
                            String months_text = getMonth(i);
                            monthsArraylist.add(months_text);

                        }
                        priceDropMonthAdapter = new PriceDropMonthAdapter(MainActivity.context, monthsArraylist);
                        rv_month.setAdapter(priceDropMonthAdapter);

                        PriceDropMonthAdapter.row_index = monthsArraylist.size() - 1;
                        priceDropAdapter.notifyDataSetChanged();

                        apiPriceDrop(sp_year.getSelectedItem().toString(), String.valueOf(monthsArraylist.size()));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Each tab handler colours its own tab as selected and the other two as unselected,
            // binds a new adapter over its list and records the choice in currentVerified. No
            // request is made, so the rows already loaded are shown.
            t_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    t_all.setBackgroundColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_color));

                    t_all.setTextColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_text_color));

                    t_redi_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_color));

                    t_redi_ver.setTextColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_text_color));

                    t_com_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_color));

                    t_com_ver.setTextColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_text_color));

                    priceDropAdapter = new PriceDropAdapter(MainActivity.context, priceDropList);
                    recyclerView.setAdapter(priceDropAdapter);

                    currentVerified = "all";
                }
            });

            // Same pattern as t_all, binding redi_priceDropList under "redi".
            t_redi_ver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t_redi_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_color));

                    t_redi_ver.setTextColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_text_color));

                    t_all.setBackgroundColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_color));

                    t_all.setTextColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_text_color));


                    t_com_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_color));

                    t_com_ver.setTextColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_text_color));

                    priceDropAdapter = new PriceDropAdapter(MainActivity.context, redi_priceDropList);
                    recyclerView.setAdapter(priceDropAdapter);
                    currentVerified = "redi";
                }
            });

            // Same pattern again, binding com_priceDropList under "com".
            t_com_ver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t_com_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_color));

                    t_com_ver.setTextColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_text_color));

                    t_redi_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_color));

                    t_redi_ver.setTextColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_text_color));

                    t_all.setBackgroundColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_color));

                    t_all.setTextColor(ContextCompat.getColor(MainActivity.context,
                            R.color.tabs_custom_unselected_text_color));

                    priceDropAdapter = new PriceDropAdapter(MainActivity.context, com_priceDropList);
                    recyclerView.setAdapter(priceDropAdapter);
                    currentVerified = "com";
                }
            });

            // Initial strip for the current year: month + 1 short names, from January to the
            // current month.
            for (int i = 0; i < month + 1; i++) {
                String months_text = getMonth(i);
                monthsArraylist.add(months_text);

            }
            priceDropMonthAdapter = new PriceDropMonthAdapter(MainActivity.context, monthsArraylist);
            rv_month.setAdapter(priceDropMonthAdapter);
            // The strip starts on its last entry, the current month, which matches the request
            // below that sends month + 1.
            selectedMonth = monthsArraylist.size() - 1;
            // Right after setAdapter the spinner's selected item is position 0, the current year.
            apiPriceDrop(sp_year.getSelectedItem().toString(), String.valueOf(month + 1));

            // The adapter starts on the shared priceDropList, which, being static, may still hold
            // rows from an earlier instance.
            priceDropAdapter = new PriceDropAdapter(MainActivity.context, priceDropList);
            recyclerView.setAdapter(priceDropAdapter);

            // Tapping a month sets row_index and selectedMonth to the 0-based position, refreshes
            // the strip and requests position + 1 for the selected year. Tapping the third entry
            // requests month "3".
            rv_month.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context,
                    new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PriceDropMonthAdapter.row_index = position;
                    priceDropMonthAdapter.notifyDataSetChanged();
                    selectedMonth = position;
                    apiPriceDrop(sp_year.getSelectedItem().toString(), String.valueOf(selectedMonth + 1));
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
     * Posts uniquecode, year, the 1-based month and a device label as one JSON string, then
     * handles the reply in the callback. Both arguments already arrive as strings, so
     * String.valueOf passes them through unchanged.
     */
    private void apiPriceDrop(String year,String month) {
        JSONObject params = new JSONObject();
        String paramsString="";
        try {
            params.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            params.put("year", String.valueOf(year));
            params.put("month", String.valueOf(month));
            params.put("device", "Device : " + PreferenceConfigration.getPreference("device"));

            paramsString = params.toString();


        }catch (Exception e){
            // If building the JSON throws, the empty state is shown and all three lists are
            // cleared.
            no_data_price_drop.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();

            priceDropList.clear();
            redi_priceDropList.clear();
            com_priceDropList.clear();
        }
        // Every view or list change in the callbacks is posted through runOnUiThread on
        // MainActivity.context, so it runs on the main thread.
        OKhttpConnect.doPosttRequestWithLoader("https://pricewatch.example/api/price-drop", paramsString, new HTTPcallback() {
            // An IOException shows the no-data text and the animation, unbinds the list and clears
            // all three lists.
            @Override
            public void onFailure(Request request, IOException e) {
                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        no_data_price_drop.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.VISIBLE);
                        animationView.playAnimation();
                        recyclerView.setAdapter(null);
                        priceDropList.clear();
                        redi_priceDropList.clear();
                        com_priceDropList.clear();
                    }
                });

            }

            @Override
            public void onResponse(String responseData) {
                // A null reply is ignored and the screen stays as it was.
                if (responseData != null) {

                    try {
                        // The body is parsed twice: Gson maps it onto PriceDropModel for the rows,
                        // and org.json reads the status string.
                        Gson gson = new Gson();
                        Type type = new TypeToken<PriceDropModel>() {
                        }.getType();
                        final PriceDropModel finalPriceDropModel = gson.fromJson(responseData, type);

                        JSONObject jsonObject = new JSONObject(responseData);
                        String status = jsonObject.getString("status");
                        // The value is discarded, but getString throws JSONException when the key
                        // is missing, so a reply without "message" ends in the outer catch.
                        jsonObject.getString("message");

                        // Only "1", "-1" and "0" are handled; any other status changes nothing.
                        switch (status) {
                            case "1":
                                try {
                                    ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PriceDropModel.Data[] dataList = finalPriceDropModel.getData();
                                            // Data is replaced only when the array is non-empty
                                            // and its first element is not null. Otherwise the
                                            // previous rows stay bound and the empty state is left
                                            // as it is.
                                            if (dataList != null && dataList.length > 0 && dataList[0] != null) {
                                                // All three lists are emptied first; then
                                                // priceDropList and the parsed rows go to
                                                // UtilityMethods.PriceDrop_List.
                                                priceDropList.clear();
                                                redi_priceDropList.clear();
                                                com_priceDropList.clear();
                                                UtilityMethods.PriceDrop_List(priceDropList, dataList);
                                                no_data_price_drop.setVisibility(View.GONE);
                                                animationView.setVisibility(View.GONE);
                                                if (recyclerView != null) {
                                                    // The adapter is rebuilt for the active tab, so a
                                                    // reload does not send the user back to "all".
                                                    if (currentVerified.equals("com"))
                                                        priceDropAdapter = new PriceDropAdapter(MainActivity.context, com_priceDropList);
                                                    else if (currentVerified.equals("redi"))
                                                        priceDropAdapter = new PriceDropAdapter(MainActivity.context, redi_priceDropList);
                                                    else
                                                        priceDropAdapter = new PriceDropAdapter(MainActivity.context, priceDropList);
                                                    recyclerView.setAdapter(priceDropAdapter);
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
                                            priceDropList.clear();
                                            redi_priceDropList.clear();
                                            com_priceDropList.clear();

                                        }
                                    });
                                    e.printStackTrace();
                                }
                                break;
                            case "-1":
                                // "-1" shows the server's message in a dialog and unbinds the
                                // list; the three lists keep their contents.
                                final String requestMsg = jsonObject.getString("message");
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilityMethods.requestDialog(requestMsg);
                                        recyclerView.setAdapter(null);
                                    }
                                });
                                break;
                            // "0" is handled like a network failure: empty state, list unbound,
                            // all lists cleared.
                            case "0":
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        no_data_price_drop.setVisibility(View.VISIBLE);
                                        animationView.setVisibility(View.VISIBLE);
                                        animationView.playAnimation();
                                        recyclerView.setAdapter(null);
                                        priceDropList.clear();
                                        redi_priceDropList.clear();
                                        com_priceDropList.clear();
                                    }
                                });
                                break;
                        }

                    } catch (Exception e) {
                        ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // JSON or parse errors show the animation but not the no-data
                                // text, then unbind the list and clear all three lists.
                                animationView.setVisibility(View.VISIBLE);
                                animationView.playAnimation();
                                recyclerView.setAdapter(null);
                                priceDropList.clear();
                                redi_priceDropList.clear();
                                com_priceDropList.clear();
                            }
                        });
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement AddFragmentCallBack throws at once.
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
        // Cleared on detach so the fragment holds no reference to the activity afterwards.
        mListener = null;
    }


    /**
     * Returns the short month name for a 0-based index in the default locale, e.g. 0 gives "Jan"
     * in English. Callers pass 0 to 11.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getShortMonths()[month];
    }

}
