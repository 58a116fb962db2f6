package com.app.triad.redidemo.models;

/**
 * Gson model of the price-drop feed: {status, message, data:[{id, brand, model, product_name,
 * price_drop, date, distributor_name, description, attachment, status, verified}]}. description
 * is HTML, attachment a URL or "", status the retailer's claim state ("saved"/"settled"/other),
 * verified "redi" or "com" for the two verified tabs.
 */
public class PriceDropModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String brand;
        private String model;
        private String product_name;
        private String price_drop;
        private String date;
        private String distributor_name;
        private String description;
        private String attachment;
        private String status;
        private String verified;

        public String getId() {
            return id;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getPrice_drop() {
            return price_drop;
        }

        public String getDate() {
            return date;
        }

        public String getDistributor_name() {
            return distributor_name;
        }

        public String getDescription() {
            return description;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getStatus() {
            return status;
        }

        public String getVerified() {
            return verified;
        }
    }
}
