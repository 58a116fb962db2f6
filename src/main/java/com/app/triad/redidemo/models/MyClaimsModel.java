/*
 * Holds one parsed price-drop claims reply: an array of claims, each with its product, dates,
 * amounts, quantity, distributor, invoice, reason and device identifiers. There are only getters,
 * so values are filled reflectively and read as stored. Amounts, quantity and dates stay text.
 */
package com.app.triad.redidemo.models;

/**
 * Gson model of the price-drop claims reply: {status, message, data:[{id, product_name, model,
 * date, status, price_drop_date, price_drop, purchase_date, purchase_amount, total_claim_amount,
 * quantity, distributor_name, invoice, reason, imei}]}. All values are Strings; imei is the
 * array-like text the claim was saved with, e.g. "[\"111\",\"222\"]".
 */
public class MyClaimsModel {
    /**
     * Null if the reply has no data key. getData hands back this same array, not a copy.
     */
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String product_name;
        private String model;
        private String date;
        private String status;
        private String price_drop_date;
        /**
         * price_drop and total_claim_amount are separate text fields. Nothing here computes one
         * from the other or from quantity.
         */
        private String price_drop;
        private String purchase_date;
        private String purchase_amount;
        private String total_claim_amount;
        private String quantity;
        private String distributor_name;
        private String invoice;
        private String reason;
        /**
         * Kept as one string, not a String array, so a reader must parse it to get single
         * identifiers. For the array-like example, the getter returns that whole text unchanged.
         */
        private String imei;

        public String getId() {
            return id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getModel() {
            return model;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }

        public String getPrice_drop_date() {
            return price_drop_date;
        }

        public String getPrice_drop() {
            return price_drop;
        }

        public String getPurchase_date() {
            return purchase_date;
        }

        public String getPurchase_amount() {
            return purchase_amount;
        }

        public String getTotal_claim_amount() {
            return total_claim_amount;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getDistributor_name() {
            return distributor_name;
        }

        public String getInvoice() {
            return invoice;
        }

        public String getReason() {
            return reason;
        }

        public String getImei() {
            return imei;
        }
    }
}
