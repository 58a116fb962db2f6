package com.app.triad.redidemo.models;

/**
 * Gson model of a partly placed order (create-order-form status "4"). Here data is one object:
 * {status, message, data:{products_all:[{product_data:{name}, quantity, order_quantity}]}}.
 * quantity is what was missed (short of stock), order_quantity what was asked for.
 */
public class OrderPartialModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Products[] products_all;

        public Products[] getProducts_all() {
            return products_all;
        }

        public static class Products {
            private Product_data product_data;
            private String quantity;
            private String order_quantity;

            public Product_data getProduct_data() {
                return product_data;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getOrder_quantity() {
                return order_quantity;
            }

            public static class Product_data {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
