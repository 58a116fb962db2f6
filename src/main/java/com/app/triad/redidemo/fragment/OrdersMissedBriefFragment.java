/*
 * Shows the detail screen for one missed order, picked by index out of a serialized
 * OrderMissedModel. The list screen passes the whole model under "productList" and the tapped row
 * under "positionItem". onCreateView reads both once, fills the header views from that row and
 * gives the row's products to OrdersMissedBriefAdapter in a vertical list. The inflated view is
 * cached, so a later onCreateView returns it without reading the arguments again.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogPaymentPDC;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.OrdersMissedBriefAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.models.OrderMissedModel;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.UtilityMethods;

/**
 * A simple {@link Fragment} subclass.
 */

public class OrdersMissedBriefFragment extends Fragment {

    /**
     * Inflated root kept across onCreateView calls; while it is non-null the setup block is
     * skipped and the same view, with the text it already has, is returned.
     */
    private View mView;
    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private AddFragmentCallBack mListener;
    RecyclerView recyclerView;
    OrdersMissedBriefAdapter adapter;
    /**
     * Index into orderHistoryModel.getData() of the order to show, read from the "positionItem"
     * argument.
     */
    int positionItem;
    MyHeadingText tv_shipping, tv_products, tv_cancel;
    MyTextView tv_order_id,tv_payment_mode, tv_ad_name, tv_ad_mobile, tv_time, address_mode, address, distri_name_missed, allocated_order_id, date_tv;
    ImageView dot;
    LinearLayout cancel_layout, shipping_secondary_layout, linear_layout_first, lay_allocated;
    LinearLayoutManager manager;
    /**
     * Replaced by the deserialized "productList" argument when arguments exist; without them it
     * stays an empty model and no view is filled.
     */
    public OrderMissedModel orderHistoryModel = new OrderMissedModel();
    DialogPaymentPDC dialogPaymentPDC;


    public OrdersMissedBriefFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_orders_missed_brief, container, false);
            tv_order_id = mView.findViewById(R.id.tv_order_id);
            dot = mView.findViewById(R.id.dot);
            date_tv = mView.findViewById(R.id.date_tv);
            tv_time = mView.findViewById(R.id.tv_time);
            tv_ad_mobile = mView.findViewById(R.id.tv_ad_mobile);
            address_mode = mView.findViewById(R.id.address_mode);
            address = mView.findViewById(R.id.address);
            tv_ad_name = mView.findViewById(R.id.tv_ad_name);
            tv_cancel = mView.findViewById(R.id.tv_cancel);
            cancel_layout = mView.findViewById(R.id.cancel_layout);
            shipping_secondary_layout = mView.findViewById(R.id.shipping_secondary_layout);
            linear_layout_first = mView.findViewById(R.id.linear_layout_first);
            tv_shipping = mView.findViewById(R.id.tv_shipping);
            tv_products = mView.findViewById(R.id.tv_products);
            recyclerView = mView.findViewById(R.id.rv_order_history);
            allocated_order_id = mView.findViewById(R.id.allocated_order_id);
            distri_name_missed = mView.findViewById(R.id.distri_name_missed);
            lay_allocated = mView.findViewById(R.id.lay_allocated);
            tv_payment_mode = mView.findViewById(R.id.payment_mode);

            UtilityMethods.backBlackOnBackPressed(mView);

            // Every fill step sits inside this check, so a fragment created without arguments
            // shows the layout with its default content.
            Bundle bundle = getArguments();
            if (bundle != null) {
                orderHistoryModel = (OrderMissedModel) bundle.getSerializable("productList");
                positionItem = bundle.getInt("positionItem");

                // Picks singular or plural wording: a total quantity of "3" gives "<brand> (3
                // items)", while "1" gives "<brand> (1 item)". The quantity must be an integer
                // string, since parseInt throws on anything else and view creation then fails.
                if (Integer.parseInt(orderHistoryModel.getData()[positionItem].getTotal_quantity()) > 1) {
                    tv_products.setText(orderHistoryModel.getData()[positionItem].getBrand().getName()+" ("+orderHistoryModel.getData()[positionItem].getTotal_quantity() + " items)");
                } else {
                    tv_products.setText(orderHistoryModel.getData()[positionItem].getBrand().getName()+" ("+orderHistoryModel.getData()[positionItem].getTotal_quantity() + " item)");
                }

                tv_order_id.setText("(" + orderHistoryModel.getData()[positionItem].getOrder_id() + ")");

                if (tv_ad_name != null) {
                    tv_ad_name.setText(orderHistoryModel.getData()[positionItem].getAddress().getContact_person_name());
                }
                tv_ad_mobile.setText(orderHistoryModel.getData()[positionItem].getAddress().getContact_mobile());
                tv_time.setText(orderHistoryModel.getData()[positionItem].getDate() + " " + orderHistoryModel.getData()[positionItem].getTime());

                // The allocated block is shown only for a non-null, non-empty allocation id, but
                // the id text below is set in both cases, so a null id puts "(null)" into the
                // hidden view.
                if (orderHistoryModel.getData()[positionItem].getAllocation_id() != null && !orderHistoryModel.getData()[positionItem].getAllocation_id().isEmpty()) {
                    lay_allocated.setVisibility(View.VISIBLE);
                }else {
                    lay_allocated.setVisibility(View.GONE);
                }
                allocated_order_id.setText("("+orderHistoryModel.getData()[positionItem].getAllocation_id()+")");

                distri_name_missed.setText(orderHistoryModel.getData()[positionItem].getDistributor_data().getName());

                // Layout manager, divider and adapter are built with the static
                // MainActivity.context rather than this fragment's own context; the rows are only
                // the chosen order's products.
                recyclerView.setHasFixedSize(true);
                manager = new LinearLayoutManager(MainActivity.context);
                recyclerView.setLayoutManager(manager);
                recyclerView.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, DividerItemDecoration.VERTICAL, 8));
                adapter = new OrdersMissedBriefAdapter(MainActivity.context, orderHistoryModel.getData()[positionItem].getProducts());
                recyclerView.setAdapter(adapter);
            }
        }
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement AddFragmentCallBack throws a
        // RuntimeException, so the host activity must provide the callback.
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
        // Dropping the reference on detach stops the fragment from holding on to the activity
        // after it goes.
        mListener = null;
    }



}
