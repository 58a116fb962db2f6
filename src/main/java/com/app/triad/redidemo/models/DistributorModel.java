/*
 * Holds one parsed distributor list, each entry pairing a distributor's identity and contact
 * details with its credit figures and the brand names it carries. There are only getters, so
 * values are filled reflectively and left unchanged.
 */
package com.app.triad.redidemo.models;

/**
 * Gson model of the distributors reply: {status, message, data:[{name, uniquecode, mobile,
 * credit_limit, credit_flag, credit_outstanding, brands:[brand names]}]}. All values are Strings.
 */
public class DistributorModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String uniquecode;
        private String mobile;
        private String credit_limit;
        private String credit_flag;
        private String credit_outstanding;
        /**
         * Plain brand names rather than brand objects, so matching against other models has to
         * compare text.
         */
        private String[] brands;

        public String getName() {
            return name;
        }

        public String getUniquecode() {
            return uniquecode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCredit_limit() {
            return credit_limit;
        }

        public String getCredit_flag() {
            return credit_flag;
        }

        public String getCredit_outstanding() {
            return credit_outstanding;
        }

        public String[] getBrands() {
            return brands;
        }
    }
}
