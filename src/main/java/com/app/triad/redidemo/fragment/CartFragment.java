package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.CartAdapter;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.utility.UtilityMethods;

/**
 * Lists MainActivity.cartList through CartAdapter, which edits the cart and keeps the subtotal
 * fields below up to date. Checkout hands the cart to OrderConfirmFragment.
 */
public class CartFragment extends Fragment {

    /**
     * Written by CartAdapter: the cart's total price and its total quantity, as whole-number
     * strings.
     */
    public static String subTotal = "0", subTotal_head = "0";
    /** The subtotal labels of the latest view; CartAdapter writes the totals into them. */
    public static TextView cart_subtotal, cart_subtotal_head;

    ListView listView_cart;
    View rootView;
    CartAdapter cartAdapter;

    private AddFragmentCallBack mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AddFragmentCallBack, otherwise attaching throws.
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

        // Inflated once; the same adapter and list view are reused whenever the fragment's view is
        // requested again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_cart, container, false);
            UtilityMethods.backButtonWithHeadingOnBackPressed(rootView, "Cart");

            cart_subtotal = rootView.findViewById(R.id.cart_subtotal);
            cart_subtotal_head = rootView.findViewById(R.id.cart_subtotal_head);
            listView_cart = rootView.findViewById(R.id.listView_cart);
            Button bt_checkout = rootView.findViewById(R.id.bt_checkout);

            // The adapter indexes MainActivity.cartList by row position, so it is given that list.
            cartAdapter = new CartAdapter(MainActivity.context, MainActivity.cartList, 0, null);
            listView_cart.setAdapter(cartAdapter);

            bt_checkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OrderConfirmFragment reads the rows under "buyed_item_list".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("buyed_item_list", MainActivity.cartList);
                    OrderConfirmFragment orderConfirmFragment = new OrderConfirmFragment();
                    orderConfirmFragment.setArguments(bundle);
                    mListener.replaceFragment(orderConfirmFragment, true, "Order Confirm", "Order Confirm");
                }
            });
        }
        return rootView;
    }
}
