package com.app.triad.redidemo.models;

/**
 * Gson model of a distributor's catalogue for one brand: {status, message, data:[{name, model_no,
 * selling_price, mrp}]}. All four values are required Strings.
 */
public class ProductViewModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String model_no;
        private String selling_price;
        private String mrp;

        public String getName() {
            return name;
        }

        public String getModel_no() {
            return model_no;
        }

        public String getSelling_price() {
            return selling_price;
        }

        public String getMrp() {
            return mrp;
        }
    }
}
