/*
 * Shows the order summary for the products passed in the arguments, keeping only those with qty
 * above zero and adding up qty times selling_price for the net price. The kept products, the net
 * price view and the total are static fields, shared by every instance and reachable from other
 * classes. Modify pops back one screen; Next hands the kept list, the distributor data and the
 * allocation id to OrderPaymentModeSelection through the host's AddFragmentCallBack.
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

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.adapters.OrderSummaryAdapter;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderSummaryFragment extends Fragment {

    private AddFragmentCallBack mListener;
    private View mView;
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    MyTextView tv_modify,next_to_payment;
    public static MyTextView tv_net_price_summary;
    OrderSummaryAdapter orderSummaryAdapter;
    public ArrayList<HashMap<String, String>> tempList = new ArrayList<>();
    /**
     * Static, so it outlives instances; it is emptied on each fresh build that has arguments
     * before the filter below refills it.
     */
    public static ArrayList<HashMap<String, String>> selectedProductList = new ArrayList<>();
    HashMap<String,String> distriHash = new HashMap<>();
    String allocation_id = "";
    public OrderSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * Static, so it is reset to zero on each fresh build before the products are added up.
     */
    public static int total_amount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once; on return from the back stack the same view, list and total are
        // shown without recalculating.
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_order_summary, container, false);
            recyclerView = (RecyclerView)mView.findViewById(R.id.recycler_view_order_summary);
            tv_modify = (MyTextView) mView.findViewById(R.id.tv_modify);
            tv_net_price_summary = (MyTextView) mView.findViewById(R.id.tv_net_price_summary);

            next_to_payment = (MyTextView) mView.findViewById(R.id.next_to_payment);
            UtilityMethods.backCreateOrderButtonWithHeadingOnBackPressed(mView,"Order Summary");
            total_amount = 0;
            tv_net_price_summary.setText("");

            Bundle extras = getArguments();
            if (extras != null) {
                allocation_id = extras.getString("allocation_id");
                tempList.clear();
                // Without arguments this clear is skipped and the static list keeps the previous
                // order's items before the filter adds to it.
                selectedProductList.clear();
                tempList = (ArrayList<HashMap<String, String>>) extras.getSerializable("productList");
                distriHash = (HashMap<String, String>) extras.getSerializable("distributorData");
            }

            // Each product map must hold an integer qty; a missing or non-numeric qty throws from
            // parseInt here, outside any catch.
            for (int i=0;i<tempList.size();i++){
                if (Integer.parseInt(tempList.get(i).get("qty")) > 0){
                    selectedProductList.add(tempList.get(i));
                }
            }
            recyclerView.setHasFixedSize(true);
            manager = new LinearLayoutManager(CreateOrderActivity.context);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new MyDividerItemDecoration(CreateOrderActivity.context, DividerItemDecoration.VERTICAL, 8));
            orderSummaryAdapter = new OrderSummaryAdapter(CreateOrderActivity.context,selectedProductList);
            recyclerView.setAdapter(orderSummaryAdapter);

            // Example: qty 2 at selling_price 150 and qty 1 at 99 give 399. A
            // NumberFormatException in any row ends the loop by setting i to the size, zeroes the
            // total, disables Next and shows a support message.
            for (int i=0;i<selectedProductList.size();i++){
                try
                {
                    total_amount += Integer.parseInt(selectedProductList.get(i).get("qty")) * Integer.parseInt(selectedProductList.get(i).get("selling_price"));
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();
                    i = selectedProductList.size();
                    total_amount = 0;
                    next_to_payment.setEnabled(false);
                    UtilityMethods.showToastMessage(CreateOrderActivity.context,"Price mismatch.Contact Support...");
                }
            }
            tv_net_price_summary.setText(UtilityMethods.currencyRupeeWithComa(total_amount));

            // Pops only the topmost back stack entry of the activity.
            tv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CreateOrderActivity) CreateOrderActivity.context).getSupportFragmentManager().popBackStack();
                }
            });

            next_to_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Next does nothing when no product has qty above zero.
                    if (selectedProductList.size()>0){
                        Bundle extras = new Bundle();
                        extras.putSerializable("productList",selectedProductList);
                        extras.putSerializable("distributorData",distriHash);
                        extras.putString("allocation_id",allocation_id);
                        OrderPaymentModeSelection orderPaymentModeSelection = new OrderPaymentModeSelection();
                        orderPaymentModeSelection.setArguments(extras);
                        mListener.replaceFragment(orderPaymentModeSelection,true,"OrderPaymentModeSelection","OrderPaymentModeSelection");
                    }
                }
            });
        }
        return mView;
    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static view is cleared only while it still points at this instance's view, so a
        // newer summary that has set its own is left alone.
        if (mView != null && tv_net_price_summary == mView.findViewById(R.id.tv_net_price_summary)) {
            tv_net_price_summary = null;
        }
    }
}
