package com.app.triad.redidemo.models;

/**
 * Gson model of the schemes reply: {status, message, data:[{scheme_name, start_date, end_date,
 * description, attachment, distributor_name, verified}]}. description is HTML, attachment holds
 * comma-separated URLs or "", verified is "redi" or "com" for the two verified tabs.
 */
public class SchemeModel {
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        private String scheme_name;
        private String start_date;
        private String end_date;
        private String description;
        private String attachment;
        private String distributor_name;
        private String verified;

        public String getScheme_name() {
            return scheme_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getDescription() {
            return description;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getDistributor_name() {
            return distributor_name;
        }

        public String getVerified() {
            return verified;
        }
    }
}
