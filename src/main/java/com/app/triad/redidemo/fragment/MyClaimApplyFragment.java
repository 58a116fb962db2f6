/*
 * Collects a price-drop claim (units, one IMEI per unit, purchase date and amount, distributor,
 * invoice image) and posts it to the server as a multipart request. The arguments bundle supplies
 * the price-drop map, and onCreateView builds the view once and wires every listener. Each
 * quantity change rebuilds myClaimList with empty rows, replaces the adapter, clears scanCount and
 * sets the total to quantity times price_drop. IMEI rows are filled by typing or by a barcode scan
 * whose result onActivityResult writes into row scanCount. The invoice path comes from a gallery
 * pick (code 11) or a camera capture (code 12), and the static date dialog reaches this fragment
 * only through the static priceDropDate and tv_purchase_date fields.
 */
package com.app.triad.redidemo.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogDistributorSelctionClaimApply;
import com.app.triad.redidemo.Dialog.DialogInputQty;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.DistributorModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.RecyclerItemClickListener;
import com.app.triad.redidemo.utility.SiliCompressor;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host context must implement AddFragmentCallBack, or onAttach throws. Nearly all context work
 * (toasts, adapters, dialogs, runOnUiThread) goes through the static MainActivity.context rather
 * than getContext().
 */
public class MyClaimApplyFragment extends Fragment {

    /**
     * Cached root view. onCreateView inflates and wires it only while this is null, so on a later
     * return to the fragment the same view comes back with its entered data and listeners.
     */
    private View mView;
    RecyclerView recycler_view_imei;
    MyClaimApplyImeiAdapter myClaimApplyImeiAdapter;
    LinearLayoutManager manager;
    MyTextView tv_product_name,tv_price_drop,tv_distri_myclaim,tv_total,tv_cancel,tv_save;
    MyTextView tv_qty,plus,minus;
    EditText et_purchase_amount;
    /**
     * One map per unit, holding key "id" (row index as a string) and key "value" (IMEI text, ""
     * while empty). Its size equals the quantity shown. The adapter receives this same list
     * object, so edits made in either place are seen by both.
     */
    public ArrayList<HashMap<String, String>> myClaimList = new ArrayList<>();
    MyTextView tv_upload_invoice;

    //drop date
    HashMap<String, String> priceDropHashMap = new HashMap<>();
    /**
     * Raw price-drop date from the arguments, expected in "dd MMM, yyyy" form. onCreateView parses
     * it into priceDropDate.
     */
    String priceDropDat = "";
    /**
     * Static so that the static SelectDateFragment can read it. It stays null when there are no
     * arguments or the date text fails to parse. In that case the picker has no maximum date and
     * onDateSet accepts no date at all.
     */
    static Date priceDropDate;
    /**
     * Filled only by a row tap in the getDistri dialog. saveApi does not read it; it takes the
     * distributor from the autocomplete text.
     */
    String distri_code ="";
    String distri_name = "";
    String priceDropId = "";
    DialogDistributorSelctionClaimApply dialogDistributorSelction;
    /**
     * Format of the purchase date shown and sent: four-digit year, two-digit month and two-digit
     * day joined by hyphens.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    String scanResult = "";
    /**
     * Static so that SelectDateFragment.onDateSet can write the chosen date into it. It refers to
     * the view of whichever instance of this fragment created its view most recently.
     */
    static MyTextView tv_purchase_date;

    /**
     * Adapter position of the IMEI row waiting for a barcode result, or -1 when no row is waiting.
     * It is reset on every list rebuild so that a pending scan cannot write to an index that no
     * longer exists.
     */
    int scanCount = -1;
    /**
     * Maps that carry at least "name" and "uniquecode", filled by getDistriListApi.
     * distrbutorNameList holds the names that feed the autocomplete.
     */
    public ArrayList<HashMap<String, String>> distrbutorList = new ArrayList<>();
    public ArrayList<String> distrbutorNameList = new ArrayList<>();
    /**
     * Unformatted integer total (for example "750") sent as total_claim_amount. tv_total shows the
     * same value with currency formatting.
     */
    String totalString = "";
    AutoCompleteTextView at_distri_name;
    ArrayAdapter<String> arrayAdapter;

    /**
     * File path of the invoice image that saveApi uploads. It is empty until a gallery pick or a
     * camera capture sets it.
     */
    String pathOfPic = "";
    /**
     * Copy of pathOfPic taken by createImageFile just before that method points pathOfPic at the
     * new camera file. A cancelled capture restores it.
     */
    private String pathOfPicBeforeCamera = "";
    private AddFragmentCallBack mListener;
    private File photoFile;
    /**
     * Set true at the start of every activity result, and set false when compressing the picked or
     * captured image throws.
     */
    boolean flag = true;

    /**
     * Everything below runs only on the first call. It inflates the layout, starts the distributor
     * request, reads the arguments, seeds one IMEI row and attaches the listeners for the
     * quantity, date, invoice, cancel and save controls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_myclaim_apply, container, false);
            recycler_view_imei = (RecyclerView) mView.findViewById(R.id.recycler_view_imei);

            tv_product_name = (MyTextView) mView.findViewById(R.id.tv_product_name);
            tv_purchase_date = (MyTextView) mView.findViewById(R.id.tv_purchase_date);
            tv_price_drop = (MyTextView) mView.findViewById(R.id.tv_price_drop);
            tv_upload_invoice = (MyTextView) mView.findViewById(R.id.upload_invoice);
            tv_distri_myclaim = (MyTextView) mView.findViewById(R.id.tv_distri_myclaim);
            tv_total = (MyTextView) mView.findViewById(R.id.tv_total);
            at_distri_name = (AutoCompleteTextView) mView.findViewById(R.id.at_distri_name);

            minus = (MyTextView) mView.findViewById(R.id.minus);
            plus = (MyTextView) mView.findViewById(R.id.plus);
            et_purchase_amount = (EditText)mView.findViewById(R.id.et_purchase_amount);
            tv_qty = (MyTextView)mView.findViewById(R.id.tv_qty);
            tv_save = (MyTextView)mView.findViewById(R.id.tv_save);
            tv_cancel = (MyTextView)mView.findViewById(R.id.tv_cancel);
            manager = new LinearLayoutManager(MainActivity.context);
            recycler_view_imei.setLayoutManager(manager);
            UtilityMethods.backButtonWithHeadingOnBackPressed(mView, "Apply Claim");
            // This first adapter is replaced a few lines down, once addingClaimList has seeded the
            // list.
            myClaimApplyImeiAdapter = new MyClaimApplyImeiAdapter(MainActivity.context,myClaimList);
            recycler_view_imei.addItemDecoration(new MyDividerItemDecoration(MainActivity.context, DividerItemDecoration.VERTICAL, 8));
            recycler_view_imei.setAdapter(myClaimApplyImeiAdapter);
            // The request starts before the arguments are read. Its response fills the
            // autocomplete later, on the main thread, and does not depend on the price-drop data.
            getDistriListApi();
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // The map is expected to carry "date", "id", "product_name" and "price_drop".
                // Without a bundle it stays the empty map created in the field, so later lookups
                // give null and the price falls back to 0.
                priceDropHashMap = (HashMap<String, String>) bundle.getSerializable ("priceDropList");
                priceDropDat = priceDropHashMap.get("date");
                priceDropId = priceDropHashMap.get("id");
                tv_product_name.setText(priceDropHashMap.get("product_name"));
                tv_price_drop.setText(priceDropHashMap.get("price_drop"));
                SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy");
                try {
                    // A date that does not match the pattern throws ParseException. priceDropDate
                    // then stays null, which leaves the date picker unbounded and makes onDateSet
                    // ignore every choice.
                    priceDropDate = format.parse(priceDropDat);
                } catch (ParseException e) {
                    priceDropDate = null;
                    e.printStackTrace();
                }

            }

            // With a threshold of 1, suggestions appear after one typed character. Touching the
            // field shows the whole list at once, and returning false lets the normal touch
            // handling (focus and cursor) go on.
            at_distri_name.setThreshold(1);
            at_distri_name.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    at_distri_name.showDropDown();
                    return false;
                }
            });

            tv_qty.setText("1");
            // Starts at quantity 1, which gives one empty IMEI row with id "0".
            addingClaimList(Integer.parseInt(tv_qty.getText().toString()));
            myClaimApplyImeiAdapter = new MyClaimApplyImeiAdapter(MainActivity.context,myClaimList);
            recycler_view_imei.setAdapter(myClaimApplyImeiAdapter);
            scanCount = -1;
            int price = 0;

            try {
                // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a
                // missing or decimal price_drop leaves price at 0. For "500" the total shows 500
                // formatted as currency.
                price = Integer.parseInt(priceDropHashMap.get("price_drop"));
            } catch (NumberFormatException e) {

            }

            tv_total.setText(UtilityMethods.currencyRupeeWithComa(String.valueOf(price)));
            totalString = String.valueOf(price);

            tv_purchase_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown only when a fragment manager is available. Its result
                    // reaches tv_purchase_date through the static field.
                    DialogFragment newFragment = new SelectDateFragment();
                    if(getFragmentManager()!=null)
                    newFragment.show(getFragmentManager(), "Date Picker");
                }
            });
            tv_upload_invoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageUploadDialog();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves the screen through the activity's back handling.
                    if(MainActivity.context!=null)
                    ((MainActivity)MainActivity.context).onBackPressed();
                }
            });
            // Decreases the quantity only while it is above 0, so the lowest value reachable is 0
            // (an empty list, which save then rejects). Every IMEI already entered is discarded
            // when the rows are rebuilt.
            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!tv_qty.getText().toString().isEmpty()) {
                        if(Integer.parseInt(tv_qty.getText().toString())>0){
                        myClaimList.clear();
                        int qty = Integer.parseInt(tv_qty.getText().toString());
                        qty = qty - 1;
                        tv_qty.setText("" + qty);

                        addingClaimList(qty);
                        // A fresh adapter over the rebuilt list replaces the old one instead of
                        // notifying it, so every row is created again from the empty values.
                        myClaimApplyImeiAdapter = new MyClaimApplyImeiAdapter(MainActivity.context, myClaimList);
                        recycler_view_imei.setAdapter(myClaimApplyImeiAdapter);
                        scanCount = -1;

                        int price = 0;

                        try {
                            price = Integer.parseInt(priceDropHashMap.get("price_drop"));
                        } catch (NumberFormatException e) {

                        }

                        // For example, quantity 3 with price 250 becomes quantity 2 and a total of
                        // 500.
                        int total = Integer.parseInt(String.valueOf(qty)) * price;

                        tv_total.setText(UtilityMethods.currencyRupeeWithComa(String.valueOf(total)));
                        totalString = String.valueOf(total);
                        }
                    }
                }
            });


            // Same rebuild as minus, but with no upper bound. Any IMEIs already entered are
            // cleared here too.
            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!tv_qty.getText().toString().isEmpty()) {
                            myClaimList.clear();
                            int qty = Integer.parseInt(tv_qty.getText().toString());
                            qty = qty + 1;
                            tv_qty.setText("" + qty);

                            addingClaimList(qty);
                            myClaimApplyImeiAdapter = new MyClaimApplyImeiAdapter(MainActivity.context, myClaimList);
                            recycler_view_imei.setAdapter(myClaimApplyImeiAdapter);
                            scanCount = -1;

                            int price = 0;

                            try {
                                price = Integer.parseInt(priceDropHashMap.get("price_drop"));
                            } catch (NumberFormatException e) {

                            }

                            int total = Integer.parseInt(String.valueOf(qty)) * price;

                            tv_total.setText(UtilityMethods.currencyRupeeWithComa(String.valueOf(total)));
                            totalString = String.valueOf(total);
                        }
                }
            });
            tv_qty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is given "1" as the minimum quantity and the current quantity as
                    // its starting text.
                    final DialogInputQty dialogInputQty = new DialogInputQty(MainActivity.context, R.style.DialogOnlyTransparent, "1",tv_qty.getText().toString());
                    dialogInputQty.show();
                    dialogInputQty.bt_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!dialogInputQty.et_qty.getText().toString().isEmpty()) {
                                    // Quantities below the minimum keep the dialog open and show a
                                    // toast. Accepted values rebuild the rows and total exactly as
                                    // plus and minus do; for example, 4 at price 100 gives four
                                    // empty rows and a total of 400.
                                    if(Integer.parseInt(dialogInputQty.et_qty.getText().toString())>=Integer.parseInt(dialogInputQty.minimum_quantity)) {

                                        myClaimList.clear();
                                        tv_qty.setText(dialogInputQty.et_qty.getText().toString());
                                        UtilityMethods.hideKeyboard(MainActivity.context, dialogInputQty.bt_done);

                                        addingClaimList(Integer.parseInt(tv_qty.getText().toString()));
                                        myClaimApplyImeiAdapter = new MyClaimApplyImeiAdapter(MainActivity.context, myClaimList);
                                        recycler_view_imei.setAdapter(myClaimApplyImeiAdapter);
                                        scanCount = -1;

                                        int price = 0;
                                        int totalQty = 0;

                                        try {
                                            price = Integer.parseInt(priceDropHashMap.get("price_drop"));
                                        } catch (NumberFormatException e) {

                                        }

                                        try {
                                            // Parses the same text that was just copied into
                                            // tv_qty, so totalQty matches the new row count.
                                            totalQty = Integer.parseInt(dialogInputQty.et_qty.getText().toString());
                                        } catch (NumberFormatException e) {

                                        }
                                        int total = totalQty * price;
                                        tv_total.setText(UtilityMethods.currencyRupeeWithComa(String.valueOf(total)));
                                        totalString = String.valueOf(total);

                                        dialogInputQty.dismiss();
                                    } else {
                                        UtilityMethods.showToastMessage(MainActivity.context, "Please Provide Quantity more than minimum quantity");
                                    }
                            }
                            else {
                                UtilityMethods.showToastMessage(MainActivity.context,"Enter Quantity");
                            }

                        }
                    });

                }
            });
            // Checks run in a fixed order: quantity present and above 0, then purchase date set,
            // purchase amount entered, every IMEI row filled, no duplicate IMEIs, and each IMEI 15
            // to 17 characters long. The first failure shows one toast and stops; saveApi runs
            // only when all checks pass.
            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv_qty.getText().toString().isEmpty()) {
                        if(Integer.parseInt(tv_qty.getText().toString())>0){
                            if (!tv_purchase_date.getText().toString().isEmpty()) {

                                if (!et_purchase_amount.getText().toString().isEmpty()) {
                                    int counter1;
                                    boolean found = false;
                                    int counter = 0;
                                    // Finds the first empty IMEI row. counter holds its zero-based
                                    // index (the message names the row from 1), and setting
                                    // counter1 to the size ends the loop.
                                    for (counter1 = 0; counter1 < myClaimList.size(); counter1++) {
                                        if (myClaimList.get(counter1).get("value").isEmpty()) {
                                            counter = counter1;
                                            counter1 = myClaimList.size();
                                            found = true;
                                        }
                                    }
                                    if (found) {
                                        UtilityMethods.showToastMessage(MainActivity.context, "Enter " + (counter + 1) + " imei");
                                    } else {
                                        // Holds the direction of the last out-of-range row seen.
                                        // For example, if row 0 has 14 characters and row 1 has
                                        // 18, the "greater than 17" message is shown.
                                        String lower = "";
                                         boolean imeiDuplicate = false;
                                        int n = 0;
                                        boolean imeiLength = false;
                                        // Compares every pair of rows, with j before m, so equal
                                        // IMEIs anywhere in the list are caught. The loop also
                                        // records any row whose length falls outside 15 to 17.
                                        for (int j = 0; j < myClaimList.size(); j++) {
                                            for (int m = j + 1; m < myClaimList.size(); m++) {
                                                if (myClaimList.get(j).get("value").equals(myClaimList.get(m).get("value"))) {
                                                    imeiDuplicate = true;
                                                }
                                            }
                                            if (myClaimList.get(j).get("value").length() < 15) {
                                                lower = "lower";
                                                imeiLength = true;
                                            }
                                            if (myClaimList.get(j).get("value").length() > 17) {
                                                lower = "upper";
                                                imeiLength = true;
                                            }

                                        }
                                        // A duplicate is reported ahead of a length problem when
                                        // both occur.
                                        if (imeiDuplicate) {
                                            UtilityMethods.showToastMessage(MainActivity.context, "Duplicate Imei found");
                                        } else if (imeiLength) {
                                            if (lower.equals("lower"))
                                                UtilityMethods.showToastMessage(MainActivity.context, "Length of Imei less than 15 digit.");
                                            else
                                                UtilityMethods.showToastMessage(MainActivity.context, "Length of Imei greater than 17 digit.");

                                        } else
                                            saveApi();
                                    }
                                } else {
                                    UtilityMethods.showToastMessage(MainActivity.context, "Enter Purchase Amount");
                                }
                            } else {
                                UtilityMethods.showToastMessage(MainActivity.context, "Select Purchase Date");
                            }
                        } else {
                            UtilityMethods.showToastMessage(MainActivity.context,"Enter Quantity");
                        }
                    } else {
                        UtilityMethods.showToastMessage(MainActivity.context,"Enter Quantity");
                    }
                }
            });
        }
        return mView;
    }

    /**
     * Builds the claim JSON from the form fields and the stored price-drop id. The distributor
     * code comes from the first distributor whose name matches the typed text, ignoring case, and
     * stays "" when no name matches. The IMEIs are sent in row order as a JSON array.
     */
    private void saveApi(){
        String jsonData = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("purchase_date", tv_purchase_date.getText().toString());
            jsonObject.put("purchase_amount", et_purchase_amount.getText().toString());
            jsonObject.put("total_claim_amount", totalString);
            jsonObject.put("quantity", tv_qty.getText().toString());
            jsonObject.put("price_drop_id", priceDropId);
            String distributorName = at_distri_name.getText().toString();
            String distributorCode = "";
            for (int i = 0; i < distrbutorList.size(); i++) {
                if (distributorName.equalsIgnoreCase(distrbutorList.get(i).get("name"))) {
                    distributorCode = distrbutorList.get(i).get("uniquecode");
                    // Setting i to the size ends the loop at the first match.
                    i = distrbutorList.size();
                }
            }
            jsonObject.put("distributor_code", distributorCode);
            jsonObject.put("distributor_name", distributorName);

            ArrayList imei1 = new ArrayList();
            for (int j = 0; j < myClaimList.size(); j++) {
                imei1.add(myClaimList.get(j).get("value"));
            }
            jsonObject.put("imei", new JSONArray(imei1));
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device").toString());
            if (pathOfPic.isEmpty()) {
                pathOfPic = "";
            }
            // If any put throws, jsonData keeps its empty value and the post below still runs.
            jsonData = jsonObject.toString();
        } catch (Exception e) {

        }

        // The JSON string goes under the name all_data and the file at pathOfPic under the name
        // invoice. In the response, status "-1" shows the request dialog, "0" shows the message
        // and "2" shows it and leaves for the claims list. Any other status does nothing, and each
        // branch posts its UI work to the main thread.
        OKhttpConnect.postWithMultipart("all_data", "invoice", "https://claims-server.example/api/retailer/price-drop-claim-save", jsonData, pathOfPic, new HTTPcallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    String status = jsonObject1.getString("status");
                    final String msg = jsonObject1.getString("message");
                    switch (status) {
                        case "-1":
                            final String restartAppMsg = jsonObject1.getString("message");
                            ((MainActivity)MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });break;

                        case "0":
                            ((MainActivity)MainActivity. context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });break;

                        case "2":
                            ((MainActivity)MainActivity. context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                    ((MainActivity) MainActivity.context).getSupportFragmentManager().popBackStack();
                                    Fragment claimsFragment = new MyClaimsFragment();
                                    mListener.replaceFragment(claimsFragment, true, "MyClaims", "MyClaims");
                                }
                            });break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure shows a fixed message; the form keeps its contents,
                        // so the user can tap save again.
                        UtilityMethods.ShowSnackBarNotification("Claim could not be saved. Please try again.");
                    }
                });
            }
        });
    }

    /**
     * Requests the distributors for the stored uniquecode and parses the same response twice: Gson
     * reads it into DistributorModel for the data, and a JSONObject reads status and message. When
     * the request fails, nothing happens and the suggestion list stays as it was.
     */
    private void getDistriListApi() {
        JSONObject jsonObject = new JSONObject();
        String jsonData = "";
        try {
            jsonObject.put("uniquecode", PreferenceConfigration.getPreference("uniquecode"));
            jsonObject.put("device", "Device : "+PreferenceConfigration.getPreference("device").toString());

            jsonData = jsonObject.toString();
        } catch (Exception e) {

        }
        OKhttpConnect.doPosttRequestWithLoader("https://claims-server.example/api/retailer/distributors", jsonData, new HTTPcallback() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    final DistributorModel distributorModel = gson.fromJson(response, new TypeToken<DistributorModel>() {
                    }.getType());

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    final String msg = jsonObject.getString("message");

                    switch (status) {
                        case "-1":
                            final String restartAppMsg = jsonObject.getString("message");
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.requestDialog(restartAppMsg);
                                }
                            });break;

                        case "0":
                            ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.ShowSnackBarNotification(msg);
                                }
                            });break;

                        case "1":
                            try {

                                ((MainActivity) MainActivity.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        DistributorModel.Data[] dataResultsList = distributorModel.getData();
                                        // The lists are replaced only when status is "1" and the
                                        // data has a non-null first entry. An empty result
                                        // therefore keeps any earlier suggestions.
                                        if (dataResultsList != null && dataResultsList.length > 0 && dataResultsList[0] != null) {
                                            distrbutorList.clear();
                                            distrbutorNameList.clear();
                                            UtilityMethods.MyClaim_Distrbutor_List(distrbutorList, distrbutorNameList, dataResultsList);
                                            // A new adapter over distrbutorNameList is set each
                                            // time, so the autocomplete shows the rebuilt names.
                                            arrayAdapter = new ArrayAdapter<String>(MainActivity.context, android.R.layout.simple_dropdown_item_1line, distrbutorNameList);
                                            at_distri_name.setAdapter(arrayAdapter);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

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
     * Shows a full-screen dialog listing distrbutorList. The tapped position is used directly as
     * an index into distrbutorList to store distri_name and distri_code, and the name is shown in
     * tv_distri_myclaim.
     */
    private void getDistri() {

        dialogDistributorSelction = new DialogDistributorSelctionClaimApply(MainActivity.context, R.style.AppTheme_NoActionBar, distrbutorList);

        dialogDistributorSelction.show();
        dialogDistributorSelction.recyclerViewDistributor.addOnItemTouchListener(
                new RecyclerItemClickListener(MainActivity.context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        try {
                            distri_name = distrbutorList.get(position).get("name");
                            distri_code = distrbutorList.get(position).get("uniquecode");
                            dialogDistributorSelction.dismiss();
                            tv_distri_myclaim.setText(distri_name);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    public void requestPermission(String perm, int req, Activity activity) {
        // Asks for a single permission through the activity with the given request code. This
        // class always passes 1.
        ActivityCompat.requestPermissions(activity, new String[]{perm}, req);
    }

    public boolean checkPermission(String perm, Context context, Activity activity) {
        int permissionCheck = ContextCompat.checkSelfPermission(context, perm);
        // Zero is PackageManager.PERMISSION_GRANTED, so this returns true only when the permission
        // is already held.
        return permissionCheck == 0;
    }

    @Override
    public void onRequestPermissionsResult(int req, String perms[], int[] res) {
        // Every permission request in this class uses code 1. A camera grant starts a barcode
        // scan only when a row is waiting for one; other grants need another tap.
        if (req == 1) {
            // An empty result array, as when the request is interrupted, is handled like a denial
            // and shows the same toast.
            if (res.length > 0 && res[0] == PackageManager.PERMISSION_GRANTED) {
                // openCamera sets scanCount to -1 before it asks for the camera. A camera grant
                // that came from the invoice path therefore does not start a barcode scan.
                if (Manifest.permission.CAMERA.equals(perms[0]) && scanCount != -1) {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                    intentIntegrator.forSupportFragment(MyClaimApplyFragment.this).initiateScan();
                }
            } else {
                Toast.makeText(MainActivity.context, "Permission Denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows one editable IMEI row with a scan button per entry of myClaimList. Typing and scan
     * requests write back into the fragment's myClaimList and scanCount, which save and
     * onActivityResult then read.
     */
    public class MyClaimApplyImeiAdapter extends RecyclerView.Adapter<MyClaimApplyImeiAdapter.ViewHolder> {
        private Context context;
        ArrayList<HashMap<String, String>> arrayList;
        View view;

        public MyClaimApplyImeiAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row does not take layout parameters from the
            // RecyclerView.
            view = LayoutInflater.from(context).inflate(R.layout.item_claim_imei, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Watchers attached by earlier binds of this holder fire on this setText. They write
            // the same text back into the row at the holder's current position.
            holder.et_imei.setText(arrayList.get(holder.getAdapterPosition()).get("value"));
            // With the camera permission held, this records the row, refreshes every map (for the
            // tapped row, the EditText text fills an empty stored value) and starts a zxing scan.
            // The scan is started for this fragment so the result comes back to its
            // onActivityResult. Without the permission, it records the row and asks for the
            // camera, so that a grant can start the scan.
            holder.iv_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkPermission(Manifest.permission.CAMERA, MainActivity.context, getActivity())) {
                        scanCount = holder.getAdapterPosition();
                        for (int i = 0; i < myClaimList.size(); i++) {
                            HashMap<String, String> idvalueHashMap = new HashMap<>();
                            idvalueHashMap.put("id", "" + i);
                            if (myClaimList.get(i).get("value").equals("")) {
                                if (i == position) {
                                    idvalueHashMap.put("value", holder.et_imei.getText().toString());
                                } else {
                                    idvalueHashMap.put("value", "");
                                }

                            } else {
                                idvalueHashMap.put("value", myClaimList.get(i).get("value"));
                            }
                            myClaimList.set(i, idvalueHashMap);
                        }
                        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                        intentIntegrator.forSupportFragment(MyClaimApplyFragment.this).initiateScan();
                    } else {
                        scanCount = holder.getAdapterPosition();
                        requestPermission(Manifest.permission.CAMERA, 1, getActivity());
                    }


                }
            });
            // Each keystroke replaces the row's map with a new one holding the current text. This
            // keeps myClaimList in step with what is typed, because save and saveApi read only the
            // list.
            holder.et_imei.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    HashMap<String, String> idvalueHashMap = new HashMap<>();
                    idvalueHashMap.put("id", "" + holder.getAdapterPosition());
                    idvalueHashMap.put("value", holder.et_imei.getText().toString());
                    myClaimList.set(holder.getAdapterPosition(), idvalueHashMap);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        public long getItemId(int position)

        {
            // Item ids equal positions.
            return position;
        }

        public int getItemViewType(int position)

        {
            // Every position gets its own view type, so RecyclerView rebinds a pooled holder only
            // to a row at that same position.
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list is shown as empty.
            return arrayList != null ? arrayList.size() : 0;

        }

        public class ViewHolder extends RecyclerView.ViewHolder

        {
            public EditText et_imei;
            public ImageView iv_scan;

            ViewHolder(View itemView) {
                super(itemView);
                et_imei = (EditText) itemView.findViewById(R.id.et_imei);
                // These ids come from item_claim_imei. et_imei holds the typed or scanned IMEI,
                // and scan is the button that starts a scan.
                iv_scan = (ImageView) itemView.findViewById(R.id.scan);

            }
        }
    }

    /**
     * Handles three kinds of result: code 11 is a gallery pick, code 12 a camera capture, and
     * IntentIntegrator.REQUEST_CODE a barcode scan. Image results update pathOfPic and the invoice
     * label; scan results fill row scanCount.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        flag = true;
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            // Reads the file path of the picked image from the MediaStore DATA column. When the
            // cursor is null or empty, pathOfPic keeps its earlier value, and that value is
            // compressed below.
            Cursor returnCursor = MainActivity.context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (returnCursor != null && returnCursor.getCount() > 0) {
                returnCursor.moveToFirst();
                int pathIndex = returnCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                pathOfPic = "";
                pathOfPic = returnCursor.getString(pathIndex);
            }
            if (returnCursor != null) {
                returnCursor.close();
            }
            try {
                // The path returned by the compressor replaces pathOfPic and is also shown as the
                // invoice label. If compression throws, flag becomes false and pathOfPic keeps the
                // uncompressed path.
                pathOfPic = SiliCompressor.with(MainActivity.context).compress(pathOfPic, false);
                tv_upload_invoice.setText(pathOfPic.trim());
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception ex) {
                flag = false;
            }
        }
        // A cancelled capture leaves no photo, so the path from before the camera opened returns.
        if (requestCode == 12 && resultCode != Activity.RESULT_OK) {
            pathOfPic = pathOfPicBeforeCamera;
        }
        // createImageFile already pointed pathOfPic at the capture file before the camera opened,
        // so this compresses what the camera wrote there.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            try {
                pathOfPic = SiliCompressor.with(MainActivity.context).compress(pathOfPic, true);
                tv_upload_invoice.setText(pathOfPic.trim());
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception ex) {
                flag = false;
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                // A scan that returns no contents shows "try again" and clears the pending row.
                if (intentResult.getContents() == null) {
                    Toast.makeText(MainActivity.context, "try again", Toast.LENGTH_LONG).show();
                    scanCount = -1;

                } else {
                    // The scanned text replaces the stored map for that row. notifyDataSetChanged
                    // rebinds the rows so the EditText shows the new value.
                    if (scanCount != -1) {
                        HashMap<String, String> idvalueHashMap = new HashMap<>();
                        idvalueHashMap.put("id", "" + scanCount);
                        idvalueHashMap.put("value", intentResult.getContents().toString());
                        myClaimList.set(scanCount, idvalueHashMap);
                        myClaimApplyImeiAdapter.notifyDataSetChanged();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the list with count empty rows whose ids run from "0" to count-1. For example, 3
     * gives ids "0", "1" and "2" with empty values; 0 or a negative count leaves the list empty.
     */
    void addingClaimList(int count) {
        myClaimList.clear();
        for (int i = 0; i < count; i++) {
            HashMap<String, String> idvalueHashMap = new HashMap<>();
            idvalueHashMap.put("id", "" + i);
            idvalueHashMap.put("value", "");
            myClaimList.add(idvalueHashMap);
        }
    }

    //camera

    public void imageUploadDialog() {
        // The dialog offers two choices: the phone gallery and the camera. Each one dismisses the
        // dialog before it starts.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.context);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.context);
        @SuppressLint("InflateParams") View mDialogView = inflater.inflate(R.layout.photo_galary_dialog, null);
        alertDialog.setView(mDialogView);
        TextView text_phone = (TextView) mDialogView.findViewById(R.id.phone);
        TextView text_camera = (TextView) mDialogView.findViewById(R.id.camera);

        final AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();

        text_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
                Uploadintentimage();
            }
        });
        text_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
                openCamera();
            }
        });
    }

    /**
     * Needs READ_EXTERNAL_STORAGE. With the permission held, it opens an image chooser under
     * request code 11; without it, it only asks for the permission, and the user must tap again
     * after granting.
     */
    private void Uploadintentimage() {
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getActivity().getApplicationContext(), getActivity())) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 11);
        } else {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 1, getActivity());
        }
    }

    /**
     * Needs CAMERA and then WRITE_EXTERNAL_STORAGE, asking for the first one missing and stopping
     * there. With both held, it creates the capture file and starts the camera under request code
     * 12. On Android N and later, the file is shared through a FileProvider with authority package
     * name plus ".provider"; older versions pass a file Uri.
     */
    public void openCamera() {
        photoFile = null;

        if (checkPermission(Manifest.permission.CAMERA, getActivity().getApplicationContext(), getActivity())) {
            if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity().getApplicationContext(), getActivity())) {
                try {
                    photoFile = createImageFile();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A null file, from an exception or a directory that could not be created, means
                // the camera never starts.
                if (photoFile != null) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoURI = FileProvider.getUriForFile(MainActivity.context, MainActivity.context.getApplicationContext().getPackageName() + ".provider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    }
                    startActivityForResult(takePictureIntent, 12);
                }
            } else {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, getActivity());
            }
        } else {
            scanCount = -1;
            requestPermission(Manifest.permission.CAMERA, 1, getActivity());
        }
    }

    /**
     * Creates an empty .jpg in the public Pictures directory, named "JPEG_", a timestamp, "_" and
     * random characters added by createTempFile. It returns null when the directory is missing and
     * cannot be created. It also moves the old pathOfPic into pathOfPicBeforeCamera before
     * switching pathOfPic to the new file.
     */
    private File createImageFile() throws Exception {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                return null;
            }
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        pathOfPicBeforeCamera = pathOfPic;
        pathOfPic = image.getAbsolutePath();
        return image;
    }

    /**
     * A static dialog that cannot reach fragment instance fields. It works only through the static
     * priceDropDate and tv_purchase_date fields.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(MainActivity.context, this, year, month, day);

            if (priceDropDate != null) {
                long now = priceDropDate.getTime();
                // priceDropDate is midnight at the start of the price-drop day, so one second
                // earlier puts the latest selectable date on the day before it.
                dialog.getDatePicker().setMaxDate(now - 1000);
            }

            return dialog;
        }

        /**
         * The Calendar keeps the current time of day, so choosing the price-drop day itself falls
         * after its midnight and is rejected. Only earlier days are written, as yyyy-MM-dd. When
         * priceDropDate is null, no choice is written.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            try {
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day);
                long startTime = cal.getTimeInMillis();
                Date currentDate = new Date(startTime);
                if (priceDropDate != null) {
                    if (currentDate.after(priceDropDate)) {
                        Toast.makeText(MainActivity.context, "You can not select purchase date after price drop date.", Toast.LENGTH_LONG).show();
                    } else {
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, day);
                        tv_purchase_date.setText(dateFormatter.format(c.getTime()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AddFragmentCallBack. saveApi uses this listener after a
        // successful save to open the claims list.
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
        // Cleared so that the fragment does not keep a reference to the host after detaching.
        mListener = null;
    }
}
