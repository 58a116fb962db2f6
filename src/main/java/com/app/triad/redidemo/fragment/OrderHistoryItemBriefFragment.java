/*
 * Shows one order fetched by its id and lets the user act on it: cancel it, approve or reject a
 * requested order, expand the shipping section, or open a payment form. onCreateView builds the
 * view once, wires the taps and, when an order_id argument is present, calls getOrderHistory. That
 * method posts to the orders endpoint, parses the reply with Gson into orderHistoryModel and fills
 * the views from the first entry on the UI thread. apiCancel and apiRequested post an action for
 * the same order_id and pop the back stack when the server answers "2". The payment tap reads
 * orderHistoryModel and positionItem, which the fetch sets.
 */
package com.app.triad.redidemo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogPaymentPDC;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.OrderHistoryItemDetailsAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.OrderHistoryModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Request;

import org.json.JSONObject;

public class OrderHistoryItemBriefFragment extends Fragment {
    /**
     * Host callback, set in onAttach and cleared in onDetach; the payment tap uses it to swap in
     * the payment form.
     */
    private AddFragmentCallBack mListener;
    MyTextView tv_order_id, tv_time, tv_ad_mobile, tv_ad_name, allocated_order_id, address, address_mode, date_tv,
            tv_status, net_price,tv_payment_mode,
            r_no,r_yes, r_label;
    MyHeadingText tv_products;
    ImageView dot;
    private View mView;
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    OrderHistoryItemDetailsAdapter adapter;
    /**
     * Starts empty and is replaced by the parsed orders response in getOrderHistory; the payment
     * tap passes it whole to paymentForm.
     */
    public OrderHistoryModel orderHistoryModel = new OrderHistoryModel();
    /**
     * Index of the displayed entry in orderHistoryModel's data; the success path always sets it to
     * 0, because only the first entry is shown.
     */
    int positionItem;
    MyHeadingText tv_cancel ,tv_shipping ;
    LinearLayout cancel_layout, shipping_secondary_layout, linear_layout_first, lay_allocated;
    /**
     * Taken from the "order_id" argument and left empty when there is none; the fetch, cancel and
     * requested-action bodies all send it.
     */
    String order_id = "";
    DialogPaymentPDC dialogPaymentPDC;
    RelativeLayout requested_layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* inflate the layout for this fragment */
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_history_brief_constriant, container, false);


            tv_order_id = (MyTextView) mView.findViewById(R.id.tv_order_id);
            dot = (ImageView) mView.findViewById(R.id.dot);
            net_price = (MyTextView) mView.findViewById(R.id.net_price);
            tv_status = (MyTextView) mView.findViewById(R.id.status);

            date_tv = (MyTextView) mView.findViewById(R.id.date_tv);
            tv_time = (MyTextView) mView.findViewById(R.id.tv_time);

            tv_ad_mobile = (MyTextView) mView.findViewById(R.id.tv_ad_mobile);
            address_mode = (MyTextView) mView.findViewById(R.id.address_mode);

            address = (MyTextView) mView.findViewById(R.id.address);
            tv_ad_name = (MyTextView) mView.findViewById(R.id.tv_ad_name);
            tv_cancel = (MyHeadingText) mView.findViewById(R.id.tv_cancel);
            cancel_layout = (LinearLayout) mView.findViewById(R.id.cancel_layout);
            shipping_secondary_layout = (LinearLayout) mView.findViewById(R.id.shipping_secondary_layout);
            linear_layout_first = (LinearLayout) mView.findViewById(R.id.linear_layout_first);
            tv_shipping = (MyHeadingText) mView.findViewById(R.id.tv_shipping);
            tv_products = (MyHeadingText) mView.findViewById(R.id.tv_products);
            recyclerView = (RecyclerView) mView.findViewById(R.id.rv_order_history);
            allocated_order_id = (MyTextView) mView.findViewById(R.id.allocated_order_id);
            lay_allocated = (LinearLayout) mView.findViewById(R.id.lay_allocated);


            requested_layout = (RelativeLayout) mView.findViewById(R.id.requested_layout);

            r_yes = (MyTextView) mView.findViewById(R.id.r_yes);
            r_no = (MyTextView) mView.findViewById(R.id.r_no);
            r_label = (MyTextView) mView.findViewById(R.id.r_label);

            tv_payment_mode = (MyTextView) mView.findViewById(R.id.payment_mode);


            UtilityMethods.backBlackOnBackPressed(mView);

            // Without arguments, or with an empty order_id, no request is made and the views keep
            // their layout defaults.
            Bundle args = getArguments();
            if(args != null){
                order_id = args.getString("order_id", "");
                if(!order_id.isEmpty()) getOrderHistory(order_id);
            }



            // Sends the cancellation; the cancel row is visible only for orders whose status is
            // "Ordered".
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apiCancel();
                }
            });

            tv_shipping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the secondary shipping section: collapsing it shows the right
                    // arrow, and expanding it shows the down arrow.
                    if (shipping_secondary_layout.getVisibility() == View.VISIBLE) {
                        shipping_secondary_layout.setVisibility(View.GONE);
                        tv_shipping.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow, 0);
                    } else {
                        shipping_secondary_layout.setVisibility(View.VISIBLE);

                        tv_shipping.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                    }
                }
            });


           r_yes.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The literal "Approved" or "Rejected" becomes the action field of the
                   // requested-order request.
                   apiRequested("Approved");
               }
           });

            r_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apiRequested("Rejected");
                }
            });

            // A tap on the payment mode opens the form that records a payment for this order.
            tv_payment_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // paymentForm returns null for payment modes it does not handle, and the tap
                    // then does nothing; the two strings are passed to the host as the title and
                    // tag of the replacement.
                    Fragment form = paymentForm(orderHistoryModel, positionItem);
                    if (form != null) mListener.replaceFragment(form, true, "Payment Details", "Payment Details");
                }
            });




        }
        return mView;
    }

    /**
     * Both answer buttons are disabled first, so a second tap can't send another request while one
     * is pending. They are enabled again on a network failure, on status "0" or on a parse error.
     * On "-1" they stay disabled, and on "2" the screen is popped.
     */
    private void apiRequested(String status) {
        JSONObject parameters = new JSONObject();
        r_yes.setEnabled(false);
        r_no.setEnabled(false);
        String Body="";
        // Any exception while the body is built, for example from a preference lookup, enables the
        // buttons again and drops the request before anything is sent.
        try{
            parameters.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            parameters.put("order_id", order_id);
            parameters.put("action", status);
            parameters.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            Body = parameters.toString();
        } catch (Exception e) {
            r_yes.setEnabled(true);
            r_no.setEnabled(true);
            return;
        }

        // The callbacks change views only through runOnUiThread of the activity held in
        // MainActivity.context, so each change runs on that activity's main thread.
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/requested-order-action", Body, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((com.app.triad.redidemo.activities.MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        r_yes.setEnabled(true);
                        r_no.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A missing "status" or "message" key makes getString throw, so control goes
                    // to the catch below, which enables the buttons again.
                    String strResponse = jsonObject.getString("status");
                    final String msg = jsonObject.getString("message");
                    // Only "-1", "0" and "2" are handled; any other status, "1" included, changes
                    // nothing and leaves both buttons disabled.
                    switch (strResponse) {
                        case "-1":
                            final String restartAppMsg = jsonObject.getString("message");
                            ((com.app.triad.redidemo.activities.MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Status "-1" shows the server message in the dialog from
                                    // requestDialog.
                                    UtilityMethods.requestDialog(restartAppMsg);


                                }
                            });

                            break;

                        case "0":
                            ((com.app.triad.redidemo.activities.MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_yes.setEnabled(true);
                                    r_no.setEnabled(true);
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;

                        // Status "2" shows the message as a toast and pops this fragment off the
                        // back stack, back to the previous screen.
                        case "2":
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    tv_cancel.setEnabled(true);
                                    UtilityMethods.showToastMessage(MainActivity.context, msg);
                                    ((com.app.triad.redidemo.activities.MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                                }
                            });
                            break;


                    }
                } catch (Exception exception) {
                    ((com.app.triad.redidemo.activities.MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            r_yes.setEnabled(true);
                            r_no.setEnabled(true);
                        }
                    });
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like apiRequested but with the cancel button as the guard: it is disabled before the
     * post and enabled again on failure, on status "0", on "2" or on a parse error.
     */
    private void apiCancel() {
        JSONObject parameters = new JSONObject();
        String Body="";
        tv_cancel.setEnabled(false);
        try{
            parameters.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            parameters.put("order_id", order_id);
            // The request always carries an empty remarks value; nothing on this screen collects a
            // reason.
            parameters.put("remarks", "");
            parameters.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            Body = parameters.toString();
        } catch (Exception e) {
            tv_cancel.setEnabled(true);
            return;
        }

        // Posts the cancel body; the same status codes as the requested action decide what the
        // screen does next.
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/cancel-order", Body, new HTTPcallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ((com.app.triad.redidemo.activities.MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        tv_cancel.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String strResponse = jsonObject.getString("status");
                    final String msg = jsonObject.getString("message");
                    switch (strResponse) {
                        case "-1":
                            final String restartAppMsg = jsonObject.getString("message");
                            ((com.app.triad.redidemo.activities.MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);


                                }
                            });

                            break;

                        case "0":
                            ((com.app.triad.redidemo.activities.MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_cancel.setEnabled(true);
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });
                            break;

                        // Status "2" ends the screen: it shows a toast with the server message and
                        // pops back to the previous fragment.
                        case "2":
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                public void run() {
                                    tv_cancel.setEnabled(true);
                                    UtilityMethods.showToastMessage(MainActivity.context, msg);
                                    ((com.app.triad.redidemo.activities.MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                                }
                            });
                            break;


                    }
                } catch (Exception exception) {
                    ((com.app.triad.redidemo.activities.MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            tv_cancel.setEnabled(true);
                        }
                    });
                    exception.printStackTrace();
                }
            }
        });
    }



    /**
     * Attaching to a host that does not implement AddFragmentCallBack fails at once with a
     * RuntimeException, so the later calls on mListener can rely on it being set while attached.
     */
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
        // Dropping the host reference after detach keeps the fragment from holding on to the
        // activity.
        mListener = null;
    }

    /**
     * The form that records a payment for the order at position in model, by the order's payment
     * mode: COD, PDC, or an online transfer for Credit and Online Transfer orders; null for any
     * other mode. The forms read the order_id, productList and positionItem arguments.
     */
    public static Fragment paymentForm(OrderHistoryModel model, int position) {
        // The mode is compared with constant-first, case-sensitive equals. "PDC" gives
        // OrderHistoryPDCDetails, "Online Transfer" gives the online transfer form, and "cod" or a
        // null mode gives null.
        String mode = model.getData()[position].getPayment_mode();
        Fragment form = "COD".equals(mode) ? new OrderHistoryCODDetails() : "PDC".equals(mode) ? new OrderHistoryPDCDetails()
                : "Credit".equals(mode) || "Online Transfer".equals(mode) ? new OrderHistoryOnlineTransferFragment() : null;
        if (form != null) {
            Bundle args = new Bundle();
            args.putString("order_id", model.getData()[position].getOrder_id());
            // The whole model goes in with the index, so the form can read the same entry that
            // this screen shows; putSerializable needs OrderHistoryModel to be Serializable.
            args.putSerializable("productList", model);
            args.putInt("positionItem", position);
            form.setArguments(args);
        }
        return form;
    }

    /**
     * Reuses the orders endpoint with empty status and date filters, narrowed to one order by
     * order_id. Both the success and the error outcomes are handled only in onResponse.
     */
    private void getOrderHistory(String order_id) {
        JSONObject parameters = new JSONObject();
        String Body="";
        try{
            parameters.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            parameters.put("status", "");
            parameters.put("start_date", "");
            parameters.put("end_date", "");
            parameters.put("order_id", order_id);
            // Unlike the other requests, no toString is called here, so string concatenation turns
            // a null preference into "Device : null".
            parameters.put("device", "Device : " + PreferenceConfigration.getPreference("device"));
            Body = parameters.toString();
        } catch (Exception e) {
        }

        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/orders", Body, new HTTPcallback() {
            @Override
            public void onResponse(final String response) {
                try {
                    // The whole response is parsed into the model before the status is checked, so
                    // the field is replaced even when the server reports an error. Malformed JSON
                    // throws, and the outer catch only prints it.
                    Gson g = new Gson();
                    Type listType = new TypeToken<OrderHistoryModel>() {
                    }.getType();
                    orderHistoryModel = new OrderHistoryModel();
                    orderHistoryModel = g.fromJson(response, listType);
                    // The same text is parsed again as a plain JSONObject just to read status and
                    // message for the switch.
                    JSONObject jsonObject = new JSONObject(response);
                    String strResponse = jsonObject.getString("status");
                    final String msg = jsonObject.getString("message");
                    switch (strResponse) {
                        case "-1":

                            final String restartAppMsg = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);


                                }
                            });

                            break;
                        // Status "0" shows the server message as a toast, and the views keep their
                        // defaults.
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context, msg);

                                }
                            });

                            break;


                        case "1":
                            // This try covers only the posting of the runnable. Anything thrown
                            // inside run happens later on the UI thread, outside this catch.
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // A null or empty data array leaves the screen unfilled;
                                        // otherwise only the first order is shown.
                                        if (orderHistoryModel.getData() != null && orderHistoryModel.getData().length > 0) {
                                            positionItem = 0;
                                            // The quantity string is parsed to pick the plural:
                                            // "3" gives "Brand (3 items)", while "1" or "0" gives
                                            // "(1 item)" or "(0 item)"; text that is not a number
                                            // throws NumberFormatException.
                                            if (Integer.parseInt(orderHistoryModel.getData()[positionItem].getTotal_quantity()) > 1) {
                                                tv_products.setText(orderHistoryModel.getData()[positionItem].getBrand().getName() + " (" + orderHistoryModel.getData()[positionItem].getTotal_quantity() + " items)");
                                            } else {
                                                tv_products.setText(orderHistoryModel.getData()[positionItem].getBrand().getName() + " (" + orderHistoryModel.getData()[positionItem].getTotal_quantity() + " item)");
                                            }



                                            // The order id and the distributor name share one
                                            // view, on two lines.
                                            tv_order_id.setText(orderHistoryModel.getData()[positionItem].getOrder_id() + "\n" + orderHistoryModel.getData()[positionItem].getDistributor_data().getName());
                                            net_price.setText(UtilityMethods.currencyRupeeWithComa(orderHistoryModel.getData()[positionItem].getAmount()));
                                            tv_status.setText(orderHistoryModel.getData()[positionItem].getStatus());


                                            // The status test ignores case. "Ordered" is shown as
                                            // "Pending" with a yellow dot and is the only status
                                            // that offers cancel. "Rejected" and "Cancelled" get a
                                            // red dot, and "Approved" or any other status gets a
                                            // green dot.
                                            if (orderHistoryModel.getData()[positionItem].getStatus().equalsIgnoreCase("Ordered")) {
                                                tv_status.setText("Pending");
                                                dot.setImageResource(R.drawable.circle_yellow);
                                                cancel_layout.setVisibility(View.VISIBLE);
                                            } else if (orderHistoryModel.getData()[positionItem].getStatus().equalsIgnoreCase("Rejected") || orderHistoryModel.getData()[positionItem].getStatus().equalsIgnoreCase("Cancelled")) {
                                                tv_status.setText(orderHistoryModel.getData()[positionItem].getStatus());
                                                dot.setImageResource(R.drawable.circle_red);
                                                cancel_layout.setVisibility(View.GONE);
                                            } else if (orderHistoryModel.getData()[positionItem].getStatus().equalsIgnoreCase("Approved")) {
                                                tv_status.setText(orderHistoryModel.getData()[positionItem].getStatus());
                                                dot.setImageResource(R.drawable.circle_green);
                                                cancel_layout.setVisibility(View.GONE);
                                            } else {
                                                tv_status.setText(orderHistoryModel.getData()[positionItem].getStatus());
                                                dot.setImageResource(R.drawable.circle_green);
                                                cancel_layout.setVisibility(View.GONE);
                                            }
                                            // Of all the views filled here, only the contact name
                                            // is checked for null before use.
                                            if (tv_ad_name != null) {
                                                tv_ad_name.setText(orderHistoryModel.getData()[positionItem].getAddress().getContact_person_name());
                                            }
                                            tv_ad_mobile.setText(orderHistoryModel.getData()[positionItem].getAddress().getContact_mobile());
                                            // The address label row is hidden when the address
                                            // name is empty.
                                            if (!orderHistoryModel.getData()[positionItem].getAddress().getAddress_name().isEmpty()) {
                                                address_mode.setText(orderHistoryModel.getData()[positionItem].getAddress().getAddress_name());
                                                address_mode.setVisibility(View.VISIBLE);
                                            } else address_mode.setVisibility(View.GONE);
                                            address_mode.setText(orderHistoryModel.getData()[positionItem].getAddress().getAddress_name());
                                            // The address parts are joined with commas and no
                                            // spaces, for example "12 Main Rd,Near
                                            // Park,Pune,MH,411001"; an empty landmark leaves ",,"
                                            // in the text.
                                            address.setText(orderHistoryModel.getData()[positionItem].getAddress().getAddress() + ","
                                                    + orderHistoryModel.getData()[positionItem].getAddress().getLandmark() + ","
                                                    + orderHistoryModel.getData()[positionItem].getAddress().getCity() + ","
                                                    + orderHistoryModel.getData()[positionItem].getAddress().getState() + ","
                                                    + orderHistoryModel.getData()[positionItem].getAddress().getPincode()
                                            );

                                            // Date and time are joined by a single space into one
                                            // line.
                                            tv_time.setText(orderHistoryModel.getData()[positionItem].getDate() + " " + orderHistoryModel.getData()[positionItem].getTime());
                                            tv_payment_mode.setText(orderHistoryModel.getData()[positionItem].getPayment_mode());
                                            tv_payment_mode.setVisibility(View.VISIBLE);

                                            // The allocation row is visible only for a non-null,
                                            // non-empty allocation id.
                                            if(orderHistoryModel.getData()[positionItem].getAllocation_id() != null && !orderHistoryModel.getData()[positionItem].getAllocation_id().isEmpty()) lay_allocated.setVisibility(View.VISIBLE);
                                            else
                                                lay_allocated.setVisibility(View.GONE);


                                            // The text is set even when the row is hidden; a null
                                            // id becomes "(null)" through concatenation.
                                            allocated_order_id.setText("("+orderHistoryModel.getData()[positionItem].getAllocation_id()+")");

                                            // The requested section appears only when the
                                            // requested flag is "yes", ignoring case. The approve
                                            // and reject buttons also need the status "requested".
                                            // For example, requested "yes" with status "Approved"
                                            // shows only the label "Requested Order.".
                                            if(orderHistoryModel.getData()[positionItem].getRequested().equalsIgnoreCase("yes")) {
                                                requested_layout.setVisibility(View.VISIBLE);
                                                if(orderHistoryModel.getData()[positionItem].getStatus().equalsIgnoreCase("requested")){
                                                    r_yes.setVisibility(View.VISIBLE);
                                                    r_no.setVisibility(View.VISIBLE);
                                                    r_label.setText("You want to process order ?");
                                                }

                                                else {
                                                    r_yes.setVisibility(View.GONE);
                                                    r_no.setVisibility(View.GONE);
                                                    r_label.setText("Requested Order.");
                                                }

                                            }

                                            else{
                                                requested_layout.setVisibility(View.GONE);
                                            }


                                            // The list is set up here, after the data arrives. The
                                            // fetch runs only on the first view creation, so only
                                            // one divider decoration is added.
                                            recyclerView.setHasFixedSize(true);
                                            manager = new LinearLayoutManager(MainActivity.context);
                                            recyclerView.setLayoutManager(manager);
                                            recyclerView.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, LinearLayoutManager.VERTICAL, 8));
                                            // The adapter lists the products of the displayed
                                            // order only.
                                            adapter = new OrderHistoryItemDetailsAdapter(MainActivity.context,orderHistoryModel.getData()[positionItem].getProducts());
                                            recyclerView.setAdapter(adapter);

                                        }


                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;


                    }
                } catch (Exception exception) {

                    exception.printStackTrace();
                }
            }

            // A network failure is ignored: there is no message, and the views keep their layout
            // defaults.
            @Override
            public void onFailure(Request request, IOException exception) {

            }
        });

    }


}
