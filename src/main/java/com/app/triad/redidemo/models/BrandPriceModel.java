package com.app.triad.redidemo.models;

/**
 * Gson model of a brand's price lists: {status, message, data:[{list_name, month, year, date,
 * attachment}]}. attachment holds comma-separated URLs or "".
 */
public class BrandPriceModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String list_name;
        private String month;
        private String year;
        private String date;
        private String attachment;

        public String getList_name() {
            return list_name;
        }

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }

        public String getDate() {
            return date;
        }

        public String getAttachment() {
            return attachment;
        }
    }
}
