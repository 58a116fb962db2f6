package com.app.triad.redidemo.models;

/**
 * Product model of the shop-front; only the nested Data.Product rows are used, for their
 * sub_category name.
 */
public class ProductModel {

    public static class Data {

        public static class Product {
            private String sub_category;

            public String getSub_category() {
                return sub_category;
            }
        }
    }
}
