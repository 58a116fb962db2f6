/*
 * Fetches the retailer's allocated orders from the server, lists them, and opens a detail fragment
 * when an order is tapped. onCreateView inflates once, reads an optional "filter" argument that
 * only sets the subtitle, and requests the orders; onResume and pull-to-refresh request them
 * again. getAllocatedOrders posts the stored credentials, parses the reply with Gson into
 * allocatedOrdersModel and, on status "1", flattens the data into the static allocatedOrdersList
 * through UtilityMethods.Allocated_List and binds a new adapter. A tap reads product rows from
 * allocatedOrdersModel and header values from allocatedOrdersList at the same position, so these
 * two and the adapter must stay in step.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.AllocatedOrdersAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.AllocatedOrdersModel;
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

/**
 * This class is used for show list of allocated orders.
 * */

public class AllocatedOrdersFragment extends Fragment {

    private AddFragmentCallBack mListener;
    private View mView;
    /**
     * Static, so it is shared by all instances and outlives the fragment. It is cleared and
     * refilled only by a status "1" reply with a non-empty data array.
     */
    public static ArrayList<HashMap<String ,String >> allocatedOrdersList=new ArrayList<>();
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    AllocatedOrdersAdapter allocatedOrdersAdapter;
    SwipeRefreshLayout swipe_orderList;
    /**
     * The most recently parsed reply. It is replaced by any non-null reply whatever its status,
     * and taps index into its data array.
     */
    public AllocatedOrdersModel allocatedOrdersModel = new AllocatedOrdersModel();
    /**
     * Only drives the subtitle text; it is not sent with the request.
     */
    String filter = "";
    MyHeadingText tv_title_sub;
    /**
     * Static scratch list. Each tap clears and refills it, and the same instance is put into the
     * detail bundle.
     */
    public static ArrayList<HashMap<String, String>> proList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, listeners and the first request are set up only on the first call; later calls
        // return the cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_allocated_orders, container, false);

            recyclerView=(RecyclerView)mView.findViewById(R.id.recyclerViewAllocatedOrders);
            swipe_orderList=(SwipeRefreshLayout)mView.findViewById(R.id.swipe_allocated_orders);
            tv_title_sub=(MyHeadingText)mView.findViewById(R.id.tv_title_sub);

            recyclerView.setHasFixedSize(true);
            manager = new LinearLayoutManager(MainActivity.context);
            recyclerView.setLayoutManager(manager);

            recyclerView.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, LinearLayoutManager.VERTICAL, 8));

            UtilityMethods.backBlackOnBackPressed(mView);

            // A null or empty filter hides the subtitle. "Ordered" shows "Pending Orders" and
            // "Approved" shows "Approved Orders" (case ignored). Any other non-empty value makes
            // the subtitle visible with the layout's own text.
            Bundle bundle = getArguments();
            if (bundle != null) {
                filter = bundle.getString("filter");
                if (filter != null) {
                    if (filter.isEmpty()) {
                        filter = "";
                        tv_title_sub.setVisibility(View.GONE);
                    } else {
                        if (filter.equalsIgnoreCase("Ordered")) {
                            tv_title_sub.setText("Pending Orders");
                        } else if (filter.equalsIgnoreCase("Approved")) {
                            tv_title_sub.setText("Approved Orders");
                        }
                        tv_title_sub.setVisibility(View.VISIBLE);
                    }
                } else {
                    filter = "";
                    tv_title_sub.setVisibility(View.GONE);
                }
            }

            // Detaches the adapter so the list is blank until a reply arrives, and stops the
            // spinner right after the request is issued rather than when the reply comes back.
            swipe_orderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    recyclerView.setAdapter(null);
                    getAllocatedOrders();
                    swipe_orderList.setRefreshing(false);
                }
            });

            getAllocatedOrders();

            // Clicks come from a touch listener rather than from the adapter, so the position is
            // the adapter position at the moment of the tap.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                /**
                 * This method is used for on click item in recyclerView.
                 * */
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        Bundle bundle = new Bundle();
                        // Only orders with at least one product open the detail screen; an order
                        // with an empty product array does nothing. Each product becomes a map,
                        // with the sku stored under "model_no".
                        if (allocatedOrdersModel.getData()[position].getProduct().length != 0) {
                            proList.clear();
                            for (AllocatedOrdersModel.Data.Product p : allocatedOrdersModel.getData()[position].getProduct()) {
                                HashMap<String, String> pro = new HashMap<>();
                                pro.put("product_id", p.getProduct_id());
                                pro.put("product_name", p.getProduct_name());
                                pro.put("amount", p.getAmount());
                                pro.put("model_no", p.getSku());
                                pro.put("quantity", p.getQuantity());
                                proList.add(pro);
                            }
                            bundle.putSerializable("productList", proList);
                            // Header values come from allocatedOrdersList at the same index as the
                            // model's data array, so the two must line up by position.
                            bundle.putString("distributor_name", allocatedOrdersList.get(position).get("distributor_name"));
                            bundle.putString("distributor_code", allocatedOrdersList.get(position).get("distributor_code"));
                            bundle.putString("credit_limit", allocatedOrdersList.get(position).get("credit_limit"));
                            bundle.putString("credit_flag", allocatedOrdersList.get(position).get("credit_flag"));
                            bundle.putString("credit_outstanding", allocatedOrdersList.get(position).get("credit_outstanding"));
                            bundle.putString("amount", allocatedOrdersList.get(position).get("amount"));
                            bundle.putString("allocation_id", allocatedOrdersList.get(position).get("allocation_id"));
                            bundle.putString("date", allocatedOrdersList.get(position).get("date"));
                            bundle.putString("status", allocatedOrdersList.get(position).get("status"));

                            AllocatedOrdersBriefFragment allocatedOrdersBriefFragment = new AllocatedOrdersBriefFragment();
                            allocatedOrdersBriefFragment.setArguments(bundle);
                            // Opens the detail fragment through the host callback under the tag
                            // "AllocatedOrderBrief".
                            mListener.replaceFragment(allocatedOrdersBriefFragment, true, "AllocatedOrderBrief", "AllocatedOrderBrief");
                        }
                    } catch (Exception e) {
                        // A bad index or missing data from the last reply is only logged, so the
                        // tap has no effect.
                        e.printStackTrace();
                    }
                }
            }));
        }
        return mView;
    }

    /**
     * This runs after onCreateView on every showing, including the first, so the list is also
     * reloaded when returning from the detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
            // A non-null subtitle view means the views exist, so recyclerView can be used.
            if(tv_title_sub!=null) {
                recyclerView.setAdapter(null);
                getAllocatedOrders();
            }
    }

    /**
     * Builds a body with the stored unique code and a device string prefixed with "Device : ". If
     * building fails, params stays "" and the request is still sent with it.
     */
    private void getAllocatedOrders() {
        JSONObject jObject = new JSONObject();
        String params = "";
        try {
            jObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jObject.put("device", "Device : "+PreferenceConfigration.getPreference("device").toString());
            params = jObject.toString();
        } catch (Exception e) {
        }

        OKhttpConnect.doPosttRequestWithLoader ( "https://shop.example/api/retailer/allocated-orders",  params, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Puts back the last adapter, which the refresh or resume path had
                        // detached, so the previously loaded list shows again next to the retry
                        // message.
                        if (recyclerView != null && allocatedOrdersAdapter != null) {
                            recyclerView.setAdapter(allocatedOrdersAdapter);
                        }
                        UtilityMethods.ShowSnackBarNotification("Unable to load orders. Pull down to retry.");
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                // A null reply is ignored. In that case the adapter detached by a refresh or
                // resume stays detached.
                if (response != null) {
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<AllocatedOrdersModel>() {
                        }.getType();
                        // The model is replaced before the status is checked, so a "0" or "-1"
                        // reply also becomes the data that later taps read.
                        allocatedOrdersModel = new AllocatedOrdersModel();
                        allocatedOrdersModel = gson.fromJson(response, type);
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "status" or "message" throws, and the outer catch only logs
                        // it.
                        final String status = jsonObject.getString("status");
                        final String msg = jsonObject.getString("message");
                        switch (status) {
                            // Status "-1" shows the server message in a dialog through
                            // UtilityMethods.requestDialog.
                            case "-1":
                                final String msg1 = jsonObject.getString("message");

                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilityMethods.requestDialog(msg1);
                                    }
                                });

                                break;

                            case "1":

                                try {
                                    ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AllocatedOrdersModel.Data data[] = allocatedOrdersModel.getData();
                                            // A null or empty data array leaves the list unchanged
                                            // and binds no adapter, so after a refresh or resume
                                            // the screen stays blank.
                                            if (data != null && data.length > 0 && data[0] != null) {
                                                allocatedOrdersList.clear();
                                                UtilityMethods.Allocated_List(allocatedOrdersList, data);
                                                if (recyclerView != null) {
                                                    // A new adapter is made over the refilled static
                                                    // list on each successful load.
                                                    allocatedOrdersAdapter = new AllocatedOrdersAdapter(MainActivity.context, allocatedOrdersList);
                                                    recyclerView.setAdapter(allocatedOrdersAdapter);
                                                    allocatedOrdersAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;

                            // Status "0" shows the server message as a snackbar.
                            case "0":

                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilityMethods.ShowSnackBarNotification(msg);
                                    }
                                });

                                break;

                            // Any other status is ignored.
                            default:
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
}
