/*
 * Fills a ListView with one row per distributor offer, showing distributor name, best price,
 * rating and seller ratings from each map in objects. getView inflates a row only when no recycled
 * view is given and keeps a ViewHolder in the view's tag, so later calls reuse the looked-up text
 * views. The rating box colour is chosen from the numeric ratingStars value.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AdapterCommand;

import java.util.ArrayList;
import java.util.HashMap;

public class DistributorWiseProductAdapter extends BaseAdapter {
    private String tag = "";
    private ArrayList<HashMap<String, String>> objects;
    private LayoutInflater inflater;
    private int resources;
    private AdapterCommand listener;

    public DistributorWiseProductAdapter(Context context, ArrayList<HashMap<String, String>> objects, int resources, AdapterCommand cmd) {
        // When cmd is non-null the context, not cmd, is cast to AdapterCommand and stored, so the
        // context must implement it.
        if (cmd != null) {
            this.listener = (AdapterCommand) context;
        }
        // A resources value of 0 selects the default row layout.
        if (resources != 0) {
            this.resources = resources;
        } else {
            this.resources = R.layout.item_distributor_wise_product;
        }
        this.objects = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public DistributorWiseProductAdapter(Context context, ArrayList<HashMap<String, String>> objects, int resources, AdapterCommand cmd,String tag) {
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
    public int getCount() {
        return objects.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's map itself, which getView casts back to HashMap.
        return objects.get(position);
    }

    @Override
    public View getView(final int position, View mainview, ViewGroup parent) {
        ViewHolder vh;
        // ListView passes null when it has no view to recycle. Otherwise the holder saved in the
        // tag is reused, which works only because every row view is made by this method.
        if (mainview == null) {
            mainview = inflater.inflate(resources, parent, false);
            vh = new ViewHolder();
            vh.title = (MyTextView) mainview.findViewById(R.id.title);
            vh.price = (MyTextView) mainview.findViewById(R.id.price);
            vh.return_policy = (MyTextView) mainview.findViewById(R.id.return_policy);
            vh.seller_ratings = (MyTextView) mainview.findViewById(R.id.seller_ratings);
            vh.rating = (MyTextView) mainview.findViewById(R.id.rating);
            mainview.setTag(vh);
        } else {
            vh = (ViewHolder) mainview.getTag();
        }
        // A position past the end of objects returns the row without rebinding it.
        if (objects.size() > position) {
            HashMap<String, String> item = (HashMap<String, String>) getItem(position);
            vh.price.setText("\u20B9"+item.get("bestPrice"));
            vh.title.setText(item.get("distributor_name"));
            // ratingStars must parse as a float: a missing key or non-numeric text throws. A
            // rating of 4.0 or more gets the green box, so 4.5 is green and 3.9 is yellow.
            float rating= Float.parseFloat(item.get("ratingStars"));
            if(rating>=4.0){
                vh.rating.setBackgroundResource(R.drawable.border_rating_box_green);
            }
            else{
                vh.rating.setBackgroundResource(R.drawable.border_rating_box_yellow);
            }
            vh.rating.setText(item.get("ratingStars"));
            vh.seller_ratings.setText(item.get("seller_ratings"));
        }
        return mainview;
    }


    /**
     * Static, so it holds no reference to the adapter; one instance lives in each row view's tag.
     */
    public static class ViewHolder {
        public MyTextView title;
        public  MyTextView price;
        public MyTextView return_policy;
        public MyTextView seller_ratings;
        public  MyTextView rating;
    }

}
