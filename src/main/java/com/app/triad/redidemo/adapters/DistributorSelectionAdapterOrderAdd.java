/*
 * Shows distributors as RecyclerView rows, each with its name and a row of brand chips. The chips
 * come from brandsList: each brand map whose uniquecode matches the distributor's uniquecode,
 * ignoring case, becomes one inflated chip in that row. Both constructors store the row list and
 * the context, and only the second takes brands. objects and brandsList are stored as the caller's
 * own lists, so changes the caller makes to them show on the next bind.
 */
package com.app.triad.redidemo.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AdapterCommand;

import java.util.ArrayList;
import java.util.HashMap;

public class DistributorSelectionAdapterOrderAdd extends RecyclerView.Adapter<DistributorSelectionAdapterOrderAdd.ViewHolder> {
    private String tag = "";
    private ArrayList<HashMap<String, String>> objects;
    private Context context;
    private LayoutInflater inflater;
    private int resources;
    private AdapterCommand listener;
    private ArrayList<HashMap<String, String>> brandsList;

    public DistributorSelectionAdapterOrderAdd(Context context, ArrayList<HashMap<String, String>> objects, int resources, AdapterCommand cmd, String tag) {
        // When cmd is non-null, the context is cast to AdapterCommand and stored, not cmd itself.
        // The context must therefore implement AdapterCommand, or the cast throws
        // ClassCastException.
        if (cmd != null) {
            this.listener = (AdapterCommand) context;
        }
        this.tag = tag;
        // A resources value of 0 selects the default row layout.
        if (resources != 0) {
            this.resources = resources;
        } else {
            this.resources = R.layout.item_distributor_list_order_add;
        }
        this.objects = objects;
        this.context = context;
        // No brands are given here, so the rows show no brand chips.
        this.brandsList = new ArrayList<>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * onBindViewHolder reads brandsList and context; this constructor sets them from its caller.
     */
    public DistributorSelectionAdapterOrderAdd(Context context, ArrayList<HashMap<String, String>> objects, ArrayList<HashMap<String, String>> brandsList, int resources, AdapterCommand cmd) {
        if (cmd != null) {
            this.listener = (AdapterCommand) context;

        }
        if (resources != 0) {
            this.resources = resources;
        } else {
            this.resources = R.layout.item_distributor_list_order_add;
        }
        this.objects = objects;
        this.context = context;
        this.brandsList = brandsList;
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
        // Always inflates item_distributor_list_order_add, whatever resources holds. Passing
        // parent with attachToRoot false gives the row layout params from the RecyclerView without
        // adding it to the parent here.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distributor_list_order_add, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A position past the end of objects leaves the holder unbound, so it keeps whatever it
        // last showed.
        if (objects.size() > position) {
            holder.tv_distri_name.setText(objects.get(position).get("name"));
            String getid = objects.get(position).get("uniquecode");
            // Holders are reused across rows, so chips from a previously bound distributor must be
            // cleared before this row's chips are added.
            holder.linearLayout.removeAllViews();
            // add a brand chip for every brand belonging to this distributor
            for (int i = 0; i < brandsList.size(); i++) {
                // Each brand map needs a uniquecode, or equalsIgnoreCase on null throws
                // NullPointerException. Example: a distributor with uniquecode D1 and brands coded
                // d1, D1 and D2 gets two chips.
                if (brandsList.get(i).get("uniquecode").equalsIgnoreCase(getid)) {
                    // Inflating with a null root drops the chip layout's own root params.
                    // Wrap-content params with 5 px side margins are therefore set by hand before
                    // the chip is added.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_chip_distri_brands, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(5, 0, 5, 0);
                    view.setLayoutParams(lp);
                    MyTextView tv = (MyTextView) view.findViewById(R.id.tv_chip_brand);
                    tv.setText(brandsList.get(i).get("name"));
                    holder.linearLayout.addView(view);
                }
            }
        }
    }


    /**
     * Looks up the row's views once per holder; chip_container is the LinearLayout the brand chips
     * are added to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyTextView tv_chip_brand;
        public LinearLayout linearLayout;
        public MyTextView tv_distri_name;

        public ViewHolder(View v) {
            super(v);
            tv_chip_brand = (MyTextView) v.findViewById(R.id.tv_chip_brand);
            linearLayout = (LinearLayout) v.findViewById(R.id.chip_container);
            tv_distri_name = (MyTextView) v.findViewById(R.id.tv_distri_name);
        }

    }

}
