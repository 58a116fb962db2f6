/*
 * Lets the user pick a distributor, load that distributor's orders, tick one or more of them and
 * hand the ticked orders to an upload screen. onCreateView builds the view once and starts the
 * distributor request. Its reply fills distributorList and the spinner's distriNameList, which
 * puts a placeholder at index 0. Picking a spinner entry maps it back into distributorList and
 * calls apiOrdersList. That reply refills orderSettlementList, which the inner adapter shares by
 * reference and whose "isSelected" flag it flips on tap. The Next button then collects the flagged
 * maps into a Bundle for OrderSettlementImageUploadFragment.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.DistributorModel;
import com.app.triad.redidemo.models.OrderSettlementModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class OrderSettlementFragment extends Fragment {

    Spinner sp_distributor;
    View emptyElement;
    MyTextView tv_next_order_settlement, tv_cancel_order_settlement;
    private RecyclerView recyclerViewOrderSettlement;

    View mView;
    /**
     * Static, so every instance of this fragment shares one name list; onCreateView clears it
     * before each new distributor request so another instance's names are not shown.
     */
    public static ArrayList<String> distriNameList = new ArrayList<>();
    ArrayAdapter adapterDistributor;
    /**
     * Holds the "uniquecode" of the chosen distributor; the empty string means no distributor is
     * chosen. It is sent on to the upload screen.
     */
    String distri_id = "";
    private LinearLayoutManager managerOrderSettlement;

    public OrderSettlementRecyclerViewAdapter orderSettlementRecyclerViewAdapter;

    /**
     * The same list object is handed to the adapter, so clearing and refilling it, then calling
     * notifyDataSetChanged, is how new orders reach the screen.
     */
    public ArrayList<HashMap<String, String>> orderSettlementList = new ArrayList<>();
    public ArrayList<HashMap<String, String>> distributorList = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach; the Next handler uses it to swap in the upload
     * screen.
     */
    private AddFragmentCallBack mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AddFragmentCallBack; any other host fails at attach
        // time with a RuntimeException.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mView, so when the fragment's view is recreated, the same
        // view, listeners and lists are returned and neither request is sent again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_settlement, container, false);

            sp_distributor = (Spinner) mView.findViewById(R.id.sp_distributor);
            emptyElement = mView.findViewById(R.id.emptyElement);
            tv_next_order_settlement = (MyTextView) mView.findViewById(R.id.tv_next_order_settlement);
            tv_cancel_order_settlement = (MyTextView) mView.findViewById(R.id.tv_cancel_order_settlement);

            recyclerViewOrderSettlement = (RecyclerView) mView.findViewById(R.id.recycler_view);

            recyclerViewOrderSettlement.setHasFixedSize(true);
            // The layout manager, both adapters and the toasts use the static MainActivity.context
            // rather than this fragment's own context.
            managerOrderSettlement = new LinearLayoutManager(MainActivity.context);
            recyclerViewOrderSettlement.setLayoutManager(managerOrderSettlement);


            UtilityMethods.backButtonWithHeadingOnBackPressed(mView, "Order Settlement");

            // Both lists are emptied before the request so the spinner starts empty until the
            // distributor reply arrives.
            distributorList.clear();
            distriNameList.clear();


            getDistriListApi();


            // This listener is set before the spinner gets its adapter, and the handler reads
            // distributorList by spinner position, so the two lists must stay aligned as described
            // at the placeholder below.
            sp_distributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Position 0 is the "Select Distributor" placeholder entry
                    if (sp_distributor.getSelectedItemPosition() > 0) {
                        // The names list has the "Select Distributor" placeholder at index 0, so
                        // spinner position n maps to distributorList index n - 1; for example,
                        // position 3 reads distributorList.get(2).
                        distri_id = distributorList.get(position - 1).get("uniquecode");
                        apiOrdersList(distri_id);
                    } else {
                        UtilityMethods.showToastMessage(MainActivity.context, "Select Distributor");
                        distri_id = "";
                        // Returning to the placeholder empties the order list so no rows from the
                        // last distributor stay tickable.
                        orderSettlementList.clear();
                        orderSettlementRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The ArrayAdapter wraps distriNameList itself, so the later clear, add and
            // notifyDataSetChanged in getDistriListApi update the spinner without a new adapter.
            adapterDistributor = new ArrayAdapter(MainActivity.context, android.R.layout.simple_dropdown_item_1line, distriNameList);
            sp_distributor.setAdapter(adapterDistributor);


            orderSettlementRecyclerViewAdapter = new OrderSettlementRecyclerViewAdapter(MainActivity.context, orderSettlementList);
            recyclerViewOrderSettlement.setAdapter(orderSettlementRecyclerViewAdapter);


            tv_cancel_order_settlement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MainActivity.context != null) {
                        ((MainActivity) MainActivity.context).onBackPressed();
                    }

                }
            });


            tv_next_order_settlement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each map in orderSettlementList needs an "isSelected" value here, because
                    // the check calls equalsIgnoreCase on it directly.
                    boolean isCheck = false;
                    for (int i = 0; i < orderSettlementList.size(); i++) {
                        if (orderSettlementList.get(i).get("isSelected").equalsIgnoreCase("true")) {
                            isCheck = true;
                            // Setting i to the size ends the loop as soon as one ticked order is
                            // found.
                            i = orderSettlementList.size();
                        }
                    }
                    if (isCheck == true) {

                        // Ticked orders are copied in list order, so the upload screen receives
                        // them in the order the rows appear.
                        ArrayList<HashMap<String, String>> list = new ArrayList<>();

                        for (int i = 0; i < orderSettlementList.size(); i++) {
                            if (orderSettlementList.get(i).get("isSelected").equalsIgnoreCase("true")) {
                                list.add(orderSettlementList.get(i));
                            }


                        }
                        Bundle bundle = new Bundle();
                        // ArrayList, HashMap and String are all Serializable, which lets the list
                        // of maps and the distributor code travel through the Bundle.
                        bundle.putSerializable("list", list);
                        bundle.putSerializable("distri_id", distri_id);

                        OrderSettlementImageUploadFragment likedFrag = new OrderSettlementImageUploadFragment();
                        likedFrag.setArguments(bundle);
                        mListener.replaceFragment(likedFrag, true, "Order Settlement Upload", "Order Settlement Upload");
                    } else {
                        // With no order ticked, the user stays on this screen and only gets a
                        // toast.
                        UtilityMethods.showToastMessage(MainActivity.context, "Select minimum one order to proceed.");

                    }

                }
            });


        }


        return mView;
    }

    /**
     * Posts the retailer's stored code, the chosen distributor code and a device label, then
     * routes the reply by its "status" field. Status "1" with data refills the list, "1" without
     * data or "0" empties it and shows the empty view, and "-1" empties it and also opens a
     * dialog. Each branch switches to the main thread with runOnUiThread before it touches views
     * or the list the adapter reads.
     */
    private void apiOrdersList(String id) {

        JSONObject jsonInput = new JSONObject();
        // If building the JSON throws, this stays empty and the request still goes out with an
        // empty body.
        String strJSONData = "";

        try {
            jsonInput.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonInput.put("distributor_code", id);
            jsonInput.put("device", "Device" + " : " + PreferenceConfigration.getPreference("device"));

            strJSONData = jsonInput.toString();

        } catch (Exception e) {
        }
        OKhttpConnect.doPosttRequestWithLoader("https://retail.example/api/retailer/get-order-list-indifi", strJSONData, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        orderSettlementList.clear();
                        orderSettlementRecyclerViewAdapter.notifyDataSetChanged();
                        // On a network failure the list is emptied and the empty view shown, so no
                        // orders from an earlier distributor remain.
                        emptyElement.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onResponse(final String response) {

                try {

                    Gson gson = new Gson();
                    // Gson supplies only the data array. Status and message are read separately
                    // through JSONObject, where getString throws on a missing key, which lands in
                    // the outer catch and leaves the screen as it was.
                    final OrderSettlementModel orderSettlementModel = gson.fromJson(response, new TypeToken<OrderSettlementModel>() {
                    }.getType());
                    JSONObject jObject = new JSONObject(response);
                    String strCode = jObject.getString("status");
                    final String msg = jObject.getString("message");


                    // The status is matched as a string, and any value other than "1", "0" or "-1"
                    // matches no case, so nothing on screen changes.
                    switch (strCode) {
                        case "1":
                            try {

                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (orderSettlementModel.getData() != null) {

                                            emptyElement.setVisibility(View.GONE);

                                            // The list is cleared before
                                            // UtilityMethods.OrderSettlement_List fills it so
                                            // orders from a previously chosen distributor are not
                                            // kept.
                                            orderSettlementList.clear();
                                            UtilityMethods.OrderSettlement_List(orderSettlementList, orderSettlementModel.getData());

                                            orderSettlementRecyclerViewAdapter.notifyDataSetChanged();


                                        } else {

                                            emptyElement.setVisibility(View.VISIBLE);
                                            orderSettlementList.clear();
                                            orderSettlementRecyclerViewAdapter.notifyDataSetChanged();
                                        }

                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The null check keeps this branch from touching the list or
                                    // the empty view before the adapter exists.
                                    if (orderSettlementRecyclerViewAdapter != null) {
                                        orderSettlementList.clear();
                                        orderSettlementRecyclerViewAdapter.notifyDataSetChanged();
                                        emptyElement.setVisibility(View.VISIBLE);
                                        UtilityMethods.showToastMessage(MainActivity.context, msg);
                                    }
                                }
                            });
                            break;
                        case "-1":

                            // This reads the same "message" value as msg, so the toast and the
                            // dialog show the same text.
                            final String restartAppMsg = jObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (orderSettlementRecyclerViewAdapter != null) {
                                        orderSettlementList.clear();
                                        orderSettlementRecyclerViewAdapter.notifyDataSetChanged();
                                        emptyElement.setVisibility(View.VISIBLE);
                                        UtilityMethods.showToastMessage(MainActivity.context, msg);

                                    }
                                    // The dialog is requested even when the adapter is null,
                                    // unlike the list reset above it.
                                    UtilityMethods.requestDialog(restartAppMsg);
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
     * Posts the retailer's stored code and a device label to load the distributors for the
     * spinner. Only a status "1" reply with a non-empty data array changes the lists, "0" shows a
     * snackbar, "-1" shows a dialog, and a network failure does nothing.
     */
    private void getDistriListApi() {

        JSONObject jsonInput = new JSONObject();
        String strJSONData = "";

        try {
            jsonInput.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // Unlike apiOrdersList, this calls toString() on the stored device value, so a null
            // preference throws here and the body stays empty.
            jsonInput.put("device", "Device" + " : " + PreferenceConfigration.getPreference("device").toString());


            strJSONData = jsonInput.toString();

        } catch (Exception e) {
        }
        OKhttpConnect.doPosttRequestWithLoader("https://retail.example/api/retailer/distributors", strJSONData, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(final String response) {

                try {

                    Gson gson = new Gson();
                    final DistributorModel distributorModel = gson.fromJson(response, new TypeToken<DistributorModel>() {
                    }.getType());
                    JSONObject jObject = new JSONObject(response);
                    String strCode = jObject.getString("status");
                    final String msg = jObject.getString("message");


                    switch (strCode) {
                        case "1":
                            try {

                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        final DistributorModel.Data[] data = distributorModel.getData();
                                        // When the reply has no data, or its first entry is null,
                                        // the lists are left as onCreateView cleared them, so the
                                        // spinner stays empty without even the placeholder.
                                        if (data != null && data.length > 0 && data[0] != null) {
                                            distributorList.clear();
                                            distriNameList.clear();
                                            // The placeholder goes in first, which is why the
                                            // selection handler subtracts one from the spinner
                                            // position to index distributorList.
                                            distriNameList.add("Select Distributor");
                                            UtilityMethods.Order_Settlement_Distrbutor_List(distributorList, data);
                                            adapterDistributor.notifyDataSetChanged();

                                        }

                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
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
                            final String restartAppMsg = jObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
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
        });

    }

    /**
     * Shows one row per order map and toggles each row's "isSelected" flag on tap. orderList is
     * the same object as the fragment's orderSettlementList, so each set call on both lists writes
     * the same slot. Every bind and tap replaces the row's map with a fresh map of seven copied
     * fields plus the flag, so any other keys in the original map do not survive.
     */
    public class OrderSettlementRecyclerViewAdapter extends RecyclerView.Adapter<OrderSettlementRecyclerViewAdapter.ViewHolder> {

        public ArrayList<HashMap<String, String>> orderList = new ArrayList<>();
        private Context context;
        View mainView;

        public OrderSettlementRecyclerViewAdapter(Context context, ArrayList<HashMap<String, String>> orderList) {
            this.context = context;
            this.orderList = orderList;

        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the row's own layout parameters from the XML are
            // not applied against the RecyclerView.
            final View layoutView = LayoutInflater.from(context).inflate(R.layout.item_order_settlement, null);
            return new ViewHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.tv_order_id.setText(orderList.get(position).get("order_id"));
            // The amount string goes through UtilityMethods.currencyRupeeWithComa before display.
            holder.net_price.setText(UtilityMethods.currencyRupeeWithComa(orderList.get(position).get("amount")));


            // Set status text and colored dot
            if (orderList.get(position).get("status").equalsIgnoreCase("Ordered")) {
                holder.status.setText("Pending");
                holder.dot.setImageResource(R.drawable.circle_yellow);

            } else if (orderList.get(position).get("status").equalsIgnoreCase("Rejected") ||
                    orderList.get(position).get("status").equalsIgnoreCase("Cancelled")) {
                holder.status.setText(orderList.get(position).get("status"));
                holder.dot.setImageResource(R.drawable.circle_red);
            } else if (orderList.get(position).get("status").equalsIgnoreCase("Approved")) {
                holder.status.setText(orderList.get(position).get("status"));
                holder.dot.setImageResource(R.drawable.circle_green);
            } else {
                holder.status.setText(orderList.get(position).get("status"));
                holder.dot.setImageResource(R.drawable.circle_green);

            }

            // Display date only when it differs from the previous item's date
            String date0 = orderList.get(position).get("date");
            // The date heading appears only where the date changes from the row above. For dates
            // A, A, B in rows 0 to 2, row 0 shows A, row 1 hides its heading, and row 2 shows B.
            if (position != 0) {
                String date1 = orderList.get(position - 1).get("date");
                // When a row other than the first has a null date, its heading's visibility is
                // left as it was.
                if (date0 != null) {
                    if (date0.equals(date1)) {
                        holder.date_tv.setVisibility(View.GONE);
                    } else {
                        holder.date_tv.setText(date0);

                        holder.date_tv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.date_tv.setText(orderList.get(position).get("date"));
                holder.date_tv.setVisibility(View.VISIBLE);
            }


            // The bind keeps the flag's current value but rebuilds the map, so the tick drawn
            // matches what the Next button will read.
            if (orderList.get(position).get("isSelected").equalsIgnoreCase("true")) {
                holder.layout_check_item.setBackgroundColor(context.getResources().getColor(R.color.chat_green));
                holder.iv_check_item.setImageResource(R.drawable.circle_checked_tick);

                HashMap<String, String> map = new HashMap<>();
                map.put("order_id", orderList.get(position).get("order_id"));
                map.put("payment_mode", orderList.get(position).get("payment_mode"));
                map.put("amount", orderList.get(position).get("amount"));
                map.put("payment_status", orderList.get(position).get("payment_status"));
                map.put("status", orderList.get(position).get("status"));
                map.put("date", orderList.get(position).get("date"));
                map.put("retailer_invoice", orderList.get(position).get("retailer_invoice"));
                map.put("isSelected", "true");
                // orderList and orderSettlementList are the same list here, so both set calls
                // replace the same element.
                orderList.set(position, map);
                orderSettlementList.set(position, map);

            } else {
                holder.layout_check_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.iv_check_item.setImageResource(R.drawable.circle_gray_outline);

                HashMap<String, String> map = new HashMap<>();
                map.put("order_id", orderList.get(position).get("order_id"));
                map.put("payment_mode", orderList.get(position).get("payment_mode"));
                map.put("amount", orderList.get(position).get("amount"));
                map.put("payment_status", orderList.get(position).get("payment_status"));
                map.put("status", orderList.get(position).get("status"));
                map.put("date", orderList.get(position).get("date"));
                map.put("retailer_invoice", orderList.get(position).get("retailer_invoice"));
                map.put("isSelected", "false");
                orderList.set(position, map);
                orderSettlementList.set(position, map);
            }


            // The listener captures the bound position, so a tap flips the flag of the map at that
            // index and repaints this holder directly, with no notifyDataSetChanged call.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A ticked row becomes unticked with a white background and grey outline; an
                    // unticked row becomes ticked with the green background and check mark.
                    if (orderList.get(position).get("isSelected").equalsIgnoreCase("true")) {
                        holder.layout_check_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.iv_check_item.setImageResource(R.drawable.circle_gray_outline);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("order_id", orderList.get(position).get("order_id"));
                        map.put("payment_mode", orderList.get(position).get("payment_mode"));
                        map.put("amount", orderList.get(position).get("amount"));
                        map.put("payment_status", orderList.get(position).get("payment_status"));
                        map.put("status", orderList.get(position).get("status"));
                        map.put("date", orderList.get(position).get("date"));
                        map.put("retailer_invoice", orderList.get(position).get("retailer_invoice"));
                        map.put("isSelected", "false");
                        orderList.set(position, map);
                        orderSettlementList.set(position, map);
                    } else {
                        holder.layout_check_item.setBackgroundColor(context.getResources().getColor(R.color.chat_green));
                        holder.iv_check_item.setImageResource(R.drawable.circle_checked_tick);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("order_id", orderList.get(position).get("order_id"));
                        map.put("payment_mode", orderList.get(position).get("payment_mode"));
                        map.put("amount", orderList.get(position).get("amount"));
                        map.put("payment_status", orderList.get(position).get("payment_status"));
                        map.put("status", orderList.get(position).get("status"));
                        map.put("date", orderList.get(position).get("date"));
                        map.put("retailer_invoice", orderList.get(position).get("retailer_invoice"));
                        map.put("isSelected", "true");
                        orderList.set(position, map);
                        orderSettlementList.set(position, map);
                    }
                }
            });

        }

        /**
         * The id is just the adapter position.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Returning the position as the view type gives every row its own type, so RecyclerView
         * never reuses a holder for a row at a different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list is counted as zero rows instead of throwing.
            return orderList != null ? orderList.size() : 0;
        }

        /**
         * Looks up the row's views once when the holder is created so binding does not search the
         * view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public MyTextView tv_order_id, net_price, status, details, date_tv;
            ImageView dot;
            LinearLayout lay_allocated, layout_check_item;
            ImageView iv_check_item;

            ViewHolder(View mainView) {
                super(mainView);


                tv_order_id = (MyTextView) itemView.findViewById(R.id.tv_order_id);
                net_price = (MyTextView) itemView.findViewById(R.id.net_price);
                dot = (ImageView) itemView.findViewById(R.id.dot);
                status = (MyTextView) itemView.findViewById(R.id.status);
                layout_check_item = (LinearLayout) itemView.findViewById(R.id.layout_check_item);
                iv_check_item = (ImageView) itemView.findViewById(R.id.iv_check_item);
                date_tv = (MyTextView) itemView.findViewById(R.id.date_tv);
                details = (MyTextView) itemView.findViewById(R.id.details);
                lay_allocated = (LinearLayout) itemView.findViewById(R.id.lay_allocated);

                // Each new holder overwrites the adapter's mainView field, so it ends up pointing
                // at the root of the most recently created row.
                OrderSettlementFragment.OrderSettlementRecyclerViewAdapter.this.mainView = mainView;


            }
        }
    }

}
