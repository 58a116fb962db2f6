/*
 * Holds one parsed missed-orders reply: an array of orders, each with its total quantity, date and
 * time, plus nested brand, contact, distributor and product lines that record how much of each
 * product was missed. There are only getters, so values are filled reflectively. The model and
 * each nested class implement Serializable so the whole tree can be written out as one object. Any
 * nested class left without it would make that write fail.
 */
package com.app.triad.redidemo.models;

import java.io.Serializable;

/**
 * Gson model of the missed orders reply: {status, message, data:[{order_id, total_quantity, date,
 * time, allocation_id, brand:{name}, address:{contact_person_name, contact_mobile},
 * distributor_data:{name}, products:[{product_data:{name}, missed_quantity}]}]}. Serializable
 * because the whole model is passed in a Bundle as "productList".
 */
public class OrderMissedModel implements Serializable {
    /**
     * Null when the reply has no data key. getData returns the stored array itself.
     */
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String order_id;
        private String total_quantity;
        private String date;
        private String time;
        private String allocation_id;
        private Brand brand;
        /**
         * Keeps only the contact name and mobile, not the full address that OrderHistoryModel
         * holds.
         */
        private Address address;
        private Distributor_data distributor_data;
        /**
         * Each line pairs a product_data name with its missed quantity. The per-line quantities
         * are text and are not summed into total_quantity here.
         */
        private Products[] products;

        public String getOrder_id() {
            return order_id;
        }

        public String getTotal_quantity() {
            return total_quantity;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getAllocation_id() {
            return allocation_id;
        }

        public Brand getBrand() {
            return brand;
        }

        public Address getAddress() {
            return address;
        }

        public Distributor_data getDistributor_data() {
            return distributor_data;
        }

        public Products[] getProducts() {
            return products;
        }

        public static class Brand implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class Address implements Serializable {
            private String contact_person_name;
            private String contact_mobile;

            public String getContact_person_name() {
                return contact_person_name;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }
        }

        public static class Distributor_data implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class Products implements Serializable {
            private Product_data product_data;
            /**
             * The shortfall for this line as text, for example "2", so callers must parse it
             * before any arithmetic.
             */
            private String missed_quantity;

            public Product_data getProduct_data() {
                return product_data;
            }

            public String getMissed_quantity() {
                return missed_quantity;
            }

            public static class Product_data implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
