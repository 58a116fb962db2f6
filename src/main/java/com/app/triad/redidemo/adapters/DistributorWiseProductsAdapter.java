/*
 * Binds distributor offers to RecyclerView rows with the same keys and display rules as
 * DistributorWiseProductAdapter: name, best price with a currency prefix, rating text and seller
 * ratings. onCreateViewHolder inflates the layout chosen at construction, and the ViewHolder looks
 * up its text views once. onBindViewHolder then only sets text and the rating background.
 */
package com.app.triad.redidemo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AdapterCommand;

import java.util.ArrayList;
import java.util.HashMap;

public class DistributorWiseProductsAdapter extends RecyclerView.Adapter<com.app.triad.redidemo.adapters.DistributorWiseProductsAdapter.ViewHolder> {
    private String tag = "";
    private ArrayList<HashMap<String, String>> objects;
    private LayoutInflater inflater;
    private int resources;
    private AdapterCommand listener;

    public DistributorWiseProductsAdapter(Context context, ArrayList<HashMap<String, String>> objects, int resources, AdapterCommand cmd) {
        // When cmd is non-null the context, not cmd, is cast to AdapterCommand and stored, so the
        // context must implement it.
        if (cmd != null) {
            this.listener = (AdapterCommand) context;
        }
        // A resources value of 0 selects item_distributor_wise_product.
        if (resources != 0) {
            this.resources = resources;
        } else {
            this.resources = R.layout.item_distributor_wise_product;
        }
        this.objects = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public DistributorWiseProductsAdapter(Context context, ArrayList<HashMap<String, String>> objects, int resources, AdapterCommand cmd, String tag) {
        if (cmd != null) {
            this.listener = (AdapterCommand) context;
        }
        this.tag = tag;
        if (resources != 0) {
            this.resources = resources;
        } else {
            this.resources = R.layout.item_distributor_wise_product;
        }
        this.objects = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the resources layout, so a custom layout must contain the title, price, rating and
        // seller_ratings ids. Otherwise findViewById yields null and binding throws.
        View v = LayoutInflater.from(parent.getContext()).inflate(resources, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A position past the end of objects leaves the holder showing its previous row.
        if (objects.size() > position) {
            holder.price.setText("\u20B9"+objects.get(position).get("bestPrice"));
            holder.title.setText(objects.get(position).get("distributor_name"));
            // ratingStars must parse as a float; a missing key or non-numeric text throws.
            // Example: 4.0 gets green, 3.9 gets yellow.
            float rating= Float.parseFloat(objects.get(position).get("ratingStars"));
            // Both branches set a background because a recycled holder keeps the colour from the
            // last row it showed.
            if(rating>=4.0){
                holder.rating.setBackgroundResource(R.drawable.border_rating_box_green);
            }
            else{
                holder.rating.setBackgroundResource(R.drawable.border_rating_box_yellow);
            }
            holder.rating.setText(objects.get(position).get("ratingStars"));
            holder.seller_ratings.setText(objects.get(position).get("seller_ratings"));
        }
    }


    /**
     * Looks up the row's text views once, when the holder is created, so binding does no view
     * searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyTextView title;
        public  MyTextView price;
        public MyTextView return_policy;
        public MyTextView seller_ratings;
        public  MyTextView rating;

        public ViewHolder(View v) {
            super(v);
            title = (MyTextView) v.findViewById(R.id.title);
            price = (MyTextView) v.findViewById(R.id.price);
            return_policy = (MyTextView) v.findViewById(R.id.return_policy);
            seller_ratings = (MyTextView) v.findViewById(R.id.seller_ratings);
            rating = (MyTextView) v.findViewById(R.id.rating);
        }
    }
}
