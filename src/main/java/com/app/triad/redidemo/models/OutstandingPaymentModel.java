package com.app.triad.redidemo.models;

/**
 * Gson model of the outstanding payment reply. Here data is one object, not an array:
 * {status, message, data:{total_outstanding, distributor_wise_data:[{distributor_code,
 * distributor_name, amount, date}]}}. All values are Strings.
 */
public class OutstandingPaymentModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String total_outstanding;
        private Distributor_wise_data[] distributor_wise_data;

        public String getTotal_outstanding() {
            return total_outstanding;
        }

        public Distributor_wise_data[] getDistributor_wise_data() {
            return distributor_wise_data;
        }

        public static class Distributor_wise_data {
            private String distributor_code;
            private String distributor_name;
            private String amount;
            private String date;

            public String getDistributor_code() {
                return distributor_code;
            }

            public String getDistributor_name() {
                return distributor_name;
            }

            public String getAmount() {
                return amount;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
