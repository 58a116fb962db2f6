/*
 * Lists the retailer's missed orders from the server, optionally narrowed by a status passed in
 * the "filter" argument, and opens a detail screen when a row is tapped. onCreateView builds the
 * list once, sets the subtitle from the filter and calls getOrderHistory, which posts the unique
 * code, the filter and device text and parses the JSON reply. The parsed model is stored in
 * orderMissedModel on the UI thread, and on status "1" a new OrderMissedAdapter is set on the
 * list. A row tap sends orderMissedModel and the row position to OrdersMissedBriefFragment through
 * the host's replaceFragment. onResume and pull-to-refresh clear the list and fetch again.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.OrderMissedAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.OrderMissedModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class OrdersMissedFragment extends Fragment {

    /**
     * Cached root; the list setup, refresh listener and click listener are attached only on the
     * first onCreateView.
     */
    private View mView;
    private AddFragmentCallBack mListener;
    RecyclerView recyclerView;
    MyHeadingText tv_title_sub;
    OrderMissedAdapter orderMissedAdapter;
    SwipeRefreshLayout swipe_orderList;
    LinearLayoutManager manager;
    public static ArrayList<HashMap<String, String>> orderHistoryList = new ArrayList<>();


    public OrdersMissedFragment() {
        // Required empty public constructor
    }
    /**
     * Latest parsed server reply; the row click handler sends it whole to the detail screen, so a
     * tapped position must be a valid index into its data array.
     */
    public OrderMissedModel orderMissedModel = new OrderMissedModel();

    /**
     * Sent as the "status" field of every request. It stays "" when there are no arguments, when
     * the key is absent or when its value is empty.
     */
    String filter = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_orders_missed, container, false);

            recyclerView = mView.findViewById(R.id.recyclerViewOrderHistory);
            swipe_orderList = mView.findViewById(R.id.swipe_orderList);
            tv_title_sub = mView.findViewById(R.id.tv_title_sub);

            recyclerView.setHasFixedSize(true);
            manager = new LinearLayoutManager(MainActivity.context);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, DividerItemDecoration.VERTICAL, 8));
            UtilityMethods.backBlackOnBackPressed(mView);

            Bundle arguments = getArguments();
            if (arguments != null) {
                // getString returns null for a missing key; that case takes the else branch below
                // and becomes "".
                filter = arguments.getString("filter");
                if (filter != null) {
                    if (filter.isEmpty()) {
                        filter = "";
                        tv_title_sub.setVisibility(View.GONE);
                    }
                    else {
                        // Only "Ordered" and "Approved", in any letter case, change the subtitle
                        // text; any other non-empty filter still makes the subtitle visible with
                        // the layout's own text.
                        if (filter.equalsIgnoreCase("Ordered")) {
                            tv_title_sub.setText("Pending Orders");
                        }
                        else if (filter.equalsIgnoreCase("Approved")) {
                            tv_title_sub.setText("Approved Orders");
                        }
                        tv_title_sub.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    filter = "";
                    tv_title_sub.setVisibility(View.GONE);
                }
            }


            swipe_orderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Removing the adapter clears the old rows, and the list stays empty until a
                    // status "1" reply with data sets a new one. The refresh indicator is turned
                    // off as soon as the request is sent, without waiting for the reply.
                    recyclerView.setAdapter(null);
                    getOrderHistory();
                    swipe_orderList.setRefreshing(false);
                }
            });

            // First fetch. On the first display onResume runs after this and starts a second
            // fetch, because tv_title_sub is already set by then.
            getOrderHistory();

            recyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            try {
                                Bundle bundle = new Bundle();
                                // The detail screen gets the whole model plus the tapped position
                                // and looks the order up itself; any exception while building it
                                // is only logged and nothing opens.
                                bundle.putSerializable("productList", orderMissedModel);
                                bundle.putInt("positionItem", position);
                                OrdersMissedBriefFragment fragment = new OrdersMissedBriefFragment();
                                fragment.setArguments(bundle);
                                mListener.replaceFragment(fragment, true, "OrdersMissedBrief", "OrdersMissedBrief");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    })
            );


        }
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // tv_title_sub is set only once onCreateView has run, so this skips the reload before
        // there is a view; after that every resume clears the list and fetches again.
        if(tv_title_sub != null) {
            recyclerView.setAdapter(null);
            getOrderHistory();
        }
    }


    /**
     * Builds the request body, posts it and routes the reply by its "status" field. If building
     * the JSON throws, jsonData stays "" and that empty body is posted.
     */
    private void getOrderHistory() {
        JSONObject jsonObject = new JSONObject();
        String jsonData = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("status", filter);
            // The stored device value goes out with a "Device : " prefix, so a stored value X is
            // sent as "Device : X".
            jsonObject.put("device","Device : "+ PreferenceConfigration.getPreference("device").toString());
            jsonData = jsonObject.toString();

        } catch (Exception e) {

        }


        OKhttpConnect.doPosttRequestWithLoader("https://retail-portal.example/api/retailer/missed-order", jsonData, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(final String responseString) {
                // A malformed reply, or one without a "status" or "message" key, ends in the outer
                // catch and is only logged, so the list stays without an adapter.
                try {

                    Gson gson = new Gson();
                    Type collectionType = new TypeToken<OrderMissedModel>() {
                    }.getType();
                    // The model is replaced on the UI thread before the status is checked, so "-1"
                    // and "0" responses also overwrite it. A later row tap then serializes that response.
                    // The list is built from this reply's own model, which the other fetch can't replace.
                    final OrderMissedModel parsed = gson.fromJson(responseString, collectionType);
                    ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                        public void run() {
                            orderMissedModel = parsed;
                        }
                    });

                    // The reply is parsed a second time as a plain JSONObject only to read status
                    // and message; getString throws when either key is absent.
                    JSONObject obj = new JSONObject(responseString);
                    String res_Status = obj.getString("status");
                    String responseMessage = obj.getString("message");

                    // status: -1 = re-login, 0 = error, 1 = success
                    switch (res_Status) {
                        case "-1":

                            String msg_restart = obj.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    // UI work is posted through runOnUiThread in every branch, so
                                    // the callback does not need to run on the main thread.
                                    UtilityMethods.requestDialog(msg_restart);
                                }
                            });
                            break;

                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    // An error reply only shows the server message in a snackbar;
                                    // no adapter is set, so the list stays empty.
                                    UtilityMethods.ShowSnackBarNotification(responseMessage);

                                }
                            });
                            break;
                        case "1":
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        OrderMissedModel.Data[] datas = parsed.getData();
                                        // A null or empty data array, or a null first entry,
                                        // leaves the list without an adapter, so an empty result
                                        // shows no rows.
                                        if(datas != null && datas.length > 0 && datas[0] != null) {
                                            if (recyclerView != null) {
                                                // A fresh adapter is built for each reply from this
                                                // reply's own model, and it replaces whatever
                                                // adapter the list held.
                                                orderMissedAdapter = new OrderMissedAdapter(MainActivity.context, parsed);
                                                recyclerView.setAdapter(orderMissedAdapter);
                                                orderMissedAdapter.notifyDataSetChanged();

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

        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AddFragmentCallBack, because row taps open the detail screen
        // through its replaceFragment; any other context throws here.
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
        // Cleared on detach so the fragment no longer refers to the activity once it is gone.
        mListener = null;
    }
}
