package com.app.triad.redidemo.models;

/**
 * Gson model of the brand list shown over schemes and product launches: {status, message,
 * data:[{brand_name}]}.
 */
public class SchemeBrandModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String brand_name;

        public String getBrand_name() {
            return brand_name;
        }
    }
}
