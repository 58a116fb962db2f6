package com.app.triad.redidemo.models;

/**
 * One slide of the shop-front banner: the drawable resource id it shows.
 */
public class ImageModel {
    private int image_drawable;

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }
}
