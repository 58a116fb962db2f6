package com.app.triad.redidemo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.utility.PreferenceConfigration;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UPIPaymentActivity extends AppCompatActivity {

    /**
     * The request code passed to startActivityForResult and matched again in onActivityResult.
     */
    final int UPI_PAYMENT = 0;
    private LottieAnimationView lottieAnimationView;
    private TextView statusView;
    String total = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);

        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        lottieAnimationView.playAnimation();
        lottieAnimationView.setRepeatCount(100);
        statusView = (TextView) findViewById(R.id.textView_status);

        total = getIntent().getStringExtra("amount");
        // A missing amount, or exactly "0", finishes without setting a result. Any other string,
        // including "0.00", continues.
        if (total == null || "0".equals(total)) {
            finish();
            return;
        }

        // for generating unique id
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyMMddhhmmssMs");
        String txnNo = df.format(c);
        String txnId = PreferenceConfigration.getPreference("uniquecode") + txnNo;
        String txnRef = txnId + "1";


        // ".00" is appended to the amount, so "250" is sent as "250.00".
        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", "demo.payee@ybl")
                .appendQueryParameter("pn", "Sample Payee")
                .appendQueryParameter("tn", "UPI")
                .appendQueryParameter("am", total + ".00")
                .appendQueryParameter("cu", "INR").build();

        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        // Will always show a dialog to user to choose an app.
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");

        // Check if intent resolves
        if (null != chooser.resolveActivity(getPackageManager())) {
            // The chooser's result comes back in onActivityResult under UPI_PAYMENT.
            startActivityForResult(chooser, UPI_PAYMENT);
        } else {
            Toast.makeText(UPIPaymentActivity.this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
            // When no app can handle the link, the caller receives "failed" straight away.
            closeActivity("failed");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UPI_PAYMENT:
                if (data != null) {
                    String resIntent = data.getStringExtra("response");
                    // A missing "response" extra is handled the same as missing data and reported
                    // as cancelled.
                    if (resIntent == null) {
                        // User cancelled
                        closeActivity("cancelled");
                    } else {
                        TransactionDetails transactionDetails = getTransactionDetails(resIntent);
                        try {
                            // Status is compared case-insensitively, so "SUCCESS" counts as
                            // success. A missing Status key gives null, the call throws, and the
                            // catch reports "failed".
                            if (transactionDetails.getStatus().toLowerCase().equals("success")) {
                                closeActivity("success");
                            } else if (transactionDetails.getStatus().toLowerCase().equals("submitted")) {
                                closeActivity("submitted");
                            } else {
                                closeActivity("failed");
                            }
                        } catch (Exception e) {
                            closeActivity("failed");
                        }


                    }
                } else {
                    Log.e("UPIPaymentActivity", "Intent Data is null. User cancelled");
                    // User cancelled
                    closeActivity("cancelled");
                }
                break;
        }
    }

    /**
     * Method to extract details.
     *
     * @param query Query String
     * @return Map data class with queries
     */
    private Map<String, String> getQueryString(String query) {
        // Splits "a=1&b=2" into a→1 and b→2. A repeated key keeps its last value, and only the
        // text between the first and second "=" is kept as the value.
        String[] params = query.split("&");
        Map<String, String> responseMap = new HashMap<String, String>();
        for (String param : params) {
            String[] pair = param.split("=");
            String name = pair[0];
            // a parameter may come without a value, e.g. "txnRef="
            String value = pair.length > 1 ? pair[1] : "";
            responseMap.put(name, value);
        }
        return responseMap;
    }

    /**
     * Method to extract details.
     *
     * @param data Response from the UPI app
     * @return TransactionDetails data class for creating and storing/showing transaction details.
     */
    private TransactionDetails getTransactionDetails(String data) {
        Map<String, String> queryMap = getQueryString(data);

        // Keys are looked up case-sensitively, so "Status" must match the response's spelling
        // exactly.
        String txnId = queryMap.get("txnId");
        String responseCode = queryMap.get("responseCode");
        String Status = queryMap.get("Status");
        String txnRef = queryMap.get("txnRef");
        String ApprovalRefNo = queryMap.get("ApprovalRefNo");

        return new TransactionDetails(txnId, responseCode, ApprovalRefNo, Status, txnRef);

    }

    /**
     * Every reported outcome uses the fixed result code 12350; the caller tells them apart by the
     * "paymentStatusKey" extra.
     */
    private void closeActivity(String paymentStatus) {
        Intent intent = new Intent();
        intent.putExtra("paymentStatusKey", paymentStatus);
        setResult(12350, intent);
        finish();
    }
}
