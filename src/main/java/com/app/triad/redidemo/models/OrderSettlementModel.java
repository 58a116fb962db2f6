package com.app.triad.redidemo.models;

/**
 * Gson model of the orders open for settlement: {status, message, data:[{order_id, payment_mode,
 * amount, payment_status, status, date, retailer_invoice}]}. retailer_invoice is a URL or "".
 */
public class OrderSettlementModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String order_id;
        private String payment_mode;
        private String amount;
        private String payment_status;
        private String status;
        private String date;
        private String retailer_invoice;

        public String getOrder_id() {
            return order_id;
        }

        public String getPayment_mode() {
            return payment_mode;
        }

        public String getAmount() {
            return amount;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }

        public String getRetailer_invoice() {
            return retailer_invoice;
        }
    }
}
