/*
 * Shows the header and product lines of one allocated order passed in through the fragment
 * arguments, and lets the user either carry that order into order creation or skip it.
 * onCreateView inflates the layout once, reads the distributor, amount, date, status and product
 * list from the argument bundle, and uses the status string to choose the status label, the dot
 * colour and whether the bottom action bar is visible. The process action repackages the same
 * values into a new bundle for CreateOrderActivity and then unwinds the back stack, while the skip
 * action pops one entry. apiRejectOrder posts the allocation id to a reject endpoint and pops back
 * when the reply status is "2". Views, toasts and fragment transactions all go through the static
 * MainActivity.context.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.AllocatedOrdersBriefAdapter;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * This class is used for show allocated orders details.
 * */

public class AllocatedOrdersBriefFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; attaching to a host that does not implement
     * AddFragmentCallBack throws at once.
     */
    private AddFragmentCallBack mListener;
    /**
     * Cached root view, so a later onCreateView call (for example on returning through the back
     * stack) reuses the same views and listeners and does not read the arguments again.
     */
    private View mView;
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    AllocatedOrdersBriefAdapter allocatedOrdersBriefAdapter;
    /**
     * The list shown by the adapter; it is replaced by the argument list, and that same instance
     * is later forwarded to CreateOrderActivity.
     */
    public ArrayList<HashMap<String, String>> selectedProductList = new ArrayList<>();
    MyTextView tv_distributor_name, tv_allocation_id, process_order, skip_order,tv_status,tv_allocation_amount,tv_allocation_date;
    /**
     * Raw argument strings, kept so the process action can forward them unchanged.
     */
    String distributor_name, distributor_code, credit_limit, credit_flag, credit_outstanding, amount, date, status, allocation_id;
    ImageView dot;
    LinearLayout bottom_layout_allocated;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflation, argument reading and listener wiring happen only on the first call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_allocated_orders_brief, container, false);

            recyclerView=(RecyclerView)mView.findViewById(R.id.recyclerViewAllocatedOrdersBrief);
            tv_distributor_name=(MyTextView)mView.findViewById(R.id.tv_distributor_name);
            tv_allocation_id=(MyTextView)mView.findViewById(R.id.tv_allocation_id);
            process_order=(MyTextView)mView.findViewById(R.id.process_order);
            skip_order=(MyTextView)mView.findViewById(R.id.skip_order);
            tv_status=(MyTextView)mView.findViewById(R.id.status);
            dot=(ImageView)mView.findViewById(R.id.dot);
            tv_allocation_amount=(MyTextView)mView.findViewById(R.id.tv_allocation_amount);
            tv_allocation_date=(MyTextView)mView.findViewById(R.id.tv_allocation_date);
            bottom_layout_allocated=(LinearLayout)mView.findViewById(R.id.bottom_layout_allocated);

            ImageView back=(ImageView)mView.findViewById(R.id.bac);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips the back action if the shared activity context has not been set.
                    if(MainActivity.context!=null){
                        ((MainActivity)MainActivity.context).onBackPressed();
                    }
                }
            });

            final Bundle bundle = getArguments();
            if (bundle != null) {
                // Empties the initial list, then the next line replaces the reference with the
                // list stored under "productList".
                selectedProductList.clear();
                selectedProductList = (ArrayList<HashMap<String, String>>) bundle.getSerializable("productList");
                distributor_name = bundle.getString("distributor_name");
                distributor_code = bundle.getString("distributor_code");
                credit_limit = bundle.getString("credit_limit");
                credit_flag=bundle.getString("credit_flag");
                credit_outstanding = bundle.getString("credit_outstanding");
                amount = bundle.getString("amount");
                allocation_id = bundle.getString("allocation_id");
                date = bundle.getString("date");
                status = bundle.getString("status");

                tv_distributor_name.setText(distributor_name);
                // The id is shown in brackets, e.g. "A12" is shown as "(A12)".
                tv_allocation_id.setText("("+allocation_id+")");
                // The raw amount string is formatted for display by
                // UtilityMethods.currencyRupeeWithComa.
                tv_allocation_amount.setText(UtilityMethods.currencyRupeeWithComa(amount));
                tv_allocation_date.setText(date);

                // Rejected and Processed orders hide the action bar; INVISIBLE keeps its space in
                // the layout. Cancelled and all other statuses keep it visible. The match ignores
                // case, and status must be non-null here.
                if ((status.equalsIgnoreCase("Rejected")) || (status.equalsIgnoreCase("Processed"))) {
                    bottom_layout_allocated.setVisibility(View.INVISIBLE);
                } else {
                    bottom_layout_allocated.setVisibility(View.VISIBLE);
                }

                // Rejected or Cancelled show their own text with a red dot, Processed shows green,
                // and any other value is shown as "Pending" with a yellow dot, e.g. "Ordered" is
                // displayed as Pending.
                if ((status.equalsIgnoreCase("Rejected")) || (status.equalsIgnoreCase("Cancelled"))) {
                    tv_status.setText(status);
                    dot.setImageResource(R.drawable.circle_red);
                } else if (status.equalsIgnoreCase("Processed")) {
                    tv_status.setText(status);
                    dot.setImageResource(R.drawable.circle_green);
                } else {
                    tv_status.setText("Pending");
                    dot.setImageResource(R.drawable.circle_yellow);
                }
            }

            recyclerView.setHasFixedSize(true);
            manager = new LinearLayoutManager(MainActivity.context);
            recyclerView.setLayoutManager(manager);

            recyclerView.addItemDecoration(new MyDividerItemDecoration (MainActivity.context, LinearLayoutManager.VERTICAL, 8));

            // The adapter gets whichever list is current at this point: the argument list, or the
            // empty initial list when there were no arguments.
            allocatedOrdersBriefAdapter = new AllocatedOrdersBriefAdapter(MainActivity.context, selectedProductList);
            recyclerView.setAdapter(allocatedOrdersBriefAdapter);

            process_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards every header value except status, plus the product list, inside a
                    // single "bundle" extra.
                    Intent intent = new Intent(MainActivity.context, CreateOrderActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("productList", selectedProductList);
                    bundle1.putString("distributor_name", distributor_name);
                    bundle1.putString("distributor_code", distributor_code);
                    bundle1.putString("credit_limit", credit_limit);
                    bundle1.putString("credit_flag",credit_flag);
                    bundle1.putString("credit_outstanding", credit_outstanding);
                    bundle1.putString("amount", amount);
                    bundle1.putString("allocation_id", allocation_id);
                    bundle1.putString("date", date);
                    intent.putExtra("bundle", bundle1);
                    // Starts the activity, then pops the back stack up to and including the entry
                    // named "AllocatedOrder", so this screen is removed before the user comes
                    // back.
                    startActivity(intent);
                    ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStackImmediate("AllocatedOrder", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            });

            // Skipping only pops the top back-stack entry and leaves the order untouched.
            skip_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                }
            });
        }
        return mView;
    }

    /**
     * Builds a JSON body with the stored unique code, this allocation id and the device string
     * prefixed with "Device : ". If building it throws, jsonStringer stays null and no request is
     * sent.
     */
    private void apiRejectOrder() {
        JSONStringer jsonStringer = null;
        try {
            jsonStringer = new JSONStringer()
                    .object()
                    .key("uniquecode").value(PreferenceConfigration.getPreference("uniquecode"))
                    .key("allocation_id").value(allocation_id)
                    .key("device").value("Device : "+PreferenceConfigration.getPreference("device"))
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonStringer == null)
            return;

        // Both callbacks post their UI work with runOnUiThread.
        OKhttpConnect.doPostRequestWithLoaderWithCases("https://shop.example/api/retailer/reject-allocated-order", jsonStringer.toString(), new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any IOException is reported as a lost connection, whatever its actual
                        // cause.
                        Toast.makeText(MainActivity.context, "Internet Connection Not Available", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                // A null or empty reply is ignored and nothing is shown.
                if (response == null || response.isEmpty())
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getString throws if "status" or "message" is missing; the catch below only
                    // logs it, so the user sees nothing.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    // Only status "2" is handled. For that status the server message is shown and
                    // one back-stack entry is popped; other statuses give no feedback.
                    switch (status) {

                        case "2":
                            // Copied into a final local so the Runnable can capture it.
                            final String finalMessage2 = message;
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context, finalMessage2);
                                    ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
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
