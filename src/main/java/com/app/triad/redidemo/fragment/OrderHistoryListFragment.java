/*
 * Shows order history in eight pager tabs, all orders plus seven statuses, with a date filter and
 * an order dialog for cancel, approve or reject. Selecting a page stores its status in the static
 * filter and calls the matching getOrderHistory method, which posts the saved uniquecode, status
 * and dates and, on a status "1" reply, refills that status's list and installs a new adapter.
 * Lists, adapters, recycler views, empty views, dates and both dialogs are static and shared by
 * the outer fragment, tab fragments and network callbacks. Dialog actions answered with status "2"
 * re-fetch their tab.
 */
package com.app.triad.redidemo.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.triad.redidemo.Dialog.DialogOrderHistoryFilter;
import com.app.triad.redidemo.Dialog.DialogOrderHistoryItemDetails;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.OrderHistoryRecyclerViewAllAdapter;
import com.app.triad.redidemo.adapters.OrderHistoryRecyclerViewAllocatedAdapter;
import com.app.triad.redidemo.adapters.OrderHistoryRecyclerViewApprovedAdapter;
import com.app.triad.redidemo.adapters.OrderHistoryRecyclerViewBilledAdapter;
import com.app.triad.redidemo.adapters.OrderHistoryRecyclerViewCancelledAdapter;
import com.app.triad.redidemo.adapters.OrderHistoryRecyclerViewPendingAdapter;
import com.app.triad.redidemo.adapters.OrderHistoryRecyclerViewRejectedAdapter;
import com.app.triad.redidemo.adapters.OrderHistoryRecyclerViewRequestedAdapter;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.OrderHistoryModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Hosts the pager and the filter icon. The host activity must implement AddFragmentCallBack, and
 * MainActivity.context must be a MainActivity, because the pager adapter and the reply callbacks
 * cast it to MainActivity or Activity. The view is built once per instance and cached in mView.
 */
public class OrderHistoryListFragment extends Fragment {
    /**
     * Pickers for the start and end dates of the filter dialog. A new one is built and shown on
     * each tap of the matching date field, so these fields hold just the latest one.
     */
    public DatePickerDialog mFromDatePickerDialog;
    public DatePickerDialog mToDatePickerDialog;
    /**
     * Shared pattern for writing picked dates into the dialog. The pickers parse the other end of
     * the range with the same pattern, so a date written by one picker can be read back by the
     * other.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Applied filter range, sent as start_date and end_date by every fetch. Both stay "" until
     * Apply copies them from the dialog. They are static and onCreateView does not reset them, so
     * a range applied once is still in force when this fragment is created again, and it is handed
     * to each new filter dialog.
     */
    public static String st_start_date = "", st_end_date = "";
    /**
     * One list per tab, holding rows as string maps. The click handlers read each row's "order_id"
     * at the position the RecyclerView reports, so a list's order must match what its adapter
     * shows. Fetch replies refill the lists on the UI thread through the UtilityMethods helpers,
     * and onCreateView empties them in place.
     */
    public static ArrayList<HashMap<String, String>> orderAllList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> orderPendingList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> orderApprovedList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> orderRequestedList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> orderRejectedList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> orderBilledList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> orderCancelledList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> orderAllocatedList = new ArrayList<>();

    /**
     * Adapters are static, so they outlive the tab fragments that create them. A tab's orderMethod
     * creates one the first time and reattaches it later, and each status "1" reply replaces it
     * with a new one. While an adapter is null its tab has not been built: reply callbacks then
     * change no view, and a status "1" reply also clears the list.
     */
    public static OrderHistoryRecyclerViewAllocatedAdapter orderHistoryRecyclerViewAllAdapterAllocated;
    public static OrderHistoryRecyclerViewAllAdapter orderHistoryRecyclerViewAllAdapterAll;
    public static OrderHistoryRecyclerViewPendingAdapter orderHistoryRecyclerViewAllAdapterPending;
    public static OrderHistoryRecyclerViewApprovedAdapter orderHistoryRecyclerViewAllAdapterApproved;
    public static OrderHistoryRecyclerViewRequestedAdapter orderHistoryRecyclerViewAllAdapterRequested;
    public static OrderHistoryRecyclerViewRejectedAdapter orderHistoryRecyclerViewAllAdapterRejected;
    public static OrderHistoryRecyclerViewBilledAdapter orderHistoryRecyclerViewAllAdapterBilled;
    public static OrderHistoryRecyclerViewCancelledAdapter orderHistoryRecyclerViewCancelledAdapter;

    /**
     * Each field holds the RecyclerView of the most recently created tab fragment for its status.
     * Reply callbacks install their new adapters on whichever view the field points to at that
     * moment.
     */
    private static RecyclerView recyclerViewAll,recyclerViewPending, recyclerViewApproved, recyclerViewRequested, recyclerViewRejected, recyclerViewBilled, recyclerViewCancelled, recyclerViewAllocated;
    private static LinearLayoutManager managerAll,managerPending,managerApproved,managerRequested,managerRejected,managerBilled, managerCancelled, managerAllocated;
    public AddFragmentCallBack mListener;
    /**
     * The filter dialog from the last tap on the filter icon. Both date pickers and the Apply
     * handler read and write its tv_sd, tv_ed, sd and ed fields.
     */
    public static DialogOrderHistoryFilter dialogOrderHistoryFilter;
    /**
     * The details dialog opened by the latest row tap in any tab. apiCancel and apiRequested take
     * its order_id and buttons from here and dismiss it on success. A reply that arrives after
     * another row was tapped therefore acts on the newer dialog.
     */
    static DialogOrderHistoryItemDetails dialogOrderHistoryItemDetails;
    SectionsPagerAdapter mSectionsPagerAdapter;
    ImageView iv_filter;
    ViewPager viewPager;
    private View mView;
    /**
     * Status of the list that Apply re-fetches; "" stands for all statuses. It is written by
     * onPageSelected and by the arguments bundle only: the tab pages, which the pager also builds
     * beside the shown one, leave it alone. Adapters are created with its value at that moment.
     */
    static String filter = "";

    public OrderHistoryListFragment() {
        // Required empty public constructor
    }

    /**
     * The body runs only while mView is null. If the framework asks this same instance for a view
     * again, the cached view is returned: the lists are not cleared, the pager is not rebuilt and
     * nothing is fetched.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null){
            mView =  inflater.inflate(R.layout.fragment_order_history_list, container, false);
            iv_filter = (ImageView) mView.findViewById(R.id.iv_filter);
            viewPager = (ViewPager) mView.findViewById(R.id.viewpager);
            // The static lists may still hold rows from an earlier instance of this fragment. They
            // are cleared in place rather than replaced, so the list objects stay the ones the
            // static adapters were built with and the ones the fetches refill.
            orderAllList.clear();
            orderPendingList.clear();
            orderApprovedList.clear();
            orderCancelledList.clear();
            orderAllocatedList.clear();
            orderBilledList.clear();
            orderRejectedList.clear();
            orderRequestedList.clear();
            // The pager starts on page 0, the all-orders tab, whose filter is "". Resetting here
            // drops any value left by an earlier instance before the bundle check below.
            filter = "";
            // Built on the activity's support FragmentManager, reached by casting the static
            // MainActivity.context. The tab fragments are therefore added to the activity's
            // manager, not to a child manager of this fragment.
            mSectionsPagerAdapter = new OrderHistoryListFragment.SectionsPagerAdapter(((MainActivity) MainActivity.context).getSupportFragmentManager());
            viewPager.setAdapter(mSectionsPagerAdapter);
            // Loads page 0 directly. setAdapter ran before the listener below is added, so the
            // starting page gets no onPageSelected call; without this fetch the first tab would
            // stay empty until the user swiped away and back.
            getOrderHistoryAll();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the page position to the status string the server filters on, then
                    // fetches that tab's list again with the applied dates on each selection. The
                    // order must match getItem, getPageTitle and the indexes passed to apiCancel.
                    // For example, position 1 is titled Pending Orders but is fetched with status
                    // "Ordered".
                    switch (position){
                        case 0:
                            filter = "";
                            getOrderHistoryAll();
                            break;
                        case 1:
                            filter = "Ordered";
                            getOrderHistoryPending();
                            break;
                        case 2:
                            filter = "Approved";
                            getOrderHistoryApproved();
                            break;
                        case 3:
                            filter = "Requested";
                            getOrderHistoryRequested();
                            break;
                        case 4:
                            filter = "Allocated";
                            getOrderHistoryAllocated();
                            break;
                        case 5:
                            filter = "Billed";
                            getOrderHistoryBilled();
                            break;
                        case 6:
                            filter = "Rejected";
                            getOrderHistoryRejected();
                            break;
                        case 7:
                            filter = "Cancelled";
                            getOrderHistoryCancelled();
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            UtilityMethods.backBlackOnBackPressed(mView);
            // A caller may preselect a tab through a "filter" argument. A bundle that is present
            // must carry that string, because the check below calls equalsIgnoreCase on the
            // result.
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                filter = bundle.getString("filter");
            }
            // Only "Ordered" and "Approved" move the pager, in any letter case. The listener is
            // already registered, so setCurrentItem triggers onPageSelected, which rewrites filter
            // to the exact spelling the Apply switch needs and fetches that tab. For example,
            // "ordered" becomes "Ordered" and page 1 is requested, next to the page 0 request
            // already sent above.
            if (filter.equalsIgnoreCase("Ordered")){
                viewPager.setCurrentItem(1);
            }else if (filter.equalsIgnoreCase("Approved")){
                viewPager.setCurrentItem(2);
            }

            // Each tap builds a new filter dialog seeded with the last applied dates. It wires the
            // two date fields to the pickers and the button to Apply. st_start_date and
            // st_end_date change only in Apply, so closing the dialog any other way keeps the
            // previous range.
            iv_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogOrderHistoryFilter = new DialogOrderHistoryFilter(MainActivity.context, st_start_date, st_end_date);
                    dialogOrderHistoryFilter.show();
                    dialogOrderHistoryFilter.tv_sd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFromDatePicker();
                        }
                    });
                    dialogOrderHistoryFilter.tv_ed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showToDatePicker();
                        }
                    });

                    // Apply copies the shown date texts, which may be "", into the shared range
                    // and fetches again only the list of the current filter. Other tabs keep their
                    // rows until they are selected, and selection fetches them with the new range.
                    dialogOrderHistoryFilter.bt_apply_filter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            st_start_date = dialogOrderHistoryFilter.tv_sd.getText().toString();
                            st_end_date = dialogOrderHistoryFilter.tv_ed.getText().toString();
                            // Matching is exact and case-sensitive. A filter value that matches no
                            // case fetches nothing, but the dates are still stored and the dialog
                            // still closes.
                            switch (filter){
                                case "":
                                    getOrderHistoryAll();
                                    break;
                                case "Ordered":
                                    getOrderHistoryPending();
                                    break;
                                case "Approved":
                                    getOrderHistoryApproved();
                                    break;
                                case "Requested":
                                    getOrderHistoryRequested();
                                    break;
                                case "Allocated":
                                    getOrderHistoryAllocated();
                                    break;
                                case "Billed":
                                    getOrderHistoryBilled();
                                    break;
                                case "Rejected":
                                    getOrderHistoryRejected();
                                    break;
                                case "Cancelled":
                                    getOrderHistoryCancelled();
                                    break;
                            }
                            dialogOrderHistoryFilter.dismiss();
                        }
                    });
                }
            });
        }
        return mView;
    }

    /**
     * Lets the user pick the filter's start date, with the picker opening on today. A picked date
     * goes into the dialog only if it is not in the future and, when an end date is already shown,
     * lies before it. Otherwise a message appears and the start field keeps its old value.
     */
    private void showFromDatePicker() {
        Calendar newCalendar = Calendar.getInstance();
        int year = newCalendar.get(Calendar.YEAR);
        int monthOfYear = newCalendar.get(Calendar.MONTH);
        int dayOfMonth = newCalendar.get(Calendar.DAY_OF_MONTH);

        mFromDatePickerDialog = new DatePickerDialog(MainActivity.context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Calendar.getInstance starts from the current moment and set changes only year,
                // month and day, so the picked date carries the current time of day. Picking today
                // gives an instant just before the new Date below, so it passes the future check.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                /*convert your date to milliseconds*/
                long millis = newDate.getTimeInMillis();

                Date d = new Date(millis);

                Date date = new Date();
                // Days after today are refused with a message and the field is left unchanged. The
                // max date set below already keeps such days out of the calendar.
                if (d.after(date)) {
                    Toast.makeText(getActivity(), "Select Before Date.", Toast.LENGTH_LONG).show();
                    return;
                }

                Calendar newDate1 = Calendar.getInstance();
                newDate1.set(year, monthOfYear, dayOfMonth);
                // Compares against the end date already shown. The end text parses to midnight at
                // the start of its day, the picked start keeps the current time of day, and before
                // is strict. So a start on the same day as the end is refused, while a start one
                // day earlier passes.
                if (!dialogOrderHistoryFilter.tv_ed.getText().toString().equals("")) {
                    try {
                        Date fromDate = d;
                        Date toDate = new SimpleDateFormat("yyyy-MM-dd").parse(dialogOrderHistoryFilter.tv_ed.getText().toString());
                        if (fromDate.before(toDate)) {
                            // Both the dialog's sd field and the visible text are set; Apply reads
                            // only the text.
                            dialogOrderHistoryFilter.sd = dateFormatter.format(newDate1.getTime());
                            dialogOrderHistoryFilter.tv_sd.setText(dateFormatter.format(newDate1.getTime()));

                        } else {
                            UtilityMethods.showToastMessage(MainActivity.context, "Start date should be before end date.");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogOrderHistoryFilter.sd = dateFormatter.format(newDate1.getTime());
                    dialogOrderHistoryFilter.tv_sd.setText(dateFormatter.format(newDate1.getTime()));
                }
            }

        }, year, monthOfYear, dayOfMonth);

        // The latest selectable moment is one second before now. That still falls on today except
        // in the day's first second, so today stays selectable and later days cannot be chosen.
        mFromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        mFromDatePickerDialog.show();
    }

    /**
     * Lets the user pick the filter's end date, opening on today, with the same future check as
     * the start picker. When a start date is shown, the end is refused only if it falls strictly
     * before it.
     */
    private void showToDatePicker() {
        Calendar newCalendar = Calendar.getInstance();
        int year = newCalendar.get(Calendar.YEAR);
        int monthOfYear = newCalendar.get(Calendar.MONTH);
        int dayOfMonth = newCalendar.get(Calendar.DAY_OF_MONTH);
        mToDatePickerDialog = new DatePickerDialog(MainActivity.context, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // As in the start picker, the picked day keeps the current time of day, so the
                // comparisons below work on an instant inside that day.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);


                /*convert your date to milliseconds*/
                long millis = newDate.getTimeInMillis();

                Date d = new Date(millis);
                /*compare with todays date*/
                Date date = new Date();
                // Future days are refused with a message. Today passes because its instant was
                // taken before the new Date above.
                if (d.after(date)) {
                    UtilityMethods.showToastMessage(MainActivity.context, "Select Before Date.");
                    return;
                }
                Calendar newDate1 = Calendar.getInstance();
                newDate1.set(year, monthOfYear, dayOfMonth);
                try {
                    // The start text parses to its day's midnight and the picked end keeps the
                    // current time of day. An end on the same day as the start is therefore
                    // accepted, and only an earlier day is refused.
                    if (!dialogOrderHistoryFilter.tv_sd.getText().toString().equals("")) {
                        Date fromDate = new SimpleDateFormat("yyyy-MM-dd").parse(dialogOrderHistoryFilter.tv_sd.getText().toString());
                        Date toDate = d;
                        if (toDate.before(fromDate)) {
                            UtilityMethods.showToastMessage(MainActivity.context, "End date should be after start date.");
                        }else {
                            dialogOrderHistoryFilter.ed = dateFormatter.format(newDate1.getTime());
                            dialogOrderHistoryFilter.tv_ed.setText(dateFormatter.format(newDate1.getTime()));
                        }
                    } else {
                        // No start date yet, so any day that passed the future check becomes the
                        // end.
                        dialogOrderHistoryFilter.ed = dateFormatter.format(newDate1.getTime());
                        dialogOrderHistoryFilter.tv_ed.setText(dateFormatter.format(newDate1.getTime()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }, year, monthOfYear, dayOfMonth);
        // Same one-second-before-now limit as the start picker, which keeps today selectable.
        mToDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        mToDatePickerDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The host activity must implement AddFragmentCallBack. Attaching to any other context throws
     * a RuntimeException before a view is created.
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

    /**
     * Drops the activity reference once the fragment leaves it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Builds the eight tab fragments. The position order is shared with onPageSelected,
     * getPageTitle and the apiCancel indexes, so moving a tab means changing all of them together.
     * As a FragmentStatePagerAdapter, it removes pages that leave the pager's kept range and
     * builds new fragments when they come back; those find their static adapter through
     * orderMethod.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns a new fragment on each call. The pager asks only for positions below getCount,
         * so it does not reach the null default.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new OrderHistoryAllFragment();
                    return fragment;
                case 1:
                    fragment = new OrderHistoryPendingFragment();
                    return fragment;
                case 2:
                    fragment = new OrderHistoryApprovedFragment();
                    return fragment;
                case 3:
                    fragment = new OrderHistoryRequestedFragment();
                    return fragment;
                case 4:
                    fragment = new OrderHistoryAllocatedFragment();
                    return fragment;
                case 5:
                    fragment = new OrderHistoryBilledFragment();
                    return fragment;
                case 6:
                    fragment = new OrderHistoryRejectedFragment();
                    return fragment;
                case 7:
                    fragment = new OrderHistoryCancelledFragment();
                    return fragment;
                default:
                    return null;
            }
        }


        /**
         * Tab titles in position order. Position 1 reads Pending Orders although its status is
         * "Ordered". A position outside 0 to 7 gives null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            SpannableStringBuilder ssb ;
            switch (position) {
                case 0:
                    ssb = new SpannableStringBuilder("All Orders");
                    return ssb;
                case 1:
                    ssb = new SpannableStringBuilder("Pending Orders");
                    return ssb;
                case 2:
                    ssb = new SpannableStringBuilder("Approved Orders");
                    return ssb;
                case 3:
                    ssb = new SpannableStringBuilder("Requested Orders");
                    return ssb;
                case 4:
                    ssb = new SpannableStringBuilder("Allocated Orders");
                    return ssb;
                case 5:
                    ssb = new SpannableStringBuilder("Billed Orders");
                    return ssb;
                case 6:
                    ssb = new SpannableStringBuilder("Rejected Orders");
                    return ssb;
                case 7:
                    ssb = new SpannableStringBuilder("Cancelled Orders");
                    return ssb;
                default:
                    return null;
            }
        }

        /**
         * Must equal the number of cases in getItem, getPageTitle and onPageSelected. With a
         * larger count, getItem would return null for the extra page.
         */
        @Override
        public int getCount() {
            // One page per title above, Cancelled Orders included.
            return 8;
        }


    }


    /**
     * Page 0, the list fetched with an empty status. The nested tab fragments are static with a
     * public no-argument constructor so the framework can recreate them. Each one writes its views
     * into the outer class's static fields, where the fetch callbacks find them.
     */
    public static class OrderHistoryAllFragment extends Fragment {
        /**
         * Cached so that a repeated onCreateView on the same instance returns the built view
         * instead of adding a second click listener and a second item decoration.
         */
        View view;
        public AddFragmentCallBack mListener;
        /**
         * Static, so it points at the empty view of the latest instance. getOrderHistoryAll shows
         * it on a status "0" reply and hides it on a status "1" reply, in both cases only when the
         * adapter exists.
         */
        public static View emptyElement;

        public OrderHistoryAllFragment(){}

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is built once per instance. The current filter goes into the adapter if
            // orderMethod creates one.
            if (view == null) {
                view = inflater.inflate(R.layout.layout_his_recyclerviewall, container, false);

                // Stored in the outer static field so that getOrderHistoryAll can install its new
                // adapter on this view.
                recyclerViewAll = (RecyclerView) view.findViewById(R.id.recyclerViewOrderHistory1);
                // Declares that adapter changes do not alter the RecyclerView's own size, so it
                // can skip measuring itself again when items change.
                recyclerViewAll.setHasFixedSize(true);
                managerAll = new LinearLayoutManager(MainActivity.context);
                recyclerViewAll.setLayoutManager(managerAll);
                recyclerViewAll.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, 1, 8));
                // A tap opens the details dialog for the tapped row's order_id and stores it in
                // the shared dialog field. Its cancel button passes 0, so a successful cancel
                // fetches this tab again. A position outside the list, as after a clear, throws
                // inside the try and only prints the trace.
                recyclerViewAll.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        try {
                            dialogOrderHistoryItemDetails = new DialogOrderHistoryItemDetails(MainActivity.context, orderAllList.get(position).get("order_id"));
                            dialogOrderHistoryItemDetails.show();
                            dialogOrderHistoryItemDetails.tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiCancel(0);
                                }
                            });
                        }catch (Exception e){e.printStackTrace();}
                    }
                }));
                emptyElement = view.findViewById(R.id.emptyElement);
                // Runs after the RecyclerView and empty view exist, since orderMethod sets the
                // adapter on recyclerViewAll.
                orderMethod();

            }

            return view;
        }

        /**
         * On first use, creates the adapter with the current filter and orderAllList. On later
         * calls it reattaches the existing static adapter to this instance's RecyclerView and
         * refreshes it, so rows fetched while the tab had no view show at once.
         */
        private void orderMethod() {
            if (orderHistoryRecyclerViewAllAdapterAll == null) {
                orderHistoryRecyclerViewAllAdapterAll = new OrderHistoryRecyclerViewAllAdapter(MainActivity.context, filter, orderAllList);
                recyclerViewAll.setAdapter(orderHistoryRecyclerViewAllAdapterAll);
            } else {
                recyclerViewAll.setAdapter(orderHistoryRecyclerViewAllAdapterAll);
                orderHistoryRecyclerViewAllAdapterAll.notifyDataSetChanged();
            }
        }

        /**
         * Tab fragments have the same host requirement as the outer fragment: a context without
         * AddFragmentCallBack throws here.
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
            mListener = null;
        }


    }


    /**
     * Page 1, titled Pending Orders, listing orders that getOrderHistoryPending fetches with
     * status "Ordered". While page 0 or 2 is shown, the pager keeps this page built beside it, so
     * a swipe here finds the adapter already in place for the reply.
     */
    public static class OrderHistoryPendingFragment extends Fragment {
        View view;
        public AddFragmentCallBack mListener;
        /**
         * Empty marker of the latest Pending view, toggled by getOrderHistoryPending's replies.
         */
        public static View emptyElement;

        public OrderHistoryPendingFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Built once per instance. The setup mirrors the all-orders tab, using the Pending
            // list, view and adapter fields.
            if (view == null) {
                view = inflater.inflate(R.layout.layout_his_recyclerview_pending, container, false);
                recyclerViewPending = (RecyclerView) view.findViewById(R.id.recyclerViewOrderHistory1);
                recyclerViewPending.setHasFixedSize(true);
                managerPending = new LinearLayoutManager(MainActivity.context);
                recyclerViewPending.setLayoutManager(managerPending);
                recyclerViewPending.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, 1, 8));
                // Reads order_id from orderPendingList at the tapped position. Cancel passes 1,
                // the Pending page, so a successful cancel fetches again with status "Ordered".
                recyclerViewPending.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        try {
                            dialogOrderHistoryItemDetails = new DialogOrderHistoryItemDetails(MainActivity.context, orderPendingList.get(position).get("order_id"));
                            dialogOrderHistoryItemDetails.show();
                            dialogOrderHistoryItemDetails.tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiCancel(1);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
                emptyElement = view.findViewById(R.id.emptyElement);
                orderMethod();
            }

            return view;
        }

        /**
         * When this page is first built beside page 0, filter is still "", so the Pending adapter
         * is created with "" rather than "Ordered". The first status "1" reply for this tab
         * replaces it with one built from the filter current at that time.
         */
        private void orderMethod() {
            if (orderHistoryRecyclerViewAllAdapterPending == null) {
                orderHistoryRecyclerViewAllAdapterPending = new OrderHistoryRecyclerViewPendingAdapter(MainActivity.context, filter, orderPendingList);
                recyclerViewPending.setAdapter(orderHistoryRecyclerViewAllAdapterPending);
            } else {
                recyclerViewPending.setAdapter(orderHistoryRecyclerViewAllAdapterPending);
                orderHistoryRecyclerViewAllAdapterPending.notifyDataSetChanged();
            }
        }

        /**
         * Throws for a host without AddFragmentCallBack, like the other tabs.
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
            mListener = null;
        }


    }


    /**
     * Page 2, listing orders fetched with status "Approved". A caller also lands here by passing
     * "Approved" in the outer fragment's arguments.
     */
    public static class OrderHistoryApprovedFragment extends Fragment {
        View view;
        public AddFragmentCallBack mListener;
        public static View emptyElement;

        public OrderHistoryApprovedFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (view == null) {
                view = inflater.inflate(R.layout.layout_his_recyclerviewapproved, container, false);

                // Stored in the outer static field that getOrderHistoryApproved attaches its new
                // adapter to.
                recyclerViewApproved = (RecyclerView) view.findViewById(R.id.recyclerViewOrderHistory1);
                recyclerViewApproved.setHasFixedSize(true);
                managerApproved = new LinearLayoutManager(MainActivity.context);
                recyclerViewApproved.setLayoutManager(managerApproved);
                recyclerViewApproved.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, 1, 8));
                // Opens the details dialog for the tapped row of orderApprovedList. Cancel passes
                // 2, so success fetches the Approved list again; the Cancelled tab is fetched when
                // it is next selected.
                recyclerViewApproved.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        try {
                            dialogOrderHistoryItemDetails = new DialogOrderHistoryItemDetails(MainActivity.context, orderApprovedList.get(position).get("order_id"));
                            dialogOrderHistoryItemDetails.show();
                            dialogOrderHistoryItemDetails.tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiCancel(2);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
                // Reassigned on each new view of this page so the reply callbacks toggle the
                // visible one.
                emptyElement = view.findViewById(R.id.emptyElement);
                orderMethod();
            }

            return view;
        }

        /**
         * Same create-or-reattach rule as the other tabs. A new view for this page, as after the
         * pager dropped and rebuilt it, shows the rows already in orderApprovedList at once
         * through notifyDataSetChanged.
         */
        private void orderMethod() {
            if (orderHistoryRecyclerViewAllAdapterApproved == null) {
                orderHistoryRecyclerViewAllAdapterApproved = new OrderHistoryRecyclerViewApprovedAdapter(MainActivity.context, filter, orderApprovedList);
                recyclerViewApproved.setAdapter(orderHistoryRecyclerViewAllAdapterApproved);
            } else {
                recyclerViewApproved.setAdapter(orderHistoryRecyclerViewAllAdapterApproved);
                orderHistoryRecyclerViewAllAdapterApproved.notifyDataSetChanged();
            }
        }

        /**
         * Attaching to a context without AddFragmentCallBack throws here.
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
            mListener = null;
        }


    }

    /**
     * Page 3, listing orders fetched with status "Requested". Besides cancel, its details dialog
     * offers yes and no buttons that send an Approved or Rejected action for the order.
     */
    public static class OrderHistoryRequestedFragment extends Fragment {
        View view;
        public AddFragmentCallBack mListener;
        public static View emptyElement;

        public OrderHistoryRequestedFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (view == null) {
                view = inflater.inflate(R.layout.layout_his_recyclerview_requested, container, false);

                // Stored statically for getOrderHistoryRequested, which also runs after a
                // successful approve or reject.
                recyclerViewRequested = (RecyclerView) view.findViewById(R.id.recyclerViewOrderHistory1);
                recyclerViewRequested.setHasFixedSize(true);
                managerRequested = new LinearLayoutManager(MainActivity.context);
                recyclerViewRequested.setLayoutManager(managerRequested);
                recyclerViewRequested.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, 1, 8));
                recyclerViewRequested.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        try {
                            dialogOrderHistoryItemDetails = new DialogOrderHistoryItemDetails(MainActivity.context, orderRequestedList.get(position).get("order_id"));
                            dialogOrderHistoryItemDetails.show();
                            // Yes sends "Approved" and no sends "Rejected" to apiRequested. On
                            // success only this tab is fetched again; the Approved and Rejected
                            // tabs are fetched when next selected.
                            dialogOrderHistoryItemDetails.r_yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiRequested("Approved");
                                }
                            });
                            dialogOrderHistoryItemDetails.r_no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiRequested("Rejected");
                                }
                            });
                            // Cancel passes 3, this page's position.
                            dialogOrderHistoryItemDetails.tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiCancel(3);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
                emptyElement = view.findViewById(R.id.emptyElement);
                orderMethod();
            }

            return view;
        }

        /**
         * The Requested adapter created here is the one a status "0" reply notifies and a status
         * "1" reply replaces.
         */
        private void orderMethod() {
            if (orderHistoryRecyclerViewAllAdapterRequested == null) {
                orderHistoryRecyclerViewAllAdapterRequested = new OrderHistoryRecyclerViewRequestedAdapter(MainActivity.context, filter, orderRequestedList);
                recyclerViewRequested.setAdapter(orderHistoryRecyclerViewAllAdapterRequested);
            } else {
                recyclerViewRequested.setAdapter(orderHistoryRecyclerViewAllAdapterRequested);
                orderHistoryRecyclerViewAllAdapterRequested.notifyDataSetChanged();
            }
        }

        /**
         * Same AddFragmentCallBack requirement, checked at attach time.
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
            mListener = null;
        }


    }

    /**
     * Page 4, listing orders fetched with status "Allocated". Its dialog offers cancel only, which
     * passes 4.
     */
    public static class OrderHistoryAllocatedFragment extends Fragment {
        View view;
        public AddFragmentCallBack mListener;
        public static View emptyElement;

        public OrderHistoryAllocatedFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (view == null) {
                view = inflater.inflate(R.layout.layout_his_recyclerview_allocated, container, false);
                // Stored statically so getOrderHistoryAllocated can attach its new adapter here.
                recyclerViewAllocated = (RecyclerView) view.findViewById(R.id.recyclerViewOrderHistory1);
                recyclerViewAllocated.setHasFixedSize(true);
                managerAllocated = new LinearLayoutManager(MainActivity.context);
                recyclerViewAllocated.setLayoutManager(managerAllocated);
                recyclerViewAllocated.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, 1, 8));
                // Row taps read order_id from orderAllocatedList. A tap on a stale position fails
                // inside the try and prints the trace.
                recyclerViewAllocated.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        try {
                            dialogOrderHistoryItemDetails = new DialogOrderHistoryItemDetails(MainActivity.context, orderAllocatedList.get(position).get("order_id"));
                            dialogOrderHistoryItemDetails.show();
                            dialogOrderHistoryItemDetails.tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiCancel(4);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
                emptyElement = view.findViewById(R.id.emptyElement);
                orderMethod();
            }

            return view;
        }

        /**
         * Creates the Allocated adapter with the filter current when this page was first built.
         * For example, after a swipe to page 3 the filter is "Requested", and the pager builds
         * page 4 beside it with that value.
         */
        private void orderMethod() {
            if (orderHistoryRecyclerViewAllAdapterAllocated == null) {
                orderHistoryRecyclerViewAllAdapterAllocated = new OrderHistoryRecyclerViewAllocatedAdapter(MainActivity.context, filter, orderAllocatedList);
                recyclerViewAllocated.setAdapter(orderHistoryRecyclerViewAllAdapterAllocated);
            } else {
                recyclerViewAllocated.setAdapter(orderHistoryRecyclerViewAllAdapterAllocated);
                orderHistoryRecyclerViewAllAdapterAllocated.notifyDataSetChanged();
            }
        }

        /**
         * Throws when the host does not implement AddFragmentCallBack.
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
            mListener = null;
        }


    }

    /**
     * Page 5, listing orders fetched with status "Billed". Cancel from its dialog passes 5.
     */
    public static class OrderHistoryBilledFragment extends Fragment {
        View view;
        public AddFragmentCallBack mListener;
        public static View emptyElement;

        public OrderHistoryBilledFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (view == null) {
                view = inflater.inflate(R.layout.layout_his_recyclerview_billed, container, false);

                // Stored statically; getOrderHistoryBilled sets its new adapter on whatever view
                // this holds.
                recyclerViewBilled = (RecyclerView) view.findViewById(R.id.recyclerViewOrderHistory1);
                recyclerViewBilled.setHasFixedSize(true);
                managerBilled = new LinearLayoutManager(MainActivity.context);
                recyclerViewBilled.setLayoutManager(managerBilled);
                recyclerViewBilled.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, 1, 8));
                // Opens the dialog for the tapped row of orderBilledList and wires cancel to
                // refresh this page.
                recyclerViewBilled.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        try {
                            dialogOrderHistoryItemDetails = new DialogOrderHistoryItemDetails(MainActivity.context, orderBilledList.get(position).get("order_id"));
                            dialogOrderHistoryItemDetails.show();
                            dialogOrderHistoryItemDetails.tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiCancel(5);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
                emptyElement = view.findViewById(R.id.emptyElement);
                orderMethod();
            }

            return view;
        }

        /**
         * Also reached when the pager rebuilds this page after it left the kept range; the static
         * adapter then still carries the rows from the last reply.
         */
        private void orderMethod() {
            if (orderHistoryRecyclerViewAllAdapterBilled == null) {
                orderHistoryRecyclerViewAllAdapterBilled = new OrderHistoryRecyclerViewBilledAdapter(MainActivity.context, filter, orderBilledList);
                recyclerViewBilled.setAdapter(orderHistoryRecyclerViewAllAdapterBilled);
            } else {
                recyclerViewBilled.setAdapter(orderHistoryRecyclerViewAllAdapterBilled);
                orderHistoryRecyclerViewAllAdapterBilled.notifyDataSetChanged();
            }
        }

        /**
         * Attach check identical to the other tabs.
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
            mListener = null;
        }


    }

    /**
     * Page 6, listing orders fetched with status "Rejected". Cancel from its dialog passes 6.
     */
    public static class OrderHistoryRejectedFragment extends Fragment {
        View view;
        public AddFragmentCallBack mListener;
        public static View emptyElement;

        public OrderHistoryRejectedFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (view == null) {
                view = inflater.inflate(R.layout.layout_his_recyclerview_rejected, container, false);

                // Stored statically for getOrderHistoryRejected's adapter swap.
                recyclerViewRejected = (RecyclerView) view.findViewById(R.id.recyclerViewOrderHistory1);
                recyclerViewRejected.setHasFixedSize(true);
                managerRejected = new LinearLayoutManager(MainActivity.context);
                recyclerViewRejected.setLayoutManager(managerRejected);
                recyclerViewRejected.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, 1, 8));
                // Row taps read order_id from orderRejectedList at the reported position.
                recyclerViewRejected.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        try {
                            dialogOrderHistoryItemDetails = new DialogOrderHistoryItemDetails(MainActivity.context, orderRejectedList.get(position).get("order_id"));
                            dialogOrderHistoryItemDetails.show();
                            dialogOrderHistoryItemDetails.tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiCancel(6);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
                emptyElement = view.findViewById(R.id.emptyElement);
                orderMethod();
            }

            return view;
        }

        /**
         * This page is built beside page 5 or 7, so its adapter may start with "Billed" or
         * "Cancelled" as its filter until a status "1" reply replaces it.
         */
        private void orderMethod() {
            if (orderHistoryRecyclerViewAllAdapterRejected == null) {
                orderHistoryRecyclerViewAllAdapterRejected = new OrderHistoryRecyclerViewRejectedAdapter(MainActivity.context, filter, orderRejectedList);
                recyclerViewRejected.setAdapter(orderHistoryRecyclerViewAllAdapterRejected);
            } else {
                recyclerViewRejected.setAdapter(orderHistoryRecyclerViewAllAdapterRejected);
                orderHistoryRecyclerViewAllAdapterRejected.notifyDataSetChanged();
            }
        }

        /**
         * Attach check identical to the other tabs.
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
            mListener = null;
        }


    }

    /**
     * Page 7, the last position. The pager builds it only while page 6 or 7 is shown.
     */
    public static class OrderHistoryCancelledFragment extends Fragment {
        View view;
        public AddFragmentCallBack mListener;
        public static View emptyElement;

        public OrderHistoryCancelledFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (view == null) {
                view = inflater.inflate(R.layout.layout_his_recyclerview_cancelled, container, false);

                // Stored statically for getOrderHistoryCancelled's adapter swap.
                recyclerViewCancelled = (RecyclerView) view.findViewById(R.id.recyclerViewOrderHistory1);
                recyclerViewCancelled.setHasFixedSize(true);
                managerCancelled = new LinearLayoutManager(MainActivity.context);
                recyclerViewCancelled.setLayoutManager(managerCancelled);
                recyclerViewCancelled.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, 1, 8));
                // Cancel passes 7, so a success from this tab fetches the Cancelled list itself.
                recyclerViewCancelled.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        try {
                            dialogOrderHistoryItemDetails = new DialogOrderHistoryItemDetails(MainActivity.context, orderCancelledList.get(position).get("order_id"));
                            dialogOrderHistoryItemDetails.show();
                            dialogOrderHistoryItemDetails.tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiCancel(7);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
                emptyElement = view.findViewById(R.id.emptyElement);
                orderMethod();
            }

            return view;
        }

        /**
         * The Cancelled adapter field does not follow the AllAdapter naming of the other seven; it
         * is the field getOrderHistoryCancelled reads and replaces.
         */
        private void orderMethod() {
            if (orderHistoryRecyclerViewCancelledAdapter == null) {
                orderHistoryRecyclerViewCancelledAdapter = new OrderHistoryRecyclerViewCancelledAdapter(MainActivity.context, filter, orderCancelledList);
                recyclerViewCancelled.setAdapter(orderHistoryRecyclerViewCancelledAdapter);
            } else {
                recyclerViewCancelled.setAdapter(orderHistoryRecyclerViewCancelledAdapter);
                orderHistoryRecyclerViewCancelledAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Attach check identical to the other tabs.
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
            mListener = null;
        }


    }


    /**
     * Fetches orders with an empty status for the applied range and shows them on page 0. It runs
     * at view creation, on selecting page 0, on Apply while filter is "", and after a successful
     * cancel from page 0. The reply is parsed twice: Gson supplies the order data and JSONObject
     * supplies status and message. Every view change is posted to the UI thread.
     */
    private static void getOrderHistoryAll() {
        // Stays "" if building the JSON throws, and the request is still sent with that empty
        // body.
        String body = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // The account code and device name come from saved preferences; the device value is
            // sent with a "Device : " prefix.
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("status", "");
            jsonObject.put("start_date", st_start_date);
            jsonObject.put("end_date", st_end_date);
            // Sent empty for list fetches; the cancel and action calls send the dialog's order id
            // instead.
            jsonObject.put("order_id", "");
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device"));
            body = jsonObject.toString();

        }catch (Exception e){}
        // Posts to the orders endpoint. Each view change in the callback goes through
        // runOnUiThread, so it runs on the activity's UI thread whatever thread delivers the
        // reply.
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/orders", body, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    // A body that does not fit OrderHistoryModel throws here, and the outer catch
                    // only prints it, so the tab keeps its previous rows.
                    final OrderHistoryModel finalOrderHistoryModelAll = new Gson().fromJson(response, new TypeToken<OrderHistoryModel>() {
                    }.getType());
                    final OrderHistoryModel orderHistoryModel = new OrderHistoryModel();

                    JSONObject jsob = new JSONObject(response);

                    // getString throws JSONException when status or message is missing, which ends
                    // in the same catch with nothing changed on screen.
                    String status = jsob.getString("status");
                    String message = jsob.getString("message");


                    switch (status) {
                        // Status "0" means the query returned no orders. The list is emptied and
                        // the empty view shown only when the adapter exists; before the tab is
                        // built nothing is touched.
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (orderHistoryRecyclerViewAllAdapterAll != null) {
                                        orderAllList.clear();
                                        orderHistoryRecyclerViewAllAdapterAll.notifyDataSetChanged();
                                        OrderHistoryAllFragment.emptyElement.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            break;
                        // Status "-1" shows the server's message through
                        // UtilityMethods.requestDialog and leaves the list as it was.
                        case "-1":
                            final String restartAppMsg = jsob.getString("message");

                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        // Status "1" rebuilds the list on the UI thread, the same thread that
                        // draws it.
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A reply without data empties the list. A reply with data
                                        // refills it through UtilityMethods.OrderAll_List.
                                        if (finalOrderHistoryModelAll.getData() != null) {
                                            orderAllList.clear();
                                            UtilityMethods.OrderAll_List(orderAllList,finalOrderHistoryModelAll.getData());
                                            // A null adapter means page 0 was never built. The
                                            // rows just added are cleared again and appear only
                                            // after a later fetch, once the tab exists.
                                            if (orderHistoryRecyclerViewAllAdapterAll != null) {
                                                OrderHistoryAllFragment.emptyElement.setVisibility(View.GONE);
                                                // A new adapter is built with the current filter
                                                // instead of notifying the old one. When two page 0
                                                // fetches overlap, the reply handled last decides
                                                // the rows shown.
                                                orderHistoryRecyclerViewAllAdapterAll = new OrderHistoryRecyclerViewAllAdapter(MainActivity.context, filter, orderAllList);
                                                recyclerViewAll.setAdapter(orderHistoryRecyclerViewAllAdapterAll);
                                            } else {
                                                orderAllList.clear();
                                            }
                                        } else {
                                            orderAllList.clear();
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Any other status value changes nothing.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing: the list, adapter and empty view keep their state.
            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }



    /**
     * Fetches the Pending tab's orders, which the server knows by status "Ordered", for the
     * applied range. It runs on selecting page 1, on Apply while filter is "Ordered", when the
     * arguments preselect page 1, and after a successful cancel from page 1. It writes only the
     * Pending list, adapter and views, so a reply arriving after the user moved on still lands in
     * this tab.
     */
    private static void getOrderHistoryPending() {
        String body = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // Must stay equal to the "Ordered" string in onPageSelected and in the Apply switch.
            jsonObject.put("status", "Ordered");
            jsonObject.put("start_date", st_start_date);
            jsonObject.put("end_date", st_end_date);
            jsonObject.put("order_id", "");
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device"));
            body = jsonObject.toString();

        }catch (Exception e){}
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/orders", body, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    final OrderHistoryModel finalOrderHistoryModelPending = new Gson().fromJson(response, new TypeToken<OrderHistoryModel>() {
                    }.getType());
                    final OrderHistoryModel orderHistoryModel = new OrderHistoryModel();
                    JSONObject jsob = new JSONObject(response);

                    String status = jsob.getString("status");
                    String message = jsob.getString("message");

                    // Reply statuses: "0" means no orders, "-1" shows a server message dialog, "1"
                    // carries data; anything else is ignored.
                    switch (status) {
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (orderHistoryRecyclerViewAllAdapterPending != null) {
                                        orderPendingList.clear();
                                        orderHistoryRecyclerViewAllAdapterPending.notifyDataSetChanged();
                                        // The marker belongs to the latest Pending view and is
                                        // shown only once the adapter exists.
                                        OrderHistoryPendingFragment.emptyElement.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            break;
                        case "-1":
                            final String restartAppMsg = jsob.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null data field empties the list without touching the
                                        // adapter or the empty marker.
                                        if (finalOrderHistoryModelPending.getData() != null) {
                                            orderPendingList.clear();
                                            UtilityMethods.OrderPending_List(orderPendingList, finalOrderHistoryModelPending.getData());
                                            // Rows are kept only once the Pending tab has its
                                            // adapter; a reply that arrives before that clears
                                            // them again.
                                            if (orderHistoryRecyclerViewAllAdapterPending != null) {
                                                OrderHistoryPendingFragment.emptyElement.setVisibility(View.GONE);
                                                orderHistoryRecyclerViewAllAdapterPending = new OrderHistoryRecyclerViewPendingAdapter(MainActivity.context, filter, orderPendingList);
                                                recyclerViewPending.setAdapter(orderHistoryRecyclerViewAllAdapterPending);
                                            } else {
                                                orderPendingList.clear();
                                            }
                                        } else {
                                            orderPendingList.clear();
                                        }
                                    }
                                });

                              }catch (Exception e) {e.printStackTrace();}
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


    /**
     * Fetches orders with status "Approved" for the applied range into page 2. Besides page
     * selection and Apply, it runs when a caller's arguments preselect "Approved" and after a
     * successful cancel from page 2. Each call is an independent request, so quick page changes
     * can leave several outstanding.
     */
    private static void getOrderHistoryApproved() {
        String body = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("status", "Approved");
            jsonObject.put("start_date", st_start_date);
            jsonObject.put("end_date", st_end_date);
            jsonObject.put("order_id", "");
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device"));
            body = jsonObject.toString();

        }catch (Exception e){}
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/orders", body, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    final OrderHistoryModel finalOrderHistoryModelApproved = new Gson().fromJson(response, new TypeToken<OrderHistoryModel>() {
                    }.getType());
                    final OrderHistoryModel orderHistoryModel = new OrderHistoryModel();
                    // Status and message come from a separate JSONObject parse of the same body;
                    // only getData is used from the Gson result.
                    JSONObject jsob = new JSONObject(response);

                    String status = jsob.getString("status");
                    String message = jsob.getString("message");


                    switch (status) {
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (orderHistoryRecyclerViewAllAdapterApproved != null) {
                                        orderApprovedList.clear();
                                        orderHistoryRecyclerViewAllAdapterApproved.notifyDataSetChanged();
                                        // Shown after the list is cleared and the adapter told, so
                                        // the marker and the empty list appear together.
                                        OrderHistoryApprovedFragment.emptyElement.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            break;
                        case "-1":
                            final String restartAppMsg = jsob.getString("message");

                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalOrderHistoryModelApproved.getData() != null) {
                                            orderApprovedList.clear();
                                            // OrderApproved_List fills orderApprovedList from the
                                            // reply data. The list was cleared first, so rows from
                                            // the previous query do not remain.
                                            UtilityMethods.OrderApproved_List(orderApprovedList, finalOrderHistoryModelApproved.getData());
                                            if (orderHistoryRecyclerViewAllAdapterApproved != null) {
                                                OrderHistoryApprovedFragment.emptyElement.setVisibility(View.GONE);
                                                // The new adapter takes the filter current at reply
                                                // time, for example "Approved" after the user
                                                // selected page 2.
                                                orderHistoryRecyclerViewAllAdapterApproved = new OrderHistoryRecyclerViewApprovedAdapter(MainActivity.context, filter, orderApprovedList);
                                                recyclerViewApproved.setAdapter(orderHistoryRecyclerViewAllAdapterApproved);
                                            } else {
                                                orderApprovedList.clear();
                                            }
                                        } else {
                                            orderApprovedList.clear();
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


    /**
     * Fetches orders with status "Requested" into page 3. Besides selection and Apply, it runs
     * after a successful approve or reject through apiRequested and after a successful cancel from
     * page 3; in both cases it is started before the details dialog is dismissed.
     */
    private static void getOrderHistoryRequested() {
        String body = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // The same string names this tab in onPageSelected and in the Apply switch.
            jsonObject.put("status", "Requested");
            jsonObject.put("start_date", st_start_date);
            jsonObject.put("end_date", st_end_date);
            jsonObject.put("order_id", "");
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device"));
            body = jsonObject.toString();

        }catch (Exception e){}
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/orders", body, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    final OrderHistoryModel finalOrderHistoryModelRequested = new Gson().fromJson(response, new TypeToken<OrderHistoryModel>() {
                    }.getType());
                    final OrderHistoryModel orderHistoryModel = new OrderHistoryModel();

                    JSONObject jsob = new JSONObject(response);

                    String status = jsob.getString("status");
                    String message = jsob.getString("message");


                    switch (status) {
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (orderHistoryRecyclerViewAllAdapterRequested != null) {
                                        orderRequestedList.clear();
                                        orderHistoryRecyclerViewAllAdapterRequested.notifyDataSetChanged();
                                        // Makes the empty state visible on the latest Requested
                                        // view.
                                        OrderHistoryRequestedFragment.emptyElement.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            break;
                        case "-1":
                            final String restartAppMsg = jsob.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalOrderHistoryModelRequested.getData() != null) {
                                            orderRequestedList.clear();
                                            // OrderRequested_List turns the reply data into rows
                                            // whose order_id the Requested tab's click handler
                                            // reads.
                                            UtilityMethods.OrderRequested_List(orderRequestedList, finalOrderHistoryModelRequested.getData());
                                            // Without a built Requested tab, the fresh rows are
                                            // cleared again below.
                                            if (orderHistoryRecyclerViewAllAdapterRequested != null) {
                                                OrderHistoryRequestedFragment.emptyElement.setVisibility(View.GONE);
                                                orderHistoryRecyclerViewAllAdapterRequested = new OrderHistoryRecyclerViewRequestedAdapter(MainActivity.context, filter, orderRequestedList);
                                                recyclerViewRequested.setAdapter(orderHistoryRecyclerViewAllAdapterRequested);
                                            } else {
                                                orderRequestedList.clear();
                                            }
                                        } else {
                                            orderRequestedList.clear();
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


    /**
     * Fetches orders with status "Allocated" into page 4 for the applied range. The reply handling
     * matches the other tabs and writes only the Allocated list, adapter, view and empty marker.
     */
    private static void getOrderHistoryAllocated() {
        String body = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("status", "Allocated");
            jsonObject.put("start_date", st_start_date);
            jsonObject.put("end_date", st_end_date);
            jsonObject.put("order_id", "");
            // Same device tag as the other fetches, read from preferences at call time.
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device"));
            body = jsonObject.toString();

        }catch (Exception e){}
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/orders", body, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    final OrderHistoryModel finalOrderHistoryModelAllocated = new Gson().fromJson(response, new TypeToken<OrderHistoryModel>() {
                    }.getType());
                    final OrderHistoryModel orderHistoryModel = new OrderHistoryModel();

                    JSONObject jsob = new JSONObject(response);

                    String status = jsob.getString("status");
                    String message = jsob.getString("message");


                    switch (status) {
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (orderHistoryRecyclerViewAllAdapterAllocated != null) {
                                        orderAllocatedList.clear();
                                        orderHistoryRecyclerViewAllAdapterAllocated.notifyDataSetChanged();
                                        // Marker of the latest Allocated view.
                                        OrderHistoryAllocatedFragment.emptyElement.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            break;
                        case "-1":
                            final String restartAppMsg = jsob.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalOrderHistoryModelAllocated.getData() != null) {
                                            orderAllocatedList.clear();
                                            // OrderAllocated_List refills the cleared list from
                                            // the reply data.
                                            UtilityMethods.OrderAllocated_List(orderAllocatedList, finalOrderHistoryModelAllocated.getData());
                                            if (orderHistoryRecyclerViewAllAdapterAllocated != null) {
                                                OrderHistoryAllocatedFragment.emptyElement.setVisibility(View.GONE);
                                                // The new adapter goes on recyclerViewAllocated, the
                                                // view of the latest Allocated tab instance.
                                                orderHistoryRecyclerViewAllAdapterAllocated = new OrderHistoryRecyclerViewAllocatedAdapter(MainActivity.context, filter, orderAllocatedList);
                                                recyclerViewAllocated.setAdapter(orderHistoryRecyclerViewAllAdapterAllocated);
                                            } else {
                                                orderAllocatedList.clear();
                                            }
                                        } else {
                                            orderAllocatedList.clear();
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

    /**
     * Fetches orders with status "Billed" into page 5. The request carries both dates as the
     * yyyy-MM-dd texts last applied from the dialog, or "" when none was applied.
     */
    private static void getOrderHistoryBilled() {
        String body = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("status", "Billed");
            jsonObject.put("start_date", st_start_date);
            jsonObject.put("end_date", st_end_date);
            jsonObject.put("order_id", "");
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device"));
            body = jsonObject.toString();

        }catch (Exception e){}
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/orders", body, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    final OrderHistoryModel finalOrderHistoryModelBilled = new Gson().fromJson(response, new TypeToken<OrderHistoryModel>() {
                    }.getType());
                    final OrderHistoryModel orderHistoryModel = new OrderHistoryModel();

                    JSONObject jsob = new JSONObject(response);

                    String status = jsob.getString("status");
                    String message = jsob.getString("message");


                    switch (status) {
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (orderHistoryRecyclerViewAllAdapterBilled != null) {
                                        orderBilledList.clear();
                                        orderHistoryRecyclerViewAllAdapterBilled.notifyDataSetChanged();
                                        // Shown only when a Billed adapter exists, since the
                                        // marker field is set by the tab's view creation.
                                        OrderHistoryBilledFragment.emptyElement.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            break;
                        case "-1":
                            final String restartAppMsg = jsob.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalOrderHistoryModelBilled.getData() != null) {
                                            orderBilledList.clear();
                                            // OrderBilled_List refills orderBilledList from the
                                            // reply data.
                                            UtilityMethods.OrderBilled_List(orderBilledList, finalOrderHistoryModelBilled.getData());
                                            if (orderHistoryRecyclerViewAllAdapterBilled != null) {
                                                OrderHistoryBilledFragment.emptyElement.setVisibility(View.GONE);
                                                // Attached to recyclerViewBilled, the view of the
                                                // latest Billed tab instance.
                                                orderHistoryRecyclerViewAllAdapterBilled = new OrderHistoryRecyclerViewBilledAdapter(MainActivity.context, filter, orderBilledList);
                                                recyclerViewBilled.setAdapter(orderHistoryRecyclerViewAllAdapterBilled);
                                            } else {
                                                orderBilledList.clear();
                                            }
                                        } else {
                                            orderBilledList.clear();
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

    /**
     * Fetches orders with status "Rejected" into page 6. It runs on selecting page 6, on Apply
     * while filter is "Rejected", and after a successful cancel from page 6.
     */
    private static void getOrderHistoryRejected() {
        String body = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("status", "Rejected");
            jsonObject.put("start_date", st_start_date);
            jsonObject.put("end_date", st_end_date);
            jsonObject.put("order_id", "");
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device"));
            body = jsonObject.toString();

        }catch (Exception e){}
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/orders", body, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    final OrderHistoryModel finalOrderHistoryModelRejected = new Gson().fromJson(response, new TypeToken<OrderHistoryModel>() {
                    }.getType());
                    final OrderHistoryModel orderHistoryModel = new OrderHistoryModel();

                    JSONObject jsob = new JSONObject(response);

                    String status = jsob.getString("status");
                    String message = jsob.getString("message");


                    switch (status) {
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (orderHistoryRecyclerViewAllAdapterRejected != null) {
                                        orderRejectedList.clear();
                                        orderHistoryRecyclerViewAllAdapterRejected.notifyDataSetChanged();
                                        // Marker of the latest Rejected view.
                                        OrderHistoryRejectedFragment.emptyElement.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            break;
                        case "-1":
                            final String restartAppMsg = jsob.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalOrderHistoryModelRejected.getData() != null) {
                                            orderRejectedList.clear();
                                            // OrderRejected_List refills orderRejectedList from
                                            // the reply data.
                                            UtilityMethods.OrderRejected_List(orderRejectedList, finalOrderHistoryModelRejected.getData());
                                            if (orderHistoryRecyclerViewAllAdapterRejected != null) {
                                                OrderHistoryRejectedFragment.emptyElement.setVisibility(View.GONE);
                                                // The new Rejected adapter takes the filter current
                                                // at reply time.
                                                orderHistoryRecyclerViewAllAdapterRejected = new OrderHistoryRecyclerViewRejectedAdapter(MainActivity.context, filter, orderRejectedList);
                                                recyclerViewRejected.setAdapter(orderHistoryRecyclerViewAllAdapterRejected);
                                            } else {
                                                orderRejectedList.clear();
                                            }
                                        } else {
                                            orderRejectedList.clear();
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


    /**
     * Fetches orders with status "Cancelled" into page 7. A cancel made from another tab fetches
     * only that tab again, so this list picks up later cancellations when page 7 is next selected
     * or Apply runs on it.
     */
    private static void getOrderHistoryCancelled() {
        String body = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("status", "Cancelled");
            jsonObject.put("start_date", st_start_date);
            jsonObject.put("end_date", st_end_date);
            jsonObject.put("order_id", "");
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device"));
            body = jsonObject.toString();

        }catch (Exception e){}
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/orders", body, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    final OrderHistoryModel finalOrderHistoryModelCancelled = new Gson().fromJson(response, new TypeToken<OrderHistoryModel>() {
                    }.getType());
                    final OrderHistoryModel orderHistoryModel = new OrderHistoryModel();

                    JSONObject jsob = new JSONObject(response);

                    String status = jsob.getString("status");
                    String message = jsob.getString("message");


                    switch (status) {
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (orderHistoryRecyclerViewCancelledAdapter != null) {
                                        orderCancelledList.clear();
                                        orderHistoryRecyclerViewCancelledAdapter.notifyDataSetChanged();
                                        // Marker of the latest Cancelled view.
                                        OrderHistoryCancelledFragment.emptyElement.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            break;
                        case "-1":
                            final String restartAppMsg = jsob.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalOrderHistoryModelCancelled.getData() != null) {
                                            orderCancelledList.clear();
                                            // OrderCancelled_List refills orderCancelledList from
                                            // the reply data.
                                            UtilityMethods.OrderCancelled_List(orderCancelledList, finalOrderHistoryModelCancelled.getData());
                                            if (orderHistoryRecyclerViewCancelledAdapter != null) {
                                                OrderHistoryCancelledFragment.emptyElement.setVisibility(View.GONE);
                                                // Attached to recyclerViewCancelled, the view of the
                                                // latest Cancelled tab instance.
                                                orderHistoryRecyclerViewCancelledAdapter = new OrderHistoryRecyclerViewCancelledAdapter(MainActivity.context, filter, orderCancelledList);
                                                recyclerViewCancelled.setAdapter(orderHistoryRecyclerViewCancelledAdapter);
                                            } else {
                                                orderCancelledList.clear();
                                            }
                                        } else {
                                            orderCancelledList.clear();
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

            // A failed request leaves the Cancelled tab unchanged.
            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }


    /**
     * Sends an approve or reject action, given as "Approved" or "Rejected", for the order of the
     * open details dialog. The yes and no buttons are disabled while the request is out. They are
     * enabled again on failure, on a parse error, on status "0" and on status "2"; on status "-1"
     * and on other statuses they stay disabled. Success here is status "2", not the "1" the list
     * fetches use.
     */
    private static void apiRequested(String action) {

        final JSONObject jsonObject = new JSONObject();
        // Disabled before anything else, so a second tap cannot send another action while this one
        // is pending.
        dialogOrderHistoryItemDetails.r_yes.setEnabled(false);
        dialogOrderHistoryItemDetails.r_no.setEnabled(false);
        String body ;
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // Taken from the static details dialog, the one opened by the latest row tap.
            jsonObject.put("order_id", dialogOrderHistoryItemDetails.order_id);
            jsonObject.put("action", action);
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device").toString());
            body = jsonObject.toString();
        }catch (Exception e){
            body = "";
            dialogOrderHistoryItemDetails.r_yes.setEnabled(true);
            dialogOrderHistoryItemDetails.r_no.setEnabled(true);
            return;
        }
        // Posts to the requested-order action endpoint; a failed request only re-enables the
        // buttons on the UI thread.
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/requested-order-action", body, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((MainActivity)MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogOrderHistoryItemDetails.r_yes.setEnabled(true);
                        dialogOrderHistoryItemDetails.r_no.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsob = new JSONObject(response);

                    String status = jsob.getString("status");
                    final String msg = jsob.getString("message");


                    switch (status) {
                        // Status "0" is a refusal: the buttons come back and the server's message
                        // appears in a snackbar while the dialog stays open.
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialogOrderHistoryItemDetails.r_yes.setEnabled(true);
                                    dialogOrderHistoryItemDetails.r_no.setEnabled(true);
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;
                        // Status "-1" shows the server message dialog and leaves the buttons
                        // disabled.
                        case "-1":
                            final String restartAppMsg = jsob.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        // Status "2" is success: a toast shows the message, the Requested tab is
                        // fetched again, then the dialog closes.
                        case "2":
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialogOrderHistoryItemDetails.r_yes.setEnabled(true);
                                    dialogOrderHistoryItemDetails.r_no.setEnabled(true);
                                    UtilityMethods.showToastMessage(MainActivity.context, msg);
                                    getOrderHistoryRequested();
                                    dialogOrderHistoryItemDetails.dismiss();
                                }
                            });
                            break;
                        // Other statuses leave the buttons disabled and the dialog open.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reply that is not JSON or lacks status or message ends here; the
                            // buttons are enabled again so the action can be retried.
                            dialogOrderHistoryItemDetails.r_yes.setEnabled(true);
                            dialogOrderHistoryItemDetails.r_no.setEnabled(true);
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Cancels the order of the open details dialog with empty remarks. fromWhere is the position,
     * 0 to 7, of the tab whose dialog made the call, and it picks the list fetched again on
     * success. The cancel button is disabled while the request is out, and the status meanings
     * match apiRequested.
     */
    private static void apiCancel(final int fromWhere) {

        String body = "";
        final JSONObject jsonObject = new JSONObject();
        // Disabled first, so repeated taps send one request at a time.
        dialogOrderHistoryItemDetails.tv_cancel.setEnabled(false);
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("order_id", dialogOrderHistoryItemDetails.order_id);
            // Remarks are sent empty from here.
            jsonObject.put("remarks", "");
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device").toString());
            body = jsonObject.toString();
        }catch (Exception e){dialogOrderHistoryItemDetails.tv_cancel.setEnabled(true); return;}
        // Posts to the cancel endpoint; a failed request only re-enables the button.
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/cancel-order", body, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((MainActivity)MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogOrderHistoryItemDetails.tv_cancel.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsob = new JSONObject(response);

                    String status = jsob.getString("status");
                    final String msg = jsob.getString("message");


                    switch (status) {
                        // Status "0" is a refusal: the button comes back, the message appears in a
                        // snackbar and the dialog stays open.
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialogOrderHistoryItemDetails.tv_cancel.setEnabled(true);
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;
                        // Status "-1" shows the server message dialog and leaves the button
                        // disabled.
                        case "-1":
                            final String restartAppMsg = jsob.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        case "2":
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialogOrderHistoryItemDetails.tv_cancel.setEnabled(true);
                                    UtilityMethods.showToastMessage(MainActivity.context, msg);
                                    // For example, a cancel from the Billed tab passes 5, so
                                    // getOrderHistoryBilled runs with the applied range, and the
                                    // Cancelled tab is fetched only when selected. A value outside
                                    // 0 to 7 fetches nothing, but the dialog is still dismissed.
                                    switch (fromWhere){
                                        case 0:
                                            getOrderHistoryAll();
                                            break;
                                        case 1:
                                            getOrderHistoryPending();
                                            break;
                                        case 2:
                                            getOrderHistoryApproved();
                                            break;
                                        case 3:
                                            getOrderHistoryRequested();
                                            break;
                                        case 4:
                                            getOrderHistoryAllocated();
                                            break;
                                        case 5:
                                            getOrderHistoryBilled();
                                            break;
                                        case 6:
                                            getOrderHistoryRejected();
                                            break;
                                        case 7:
                                            getOrderHistoryCancelled();
                                            break;
                                    }
                                    // Dismissed right after the new fetch is started; the list
                                    // updates when that reply arrives.
                                    dialogOrderHistoryItemDetails.dismiss();
                                }
                            });
                            break;
                        // Other statuses change nothing and leave the button disabled.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    ((MainActivity)MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parse failures re-enable the button so the cancel can be retried.
                            dialogOrderHistoryItemDetails.tv_cancel.setEnabled(true);
                        }
                    });
                    e.printStackTrace();
                }
            }
        });

    }
}
