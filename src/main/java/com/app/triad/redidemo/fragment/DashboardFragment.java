/*
 * Shows a retailer dashboard with three parts: approved and pending order counts, a
 * per-distributor outstanding-payment list, and a banner image that opens a credit lead form.
 * onResume and swipe-to-refresh both fire two POST requests. Each request's callback reads a
 * "status" field and posts its view changes to the UI thread through MainActivity.context. The
 * view tree and its listeners are built once and cached in mView. The outstanding-payment callback
 * clears and refills outstandingList in place, and the adapter reads that same list. Taps on the
 * count labels pass a filtered OrderHistoryListFragment to the host through the
 * AddFragmentCallBack captured in onAttach.
 */
package com.app.triad.redidemo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.triad.redidemo.Dialog.DialogCongratulations;
import com.app.triad.redidemo.Dialog.DialogDashboardWebView;
import com.app.triad.redidemo.Dialog.DialogTextOnly;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.OutstandingPaymentAdapter;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.OutstandingPaymentModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {

    /**
     * Root view, built on the first onCreateView and returned as-is on every later call, so the
     * same view objects and listeners are reused.
     */
    private View mView;
    MyTextView tv_total_outstanding_amount, approved_tv, pending_tv, approved_tv_head, pending_tv_head, head_total_outstanding;
    LinearLayout l_total_outstanding, empty_outstanding_layout;
    RecyclerView recyclerView;
    OutstandingPaymentAdapter outstandingPaymentAdapter;
    /**
     * Backing list handed to the adapter by reference. It must be changed in place (clear and
     * add), not reassigned, or the adapter keeps showing the old list. Item click positions also
     * index into it.
     */
    public ArrayList<HashMap<String, String>> outstandingList = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tempList = new ArrayList<>();
    LinearLayoutManager manager;
    SwipeRefreshLayout swipeDashboard;
    /**
     * Host activity cast in onAttach and set to null in onDetach. Click handlers call it directly,
     * so they rely on the fragment being attached when the tap happens.
     */
    private AddFragmentCallBack mListener;
    ImageView iv_image_dashboard;
    /**
     * Kept as a field so the success branch of apiImageDashboard can dismiss the form dialog
     * opened by the image tap. It always refers to the most recently created dialog.
     */
    DialogDashboardWebView dialogDashboardWebView;

    /**
     * Fails fast with a RuntimeException when the host does not implement AddFragmentCallBack.
     * Past this point mListener is non-null until onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddFragmentCallBack) {
            mListener = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Both requests run every time the fragment resumes, including the first display and the
     * return from order history. The counts and the outstanding list therefore reflect the server
     * state after any navigation away.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDashboardApi();
        getOutstandingPaymentApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, view lookup and listener wiring happen only when no cached view exists. A
        // second onCreateView (for example after a back-stack return) skips this block entirely.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_dashboard_retailer, container, false);
            approved_tv = mView.findViewById(R.id.approved_tv);
            pending_tv = mView.findViewById(R.id.pending_tv);
            approved_tv_head = mView.findViewById(R.id.approved_tv_head);
            pending_tv_head = mView.findViewById(R.id.pending_tv_head);
            head_total_outstanding = mView.findViewById(R.id.head_total_outstanding);
            l_total_outstanding = mView.findViewById(R.id.l_total_outstanding);
            empty_outstanding_layout = mView.findViewById(R.id.empty_outstanding_layout);
            iv_image_dashboard = mView.findViewById(R.id.iv_image_dashboard);

            swipeDashboard = mView.findViewById(R.id.swipeDashboard);
            // Pull-to-refresh sends the same two requests that onResume sends. The spinner is
            // cleared right after they are issued, not when their responses arrive.
            swipeDashboard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getDashboardApi();
                    getOutstandingPaymentApi();
                    swipeDashboard.setRefreshing(false);
                }
            });

            approved_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label text is empty until the dashboard response sets it, and "0" means
                    // no orders. In both cases a toast is shown instead of navigating. Any other
                    // text opens order history with the "Approved" filter, added to the back
                    // stack.
                    if (approved_tv.getText().toString().equals("0") || approved_tv.getText().toString().isEmpty()) {
                        UtilityMethods.showToastMessage(MainActivity.context,"No approved orders.");
                    } else {
                        Fragment fragment_name = new OrderHistoryListFragment();
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("filter", "Approved");
                        fragment_name.setArguments(arguments);
                        mListener.replaceFragment(fragment_name, true, "order history", "order history");
                    }
                }
            });

            // The banner loads only when a stored image preference is non-empty. Otherwise the
            // layout's own image stays in place.
            if(!PreferenceConfigration.getPreference("dashboard_image").isEmpty())
            {
                Glide.with(MainActivity.context).load(PreferenceConfigration.getPreference("dashboard_image")).into(iv_image_dashboard);
            }

            iv_image_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Until a successful lead submission stores DASHBOARD_LEAD_STATUS, a tap opens
                    // the web-view form dialog. After that, each tap shows the stored status text
                    // in a DialogTextOnly instead.
                    if(PreferenceConfigration.getPreference("DASHBOARD_LEAD_STATUS").isEmpty())
                    {
                        dialogDashboardWebView = new DialogDashboardWebView(MainActivity.context,R.style.AppTheme_NoActionBar,"https://api.example/api/retailer/get-credit-terms-and-condition");
                        dialogDashboardWebView.show();
                        // Checks run in order: the field is non-empty, then exactly 10 characters,
                        // then the terms box is checked. Only the first failing check shows its
                        // toast. For example, "98765" has length 5 and gets the 10-digit message.
                        // Only the length is checked here, not the content.
                        dialogDashboardWebView.bt_submit_dash.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (!dialogDashboardWebView.et_mob_dash.getText().toString().isEmpty())
                                {
                                    if (dialogDashboardWebView.et_mob_dash.getText().toString().length() == 10)
                                    {
                                        if(dialogDashboardWebView.check_dash.isChecked())
                                        {
                                            apiImageDashboard(dialogDashboardWebView.et_mob_dash.getText().toString());
                                        }
                                        else
                                        {
                                            UtilityMethods.showToastMessage(MainActivity.context, "Please Agree to terms and conditions.");
                                        }
                                    }
                                    else
                                    {
                                        UtilityMethods.showToastMessage(MainActivity.context, "Enter 10 digit mobile no.");
                                    }
                                }
                                else
                                {
                                    UtilityMethods.showToastMessage(MainActivity.context, "Enter mobile no.");
                                }
                            }
                        });
                    }
                    else
                    {
                        new DialogTextOnly(MainActivity.context, R.style.Theme_AppCompat_Dialog_MinWidth, PreferenceConfigration.getPreference("DASHBOARD_LEAD_STATUS"), true).show();
                    }
                }
            });


            // Same rule as the approved label, but the order history filter sent is "Ordered".
            pending_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pending_tv.getText().toString().equals("0") || pending_tv.getText().toString().isEmpty()) {
                        UtilityMethods.showToastMessage(MainActivity.context,"No pending orders.");
                    } else {
                        Fragment fragment_name = new OrderHistoryListFragment();
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("filter", "Ordered");
                        fragment_name.setArguments(arguments);
                        mListener.replaceFragment(fragment_name, true, "order history", "order history");
                    }
                }
            });

            // The heading labels copy their count's behaviour. They test the count text view, not
            // their own text, so tapping a heading with a zero count shows the same toast.
            approved_tv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (approved_tv.getText().toString().equals("0") || approved_tv.getText().toString().isEmpty()) {
                        UtilityMethods.showToastMessage(MainActivity.context,"No approved orders.");
                    } else {
                        Fragment fragment_name = new OrderHistoryListFragment();
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("filter", "Approved");
                        fragment_name.setArguments(arguments);
                        mListener.replaceFragment(fragment_name, true, "order history", "order history");
                    }
                }
            });

            // Checks pending_tv rather than its own text and opens order history with the
            // "Ordered" filter, as the pending count does.
            pending_tv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pending_tv.getText().toString().equals("0") || pending_tv.getText().toString().isEmpty()) {
                        UtilityMethods.showToastMessage(MainActivity.context,"No pending orders.");
                    } else {
                        Fragment fragment_name = new OrderHistoryListFragment();
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("filter", "Ordered");
                        fragment_name.setArguments(arguments);
                        mListener.replaceFragment(fragment_name, true, "order history", "order history");
                    }
                }
            });

            recyclerView = mView.findViewById(R.id.recyclerViewOutstandingPayment);
            tv_total_outstanding_amount = mView.findViewById(R.id.tv_total_outstanding_amount);
            //Setup recycler view
            recyclerView.setHasFixedSize(true);
            // The layout manager and adapter are created once together with the cached view, so
            // they persist across later onCreateView calls.
            manager = new LinearLayoutManager(MainActivity.context);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, 1, 8));
            // The adapter receives outstandingList itself. Later updates become visible only after
            // notifyDataSetChanged is called on this adapter.
            outstandingPaymentAdapter = new OutstandingPaymentAdapter(MainActivity.context, outstandingList);
            recyclerView.setAdapter(outstandingPaymentAdapter);
            // A row tap opens CreateOrderActivity. It passes flag_section "dashboard" and the
            // tapped row's distributor_code inside a nested Bundle stored under the "bundle"
            // extra. The position comes from the adapter, so it matches outstandingList only while
            // the list and adapter stay in sync.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(MainActivity.context, CreateOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag_section", "dashboard");
                    bundle.putString("section_distributor_code", outstandingList.get(position).get("distributor_code"));
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }));
        }
        return mView;
    }

    /**
     * Submits the credit lead with uniquecode, the entered mobile number and the device string.
     * Status "2" is success, "0" shows the server message as a snackbar, and "-1" opens
     * requestDialog. Any other status is ignored. A network failure shows a retry toast. Every UI
     * effect is posted with runOnUiThread so it runs on the main thread.
     */
    private void apiImageDashboard(String no) {

        JSONObject jsonObject = new JSONObject();
        // If building the JSON throws, requestBody stays empty and the request is still sent with
        // that body.
        String requestBody = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("mobile", no);
            // The device field is sent with the literal prefix "Device : " in front of the stored
            // preference.
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            requestBody = jsonObject.toString();
        } catch (Exception e) {

        }

        OKhttpConnect.doPosttRequestWithLoader("https://api.example/api/retailer/get-credit-lead-submit", requestBody, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException iOException) {
                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UtilityMethods.showToastMessage(MainActivity.context, "Unable to submit. Please try again.");
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when "status" or "message" is missing. The catch at the
                    // bottom then drops the response without any UI feedback.
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    // lead_status is read with optString, so a response without that key still
                    // reaches the switch and its "0" or "-1" branch runs.
                    String lead_status = jsonObject.optString("lead_status");

                    switch (status) {

                        case "2":
                        {
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The status is saved before the form closes, so the very next
                                    // banner tap goes to the DialogTextOnly branch instead of
                                    // reopening the form.
                                    PreferenceConfigration.setPreference("DASHBOARD_LEAD_STATUS", lead_status);

                                    // Closes the dialog held in the field, which is the form that
                                    // made this submission unless a newer one was opened since.
                                    dialogDashboardWebView.dismiss();

                                    DialogCongratulations dialogCongratulations = new DialogCongratulations(MainActivity.context, R.style.AppTheme_NoActionBar,msg,"pumped_up.json");
                                    dialogCongratulations.show();
                                    dialogCongratulations.back_to_order_history.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The button only closes the congratulations dialog.
                                            // Nothing else changes, because the lead status was
                                            // already stored.
                                            dialogCongratulations.dismiss();

                                        }
                                    });
                                }
                            });
                        }
                        break;

                        case "0":
                        {
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                        }
                        break;

                        case "-1": {
                            // Reads the same "message" key as msg. It is fetched again here only
                            // to hand it to requestDialog.
                            final String restartAppMsg = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });

                        }
                        break;
                    }
                }
                catch (Exception ex)
                {ex.printStackTrace();}
            }


        });

    }
    /**
     * Loads the order counts. With status "1", the "data" value is read as a string and parsed
     * again as a JSONObject. Its approved_order and pending_order values go through
     * String.valueOf, so numbers and strings both render. For example,
     * {"approved_order":3,"pending_order":0} sets "3" and "0", after which a tap on the pending
     * label shows a toast. On a network failure the labels keep their previous text.
     */
    private void getDashboardApi() {

        JSONObject jsonObject = new JSONObject();
        String requestBody = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            requestBody = jsonObject.toString();
        } catch (Exception e) {

        }

        OKhttpConnect.doPosttRequestWithLoader("https://api.example/api/retailer/dashboard", requestBody, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException iOException) {

            }

            @Override
            public void onResponse(String response) {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");

                    switch (status) {

                        case "1":
                        {
                            try
                            {
                                // Parsing happens before posting, so malformed "data" is caught by
                                // the catch below. A missing count key throws inside run() and is
                                // caught by the inner catch instead.
                                JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try
                                        {
                                            approved_tv.setText(String.valueOf(jsonObjectData.get("approved_order")));
                                            pending_tv.setText(String.valueOf(jsonObjectData.get("pending_order")));
                                        }
                                        catch (JSONException e)
                                        {e.printStackTrace();}
                                    }
                                });
                            }
                            catch (JSONException e)
                            {e.printStackTrace();}

                        }
                        break;

                        case "0":
                        {
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Status "0" shows the server message and leaves the current
                                    // counts unchanged.
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                        }
                        break;

                        case "-1": {
                            final String restartAppMsg = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });

                        }
                        break;
                    }
                }
                catch (Exception ex)
                {ex.printStackTrace();}
            }


        });

    }

    /**
     * Loads the outstanding payments. The response is parsed twice: Gson maps it into
     * OutstandingPaymentModel for the data, and org.json reads "status". Status "1" fills the
     * totals and list, "0" switches to the empty state, and "-1" opens requestDialog. Network
     * failures are ignored, so the previous list stays on screen.
     */
    private void getOutstandingPaymentApi() {
        JSONObject jsonObject = new JSONObject();
        String requestBody = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            requestBody = jsonObject.toString();
        } catch (Exception e) {

        }

        OKhttpConnect.doPosttRequestWithLoader("https://api.example/api/retailer/outstanding-payment", requestBody, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException iOException) {

            }

            @Override
            public void onResponse(final String response) {
                try {
                    final OutstandingPaymentModel outstandingPaymentModel = new Gson().fromJson(response, new TypeToken<OutstandingPaymentModel>() {
                    }.getType());

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // The return value is discarded. The call only makes a response without
                    // "message" throw before the switch is reached.
                    jsonObject.getString("message");
                    switch (status) {
                        case "1":
                            // This try covers only posting the runnable. The code inside run()
                            // executes later on the UI thread, outside this catch.
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final OutstandingPaymentModel.Data.Distributor_wise_data[] distributor_wise_dataArray = outstandingPaymentModel.getData().getDistributor_wise_data();
                                        // The screen is updated only when the distributor array
                                        // exists, has at least one entry and its first entry is
                                        // non-null. Otherwise the previous totals and list stay as
                                        // they were.
                                        if (distributor_wise_dataArray != null && distributor_wise_dataArray.length > 0) {
                                            if (distributor_wise_dataArray[0] != null) {

                                                // An empty total hides the heading and the total row
                                                // and shows the empty-state layout. The list below
                                                // is still refreshed from the distributor array.
                                                if (outstandingPaymentModel.getData().getTotal_outstanding().isEmpty()) {
                                                    head_total_outstanding.setVisibility(View.GONE);
                                                    l_total_outstanding.setVisibility(View.GONE);
                                                    empty_outstanding_layout.setVisibility(View.VISIBLE);

                                                } else {

                                                    head_total_outstanding.setVisibility(View.VISIBLE);
                                                    l_total_outstanding.setVisibility(View.VISIBLE);
                                                    empty_outstanding_layout.setVisibility(View.GONE);

                                                    // The raw total string is formatted by
                                                    // currencyRupeeWithComa before display.
                                                    tv_total_outstanding_amount.setText(UtilityMethods.currencyRupeeWithComa(outstandingPaymentModel.getData().getTotal_outstanding()));
                                                }


                                                // Clearing and then refilling the same list object
                                                // keeps the adapter's reference valid.
                                                // Outstanding_List appends the rows built from the
                                                // distributor array.
                                                outstandingList.clear();
                                                UtilityMethods.Outstanding_List(outstandingList, distributor_wise_dataArray);

                                                // The notify call comes after both the clear and the
                                                // refill, so the adapter sees one consistent change
                                                // instead of an empty list in between.
                                                if (recyclerView != null) {
                                                    outstandingPaymentAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Status "0" means nothing is outstanding. The heading and total row are
                        // hidden, the empty state is shown, and the list is emptied so stale rows
                        // disappear.
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    head_total_outstanding.setVisibility(View.GONE);
                                    l_total_outstanding.setVisibility(View.GONE);
                                    empty_outstanding_layout.setVisibility(View.VISIBLE);
                                    outstandingList.clear();

                                    if (recyclerView != null) {
                                        outstandingPaymentAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            break;
                        // Status "-1" hands the server message to requestDialog on the UI thread
                        // and leaves the list and totals as they are.
                        case "-1": {
                            final String restartAppMsg = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });

                        }
                        break;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
