/*
 * Shows the cart and starts checkout. The view, adapter and button listener are built only on the
 * first onCreateView, and later calls return the same view. Checkout posts the retailer's stored
 * code to the address service. The reply is handled on MainActivity's UI thread: it either fills
 * MainActivity.addressList and pushes the confirm screen, shows the server's message, or prompts
 * for an address. Network and parse failures both end in one retry toast.
 */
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
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.AddressModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Request;

/**
 * Lists MainActivity.cartList through CartAdapter, which edits the cart and keeps the subtotal
 * fields below up to date. Checkout loads the retailer's addresses into MainActivity.addressList
 * (OrderConfirmFragment shows the first one), then hands the cart to OrderConfirmFragment.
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
        // The host must implement AddFragmentCallBack. Attaching to any other context throws at
        // once instead of failing later.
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

        // The view is cached. After a back-stack return, the same list, adapter and labels are
        // shown again without another inflate. The static subtotal labels keep pointing at this
        // first view.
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
                    checkout();
                }
            });
        }
        return rootView;
    }

    /**
     * Loads the addresses as ChangeAddressFragment does. With at least one ("1"), opens
     * OrderConfirmFragment with the cart's rows under "buyed_item_list"; with none ("0") asks the
     * user to add one.
     */
    private void checkout() {
        // The body carries the stored uniquecode and the device value prefixed with "Device : ".
        // If a put fails, the exception is swallowed and the request is still sent with whatever
        // keys were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device"));
        } catch (Exception e) {
        }
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/address", jsonObject.toString(), new HTTPcallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is parsed twice: Gson gives the address rows, and JSONObject gives
                    // status and message. A reply without "status" or "message" throws here and
                    // goes to showCheckoutError.
                    final AddressModel addressModel = new Gson().fromJson(response, AddressModel.class);
                    final JSONObject reply = new JSONObject(response);
                    final String status = reply.getString("status");
                    final String message = reply.getString("message");
                    ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only status "1" with a non-empty data array continues. For example,
                            // status "1" with data [] falls through to the last branch and shows
                            // "Add Address", the same as status "0". Status "-1" shows the
                            // server's message in a dialog.
                            if (status.equals("1") && addressModel.getData() != null && addressModel.getData().length > 0) {
                                // The list is cleared before it is refilled, so repeated checkouts
                                // do not add the same addresses again.
                                MainActivity.addressList.clear();
                                UtilityMethods.Address_List(MainActivity.addressList, addressModel.getData());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("buyed_item_list", MainActivity.cartList);
                                // The confirm screen is added to the back stack, so Back returns
                                // to this cart.
                                OrderConfirmFragment orderConfirmFragment = new OrderConfirmFragment();
                                orderConfirmFragment.setArguments(bundle);
                                ((MainActivity) MainActivity.context).replaceFragment(orderConfirmFragment, true, "Order Confirm", "Order Confirm");
                            } else if (status.equals("-1")) {
                                UtilityMethods.requestDialog(message);
                            } else {
                                UtilityMethods.showToastMessage(MainActivity.context, "Add Address");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    showCheckoutError();
                }
            }

            // Called on the OkHttp thread when the request cannot complete, so no view is touched
            // here directly.
            @Override
            public void onFailure(Request request, IOException e) {
                showCheckoutError();
            }
        });
    }

    /**
     * Used by both the network-failure and parse-failure paths. It posts the toast to
     * MainActivity's UI thread, because both callers run on the OkHttp background thread.
     */
    private void showCheckoutError() {
        ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilityMethods.showToastMessage(MainActivity.context, "Unable to load addresses, please try again");
            }
        });
    }
}
