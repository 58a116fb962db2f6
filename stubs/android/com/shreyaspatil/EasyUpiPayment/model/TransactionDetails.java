/*
 * Stand-in for EasyUpiPayment's transaction record
 * (com.shreyaspatil.EasyUpiPayment.model.TransactionDetails), which Maven Central does not serve.
 * It is built from the fields a UPI app returns; the app reads only the status, so only the
 * status is kept.
 */
package com.shreyaspatil.EasyUpiPayment.model;

public class TransactionDetails {

    private final String status;

    public TransactionDetails(String transactionId, String responseCode, String approvalRefNo,
                              String status, String transactionRefId) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
