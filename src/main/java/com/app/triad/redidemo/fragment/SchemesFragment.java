/*
 * Shows a list of schemes filtered by year, month, brand and one of three verification tabs, and
 * opens a detail screen for a tapped row. onCreateView builds the views once, fills the year
 * spinner and month strip from the current date, and starts two requests: one for the brand list
 * and one for the schemes of the current month. Every later spinner, month or brand selection
 * calls apiSchemes again with the current year, month and brandName. apiSchemes refills the three
 * static lists and binds whichever list currentVerified names. The tab buttons only swap which
 * list the adapter shows and send no request.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.SchemesAdapter;
import com.app.triad.redidemo.adapters.SchemesBrandAdapter;
import com.app.triad.redidemo.adapters.SchemesMonthAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.SchemeBrandModel;
import com.app.triad.redidemo.models.SchemeModel;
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

/**
 * Requires a host that implements AddFragmentCallBack, checked in onAttach. Tapping a scheme row
 * goes through that interface to open the detail fragment.
 */
public class SchemesFragment extends Fragment {

    private View mView;
    private AddFragmentCallBack mListener;
    /**
     * The three static lists are shared by every instance of this fragment. apiSchemes clears all
     * of them before each refill and on every failure path, so their content is always from the
     * last response.
     */
    public static ArrayList<HashMap<String, String>> schemesList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> redi_schemesList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> com_schemesList = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView rv_month;
    RecyclerView rvBrand;
    MyHeadingText no_data_price_drop;
    private LottieAnimationView animationView;
    Spinner sp_year;
    GridLayoutManager manager, manager_brand;
    LinearLayoutManager manager_month;
    SchemesAdapter schemesAdapter;
    SchemesMonthAdapter schemesMonthAdapter;
    SchemesBrandAdapter schemesBrandAdapter;
    MyTextView t_redi_ver, t_com_ver, t_all;

    /**
     * Only the length of this array is read, giving twelve month names for past years. The values
     * are never used.
     */
    int[] months = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    ArrayList<String> monthsArraylist = new ArrayList<>();
    ArrayList<String> yearsList = new ArrayList<>();

    ArrayAdapter<String> yearAdapter;
    /**
     * month is the Calendar month, which starts at 0 for January. selectedMonth is a 0-based index
     * into the month strip, so requests send selectedMonth + 1, a 1-based month number.
     */
    int year, month, selectedMonth, fixed_this_year, maxmonth;
    /**
     * Starts empty, which apiSchemes treats like "All Brands": no brand filter is sent until a
     * brand is tapped.
     */
    String brandName = "";
    /**
     * Index 0 is always the "All Brands" entry once brands load. Brand taps index this list
     * directly by adapter position.
     */
    public ArrayList<HashMap<String, String>> brandsList = new ArrayList<>();
    /**
     * Holds "all", "redi" or "com". The tab buttons set it, and apiSchemes reads it after a reload
     * so the refreshed data appears under the tab the user already chose.
     */
    String currentVerified = "all";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built only once per fragment instance. When onCreateView runs again, for
        // example on return from the detail screen, the cached view is returned as it is. No
        // listeners are added twice, and the view makes no fresh initial request.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_schemes, container, false);


            recyclerView = mView.findViewById(R.id.recyclerViewSchemes);
            recyclerView.setHasFixedSize(true);
            manager = new GridLayoutManager(MainActivity.context, 1);
            manager_month = new LinearLayoutManager(MainActivity.context, LinearLayoutManager.HORIZONTAL, false);
            // The brand strip is a single-row horizontal grid, so brands scroll sideways like the
            // months.
            manager_brand = new GridLayoutManager(MainActivity.context, 1, GridLayoutManager.HORIZONTAL, false);
            // Lays the month strip out from its end, so the last entry stays in view. That last
            // entry is the current month when the current year is shown.
            manager_month.setStackFromEnd(true);
            animationView = mView.findViewById(R.id.lottieAnimationView);
            no_data_price_drop = mView.findViewById(R.id.no_data_price_drop);
            rv_month = mView.findViewById(R.id.rv_scheme_month);
            rvBrand = mView.findViewById(R.id.rvBrand);
            sp_year = mView.findViewById(R.id.sp_year);

            t_redi_ver = mView.findViewById(R.id.redi_ver);
            t_com_ver = mView.findViewById(R.id.com_ver);
            t_all = mView.findViewById(R.id.all);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, DividerItemDecoration.VERTICAL, 8));
            rv_month.setLayoutManager(manager_month);
            rvBrand.setLayoutManager(manager_brand);
            // The brand request runs asynchronously. Until it answers, schemesBrandAdapter and
            // brandsList stay unset or empty, so the brand strip has nothing to tap.
            getBrandsList();
            UtilityMethods.backBlackOnBackPressed(mView);
            // The current date fixes the newest selectable year and the last month offered for
            // that year.
            Calendar c = Calendar.getInstance();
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
                // Inserting each year at index 0 reverses the order. For 2021 the loop adds 2019,
                // then 2020 in front, then 2021 in front, giving [2021, 2020, 2019]. The spinner
                // therefore starts on the current year.
                for (int i = 0; i <= year - 2019; i++) {
                    yearsList.add(0, String.valueOf(2019 + i));
                }
            }
            yearAdapter = new ArrayAdapter<String>(MainActivity.context, R.layout.spinner_tile, yearsList);
            sp_year.setAdapter(yearAdapter);

            // Each year selection rebuilds the month strip with a new adapter and reloads schemes
            // for that year.
            sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Position 0 is the current year, which only lists months up to now
                    if (sp_year.getSelectedItemPosition() == 0) {
                        monthsArraylist.clear();
                        // For the current year the strip stops at today's month. In May, month is
                        // 4, so five names Jan to May are added.
                        for (int i = 0; i < month + 1; i++) {
                            String date = getMonth(i);
                            monthsArraylist.add(date);
                        }

                        schemesMonthAdapter = new SchemesMonthAdapter(MainActivity.context, monthsArraylist);

                        rv_month.setAdapter(schemesMonthAdapter);
                        // row_index is a static field on the adapter class that marks the
                        // highlighted row. Here it is set to the last, current month.
                        SchemesMonthAdapter.row_index = monthsArraylist.size() - 1;
                        // The highlighted month is also the one later brand taps ask for.
                        selectedMonth = monthsArraylist.size() - 1;

                        schemesAdapter.notifyDataSetChanged();
                        // Sends the count of listed months as the month number. Five names means
                        // "5", which is May, the same month that is highlighted.
                        apiSchemes(sp_year.getSelectedItem().toString(), String.valueOf(monthsArraylist.size()));
                    } else {

                        monthsArraylist.clear();
                        // Past years list all twelve months, because months.length is 12.
                        for (int i = 0; i < months.length; i++) {
                            String date = getMonth(i);
                            monthsArraylist.add(date);
                        }


                        schemesMonthAdapter = new SchemesMonthAdapter(MainActivity.context, monthsArraylist);

                        rv_month.setAdapter(schemesMonthAdapter);
                        // Keeps the month index the user had before switching year. A month chosen
                        // in one year stays selected in the next, and the request sends the
                        // matching 1-based number.
                        SchemesMonthAdapter.row_index = selectedMonth;
                        schemesAdapter.notifyDataSetChanged();
                        apiSchemes(sp_year.getSelectedItem().toString(), String.valueOf(selectedMonth + 1));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Fills the strip for the current year on first build, from January up to today's
            // month, the same way the current-year spinner branch does.
            for (int i = 0; i < month + 1; i++) {
                String date = getMonth(i);
                monthsArraylist.add(date);
            }

            schemesMonthAdapter = new SchemesMonthAdapter(MainActivity.context, monthsArraylist);

            rv_month.setAdapter(schemesMonthAdapter);
            // Starts with the last, current month selected. month + 1 in the next request is the
            // same 1-based number as monthsArraylist.size().
            selectedMonth = monthsArraylist.size() - 1;
            apiSchemes(sp_year.getSelectedItem().toString(), String.valueOf(month + 1));

            // The "all" tab is shown first, so the adapter starts on schemesList. apiSchemes swaps
            // the adapter once data arrives.
            schemesAdapter = new SchemesAdapter(MainActivity.context, schemesList);
            recyclerView.setAdapter(schemesAdapter);


            // A month tap moves the highlight, remembers the 0-based position, and reloads with
            // position + 1 as the month. A tap on the fourth chip sends "4".
            rv_month.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    SchemesMonthAdapter.row_index = position;
                    schemesMonthAdapter.notifyDataSetChanged();
                    selectedMonth = position;
                    apiSchemes(sp_year.getSelectedItem().toString(), String.valueOf(selectedMonth + 1));
                }
            }));

            // A brand tap stores the brand's name and reloads for the current year and
            // selectedMonth. Position 0 is "All Brands", which apiSchemes turns into an empty
            // brand filter.
            rvBrand.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    SchemesBrandAdapter.row_index = position;
                    schemesBrandAdapter.notifyDataSetChanged();
                    brandName = brandsList.get(position).get("brand_name");
                    apiSchemes(sp_year.getSelectedItem().toString(), String.valueOf(selectedMonth + 1));
                }
            }));

            // Reads the row from schemesAdapter.schemeList, not from schemesList, so the position
            // matches the list of the tab currently shown.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    SchemeViewFramgent schemeViewFramgent = new SchemeViewFramgent();

                    Bundle bundle = new Bundle();
                    // The row's HashMap, from the list the active tab shows, is passed as a
                    // Serializable under "schemeList". HashMap implements Serializable, so it fits
                    // a Bundle.
                    bundle.putSerializable("schemeList", schemesAdapter.schemeList.get(position));
                    schemeViewFramgent.setArguments(bundle);

                    // The detail fragment goes through the host's replaceFragment under the tag
                    // "SchemesView". The call also passes true, which replaceFragment handles.
                    mListener.replaceFragment(schemeViewFramgent, true, "SchemesView", "SchemesView");
                }
            }));

            // Each tab handler colours its own button as selected and the other two as unselected.
            // It then binds a new adapter over that tab's list and records the tab in
            // currentVerified. No request is made, so the tab shows what the last response left in
            // that list.
            t_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t_all.setBackgroundColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_color));
                    t_all.setTextColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_text_color));
                    t_redi_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_color));
                    t_redi_ver.setTextColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_text_color));
                    t_com_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_color));
                    t_com_ver.setTextColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_text_color));
                    schemesAdapter = new SchemesAdapter(MainActivity.context, schemesList);
                    recyclerView.setAdapter(schemesAdapter);
                    currentVerified = "all";
                }
            });
            t_redi_ver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t_redi_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_color));
                    t_redi_ver.setTextColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_text_color));
                    t_all.setBackgroundColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_color));
                    t_all.setTextColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_text_color));
                    t_com_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_color));
                    t_com_ver.setTextColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_text_color));
                    schemesAdapter = new SchemesAdapter(MainActivity.context, redi_schemesList);
                    recyclerView.setAdapter(schemesAdapter);
                    currentVerified = "redi";
                }
            });
            t_com_ver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t_com_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_color));
                    t_com_ver.setTextColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_text_color));
                    t_redi_ver.setBackgroundColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_color));
                    t_redi_ver.setTextColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_text_color));
                    t_all.setBackgroundColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_color));
                    t_all.setTextColor(ContextCompat.getColor(MainActivity.context, R.color.tabs_custom_unselected_text_color));
                    schemesAdapter = new SchemesAdapter(MainActivity.context, com_schemesList);
                    recyclerView.setAdapter(schemesAdapter);
                    currentVerified = "com";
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
     * Posts the stored uniquecode and device preference as JSON to the scheme-brand endpoint. On
     * status "1" it rebuilds brandsList and its adapter on the main thread. A failure callback
     * does nothing, so the brand strip stays empty.
     */
    private void getBrandsList() {
        String send = null;
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // The device value is prefixed with the literal text "Device : ", the same format
            // apiSchemes sends.
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            send = jsonObject.toString();

        } catch (Exception ex) {
            // If building the JSON throws, an empty body is still posted.
            send = "";
        }
        OKhttpConnect.doPosttRequestWithLoader("https://api.example/api/scheme-brand", send, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException ex) {
            }

            @Override
            public void onResponse(String response) {

                try {
                    Gson gson = new Gson();

                    // The response is parsed twice: Gson maps it to SchemeBrandModel for the data
                    // array, and JSONObject reads status and message. If either step throws, the
                    // outer catch only prints the stack trace.
                    final SchemeBrandModel brandsModel = gson.fromJson(response, new TypeToken<SchemeBrandModel>() {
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


                                        // When data is null, empty or starts with a null element,
                                        // nothing changes, and any brands from an earlier load
                                        // stay.
                                        if (brandsModel.getData() != null && brandsModel.getData().length > 0 && brandsModel.getData()[0] != null) {
                                            SchemeBrandModel.Data[] data = brandsModel.getData();
                                            brandsList.clear();
                                            // "All Brands" is put at index 0 before the server
                                            // brands are appended, so tapping the first chip
                                            // clears the brand filter.
                                            HashMap<String, String> brand_all = new HashMap<>();
                                            brand_all.put("brand_name", "All Brands");
                                            brandsList.add(brand_all);
                                            UtilityMethods.Schemes_Brands_List(brandsList, data);
                                            schemesBrandAdapter = new SchemesBrandAdapter(MainActivity.context, brandsList);
                                            rvBrand.setAdapter(schemesBrandAdapter);
                                            schemesBrandAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        // Status "0" shows the server message in a snackbar. Status "-1" passes it
                        // to requestDialog. Any other status is ignored.
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;
                        case "-1":
                            final String msg_logout = jsonObject.getString("message");

                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(msg_logout);
                                }
                            });

                            break;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts uniquecode, year, the 1-based month, the brand filter and the device to the scheme
     * endpoint. It then fills the shared lists and binds the adapter for the current tab. Every
     * failure path shows the empty-state text and animation, clears all three lists and, apart
     * from the build-error path, detaches the adapter.
     */
    private void apiSchemes(String year1, String month1) {

        String send = null;
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // Both arguments are already strings, so String.valueOf here passes them through
            // unchanged.
            jsonObject.put("year", String.valueOf(year1));
            jsonObject.put("month", String.valueOf(month1));

            // "All Brands" or no selection means no brand filter
            if (brandName.isEmpty()) {
                jsonObject.put("brand", "");
            } else if (brandName.equalsIgnoreCase("All Brands")) {
                jsonObject.put("brand", "");
            } else {
                jsonObject.put("brand", brandName);
            }

            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device"));
            send = jsonObject.toString();

        } catch (Exception ex) {
            // If building the request JSON throws, the empty state is shown right away. An empty
            // body is still posted.
            no_data_price_drop.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
            schemesList.clear();
            redi_schemesList.clear();
            com_schemesList.clear();
            send = "";
        }
        OKhttpConnect.doPosttRequestWithLoader("https://api.example/api/scheme", send, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException ex) {

                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        no_data_price_drop.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.VISIBLE);
                        animationView.playAnimation();
                        recyclerView.setAdapter(null);
                        schemesList.clear();
                        redi_schemesList.clear();
                        com_schemesList.clear();
                    }
                });
            }

            @Override
            public void onResponse(String response) {

                try {
                    // A null response skips all handling, and the screen keeps whatever it showed
                    // before.
                    if (response != null) {
                        Gson gson = new Gson();

                        final SchemeModel schemeModel = gson.fromJson(response, new TypeToken<SchemeModel>() {
                        }.getType());
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        jsonObject.getString("message");

                        switch (status) {

                            case "1":
                                try {
                                    ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            // Only a non-empty data array whose first element is
                                            // non-null replaces the lists. Otherwise status "1"
                                            // leaves the screen and lists unchanged.
                                            if (schemeModel.getData() != null && schemeModel.getData().length > 0 && schemeModel.getData()[0] != null) {
                                                SchemeModel.Data[] data = schemeModel.getData();
                                                schemesList.clear();
                                                redi_schemesList.clear();
                                                com_schemesList.clear();
                                                // Scheme_List receives only schemesList. Whatever
                                                // appears in redi_schemesList and com_schemesList
                                                // after this call comes from code outside this
                                                // fragment.
                                                UtilityMethods.Scheme_List(schemesList, data);
                                                no_data_price_drop.setVisibility(View.GONE);
                                                animationView.setVisibility(View.GONE);
                                                if (recyclerView != null) {
                                                    // Picks the list for the active tab so a reload
                                                    // keeps the user's tab. "com" maps to
                                                    // com_schemesList, "redi" to redi_schemesList, and
                                                    // anything else to schemesList.
                                                    if (currentVerified.equals("com")) {
                                                        schemesAdapter = new SchemesAdapter(MainActivity.context, com_schemesList);
                                                    } else if (currentVerified.equals("redi")) {
                                                        schemesAdapter = new SchemesAdapter(MainActivity.context, redi_schemesList);
                                                    } else {
                                                        schemesAdapter = new SchemesAdapter(MainActivity.context, schemesList);
                                                    }
                                                    recyclerView.setAdapter(schemesAdapter);
                                                    schemesAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception ex) {
                                    ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            no_data_price_drop.setVisibility(View.VISIBLE);
                                            animationView.setVisibility(View.VISIBLE);
                                            animationView.playAnimation();
                                            recyclerView.setAdapter(null);
                                            schemesList.clear();
                                            redi_schemesList.clear();
                                            com_schemesList.clear();
                                        }
                                    });

                                    ex.printStackTrace();
                                }
                                break;
                            // Status "0" is treated as no schemes for this filter: the empty-state
                            // text and animation are shown, and all lists are cleared.
                            case "0":
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        no_data_price_drop.setVisibility(View.VISIBLE);
                                        animationView.setVisibility(View.VISIBLE);
                                        animationView.playAnimation();
                                        recyclerView.setAdapter(null);
                                        schemesList.clear();
                                        schemesList.clear();
                                        redi_schemesList.clear();
                                        com_schemesList.clear();
                                    }
                                });
                                break;
                            // Status "-1" passes the server message to requestDialog and detaches
                            // the adapter. The list contents are left as they were.
                            case "-1":
                                final String msg_logout = jsonObject.getString("message");

                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilityMethods.requestDialog(msg_logout);
                                        recyclerView.setAdapter(null);
                                    }
                                });

                                break;
                        }
                    }


                } catch (final Exception e) {
                    ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            schemesList.clear();
                            redi_schemesList.clear();
                            com_schemesList.clear();
                            animationView.setVisibility(View.VISIBLE);
                            animationView.playAnimation();
                            recyclerView.setAdapter(null);
                        }
                    });
                    e.printStackTrace();
                }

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

    /**
     * Returns the short month name for a 0-based index in the default locale, using
     * DateFormatSymbols. Index 0 gives January's short name. Callers only pass 0 to 11, because an
     * index past the array would throw.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getShortMonths()[month];
    }

}
