/*
 * Collects bank-transfer details for one order (reference number, bank, branch, recipient, date
 * and amount) and posts them through OKhttpConnect.postWithMultipart. Bank names for the
 * AutoCompleteTextView are read from the banks_name.json asset when the view is first built. The
 * date comes from the nested SelectDateFragment, which writes straight into the static tv_date
 * using the static dateFormatter, so the picker and the form are linked only through those static
 * fields. The order id, model and index come from the fragment arguments; the submit button is
 * disabled while a request is pending, and the host must implement AddFragmentCallBack.
 */
package com.app.triad.redidemo.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyEditText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.interfaces.HTTPcallback;
import com.app.triad.redidemo.models.OrderHistoryModel;
import com.app.triad.redidemo.server.OKhttpConnect;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.app.triad.redidemo.utility.UtilityMethods;
import com.google.android.cameraview.CameraView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryOnlineTransferFragment extends Fragment {
    private View mView;
    /**
     * Static so the static nested SelectDateFragment can reach it; it holds the date view of
     * whichever instance of this fragment built its view last.
     */
    public static MyTextView tv_date;
    public AutoCompleteTextView at_bank_name;
    public MyEditText et_tran_reference_number, et_branch_name, et_to_name, et_amount;

    public MyTextView submit_online_bank_transfer;
    /**
     * Static as well, so every instance shares one order id; each first build of a view with
     * arguments overwrites it.
     */
    static String order_id = "";
    ArrayAdapter<String> arrayAdapter;
    /**
     * Backs arrayAdapter directly; selectBank clears and refills it.
     */
    ArrayList<String> list_bank = new ArrayList<>();
    public OrderHistoryModel orderHistoryModel = new OrderHistoryModel();
    int positionItem;

    private AddFragmentCallBack mListener;
    /**
     * Produces a four-digit year, two-digit month and two-digit day joined by hyphens.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    boolean flag = true;

    CameraView mCameraView;
    Dialog mDailog;


    public OrderHistoryOnlineTransferFragment() {
    }

    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on today's date in the device's default time zone.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(MainActivity.context, this, year, month, day);
        }

        /**
         * month arrives zero-based, as Calendar expects, so it goes into set unchanged; the
         * formatter prints it one-based, so month 0 with day 7 is written with "01" and "07".
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            try {


                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day);
                Date selectedDate = cal.getTime();
                long time = selectedDate.getTime();
                Date selectedDateTemp = new Date(time);
                Calendar calTemp = Calendar.getInstance();
                calTemp.set(year, month, day);

                // Writes to the static tv_date, so the chosen date lands in the form view built
                // last; any exception is only logged.
                tv_date.setText(dateFormatter.format(calTemp.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.dialog_online_transfer_details, container, false);
            at_bank_name = (AutoCompleteTextView) mView.findViewById(R.id.et_bank_name);
            et_tran_reference_number = (MyEditText) mView.findViewById(R.id.et_tran_reference_number);
            et_branch_name = (MyEditText) mView.findViewById(R.id.et_branch_name);
            et_to_name = (MyEditText) mView.findViewById(R.id.et_transfer_to_name);
            et_amount = (MyEditText) mView.findViewById(R.id.et_amount);
            tv_date = (MyTextView) mView.findViewById(R.id.et_rtgs_date);

            submit_online_bank_transfer = (MyTextView) mView.findViewById(R.id.submit_online_bank_transfer);

            Bundle bundle = getArguments();
            if (bundle != null) {
                order_id = bundle.getString("order_id");
                orderHistoryModel = (OrderHistoryModel) bundle.getSerializable("productList");
                positionItem = bundle.getInt("positionItem");
            }

            // selectBank fills list_bank before the adapter wraps it, so the dropdown starts with
            // every bank name read from the asset.
            selectBank();
            arrayAdapter = new ArrayAdapter<>(MainActivity.context, android.R.layout.simple_dropdown_item_1line, list_bank);
            at_bank_name.setAdapter(arrayAdapter);

            tv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment newFragment = new SelectDateFragment();
                    // getFragmentManager is null when the fragment is not attached, and the picker
                    // is then not shown.
                    if (getFragmentManager() != null)
                        newFragment.show(getFragmentManager(), "DatePicker");
                }
            });
            submit_online_bank_transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are checked in the order reference, bank, branch, name, date, amount,
                    // and only the first missing one is reported; when all are filled the details
                    // are sent. Bank and date are tested on the raw text, without trim().
                    if (isEmpty(et_tran_reference_number) == false) {
                        if (at_bank_name.getText().toString().isEmpty()) {
                            UtilityMethods.showToastMessage(MainActivity.context, "Select Bank");
                        } else if (isEmpty(et_branch_name) == false) {
                            if (isEmpty(et_to_name) == false) {
                                if (tv_date.getText().toString().isEmpty()) {
                                    UtilityMethods.showToastMessage(MainActivity.context, "Select RTGS Date");
                                } else if (isEmpty(et_amount) == true) {
                                    UtilityMethods.showToastMessage(MainActivity.context, "Enter Amount");
                                } else {
                                    apiOnlineTransferDetails();
                                }
                            } else {
                                UtilityMethods.showToastMessage(MainActivity.context, "Enter Name");
                            }
                        } else {
                            UtilityMethods.showToastMessage(MainActivity.context, "Enter Branch Name");
                        }
                    } else {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Reference No.");
                    }
                }
            });

        }
        return mView;

    }

    /**
     * Static; passed to postWithMultipart alongside the "image" name when the details are sent.
     */
    static String mCurrentPhotoPath = "";

    /**
     * Builds a JSON body from the form, the order id, the payment mode of the entry at
     * positionItem and the stored device preference, then sends it with postWithMultipart together
     * with the names "all_data" and "image" and mCurrentPhotoPath. Each UI change in the callback
     * is wrapped in runOnUiThread on MainActivity.context, which must be an Activity.
     */
    void apiOnlineTransferDetails() {
        JSONObject jsonObject;
        String user_data = "";
        // Disabled before sending so a second tap cannot submit the same details twice while the
        // request is pending.
        submit_online_bank_transfer.setEnabled(false);
        try {
            jsonObject = new JSONObject();
            // positionItem must be a valid index into getData(). Any exception while building the
            // body re-enables the button and nothing is sent.
            jsonObject.put("mode", orderHistoryModel.getData()[positionItem].getPayment_mode());
            jsonObject.put("to", et_to_name.getText().toString());
            jsonObject.put("bank_name", at_bank_name.getText().toString());
            jsonObject.put("amount", et_amount.getText().toString());
            jsonObject.put("branch", et_branch_name.getText().toString());
            jsonObject.put("reference_number", et_tran_reference_number.getText().toString());
            // Sent as shown in tv_date, in the yyyy-MM-dd form that SelectDateFragment writes.
            jsonObject.put("date", tv_date.getText().toString());
            jsonObject.put("order_id", order_id);
            // If getPreference returns null, toString throws here and the catch below ends the
            // submission.
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            user_data = jsonObject.toString();

        } catch (Exception e) {
            submit_online_bank_transfer.setEnabled(true);
            UtilityMethods.showToastMessage(MainActivity.context, "Error in submission");
            return;
        }
        OKhttpConnect.postWithMultipart("all_data", "image", "https://retail.example/api/retailer/", user_data, mCurrentPhotoPath, new HTTPcallback() {
            @Override
            public void onResponse(final String result) {
                // A null or empty reply goes to the else branch, which re-enables the button and
                // shows "Error in submission".
                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Both "status" and "message" must be present; if either is missing
                        // getString throws, and the catch below only logs it, leaving the button
                        // as it is.
                        String status = jsonObject.getString("status");
                        final String msg = jsonObject.getString("message");

                        // Status "0" shows the server's message; "-1" and "2" only re-enable the
                        // button; any other status changes nothing on screen.
                        if (status.equals("0")) {
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilityMethods.showToastMessage(MainActivity.context, msg);
                                    submit_online_bank_transfer.setEnabled(true);
                                }
                            });

                        } else if (status.equals("-1")) {

                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    submit_online_bank_transfer.setEnabled(true);
                                }
                            });


                        } else if (status.equals("2")) {
                            final String payment_status = jsonObject.getString("message");
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        submit_online_bank_transfer.setEnabled(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submit_online_bank_transfer.setEnabled(true);
                            Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void onFailure(final Request httpRequest, final IOException httpError) {
                ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submit_online_bank_transfer.setEnabled(true);
                        Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Reads the whole banks_name.json asset into memory and adds the "bank" string of each object
     * in its "data" array to list_bank, in file order. available() is taken as the asset's full
     * length and one read() is expected to fill the buffer. A missing "data" array leaves the list
     * empty, since optJSONArray returns null; an object without "bank" throws JSONException, which
     * is logged, and the names added before it stay.
     */
    private void selectBank() {
        // Clearing first keeps repeated calls from adding the same names twice.
        list_bank.clear();

        try {
            InputStream is = MainActivity.context.getResources().getAssets().open("banks_name.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");

            JSONObject joUlbs = new JSONObject(json);
            JSONArray jaUlbs = joUlbs.optJSONArray("data");
            if (jaUlbs != null) {
                String name = "";
                for (int i = 0; i < jaUlbs.length(); i++) {
                    JSONObject jo = jaUlbs.getJSONObject(i);
                    name = jo.getString("bank");
                    list_bank.add(name);
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement AddFragmentCallBack throws, so this fragment
        // can only be shown by such an activity.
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
        // Dropped on detach so the fragment does not keep a reference to the activity after it is
        // gone.
        mListener = null;
    }


    /**
     * Trimmed length of 0 or less counts as empty, so both "" and "  " return true.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() <= 0;
    }
}
