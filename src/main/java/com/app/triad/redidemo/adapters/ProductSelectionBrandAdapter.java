/*
 * Shows brand images, one per row, each loaded with Picasso from the row's "brand_image" URL. Rows
 * are read from a list of string maps held by reference. For each bound row, onBindViewHolder
 * either starts a load into the row's ImageView or cancels any pending request for it and clears
 * the image.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.interfaces.AdapterCommand;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductSelectionBrandAdapter extends RecyclerView.Adapter<ProductSelectionBrandAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private AdapterCommand listener;
    private int resources;
    private String tag = "";
    private ArrayList<HashMap<String, String>> objects;

    public ProductSelectionBrandAdapter(Context cxt, ArrayList<HashMap<String, String>> objects, int inResourceId, AdapterCommand listener) {
        // When a listener is supplied, the stored listener is the context cast to AdapterCommand,
        // not the argument. The context must therefore implement that interface, or the cast
        // throws ClassCastException.
        if (listener != null) {
            this.listener = (AdapterCommand) cxt;
        }
        // A resource id of 0 selects a default layout, and that default differs between this
        // constructor and the five-argument one.
        if (inResourceId != 0) {
            this.resources = inResourceId;
        } else {
            this.resources = R.layout.item_distributor_list;
        }
        this.objects = objects;
        inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public ProductSelectionBrandAdapter(Context cxt, ArrayList<HashMap<String, String>> objects, int inResourceId,
                                        AdapterCommand listener, String tag) {
        if (listener != null) {
            this.listener = (AdapterCommand) cxt;
        }
        // The tag is stored as given, so null replaces the empty-string default.
        this.tag = tag;
        if (inResourceId != 0) {
            this.resources = inResourceId;
        } else {
            this.resources = R.layout.item_product_selection_brand_item;
        }
        this.objects = objects;
        inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Always inflates the brand item layout, whatever resource id the constructors stored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_selection_brand_item, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions past the end of the list are skipped, which leaves the holder as it was.
        if (objects.size() > position) {

            String imageUrl = objects.get(position).get("brand_image");

            // A null or empty URL skips loading and clears the ImageView, so a recycled row's
            // image is not shown.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Picasso.get()
                        .load(imageUrl)
                        .into(holder.brand_image, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
            } else {
                Picasso.get().cancelRequest(holder.brand_image);
                holder.brand_image.setImageDrawable(null);
            }

        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView brand_image;

        public ViewHolder(View view) {
            super(view);
            brand_image = view.findViewById(R.id.brand_image);

        }
    }
}
