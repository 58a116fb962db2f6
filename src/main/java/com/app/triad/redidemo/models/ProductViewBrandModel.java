package com.app.triad.redidemo.models;

/**
 * Gson model of the catalogue brand list: {status, message, data:[{brand_id, brand_name,
 * brand_image}]}. brand_image is a URL.
 */
public class ProductViewBrandModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String brand_id;
        private String brand_name;
        private String brand_image;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getBrand_image() {
            return brand_image;
        }
    }
}
