package com.app.triad.redidemo.models;

/**
 * Gson model of the brands reply for one distributor: {status, message, data:[{brand_id,
 * brand_name}]}. brand_name must equal the products' brand_name (ignoring case).
 */
public class BrandsModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String brand_id;
        private String brand_name;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }
}
