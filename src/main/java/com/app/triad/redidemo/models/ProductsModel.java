/*
 * Holds one parsed products reply as an array of rows. Gson leaves a field null when its key is
 * missing from the reply, so getData() and any getter can return null rather than an empty array
 * or "".
 */
package com.app.triad.redidemo.models;

/**
 * Gson model of a distributor's products reply: {status, message, data:[{id, product_id, name,
 * mrp, selling_price, model_no, distributor_code, brand_id, brand_name, category_id,
 * category_name}]}. All values are Strings; mrp and selling_price hold whole rupees.
 */
public class ProductsModel {
    /**
     * Stays null when the reply has no "data" key; callers must check before iterating.
     */
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    /**
     * One product row, with every value kept exactly as the reply sent it.
     */
    public static class Data {
        private String id;
        private String product_id;
        private String name;
        /**
         * Kept as a String, so arithmetic needs parsing first, e.g. "1499" through
         * Integer.parseInt gives 1499, while a blank or missing value makes that parse throw.
         */
        private String mrp;
        private String selling_price;
        private String model_no;
        private String distributor_code;
        private String brand_id;
        private String brand_name;
        private String category_id;
        private String category_name;

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getMrp() {
            return mrp;
        }

        public String getSelling_price() {
            return selling_price;
        }

        public String getModel_no() {
            return model_no;
        }

        public String getDistributor_code() {
            return distributor_code;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
