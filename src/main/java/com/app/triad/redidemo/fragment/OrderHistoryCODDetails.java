/*
 * Collects amount, recipient name and remarks for one order's payment and posts them as JSON
 * through OKhttpConnect. The order id, an OrderHistoryModel and an index into its data come from
 * the fragment arguments; the index picks the entry whose payment mode is sent. The submit button
 * is disabled while a request is pending and is re-enabled when the reply's status is "0", "-1" or
 * "2", when the reply is empty, and on network failure. The host activity must implement
 * AddFragmentCallBack, or attaching throws.
 */
package com.app.triad.redidemo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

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

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryCODDetails extends Fragment {
    private View mView;
    public MyEditText et_tran_amount, et_transfer_to_name, et_remarks_cod;
    public MyTextView submit_cod_details;
    /**
     * This default is kept only when there are no arguments; otherwise the "productList" value
     * replaces it.
     */
    public OrderHistoryModel orderHistoryModel = new OrderHistoryModel();
    /**
     * Index of the order in orderHistoryModel.getData() whose payment mode is sent; 0 when no
     * argument is given, since getInt defaults to 0.
     */
    int positionItem;
    String order_id = "";

    private AddFragmentCallBack mListener;

    public OrderHistoryCODDetails() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.dialog_cod_details, container, false);


            et_tran_amount = (MyEditText) mView.findViewById(R.id.et_tran_amount);
            et_transfer_to_name = (MyEditText) mView.findViewById(R.id.et_transfer_to_name);
            et_remarks_cod = (MyEditText) mView.findViewById(R.id.et_remarks_cod);
            submit_cod_details = (MyTextView) mView.findViewById(R.id.submit_cod_details);

            Bundle bundle = getArguments();
            if (bundle != null) {
                // Bundle.getString gives null for a missing key, so order_id can become null here
                // rather than staying empty.
                order_id = bundle.getString("order_id");
                orderHistoryModel = (OrderHistoryModel) bundle.getSerializable("productList");
                positionItem = bundle.getInt("positionItem");
            }

            // Fields are checked in the order amount, name, remarks, and only the first empty one
            // is reported; when all are filled the details are sent.
            submit_cod_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEmpty(et_tran_amount) == false) {
                        if (isEmpty(et_transfer_to_name) == false) {
                            if (isEmpty(et_remarks_cod) == true) {
                                UtilityMethods.showToastMessage(MainActivity.context, "Enter Remarks");
                            } else {
                                apiCODDetails();
                            }
                        } else {
                            UtilityMethods.showToastMessage(MainActivity.context, "Enter name of person amount given to");
                        }
                    } else {
                        UtilityMethods.showToastMessage(MainActivity.context, "Enter Amount");
                    }
                }
            });

        }
        return mView;

    }

    /**
     * Builds a JSON body from the three fields, the order id, the chosen entry's payment mode and
     * the stored device preference, then posts it with OKhttpConnect.doPostRequestWithoutLoader.
     * Each UI change in the callback is wrapped in runOnUiThread on MainActivity.context, which
     * therefore must be an Activity.
     */
    void apiCODDetails() {
        JSONObject jsonObject = new JSONObject();
        String user_data = "";
        // Disabled before sending so a second tap cannot submit the same details twice while the
        // request is pending.
        submit_cod_details.setEnabled(false);
        try {
            // An exception while building, for example positionItem outside getData(), re-enables
            // the button and leaves user_data as the empty string; the post below still runs.
            jsonObject.put("mode", orderHistoryModel.getData()[positionItem].getPayment_mode());
            jsonObject.put("to", et_transfer_to_name.getText().toString());
            jsonObject.put("amount", et_tran_amount.getText().toString());
            jsonObject.put("remarks", et_remarks_cod.getText().toString());
            jsonObject.put("order_id", order_id);
            // The device value is sent with a "Device : " prefix, so a stored value of "X" becomes
            // "Device : X".
            jsonObject.put("device", "Device : " + PreferenceConfigration.getPreference("device").toString());
            user_data = jsonObject.toString();
        } catch (Exception e) {
            submit_cod_details.setEnabled(true);
        }
        OKhttpConnect.doPostRequestWithoutLoader("https://retail.example/api/retailer/", user_data, new HTTPcallback() {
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
                                    submit_cod_details.setEnabled(true);
                                }
                            });
                        } else if (status.equals("-1")) {
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    submit_cod_details.setEnabled(true);
                                }
                            });
                        } else if (status.equals("2")) {
                            final String payment_status = jsonObject.getString("message");
                            ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        submit_cod_details.setEnabled(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ((Activity) MainActivity.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submit_cod_details.setEnabled(true);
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
                        submit_cod_details.setEnabled(true);
                        Toast.makeText(MainActivity.context, "Error in submission", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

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
     * trim() makes whitespace-only text count as empty: "  " has length 0 after trimming and
     * returns true.
     */
    private boolean isEmpty(EditText etText) {
        if (etText.getText().toString().trim().length() > 0)
            return false;
        else
            return true;
    }
}
