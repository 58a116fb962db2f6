/*
 * Holds one parsed order history: an array of orders, each with totals, payment and status text,
 * and nested objects for brand, distributor, delivery address and product lines. There are only
 * getters, so values arrive by reflective filling and are read as they are. Every nested class
 * implements Serializable because Java serialization of the outer model walks every referenced
 * object. A single member that is not serializable would make writing the whole model fail with
 * NotSerializableException.
 */
package com.app.triad.redidemo.models;

import java.io.Serializable;

/**
 * Gson model of the orders reply: {status, message, data:[{order_id, total_quantity, amount,
 * status, date, time, payment_mode, allocation_id, requested, brand:{name},
 * distributor_data:{name}, address:{...}, products:[{product_data:{name}, quantity, amount,
 * modified}]}]}. Serializable because the whole model is passed in a Bundle as "productList".
 */
public class OrderHistoryModel implements Serializable {
    /**
     * Null when the reply has no data key, and serialization keeps that null. Otherwise the array
     * is written out with all its Data entries.
     */
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    /**
     * Static, so each Data is serialized without a hidden reference to an enclosing
     * OrderHistoryModel.
     */
    public static class Data implements Serializable {
        private String order_id;
        private String total_quantity;
        private String amount;
        private String status;
        private String date;
        private String time;
        private String payment_mode;
        private String allocation_id;
        private String requested;
        /**
         * brand, distributor_data and address are single objects, not arrays. Each may be null if
         * its key is missing, so chained getters such as getBrand().getName() need a check.
         */
        private Brand brand;
        private Distributor_data distributor_data;
        private Address address;
        /**
         * Line items of this order. total_quantity and amount above are stored separately and are
         * not summed from these lines here.
         */
        private Products[] products;

        public String getOrder_id() {
            return order_id;
        }

        public String getTotal_quantity() {
            return total_quantity;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getPayment_mode() {
            return payment_mode;
        }

        public String getAllocation_id() {
            return allocation_id;
        }

        public String getRequested() {
            return requested;
        }

        public Brand getBrand() {
            return brand;
        }

        public Distributor_data getDistributor_data() {
            return distributor_data;
        }

        public Address getAddress() {
            return address;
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

        public static class Distributor_data implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * A full delivery address of eight text fields, unlike the two-field Address in
         * OrderMissedModel.
         */
        public static class Address implements Serializable {
            private String contact_person_name;
            private String contact_mobile;
            private String address_name;
            private String address;
            private String landmark;
            private String city;
            private String state;
            private String pincode;

            public String getContact_person_name() {
                return contact_person_name;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }

            public String getAddress_name() {
                return address_name;
            }

            public String getAddress() {
                return address;
            }

            public String getLandmark() {
                return landmark;
            }

            public String getCity() {
                return city;
            }

            public String getState() {
                return state;
            }

            public String getPincode() {
                return pincode;
            }
        }

        public static class Products implements Serializable {
            /**
             * The product name sits one level down in product_data, so reading it takes
             * getProduct_data().getName(), and product_data may be null.
             */
            private Product_data product_data;
            private String quantity;
            private String amount;
            private String modified;

            public Product_data getProduct_data() {
                return product_data;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getAmount() {
                return amount;
            }

            public String getModified() {
                return modified;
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
