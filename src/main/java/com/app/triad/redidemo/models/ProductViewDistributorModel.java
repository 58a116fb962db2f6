package com.app.triad.redidemo.models;

/**
 * Gson model of the distributors selling a brand: {status, message, data:[{distributor_id,
 * name}]}.
 */
public class ProductViewDistributorModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String distributor_id;
        private String name;

        public String getDistributor_id() {
            return distributor_id;
        }

        public String getName() {
            return name;
        }
    }
}
