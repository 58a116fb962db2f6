/*
 * Shows the last step of creating an order: it totals the products passed in its arguments, lets
 * the user pick a delivery address and one of five payment modes, and posts the order to the
 * server. onCreateView builds the view once, derives the order lists and the total, and wires
 * every click handler. getAddress fills the address card from the server, and
 * selectPreSelectedModeOfPayment restores the last saved mode from preferences. On confirm, COD
 * goes straight to apiOrder, PDC and Credit go to apiOrder once a credit check passes, and UPI
 * first runs UPIPaymentActivity and calls apiOrder from onActivityResult when that activity
 * reports success.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.Dialog.DialogCongratulations;
import com.app.triad.redidemo.Dialog.DialogCongratulationsPartiallyPlacedOrder;
import com.app.triad.redidemo.Dialog.DialogCreditCaution;
import com.app.triad.redidemo.Dialog.DialogListView;
import com.app.triad.redidemo.Dialog.DialogShowTextButtonCancel;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.CreateOrderActivity;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.activities.UPIPaymentActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.AddressModel;
import com.app.triad.redidemo.models.OrderPartialModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be attached to a host that implements AddFragmentCallBack. Its handlers also cast the
 * static CreateOrderActivity.context to CreateOrderActivity for fragment transactions, toasts and
 * runOnUiThread, so it expects to be shown inside that activity.
 */
public class OrderPaymentModeSelection extends Fragment {
    /**
     * Cached root view. onCreateView inflates and wires it only while it is null, so when the
     * fragment comes back from the back stack the same views, handlers, lists and total are reused
     * rather than rebuilt.
     */
    private View mView;
    MyTextView tv_review_order;
    MyTextView total_amount;
    MyTextView add_address;
    MyTextView tv_cod;
    MyTextView tv_pdc;
    MyTextView tv_credit;
    MyTextView tv_online_transfer;
    MyTextView tv_confirm_order;
    MyTextView tv_change_address;
    /**
     * Selected mode: "COD", "PDC", "Credit", "Online Transfer" or "UPI". It stays empty only when
     * nothing sets it, and confirm then asks the user to select a payment mode.
     */
    String paymentMode = "";
    /**
     * Payment rows, matched by their click handlers: l1 is COD, l2 is PDC, l3 is Credit, l4 is
     * Online Transfer and l5 is UPI. The selected row gets the black outline and the other four
     * are painted white.
     */
    LinearLayout l1,l2,l3,l4, l5;
    MyTextView tv_upi;

    /**
     * Request code for UPIPaymentActivity. onActivityResult acts only when this code and
     * RESULT_CODE both match, so that activity has to finish with RESULT_CODE for its outcome to
     * be read.
     */
    public static final int REQUEST_CODE = 12349;
    public static final int RESULT_CODE = 12350;
    /**
     * Extra key under which onActivityResult reads the payment status string from the returned
     * intent.
     */
    public static final String PAYMENT_STATUS_KEY = "paymentStatusKey";
    /**
     * Static, so every instance shares it. onCreateView resets it to empty, onActivityResult fills
     * it, and apiOrder adds "payment_status":"success" to the request only when it equals
     * "success", ignoring case.
     */
    public static String statusPayment = "";

    private AddFragmentCallBack mListener;
    MyTextView address_mode;
    MyTextView address;
    MyTextView tv_ad_name;
    MyTextView tv_ad_mobile;
    LinearLayout address_layout;
    /**
     * Id of the chosen delivery address. It is empty until getAddress or the change-address dialog
     * sets it, and confirm refuses to go on while it is null or empty.
     */
    String address_id = "";
    /**
     * Integer sum of qty times selling_price over all products. It is compared with 20000 to allow
     * UPI and with the remaining credit for PDC and Credit orders.
     */
    int total = 0;
    /**
     * Products from the "productList" argument. Each map is read for the keys product_id, qty,
     * brand_id, distributor_code and selling_price, and qty and selling_price must parse as
     * integers.
     */
    public ArrayList<HashMap<String, String>> productsList = new ArrayList<>();
    public ArrayList<HashMap<String, String>> addressList = new ArrayList<>();
    /**
     * Per-product maps with product_id, quantity, brand_id and distributor_code. apiOrder uses the
     * last two keys to group the products by distributor and brand.
     */
    public ArrayList<HashMap<String, String>> finalList = new ArrayList<>();
    /**
     * Parallel to finalList, index for index, with only product_id and quantity. This is the shape
     * of each product object in the request, so apiOrder copies entries from here once finalList
     * has matched them.
     */
    public ArrayList<HashMap<String, String>> finalList2 = new ArrayList<HashMap<String, String>>();
    /**
     * Distributor code of each product, reduced to one entry per code after the loop in
     * onCreateView.
     */
    ArrayList<String> distriList = new ArrayList<>();
    /**
     * Distributor data from the arguments. The confirm handler reads credit_limit,
     * credit_outstanding and credit_flag from it as strings.
     */
    HashMap<String, String> distriHash = new HashMap<String, String>();
    /**
     * Taken from the arguments. It is null when the bundle has no "allocation_id" key, and
     * apiOrder then sends an empty string in its place.
     */
    String allocation_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loop below appends to finalList, finalList2 and distriList and adds to total. The
        // null check keeps it to one run per instance, so a second pass cannot double the entries
        // or the amount.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_payment_mode_selection, container, false);
            tv_review_order = (MyTextView) mView.findViewById(R.id.tv_review_order);
            total_amount = (MyTextView) mView.findViewById(R.id.total_amount);
            tv_cod = (MyTextView) mView.findViewById(R.id.tv_cod);
            tv_pdc = (MyTextView) mView.findViewById(R.id.tv_pdc);
            tv_credit = (MyTextView) mView.findViewById(R.id.tv_credit);
            tv_online_transfer = (MyTextView) mView.findViewById(R.id.tv_online_transfer);
            tv_confirm_order = (MyTextView) mView.findViewById(R.id.tv_confirm_order);
            tv_change_address = (MyTextView) mView.findViewById(R.id.change_address);
            add_address = (MyTextView) mView.findViewById(R.id.add_address);
            l1 = (LinearLayout) mView.findViewById(R.id.l1);
            l2 = (LinearLayout) mView.findViewById(R.id.l2);
            l3 = (LinearLayout) mView.findViewById(R.id.l3);
            l4 = (LinearLayout) mView.findViewById(R.id.l4);
            l5 = (LinearLayout) mView.findViewById(R.id.l5);
            tv_upi = (MyTextView) mView.findViewById(R.id.tv_upi);

            address_layout = (LinearLayout) mView.findViewById(R.id.address_layout);
            tv_ad_mobile = (MyTextView) mView.findViewById(R.id.tv_ad_mobile);
            address_mode = (MyTextView) mView.findViewById(R.id.address_mode);
            address = (MyTextView) mView.findViewById(R.id.address);
            tv_ad_name = (MyTextView) mView.findViewById(R.id.tv_ad_name);
            // Clears any UPI outcome left in the shared static field by an earlier order, so a new
            // order does not send payment_status=success by mistake.
            statusPayment = "";
            UtilityMethods.backCreateOrderButtonWithHeadingOnBackPressed(mView, "Order Confirmation");
            // Started before the arguments are read, because the address request does not depend
            // on the product data. The response fills the address card later on the UI thread.
            getAddress();
            Bundle bundle = getArguments();
            if (bundle != null) {
                allocation_id = bundle.getString("allocation_id");
                // Both casts take the Serializable values passed by the caller as they are. The
                // loop below reads productsList, and the confirm handler reads distriHash.
                productsList = (ArrayList<HashMap<String, String>>) bundle.getSerializable("productList");
                distriHash = (HashMap<String, String>) bundle.getSerializable("distributorData");
                // calculating total
                for (int i = 0; i < productsList.size(); i++) {

                    // Each product adds one grouping map to finalList, one map of the request
                    // shape to finalList2 at the same index, and its distributor code to
                    // distriList.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("product_id", productsList.get(i).get("product_id"));
                    hashMap.put("quantity", productsList.get(i).get("qty"));
                    hashMap.put("brand_id", productsList.get(i).get("brand_id"));
                    hashMap.put("distributor_code", productsList.get(i).get("distributor_code"));

                    finalList.add(hashMap);

                    HashMap<String, String> hashMap2 = new HashMap<>();
                    hashMap2.put("product_id", productsList.get(i).get("product_id"));
                    hashMap2.put("quantity", productsList.get(i).get("qty"));
                    finalList2.add(hashMap2);

                    distriList.add(productsList.get(i).get("distributor_code"));

                    // For example, qty "3" at selling_price "250" adds 750, and a second line of
                    // qty "2" at "600" adds 1200, so total is 1950.
                    total = total + (Integer.parseInt(productsList.get(i).get("qty")) * Integer.parseInt(productsList.get(i).get("selling_price")));
                }
                // Passing the list through a HashSet removes repeated codes, for example [D1, D1,
                // D2] becomes two entries. The order afterwards is the set's iteration order, not
                // the order of the products.
                Set<String> set = new HashSet<String>(distriList);
                distriList.clear();
                distriList.addAll(set);

                // The total is formatted for display by UtilityMethods.currencyRupeeWithComa.
                total_amount.setText(UtilityMethods.currencyRupeeWithComa(total));
                // Shows the UPI row for totals up to 20000, for example 1950, and hides it for
                // totals such as 25000. The distributor check below runs afterwards and sets the
                // visibility again, so its result is the one shown. The 20000 limit is checked
                // once more when the order is confirmed.
                if (total <= 20000) {
                    l5.setVisibility(View.VISIBLE);
                } else {
                    l5.setVisibility(View.GONE);
                }

                // Show UPI only for distributor Distri_103
                if (distriList.get(0).equalsIgnoreCase("Distri_103")) {
                    l5.setVisibility(View.VISIBLE);
                } else {
                    l5.setVisibility(View.GONE);
                }
            }

            // Pops the back stack of the hosting CreateOrderActivity, which returns the user to
            // the previous screen.
            tv_review_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CreateOrderActivity) CreateOrderActivity.context).getSupportFragmentManager().popBackStack();
                }
            });
            // Called after the total is computed, because restoring a saved UPI choice depends on
            // total. It is also called after all row and label views are found, because it paints
            // them.
            selectPreSelectedModeOfPayment();

            l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row handler follows the same pattern: outline its own row, whiten the
                    // other four, give its own label the check icon and the others the grey arrow,
                    // then set paymentMode. The selection looks the same as the one that
                    // selectPreSelectedModeOfPayment restores.
                    l1.setBackgroundResource(R.drawable.border_black_outline_2dp);
                    l2.setBackgroundColor(getResources().getColor(R.color.white));
                    l3.setBackgroundColor(getResources().getColor(R.color.white));
                    l4.setBackgroundColor(getResources().getColor(R.color.white));
                    l5.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_check_black_24dp,0);
                    tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    paymentMode = "COD";
                    // Saved so that selectPreSelectedModeOfPayment can select the same mode again
                    // the next time this screen is built.
                    PreferenceConfigration.setPreference("payment_mode_saved", paymentMode);
                }
            });
            l2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l2.setBackgroundResource(R.drawable.border_black_outline_2dp);
                    l1.setBackgroundColor(getResources().getColor(R.color.white));
                    l3.setBackgroundColor(getResources().getColor(R.color.white));
                    l4.setBackgroundColor(getResources().getColor(R.color.white));
                    l5.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_check_black_24dp,0);
                    tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    // PDC is checked against credit on confirm, in the same way as Credit.
                    paymentMode = "PDC";
                    PreferenceConfigration.setPreference("payment_mode_saved", paymentMode);
                }
            });
            l3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l3.setBackgroundResource(R.drawable.border_black_outline_2dp);
                    l2.setBackgroundColor(getResources().getColor(R.color.white));
                    l1.setBackgroundColor(getResources().getColor(R.color.white));
                    l4.setBackgroundColor(getResources().getColor(R.color.white));
                    l5.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_check_black_24dp,0);
                    tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    // Credit orders go through the credit-limit check on confirm before apiOrder
                    // is called.
                    paymentMode = "Credit";
                    PreferenceConfigration.setPreference("payment_mode_saved", paymentMode);
                }
            });
            l4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l4.setBackgroundResource(R.drawable.border_black_outline_2dp);
                    l2.setBackgroundColor(getResources().getColor(R.color.white));
                    l3.setBackgroundColor(getResources().getColor(R.color.white));
                    l1.setBackgroundColor(getResources().getColor(R.color.white));
                    l5.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    // The mode is still selected and saved, but the toast and the confirm handler
                    // both refuse to place an order with it.
                    paymentMode = "Online Transfer";
                    UtilityMethods.showToastMessage(CreateOrderActivity.context, "Online Transfer Not Available Yet.");
                    PreferenceConfigration.setPreference("payment_mode_saved", paymentMode);
                }
            });

            l5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l5.setBackgroundResource(R.drawable.border_black_outline_2dp);
                    l3.setBackgroundColor(getResources().getColor(R.color.white));
                    l2.setBackgroundColor(getResources().getColor(R.color.white));
                    l1.setBackgroundColor(getResources().getColor(R.color.white));
                    l4.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_check_black_24dp,0);
                    tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    // Unlike the other four rows, this handler does not write payment_mode_saved,
                    // so the stored preference keeps whatever mode was saved before.
                    paymentMode = "UPI";
                }
            });

            tv_confirm_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order: an address must be chosen, then a mode, then the
                    // mode decides the route. Each failed check shows a toast and no request is
                    // sent.
                    if (address_id != null && !address_id.equals("")) {
                        if (!paymentMode.equals("")) {
                            // COD, Online Transfer and UPI skip the credit check. PDC and Credit
                            // fall through to the else branch, which compares the order total with
                            // the distributor's remaining credit.
                            if (paymentMode.equals("COD") || paymentMode.equals("Online Transfer") || paymentMode.equals("UPI")) {
                                if (paymentMode.equals("COD")) {
                                    apiOrder();
                                } else if(paymentMode.equals("UPI")){
                                    // UPI needs the first distributor code to equal "Distri_103"
                                    // (ignoring case) and a total of at most 20000. For example, a
                                    // total of 18500 opens UPIPaymentActivity and 20500 shows the
                                    // limit toast. When the code differs, this branch does
                                    // nothing.
                                    if (distriList.get(0).equalsIgnoreCase("Distri_103")) {
                                        if (total <= 20000) {
                                            startUPIPaymentActivity();
                                        } else {
                                            UtilityMethods.showToastMessage(CreateOrderActivity.context, "UPI limit Rs.20000");
                                        }
                                    }
                                }else {
                                    // Online Transfer always stops here with a toast, even when it
                                    // was selected and saved.
                                    UtilityMethods.showToastMessage(CreateOrderActivity.context, "Online Transfer not available yet.Please " + "select any other payment mode");
                                }
                            } else {
                                // A credit_limit of exactly the string "0" skips the check and
                                // places the order directly. Any other value is treated as a limit
                                // to check against.
                                if (!distriHash.get("credit_limit").equals("0")) {
                                    try {
                                        // Remaining credit is the limit minus the outstanding
                                        // amount. For example, a limit of 50000 with 42000
                                        // outstanding leaves 8000; an order of 10000 is then over
                                        // by 2000, and that figure appears in the dialog.
                                        int creditLeft = Integer.parseInt(distriHash.get("credit_limit")) - Integer.parseInt(distriHash.get("credit_outstanding"));
                                        if (creditLeft < total) {
                                            // A credit_flag of "0" lets the user continue beyond
                                            // the limit through the dialog's confirm button. Any
                                            // other flag shows the same warning with only the
                                            // modify action.
                                            if (distriHash.get("credit_flag").equals("0")) {
                                                final DialogCreditCaution dialogCreditCaution = new DialogCreditCaution(CreateOrderActivity.context, R.style.Theme_AppCompat_DayNight_Dialog_MinWidth, "Your credit limit exceeding.\nYour Current Outstanding is ₹" + distriHash.get("credit_outstanding") + ".\nExceeded by ₹" + (total - creditLeft) + ".\nyou want to continue?", "Credit Limit Exceeds", true);
                                                dialogCreditCaution.show();
                                                dialogCreditCaution.setCancelable(false);
                                                // Modify pops the back stack so the user can change
                                                // the order, then closes the dialog.
                                                dialogCreditCaution.modify.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        ((CreateOrderActivity) CreateOrderActivity.context).getSupportFragmentManager().popBackStack();
                                                        dialogCreditCaution.dismiss();
                                                    }
                                                });
                                                // The dialog is closed before apiOrder is called,
                                                // and apiOrder disables the confirm button while its
                                                // request is pending.
                                                dialogCreditCaution.confirm_order.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogCreditCaution.dismiss();
                                                        apiOrder();
                                                    }
                                                });
                                            } else {
                                                // No confirm listener is attached for this flag, so
                                                // the order can only be modified.
                                                final DialogCreditCaution dialogCreditCaution = new DialogCreditCaution(CreateOrderActivity.context, R.style.Theme_AppCompat_DayNight_Dialog_MinWidth, "Your credit limit exceeding.\nYour Current Outstanding is ₹" + distriHash.get("credit_outstanding") + ".\nExceeded by ₹" + (total - creditLeft) + "\nPlease Modify.", "Credit Limit Exceeds", false);
                                                dialogCreditCaution.show();
                                                dialogCreditCaution.setCancelable(false);
                                                dialogCreditCaution.modify.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        ((CreateOrderActivity) CreateOrderActivity.context).getSupportFragmentManager().popBackStack();
                                                        dialogCreditCaution.dismiss();
                                                    }
                                                });
                                            }
                                        } else {
                                            // The order fits in the remaining credit, for example
                                            // 6000 against 8000 left, so it is placed without a
                                            // dialog.
                                            apiOrder();
                                        }
                                    } catch (ArithmeticException | NumberFormatException e) {
                                        // Reached when a credit field does not parse as an
                                        // integer. No order is placed.
                                        UtilityMethods.showToastMessage(CreateOrderActivity.context, "Credit Problem...");
                                    }
                                } else {
                                    apiOrder();
                                }
                            }
                        } else {
                            UtilityMethods.showToastMessage(CreateOrderActivity.context, "Select payment mode.");
                        }
                    } else {
                        UtilityMethods.showToastMessage(CreateOrderActivity.context, "Add or Select Address.");
                    }
                }
            });
            // Opens a list of the loaded addresses. The list is filled by getAddress, so it stays
            // empty until that response arrives, and the toast is shown instead.
            tv_change_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addressList != null) {
                        if (addressList.size() > 0) {
                            {
                                final DialogListView dialogListView = new DialogListView(CreateOrderActivity.context, addressList);
                                dialogListView.show();
                                dialogListView.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        {
                                            // The chosen address becomes the order address and is
                                            // saved, so that getAddress selects it again the next
                                            // time it loads the list.
                                            address_id = addressList.get(position).get("address_id");
                                            PreferenceConfigration.setPreference("address_id_saved", address_id);
                                            tv_ad_name.setText(addressList.get(position).get("shop_name"));
                                            tv_ad_mobile.setText(addressList.get(position).get("contact_mobile"));
                                            // An empty address_name hides the label line rather
                                            // than showing it blank.
                                            if(!addressList.get(position).get("address_name").isEmpty()) {
                                                address_mode.setText(addressList.get(position).get("address_name"));
                                                address_mode.setVisibility(View.VISIBLE);
                                            }else {
                                                address_mode.setVisibility(View.GONE);
                                            }
                                            // Builds the display line from address, landmark,
                                            // city, state and pincode, joined by ", ".
                                            address.setText(addressList.get(position).get("address") + ", " + addressList.get(position).get("landmark") + ", " + addressList.get(position).get("city") + ", " + addressList.get(position).get("state") + ", " + addressList.get(position).get("pincode"));
                                            address_layout.setVisibility(View.VISIBLE);
                                            dialogListView.dismiss();
                                        }
                                    }
                                });
                            }
                        } else {
                            UtilityMethods.showToastMessage(CreateOrderActivity.context, "No Address to show...");
                        }
                    } else {
                        UtilityMethods.showToastMessage(CreateOrderActivity.context, "No Address to show...");
                    }
                }
            });
            // Opens ShippingInfoFragment through CreateOrderActivity.replaceFragment. onResume
            // reloads the addresses when this fragment comes back to the foreground.
            add_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = new ShippingInfoFragment();
                    ((CreateOrderActivity) CreateOrderActivity.context).replaceFragment(fragment, true, "shipping info", "shipping info");
                }
            });
        }
        return mView;
    }

    /**
     * Passes the total as a string extra, for example 1950 becomes "1950", and waits for the
     * result under REQUEST_CODE. The order itself is placed later, from onActivityResult.
     */
    private void startUPIPaymentActivity() {
        Intent i = new Intent(getActivity(), UPIPaymentActivity.class);
        i.putExtra("amount", ""+total);
        startActivityForResult(i, REQUEST_CODE);
    }

    /**
     * Handles only the UPI result. Other request or result codes pass through without any effect
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result from UPIPaymentActivity
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            statusPayment = data.getStringExtra(PAYMENT_STATUS_KEY);
            // "success" (in any letter case) places the order, and apiOrder reads the same static
            // field to send payment_status=success. "failed" shows a toast. Any other status does
            // nothing.
            if(statusPayment.equalsIgnoreCase("success")){
                apiOrder();
            }
            else if(statusPayment.equalsIgnoreCase("failed")){
                UtilityMethods.showToastMessage(CreateOrderActivity.context, "Payment Failed...");
            }

        }

    }

    /**
     * onCreateView has already asked for the addresses once. This call refreshes the list every
     * time the fragment returns to the foreground, and it is skipped before the view exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mView != null) {
            getAddress();
        }
    }

    /**
     * Builds the order request from the shared fields (address_id, paymentMode, allocation_id,
     * statusPayment and the three order lists), posts it, and turns the status in the response
     * into dialogs or toasts on the UI thread.
     */
    private void apiOrder() {
        JSONObject jsonObject = new JSONObject();
        String data = "";
        // Disabled so that repeated taps cannot send the order twice while the request is pending.
        // It is enabled again on a network failure, on a bad response, on status "2" and on a
        // status "0" message that is not about stock.
        tv_confirm_order.setEnabled(false);
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            // The stored device value is sent with the prefix "Device : ".
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            jsonObject.put("address_id", address_id);
            jsonObject.put("payment_mode", paymentMode);
            // JSONObject.put would drop the key for a null value, so an empty string is sent
            // instead to keep the key in the request.
            if (allocation_id == null) {
                jsonObject.put("allocation_id", "");
            } else {
                jsonObject.put("allocation_id", allocation_id);
            }
            if(statusPayment.equalsIgnoreCase("success")){
                jsonObject.put("payment_status","success");
            }


            // Groups the products as distributor, then brand, then products. For example, product
            // A (D1, B1), B (D1, B2) and C (D2, B1) give [{D1, brand_wise:[{B1,[A]},{B2,[B]}]},
            // {D2, brand_wise:[{B1,[C]}]}]. Each product entry holds only product_id and quantity.
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < distriList.size(); i++) {
                ArrayList<String> list = new ArrayList<>();

                // Collects the brand ids for distributor i. A brand appears once for each of its
                // products until the set below removes the repeats.
                for (int j = 0; j < finalList.size(); j++) {
                    if (distriList.get(i).equals(finalList.get(j).get("distributor_code"))) {
                        list.add(finalList.get(j).get("brand_id"));
                    }
                }
                // Leaves one entry per brand, in the set's iteration order. The brand order in the
                // request follows that order.
                Set<String> set = new HashSet<String>(list);
                list.clear();
                list.addAll(set);
                JSONArray jsonArray2 = new JSONArray();

                for (int k = 0; k < list.size(); k++) {

                    ArrayList<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();

                    // Scans all products again for those that match both distributor i and brand
                    // k. It copies the request-shaped map from finalList2 at the same index, which
                    // relies on the two lists being filled in step.
                    for (int l = 0; l < finalList.size(); l++) {

                        if (distriList.get(i).equals(finalList.get(l).get("distributor_code"))) {
                            if (list.get(k).equals(finalList.get(l).get("brand_id"))) {
                                list2.add(finalList2.get(l));
                            }
                        }
                    }

                    JSONObject jsonBrand = new JSONObject();

                    jsonBrand.put("brand_id", list.get(k));
                    // Each map in list2 becomes a JSON object with product_id and quantity.
                    jsonBrand.put("products", new JSONArray(list2));
                    jsonArray2.put(jsonBrand);

                }
                JSONObject jsonObject2 = new JSONObject();

                jsonObject2.put("distributor_code", distriList.get(i));
                jsonObject2.put("brand_wise", jsonArray2);

                jsonArray.put(jsonObject2);
            }
            jsonObject.put("products", jsonArray);
            // The request body is the serialized object. It is sent in the form that the try block
            // left it.
            data = jsonObject.toString();
        } catch (Exception e) {
            tv_confirm_order.setEnabled(true);
            e.printStackTrace();
        }
        // The response callback posts all of its view and dialog work through runOnUiThread, so
        // that work runs on the main thread whichever thread delivers the response.
        OKhttpConnect.doPosttRequestWithLoader("https://shop.example/api/retailer/create-order-form", data, new HTTPcallback() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    final String msg = jsonObject.getString("message");
                    // "2" means the order was placed, "0" means it was refused with a message, and
                    // "4" means it was partly placed. Any other status matches no case and changes
                    // nothing on screen.
                    switch (status) {
                        case "2":
                            try {
                                ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_confirm_order.setEnabled(true);
                                        // The congratulations dialog shows the server's message.
                                        // Its button is the only way shown here to leave the
                                        // screen.
                                        DialogCongratulations dialogCongratulations = new DialogCongratulations(CreateOrderActivity.context, R.style.AppTheme_NoActionBar, msg);
                                        dialogCongratulations.show();
                                        dialogCongratulations.back_to_order_history.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                dialogCongratulations.dismiss();
                                                // Unchecks the bottom navigation item recorded in
                                                // MainActivity before finishing the order activity,
                                                // so that item no longer shows as selected.
                                                MainActivity.navigation.getMenu().getItem(MainActivity.checkedPageBottomnavigation).setChecked(false);
                                                ((CreateOrderActivity) CreateOrderActivity.context).finish();
                                            }
                                        });

                                    }
                                });
                            } catch (Exception e) {
                                ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_confirm_order.setEnabled(true);
                                    }
                                });
                                e.printStackTrace();
                            }
                            break;
                        case "0":
                            ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A message containing "out of stock" opens a dialog that
                                    // cannot be cancelled, whose button finishes the order
                                    // activity. Any other message is shown as a toast, and the
                                    // button is enabled again so the user can retry.
                                    if (msg.contains("out of stock")) {
                                        final DialogShowTextButtonCancel dialogShowTextButtonCancel = new DialogShowTextButtonCancel(CreateOrderActivity.context, R.style.Theme_AppCompat_DayNight_Dialog_MinWidth, msg);
                                        dialogShowTextButtonCancel.show();
                                        dialogShowTextButtonCancel.setCancelable(false);
                                        dialogShowTextButtonCancel.bt_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogShowTextButtonCancel.dismiss();
                                                MainActivity.navigation.getMenu().getItem(MainActivity.checkedPageBottomnavigation).setChecked(false);
                                                ((CreateOrderActivity) CreateOrderActivity.context).finish();
                                            }
                                        });
                                    } else {
                                        UtilityMethods.showToastMessage(CreateOrderActivity.context, msg);
                                        tv_confirm_order.setEnabled(true);
                                    }
                                }
                            });
                            break;
                        case "4":
                            ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The full response is parsed into OrderPartialModel with
                                    // Gson. The dialog receives it together with the message, and
                                    // its button finishes the order activity.
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<OrderPartialModel>() {
                                    }.getType();
                                    orderPartialModel = new OrderPartialModel();
                                    orderPartialModel = gson.fromJson(response, listType);
                                    final DialogCongratulationsPartiallyPlacedOrder dialogCongratulationsPartiallyPlacedOrder = new DialogCongratulationsPartiallyPlacedOrder(CreateOrderActivity.context, R.style.AppTheme_NoActionBar, msg, orderPartialModel);
                                    dialogCongratulationsPartiallyPlacedOrder.show();
                                    dialogCongratulationsPartiallyPlacedOrder.setCancelable(false);
                                    dialogCongratulationsPartiallyPlacedOrder.back_to_order_history.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogCongratulationsPartiallyPlacedOrder.dismiss();
                                            MainActivity.navigation.getMenu().getItem(MainActivity.checkedPageBottomnavigation).setChecked(false);
                                            ((CreateOrderActivity) CreateOrderActivity.context).finish();
                                        }
                                    });
                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Also reached when the response is not JSON or lacks status or
                            // message. The button is enabled again so the user can try once more.
                            tv_confirm_order.setEnabled(true);
                        }
                    });
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Network failure: nothing is shown, but the button is enabled again for a
                        // retry.
                        tv_confirm_order.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Set from the last status "4" response. It is passed to the partial-order dialog.
     */
    public OrderPartialModel orderPartialModel;

    /**
     * Loads the retailer's addresses and chooses one for the card. The saved address_id_saved wins
     * if it is still in the list, otherwise the first address is used and saved. Both onCreateView
     * and onResume call this method.
     */
    private void getAddress() {
        final String url = "https://shop.example/api/retailer/address";
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            data = jsonObject.toString();
        } catch (Exception e) {
        }
        OKhttpConnect.doPosttRequestWithLoader(url, data, new HTTPcallback() {
            @Override
            public void onResponse(String response) {
                try {
                    final Gson gson = new Gson();
                    Type listType = new TypeToken<AddressModel>() {
                    }.getType();
                    // The typed model is parsed before the status is read. Only a status "1"
                    // response uses its data.
                    final AddressModel addressModel = gson.fromJson(response, listType);

                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // "1" fills the card from the data, and "0" hides the card and asks the user
                    // to add an address. A status "1" response with no entries leaves the list and
                    // the card as they were.
                    switch (status) {
                        case "1":
                            try {

                                ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        final AddressModel.Data[] data = addressModel.getData();

                                        if (data != null && data.length > 0 && data[0] != null) {
                                            addressList.clear();
                                            // UtilityMethods.Address_List gets the cleared
                                            // addressList and the parsed entries. The code below
                                            // then reads keys such as address_id, shop_name and
                                            // pincode from the maps in addressList.
                                            UtilityMethods.Address_List(addressList, data);
                                            // The saved id is used only if it is non-empty and
                                            // hasAddress finds it in the new list. An id that no
                                            // longer exists falls through to the first address.
                                            if (!PreferenceConfigration.getPreference("address_id_saved").isEmpty() && hasAddress(PreferenceConfigration.getPreference("address_id_saved"))) {
                                                address_id = PreferenceConfigration.getPreference("address_id_saved");
                                                // Finds the entry with the saved id again in order
                                                // to fill the card. address_id itself is already
                                                // set.
                                                for (int i = 0; i < addressList.size(); i++) {
                                                    if(address_id.equals(addressList.get(i).get("address_id"))){
                                                        tv_ad_name.setText(addressList.get(i).get("shop_name"));
                                                        tv_ad_mobile.setText(addressList.get(i).get("contact_mobile"));
                                                        if(!addressList.get(i).get("address_name").isEmpty()) {
                                                            address_mode.setText(addressList.get(i).get("address_name"));
                                                            address_mode.setVisibility(View.VISIBLE);
                                                        }else {
                                                            address_mode.setVisibility(View.GONE);
                                                        }
                                                        address.setText(addressList.get(i).get("address") + ", " + addressList.get(i).get("landmark") + ", " + addressList.get(i).get("city") + ", " + addressList.get(i).get("state") + ", " + addressList.get(i).get("pincode"));

                                                    }
                                                }
                                            }else {
                                                // Fallback to the first address, which is also saved
                                                // so that the next load selects it again.
                                                address_id = addressList.get(0).get("address_id");
                                                PreferenceConfigration.setPreference("address_id_saved", address_id);
                                                tv_ad_name.setText(addressList.get(0).get("shop_name"));
                                                tv_ad_mobile.setText(addressList.get(0).get("contact_mobile"));
                                                address_mode.setText(addressList.get(0).get("address_name"));
                                                address.setText(addressList.get(0).get("address") + ", " + addressList.get(0).get("landmark") + ", " + addressList.get(0).get("city") + ", " + addressList.get(0).get("state") + ", " + addressList.get(0).get("pincode"));
                                            }
                                            // The card is shown only after an address has been
                                            // chosen. This matches confirm, which refuses to go on
                                            // while address_id is empty.
                                            address_layout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "0":
                            ((CreateOrderActivity) CreateOrderActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Hides the card when the server reports no addresses.
                                    // address_id keeps any value that was set before.
                                    address_layout.setVisibility(View.GONE);
                                    UtilityMethods.showToastMessage(CreateOrderActivity.context, "Add Address");
                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });

    }

    /**
     * Linear search for the id among the address_id values of addressList. An empty list returns
     * false, and so does an id that does not match any entry.
     */
    private boolean hasAddress(String id) {
        for (int i = 0; i < addressList.size(); i++) {
            if (id.equals(addressList.get(i).get("address_id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws if the host does not implement AddFragmentCallBack, so attaching this fragment to any
     * other host fails at once.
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
        // Released on detach so the fragment no longer holds its host.
        mListener = null;
    }

    /**
     * Restores the saved payment mode with the same painting that the row handlers use. An empty
     * preference, or a saved UPI choice on an order above 20000, falls back to PDC and saves PDC.
     * A saved value that matches none of the five modes leaves the rows and paymentMode unchanged.
     */
    private void selectPreSelectedModeOfPayment(){
        if(!PreferenceConfigration.getPreference("payment_mode_saved").isEmpty()){
            if(PreferenceConfigration.getPreference("payment_mode_saved").equals("COD")){
                l1.setBackgroundResource(R.drawable.border_black_outline_2dp);
                l2.setBackgroundColor(getResources().getColor(R.color.white));
                l3.setBackgroundColor(getResources().getColor(R.color.white));
                l4.setBackgroundColor(getResources().getColor(R.color.white));
                l5.setBackgroundColor(getResources().getColor(R.color.white));
                tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_check_black_24dp,0);
                tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                paymentMode = "COD";
            }else if(PreferenceConfigration.getPreference("payment_mode_saved").equals("PDC")){
                l2.setBackgroundResource(R.drawable.border_black_outline_2dp);
                l1.setBackgroundColor(getResources().getColor(R.color.white));
                l3.setBackgroundColor(getResources().getColor(R.color.white));
                l4.setBackgroundColor(getResources().getColor(R.color.white));
                l5.setBackgroundColor(getResources().getColor(R.color.white));
                tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_check_black_24dp,0);
                tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                paymentMode = "PDC";
            }else if(PreferenceConfigration.getPreference("payment_mode_saved").equals("Credit")){
                l3.setBackgroundResource(R.drawable.border_black_outline_2dp);
                l2.setBackgroundColor(getResources().getColor(R.color.white));
                l1.setBackgroundColor(getResources().getColor(R.color.white));
                l4.setBackgroundColor(getResources().getColor(R.color.white));
                l5.setBackgroundColor(getResources().getColor(R.color.white));
                tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_check_black_24dp,0);
                tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                paymentMode = "Credit";
            }else if(PreferenceConfigration.getPreference("payment_mode_saved").equals("Online Transfer")){
                l4.setBackgroundResource(R.drawable.border_black_outline_2dp);
                l2.setBackgroundColor(getResources().getColor(R.color.white));
                l3.setBackgroundColor(getResources().getColor(R.color.white));
                l1.setBackgroundColor(getResources().getColor(R.color.white));
                l5.setBackgroundColor(getResources().getColor(R.color.white));
                tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                paymentMode = "Online Transfer";
                // Restoring Online Transfer shows the same toast as tapping the row, because
                // confirm will refuse that mode.
                UtilityMethods.showToastMessage(CreateOrderActivity.context, "Online Transfer Not Available Yet.");
            }else if(PreferenceConfigration.getPreference("payment_mode_saved").equals("UPI")){
                // A saved UPI choice is restored only while total is at most 20000. For example, a
                // total of 25000 selects PDC and overwrites the preference with PDC.
                if(total <= 20000) {
                    l5.setBackgroundResource(R.drawable.border_black_outline_2dp);
                    l3.setBackgroundColor(getResources().getColor(R.color.white));
                    l2.setBackgroundColor(getResources().getColor(R.color.white));
                    l1.setBackgroundColor(getResources().getColor(R.color.white));
                    l4.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_24dp, 0);
                    tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.back_reverse_grey, 0);
                    tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.back_reverse_grey, 0);
                    tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.back_reverse_grey, 0);
                    tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.back_reverse_grey, 0);
                    paymentMode = "UPI";
                }else {
                    l2.setBackgroundResource(R.drawable.border_black_outline_2dp);
                    l1.setBackgroundColor(getResources().getColor(R.color.white));
                    l3.setBackgroundColor(getResources().getColor(R.color.white));
                    l4.setBackgroundColor(getResources().getColor(R.color.white));
                    l5.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_check_black_24dp,0);
                    tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
                    paymentMode = "PDC";
                    PreferenceConfigration.setPreference("payment_mode_saved", paymentMode);
                }
            }
        }else {
            // With nothing saved, PDC is selected by default and stored, so later visits start
            // from PDC as well.
            l2.setBackgroundResource(R.drawable.border_black_outline_2dp);
            l1.setBackgroundColor(getResources().getColor(R.color.white));
            l3.setBackgroundColor(getResources().getColor(R.color.white));
            l4.setBackgroundColor(getResources().getColor(R.color.white));
            l5.setBackgroundColor(getResources().getColor(R.color.white));
            tv_upi.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
            tv_pdc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_check_black_24dp,0);
            tv_cod.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
            tv_credit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
            tv_online_transfer.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.back_reverse_grey,0);
            paymentMode = "PDC";
            PreferenceConfigration.setPreference("payment_mode_saved", paymentMode);
        }
    }

}
