/*
 * Shows a menu of four order sections and routes each tap. New order starts an activity, while
 * history, allocated and missed orders ask the host, through the callback captured in onAttach, to
 * swap in a fragment. A badge shows the allocation count stored in preferences. The inflated view
 * is cached, so its listeners and badge are set up only on the first onCreateView call.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;

public class OrderSectionsFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so later calls return the same view without re-reading the
     * badge count.
     */
    View mView;
    private AddFragmentCallBack mListener;
    MyTextView tv_new_order,tv_order_history,tv_allocated_orders,tv_missed_orders,tv_badge;

    public OrderSectionsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the callback, or attaching throws. The three
        // fragment-swapping clicks use mListener, which is non-null only between onAttach and
        // onDetach.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, view lookups, listeners and the badge check run only when no view is cached
        // yet.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_selection, container, false);
            tv_new_order=mView.findViewById(R.id.tx);
            tv_order_history=mView.findViewById(R.id.t1);
            tv_allocated_orders=mView.findViewById(R.id.tv_allocated_orders);
            tv_missed_orders=mView.findViewById(R.id.t8);
            tv_badge=mView.findViewById(R.id.iv_badge);

            UtilityMethods.backBlackOnBackPressed(mView);
            tv_new_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The intent is built from the static MainActivity.context, not from this
                        // fragment's own context.
                        Intent intent = new Intent(MainActivity.context, CreateOrderActivity.class);
                        startActivity(intent);
                }
            });
            tv_order_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderHistoryListFragment fr = new OrderHistoryListFragment();
                    mListener.replaceFragment(fr, true, "order history", "order history");
                }
            });
            tv_allocated_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     // The stored count is reset to "0" before navigating, so the next badge check
                     // finds zero and keeps the badge hidden.
                     PreferenceConfigration.setPreference("ORDER_ALLOCATION_COUNT","0");

                    tv_badge.setVisibility(View.GONE);
                    AllocatedOrdersFragment fr =new AllocatedOrdersFragment();
                     mListener.replaceFragment(fr,true,"AllocatedOrder", "AllocatedOrder");
                }
            });
            tv_missed_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        OrdersMissedFragment fr =new OrdersMissedFragment();
                    mListener.replaceFragment(fr,true,"OrdersMissedList", "OrdersMissedList");
                }
            });



            // The stored count is a string parsed as an int. For example, "3" shows a badge
            // reading 3, while "0" hides it.
            if(Integer.parseInt(PreferenceConfigration.getPreference("ORDER_ALLOCATION_COUNT"))>0){
                tv_badge.setText(PreferenceConfigration.getPreference("ORDER_ALLOCATION_COUNT"));
                tv_badge.setVisibility(View.VISIBLE);
            }
            else {
                tv_badge.setVisibility(View.GONE);
            }



        }
        return mView;
    }

}
