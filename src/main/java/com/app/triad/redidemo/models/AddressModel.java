/*
 * Holds one parsed shipping-address reply as a read-only tree: the outer object keeps only the
 * data array, and each Data entry exposes its twelve text fields through getters. Nothing in the
 * class sets a value, so every field is filled reflectively or stays null. The status and message
 * of the reply have no field here.
 */
package com.app.triad.redidemo.models;

/**
 * Gson model of the shipping address list: {status, message, data:[{address_id,
 * contact_person_name, contact_mobile, shop_name, address, landmark, city, state, pincode,
 * address_name, business_district, business_area}]}. All values are Strings.
 */
public class AddressModel {
    /**
     * Stays null if the reply has no data key, and getData returns that null as it is, so loops
     * over it need a null check first.
     */
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String address_id;
        private String contact_person_name;
        private String contact_mobile;
        private String shop_name;
        private String address;
        private String landmark;
        private String city;
        private String state;
        private String pincode;
        private String address_name;
        private String business_district;
        private String business_area;

        public String getAddress_id() {
            return address_id;
        }

        public String getContact_person_name() {
            return contact_person_name;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public String getShop_name() {
            return shop_name;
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

        public String getAddress_name() {
            return address_name;
        }

        public String getBusiness_district() {
            return business_district;
        }

        public String getBusiness_area() {
            return business_area;
        }
    }
}
