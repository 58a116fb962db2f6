/*
 * Holds a two-level filter tree for the shop-front: a FiltersModel owns an array of headings, and
 * each heading owns an array of bodies, the selectable options. Unlike the reply models it has
 * setters, so it is assembled in code field by field. Because the nested classes are inner, a
 * heading can only be created through a FiltersModel instance and a body only through a heading
 * instance.
 */
package com.app.triad.redidemo.models;

/**
 * The shop-front's filter model, built locally by CategoryItemsFragment. Filter_heading and
 * Filter_body are inner (non-static) classes, since callers create them as
 * model.new Filter_heading() and heading.new Filter_body(). Flags are "yes"/"no" Strings.
 */
public class FiltersModel {
    private String status;
    private String message;
    /**
     * Null until setFilter_heading is called. The setter stores the given array reference itself,
     * so later changes to that array show through the model.
     */
    private Filter_heading[] filter_heading;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Filter_heading[] getFilter_heading() {
        return filter_heading;
    }

    public void setFilter_heading(Filter_heading[] filter_heading) {
        this.filter_heading = filter_heading;
    }

    public class Filter_heading {
        private String id;
        private String name;
        private String type;
        private String image;
        private String multiple_selection;
        /**
         * A count kept as text beside filter_body. Nothing here derives it from the length of
         * filter_body, so the two agree only if the builder sets both.
         */
        private String noOfFilters;
        private Filter_body[] filter_body;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMultiple_selection() {
            return multiple_selection;
        }

        public void setMultiple_selection(String multiple_selection) {
            this.multiple_selection = multiple_selection;
        }

        public String getNoOfFilters() {
            return noOfFilters;
        }

        public void setNoOfFilters(String noOfFilters) {
            this.noOfFilters = noOfFilters;
        }

        public Filter_body[] getFilter_body() {
            return filter_body;
        }

        public void setFilter_body(Filter_body[] filter_body) {
            this.filter_body = filter_body;
        }

        public class Filter_body {
            private String id;
            private String name;
            private String image_url;
            /**
             * The selection state as text. The setter accepts any string, so this class does not
             * itself limit the value to yes or no.
             */
            private String checked;

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getChecked() {
                return checked;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }
        }
    }
}
