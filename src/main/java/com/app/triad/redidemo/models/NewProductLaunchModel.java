package com.app.triad.redidemo.models;

/**
 * Gson model of the product launch reply: {status, message, data:[{brand_name, date,
 * product_name, description, attachment, type}]}. description is HTML, type is "image" or
 * "video", attachment is a URL or "".
 */
public class NewProductLaunchModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String brand_name;
        private String date;
        private String product_name;
        private String description;
        private String attachment;
        private String type;

        public String getBrand_name() {
            return brand_name;
        }

        public String getDate() {
            return date;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getDescription() {
            return description;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getType() {
            return type;
        }
    }
}
