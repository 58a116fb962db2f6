/*
 * Binds product maps to RecyclerView rows, each showing an image, rupee price, title, brand, sale
 * badge, a rating box coloured by score and a return-policy label. onCreateViewHolder inflates the
 * layout chosen at construction, the holder looks up child views once per inflated row, and
 * onBindViewHolder fills them from the map at that position. The adapter only displays data: it
 * handles no clicks and never changes the list.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AdapterCommand;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class CategoryItemsAdapter extends RecyclerView.Adapter<CategoryItemsAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> objects;
    private int resources;
    private AdapterCommand listener;
    private String tag = "";


    /**
     * Looks up the row's child views once when the row is inflated, so binding only sets their
     * values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView col1;
        public MyTextView title, price, brand, return_policy, sale, rating;

        public ViewHolder(View convertView) {
            super(convertView);
            col1 = (ImageView) convertView.findViewById(R.id.col1);
            title = (MyTextView) convertView.findViewById(R.id.title);
            price = convertView.findViewById(R.id.price);
            brand = convertView.findViewById(R.id.brand);
            return_policy = convertView.findViewById(R.id.return_policy);
            sale = convertView.findViewById(R.id.sale);
            rating = convertView.findViewById(R.id.rating);
        }

    }

    /**
     * Keeps the caller's list reference, so items the caller adds or removes show up after a
     * notify call. A resources value of 0 selects R.layout.item_category_list_item.
     */
    public CategoryItemsAdapter(Context context, ArrayList<HashMap<String, String>> objects, int resources,
                      AdapterCommand listener) {
        // When a listener is given, the context is cast to AdapterCommand and stored, so the
        // context must implement that interface.
        if (listener != null) this.listener = (AdapterCommand) context;
        if (resources != 0) this.resources = resources;
        else this.resources = R.layout.item_category_list_item;
        this.objects = objects;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same as the four-argument constructor, but also stores a tag.
     */
    public CategoryItemsAdapter(Context context, ArrayList<HashMap<String, String>> objects, int resources,
                                AdapterCommand listener, String tag) {
        if (listener != null) this.listener = (AdapterCommand) context;
        this.tag = tag;
        if (resources != 0) this.resources = resources;
        else this.resources = R.layout.item_category_list_item;
        this.objects = objects;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the layout resource chosen by the constructor.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(resources, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder categoryHolder, int i) {

        // Positions past the end of the list are skipped, and the holder keeps its previous
        // contents.
        if (objects.size() > i) {

            Glide.with(MainActivity.applicationContext).load(objects.get(i).get("image")).into(categoryHolder.col1);


            categoryHolder.price.setText("\u20B9" + objects.get(i).get("bestPrice"));
            categoryHolder.title.setText(objects.get(i).get("sub_category_name"));
            categoryHolder.brand.setText("by " + objects.get(i).get("brandName"));
            // A missing "onOffer" key or any value other than "yes" hides the sale badge.
            if (Objects.equals(objects.get(i).get("onOffer"), "yes")) {
                categoryHolder.sale.setVisibility(View.VISIBLE);
            } else {
                categoryHolder.sale.setVisibility(View.GONE);
            }

            // ratingStars is parsed as a float: 4 or more gives the green box, anything lower
            // gives yellow. For example, "4.0" is green and "3.9" is yellow. A missing or
            // non-numeric value throws from Float.parseFloat.
            if ((Float.parseFloat(objects.get(i).get("ratingStars")) >= (float) 4)) {
                categoryHolder.rating.setBackgroundResource(R.drawable.border_rating_box_green);
            } else {
                categoryHolder.rating.setBackgroundResource(R.drawable.border_rating_box_yellow);
            }
            categoryHolder.rating.setText(objects.get(i).get("ratingStars"));
            // equals is called on the stored value itself, so every item needs a returnAvailable
            // key; only "yes" gives the available label.
            if(objects.get(i).get("returnAvailable").equals("yes")){
                categoryHolder.return_policy.setText("Return available");
            }else {
                categoryHolder.return_policy.setText("Return not available");
            }


        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not product ids.
        return position;
    }



}
