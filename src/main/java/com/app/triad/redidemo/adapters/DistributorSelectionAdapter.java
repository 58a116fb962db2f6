/*
 * Shows a RecyclerView list of distributor names, taking each row's text from the "name" key of
 * the map at that position. The holder finds the single text view once per inflated row, and
 * binding only sets its text.
 */
package com.app.triad.redidemo.adapters;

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

public class DistributorSelectionAdapter extends RecyclerView.Adapter<DistributorSelectionAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> objects;
    private int resources;
    private AdapterCommand listener;
    private String tag = "";


    /**
     * Holds the row's name view, found once at inflation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public MyTextView tv_distri_name;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_distri_name = (MyTextView) convertView.findViewById(R.id.tv_distri_name);
        }

    }

    /**
     * Keeps the caller's list reference. A resources value of 0 selects
     * R.layout.item_distributor_list, and a given listener is stored as the context cast to
     * AdapterCommand.
     */
    public DistributorSelectionAdapter(Context context, ArrayList<HashMap<String, String>> objects, int resources,
                                       AdapterCommand listener) {
        if (listener != null) this.listener = (AdapterCommand) context;
        if (resources != 0) this.resources = resources;
        else this.resources = R.layout.item_distributor_list;
        this.objects = objects;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same as the four-argument constructor, but also stores a tag.
     */
    public DistributorSelectionAdapter(Context context, ArrayList<HashMap<String, String>> objects, int resources,
                                AdapterCommand listener, String tag) {
        if (listener != null) this.listener = (AdapterCommand) context;
        this.tag = tag;
        if (resources != 0) this.resources = resources;
        else this.resources = R.layout.item_distributor_list;
        this.objects = objects;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Always inflates R.layout.item_distributor_list, whatever layout value the constructor
        // stored.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_distributor_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder categoryHolder, int i) {
        // Positions past the end of the list are skipped; a missing "name" key shows an empty row.
        if (objects.size() > i) {
            categoryHolder.tv_distri_name.setText(objects.get(i).get("name"));
        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they do not follow a distributor when the list changes.
        return position;
    }



}
