/*
 * Shows a full-screen details view for one retailer order. The constructor stores the order id and
 * the host context, which must implement AddFragmentCallBack. onCreate binds the layout's views,
 * wires the back, payment-mode and shipping-toggle clicks, and starts a fetch when the id is
 * non-empty. getOrderHistory posts a JSON query, parses the reply with Gson into orderHistoryModel
 * and, on status "1", fills the views from the first returned order on the UI thread of
 * MainActivity.context. The payment-mode click reads that same orderHistoryModel and positionItem,
 * so what it passes depends on whether the fetch has completed.
 */
package com.app.triad.redidemo.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.OrderHistoryItemDetailsAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.fragment.OrderHistoryItemBriefFragment;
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

@SuppressLint({"InflateParams", "NewApi"})
public class DialogOrderHistoryItemDetails extends Dialog {

    // Host context cast in the constructor; used only to replace the current fragment with the
    // payment form.
    private AddFragmentCallBack mListener;
    public MyTextView tv_ad_name,address,address_mode,tv_ad_mobile,allocated_order_id;
    public MyHeadingText tv_cancel;
    RelativeLayout requested_layout;
    LinearLayout shipping_secondary_layout,cancel_layout,linear_layout_first,lay_allocated;
    public MyHeadingText tv_shipping;
    MyHeadingText tv_products;
    MyTextView tv_order_id,tv_status,date_tv,tv_time,net_price;
    ImageView dot;
    RecyclerView recyclerView;
    OrderHistoryItemDetailsAdapter adapter;
    public MyTextView r_yes,r_no,r_label,tv_payment_mode;
    LinearLayoutManager manager;
    // Starts as an empty model so the payment click has an object to pass before any response
    // arrives; the parsed response replaces it wholesale.
    public OrderHistoryModel orderHistoryModel=new OrderHistoryModel();
    // Index into orderHistoryModel.getData(); the response handler sets it to 0, so only the first
    // returned order is ever displayed.
    int positionItem;
    // An empty id means onCreate starts no fetch and the views keep their layout defaults.
    public String order_id="";
    DialogPaymentPDC dialogPaymentPDC;




    // The context must implement AddFragmentCallBack, otherwise the cast throws ClassCastException
    // when the dialog is constructed.
    public DialogOrderHistoryItemDetails(Context context,String order_id) {
        super(context,R.style.AppTheme_NoActionBar);
        this.order_id=order_id;
        mListener=(AddFragmentCallBack) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every id looked up below must exist in this layout; a missing one leaves its field null
        // and the later setText or listener calls on it throw.
        setContentView(R.layout.fragment_order_history_brief_constriant);
        tv_order_id=(MyTextView)findViewById(R.id.tv_order_id);
        dot=(ImageView) findViewById(R.id.dot);
        net_price=(MyTextView)findViewById(R.id.net_price);
        tv_status=(MyTextView)findViewById(R.id.status);
        date_tv=(MyTextView)findViewById(R.id.date_tv);
        tv_time=(MyTextView)findViewById(R.id.tv_time);
        tv_ad_mobile=(MyTextView)findViewById(R.id.tv_ad_mobile);
        address_mode=(MyTextView)findViewById(R.id.address_mode);
        address=(MyTextView)findViewById(R.id.address);
        tv_ad_name=(MyTextView)findViewById(R.id.tv_ad_name);
        tv_cancel=(MyHeadingText)findViewById(R.id.tv_cancel);
        cancel_layout=(LinearLayout)findViewById(R.id.cancel_layout);
        shipping_secondary_layout=(LinearLayout) findViewById(R.id.shipping_secondary_layout);
        linear_layout_first=(LinearLayout)findViewById(R.id.linear_layout_first);
        tv_shipping=(MyHeadingText) findViewById(R.id.tv_shipping);
        tv_products=(MyHeadingText) findViewById(R.id.tv_products);
        recyclerView=(RecyclerView)findViewById(R.id.rv_order_history);
        allocated_order_id=(MyTextView) findViewById(R.id.allocated_order_id);
        lay_allocated=(LinearLayout)findViewById(R.id.lay_allocated);
        requested_layout=(RelativeLayout) findViewById(R.id.requested_layout);
        r_yes=(MyTextView)findViewById(R.id.r_yes);
        r_no=(MyTextView)findViewById(R.id.r_no);
        r_label=(MyTextView)findViewById(R.id.r_label);
        tv_payment_mode=(MyTextView)findViewById(R.id.payment_mode);

        // Back arrow only dismisses the dialog; no state is reset, and a response arriving later
        // still writes into the views.
        ImageView imageView = (ImageView) findViewById(R.id.bac);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              DialogOrderHistoryItemDetails.this.dismiss();
            }
        });

        // A tap on the payment mode closes this dialog and opens the form that records a payment
        // for the order.
        tv_payment_mode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment form = OrderHistoryItemBriefFragment.paymentForm(orderHistoryModel, positionItem);
                // When paymentForm returns null the dialog stays open and no fragment is pushed.
                if (form != null) {
                    // Dismissed before the replace call, so the dialog is already closing when the
                    // payment fragment is added.
                    dismiss();
                    mListener.replaceFragment(form, true, "Payment Details", "Payment Details");
                }
            }
        });

        // The fetch is asynchronous, so the views are filled some time after onCreate has
        // returned.
        if(!order_id.isEmpty()) {
            getOrderHistory(order_id);
        }


        tv_shipping.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {

                // Toggles the secondary shipping block: visible becomes gone with a right arrow;
                // gone or invisible becomes visible with a down arrow. The arrow sits at the end
                // position, so it follows layout direction.
                if(shipping_secondary_layout.getVisibility()==View.VISIBLE){
                    shipping_secondary_layout.setVisibility(View.GONE);
                    tv_shipping.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_right_arrow,0);
                }
                else {
                    shipping_secondary_layout.setVisibility(View.VISIBLE);
                    tv_shipping.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.down_arrow,0);
                }
            }
        });

    }


    // Builds the request body, posts it through OKhttpConnect with a loader and decodes the
    // reply's status: "-1" shows a request dialog with the server message, "0" shows that message
    // as a toast, "1" fills the views; any other status leaves the screen unchanged.
    private void getOrderHistory(String order_id) {
        String json = "";
        JSONObject main = new JSONObject();
        try {
            // All filters other than order_id are sent empty; uniquecode and device come from
            // stored preferences, and the device value gets a "Device : " prefix.
            main.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            main.put("status", "");
            main.put("start_date", "");
            main.put("end_date", "");
            main.put("order_id", order_id);
            main.put("device", "Device : " + PreferenceConfigration.getPreference("device"));

            // If building the object throws, json stays empty and that empty body is still posted.
            json = main.toString();
        } catch (Exception e) {
        }
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/orders", json, new HTTPcallback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson googleJson = new Gson();
                    java.lang.reflect.Type listdata = new TypeToken<OrderHistoryModel>() {
                    }.getType();
                    orderHistoryModel = new OrderHistoryModel();
                    // The whole body is mapped onto OrderHistoryModel before the status is
                    // checked, so the model is replaced even for "-1" and "0" replies.
                    orderHistoryModel = googleJson.fromJson(response, listdata);

                    JSONObject job1 = new JSONObject(response);
                    // getString throws if status or message is absent; the outer catch then prints
                    // the stack trace and nothing is shown.
                    String result = job1.getString("status");
                    String message = job1.getString("message");
                    switch (result) {
                        case "-1":
                            // UI work is posted through MainActivity.context, which must hold a
                            // MainActivity for the cast to succeed; the dialog's own context is
                            // not used here.
                            final String restartAppMsg = job1.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });
                            break;
                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context, message);
                                }
                            });
                            break;
                        case "1":
                            // This try only covers posting the runnable; an exception inside run()
                            // is raised later on the UI thread, outside both catch blocks.
                            try {
                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {


                                        if (orderHistoryModel.getData() != null) {

                                            // Only entry 0 is shown, so data must hold at least
                                            // one order or the array access throws.
                                            positionItem=0;

                                            // Pluralises by parsing total_quantity as an int: "3"
                                            // gives "<brand> (3 items)", while "1" or "0" gives
                                            // "item". A non-numeric quantity makes parseInt throw.
                                            if (Integer.parseInt(orderHistoryModel.getData()[positionItem].getTotal_quantity()) > 1) {
                                                tv_products.setText(orderHistoryModel.getData()[positionItem].getBrand().getName() + " (" +orderHistoryModel.getData()[positionItem].getTotal_quantity() + " items)");
                                            } else {
                                                tv_products.setText(orderHistoryModel.getData()[positionItem].getBrand().getName() + " (" + orderHistoryModel.getData()[positionItem].getTotal_quantity() + " item)");
                                            }

                                            // Order id and distributor name share one view, split
                                            // onto two lines.
                                            tv_order_id.setText(orderHistoryModel.getData()[positionItem].getOrder_id() + "\n" +orderHistoryModel.getData()[positionItem].getDistributor_data().getName());
                                            net_price.setText(UtilityMethods.currencyRupeeWithComa(orderHistoryModel.getData()[positionItem].getAmount()));
                                            tv_status.setText(orderHistoryModel.getData()[positionItem].getStatus());


                                            // Status mapping, ignoring case: "Ordered" is
                                            // relabelled "Pending" with a yellow dot and the
                                            // cancel row shown; "Rejected" and "Cancelled" keep
                                            // their text with a red dot; every other status keeps
                                            // its text with a green dot. The cancel row is hidden
                                            // for all statuses except "Ordered".
                                            if (orderHistoryModel.getData()[positionItem].getStatus().equalsIgnoreCase("Ordered")) {
                                                tv_status.setText("Pending");
                                                dot.setImageResource(R.drawable.circle_yellow);
                                                cancel_layout.setVisibility(View.VISIBLE);
                                            } else {
                                                if (orderHistoryModel.getData()[positionItem].getStatus().equalsIgnoreCase("Rejected") || orderHistoryModel.getData()[positionItem].getStatus().equalsIgnoreCase("Cancelled")) {
                                                    tv_status.setText(orderHistoryModel.getData()[positionItem].getStatus());
                                                    dot.setImageResource(R.drawable.circle_red);
                                                    cancel_layout.setVisibility(View.GONE);
                                                }
                                                else{
                                                    if(orderHistoryModel.getData()[positionItem].getStatus().equalsIgnoreCase("Approved")){
                                                        tv_status.setText(orderHistoryModel.getData()[positionItem].getStatus());
                                                        dot.setImageResource(R.drawable.circle_green);
                                                        cancel_layout.setVisibility(View.GONE);
                                                    }else{
                                                        tv_status.setText(orderHistoryModel.getData()[positionItem].getStatus());
                                                        dot.setImageResource(R.drawable.circle_green);
                                                        cancel_layout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }


                                            if (tv_ad_name != null) {
                                                tv_ad_name.setText(orderHistoryModel.getData()[positionItem].getAddress().getContact_person_name());
                                            }
                                            tv_ad_mobile.setText(orderHistoryModel.getData()[positionItem].getAddress().getContact_mobile());
                                            // An empty address name hides the address-mode label;
                                            // getAddress_name must not return null here.
                                            if(!orderHistoryModel.getData()[positionItem].getAddress().getAddress_name().isEmpty()) {
                                                address_mode.setText(orderHistoryModel.getData()[positionItem].getAddress().getAddress_name());
                                                address_mode.setVisibility(View.VISIBLE);
                                            }else{
                                                address_mode.setVisibility(View.GONE);}
                                            address_mode.setText(orderHistoryModel.getData()[positionItem].getAddress().getAddress_name());
                                            // Joins address, landmark, city, state and pincode
                                            // with commas, empty parts included: parts "A", "",
                                            // "C", "S", "P" give "A,,C,S,P".
                                            address.setText(orderHistoryModel.getData()[positionItem].getAddress().getAddress() + "," + orderHistoryModel.getData()[positionItem].getAddress().getLandmark() + "," + orderHistoryModel.getData()[positionItem].getAddress().getCity() + "," + orderHistoryModel.getData()[positionItem].getAddress().getState() + "," + orderHistoryModel.getData()[positionItem].getAddress().getPincode());

                                            tv_time.setText(orderHistoryModel.getData()[positionItem].getDate() + " " + orderHistoryModel.getData()[positionItem].getTime());
                                            // Shows the payment mode and makes it visible, which
                                            // exposes the click that opens the payment form.
                                            tv_payment_mode.setText(orderHistoryModel.getData()[positionItem].getPayment_mode());
                                            tv_payment_mode.setVisibility(View.VISIBLE);

                                            // The allocated row is shown only for a non-null,
                                            // non-empty allocation id.
                                            if (orderHistoryModel.getData()[positionItem].getAllocation_id() != null && !orderHistoryModel.getData()[positionItem].getAllocation_id().isEmpty()) {
                                                lay_allocated.setVisibility(View.VISIBLE);
                                            } else {
                                                lay_allocated.setVisibility(View.GONE);
                                            }

                                            allocated_order_id.setText("(" + orderHistoryModel.getData()[positionItem].getAllocation_id() + ")");

                                            // A requested value of "yes" shows the requested row,
                                            // and the yes/no actions appear only while the status
                                            // is "requested"; otherwise a fixed label is shown.
                                            // Any other value hides the row, and getRequested must
                                            // not return null.
                                            if (orderHistoryModel.getData()[positionItem].getRequested().equalsIgnoreCase("yes")) {
                                                requested_layout.setVisibility(View.VISIBLE);
                                                if (orderHistoryModel.getData()[positionItem].getStatus().equalsIgnoreCase("requested")) {
                                                    r_yes.setVisibility(View.VISIBLE);
                                                    r_no.setVisibility(View.VISIBLE);
                                                    r_label.setText("You want to process order ?");
                                                } else {
                                                    r_yes.setVisibility(View.GONE);
                                                    r_no.setVisibility(View.GONE);
                                                    r_label.setText("Requested Order.");
                                                }
                                            } else {
                                                requested_layout.setVisibility(View.GONE);
                                            }
                                            // Products of the displayed order are listed
                                            // vertically, with MyDividerItemDecoration drawn
                                            // between rows.
                                            recyclerView.setHasFixedSize(true);
                                            manager = new LinearLayoutManager(MainActivity.context);
                                            recyclerView.setLayoutManager(manager);
                                            recyclerView.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, DividerItemDecoration.VERTICAL, 8));

                                           // The adapter gets only the first order's products and
                                           // is built with MainActivity.context rather than the
                                           // dialog's context.
                                           adapter = new OrderHistoryItemDetailsAdapter(MainActivity.context, orderHistoryModel.getData()[positionItem].getProducts());


                                            recyclerView.setAdapter(adapter);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }




}
