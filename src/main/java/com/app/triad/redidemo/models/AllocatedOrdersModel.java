/*
 * Holds one parsed allocated-orders reply: an array of allocations, each carrying its
 * distributor's credit figures, the allocation total, a date and status, and a nested array of
 * product lines. The class has getters only, so values come in through reflective filling and are
 * read-only to the rest of the app. Numbers and flags stay text and must be parsed by whoever uses
 * them.
 */
package com.app.triad.redidemo.models;

/**
 * Gson model of the allocated orders reply: {status, message, data:[{allocation_id,
 * distributor_name, distributor_code, credit_limit, credit_flag, credit_outstanding, amount, date,
 * status, product:[{product_id, product_name, amount, sku, quantity}]}]}. All values are Strings.
 */
public class AllocatedOrdersModel {
    /**
     * Null when the reply has no data key, while an empty JSON array gives a zero-length array
     * instead, so callers must handle both cases.
     */
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String allocation_id;
        private String distributor_name;
        private String distributor_code;
        private String credit_limit;
        private String credit_flag;
        private String credit_outstanding;
        private String amount;
        private String date;
        private String status;
        /**
         * Line items of this allocation, which may be null like data. Their per-product amounts
         * are separate fields and are not added up into the allocation's own amount here.
         */
        private Product[] product;

        public String getAllocation_id() {
            return allocation_id;
        }

        public String getDistributor_name() {
            return distributor_name;
        }

        public String getDistributor_code() {
            return distributor_code;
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

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }

        public Product[] getProduct() {
            return product;
        }

        public static class Product {
            private String product_id;
            private String product_name;
            private String amount;
            private String sku;
            private String quantity;

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getAmount() {
                return amount;
            }

            public String getSku() {
                return sku;
            }

            public String getQuantity() {
                return quantity;
            }
        }
    }
}
