/*
 * Lists products, each with a title built from its name and model number and a rupee-prefixed
 * selling price. When the MRP differs from the selling price, it is shown struck through. Rows are
 * read from a list of string maps held by reference. Either constructor can swap in a different
 * item layout by passing a nonzero resource id.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AdapterCommand;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductSelectionAdapter extends RecyclerView.Adapter<ProductSelectionAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private AdapterCommand listener;
    private int resources;
    private String tag = "";
    private ArrayList<HashMap<String, String>> objects;

    /**
     * The stored listener is the argument as passed. When it is null, no listener is set.
     */
    public ProductSelectionAdapter(Context cxt, ArrayList<HashMap<String, String>> objects, int inResourceId, AdapterCommand listener) {
        if (listener != null) {
            this.listener = listener;
        }
        // A resource id of 0 selects the default product selection layout. Any other id is
        // inflated later in onCreateViewHolder.
        if (inResourceId != 0) {
            this.resources = inResourceId;
        } else {
            this.resources = R.layout.item_product_selection;
        }
        this.objects = objects;
        inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public ProductSelectionAdapter(Context cxt, ArrayList<HashMap<String, String>> objects, int inResourceId,
                                   AdapterCommand listener, String tag) {
        if (listener != null) {
            this.listener = listener;
        }
        // The tag is stored exactly as given, so passing null replaces the empty-string default.
        this.tag = tag;
        if (inResourceId != 0) {
            this.resources = inResourceId;
        } else {
            this.resources = R.layout.item_product_selection;
        }
        this.objects = objects;
        inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the layout chosen by the constructor for every row, whatever the viewType.
        View v = LayoutInflater.from(parent.getContext()).inflate(resources, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The size check skips binding for a position past the end of the list, which leaves the
        // holder's previous content in place.
        if (objects.size() > position) {
            // For example, name "Fan" and model_no "X1" give the title "Fan (X1)". A missing key
            // appears as the text "null".
            holder.title.setText(objects.get(position).get("name") + " (" + objects.get(position).get("model_no") + ")");
            holder.selling_price.setText("₹" + objects.get(position).get("selling_price"));

            // The prices are compared as strings, so "100" and "100.00" count as different and the
            // MRP is shown.
            if (objects.get(position).get("selling_price").equals(objects.get(position).get("mrp"))) {
                holder.mrp.setVisibility(View.GONE);
            } else {
                holder.mrp.setVisibility(View.VISIBLE);
                holder.mrp.setText("₹" + objects.get(position).get("mrp"));
                // ORing in the strike-through flag keeps any other paint flags already set on the
                // view.
                holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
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
        public MyTextView title, selling_price, mrp;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            selling_price = view.findViewById(R.id.selling_price);
            mrp = view.findViewById(R.id.mrp);
        }
    }
}
