/*
 * Lists the filter headings of a FiltersModel in a ListView, one row per heading, labelled with
 * the heading's name and its filter count. Rows are recycled through a ViewHolder kept in the view
 * tag. The model is read on every call, so changes to its heading array show once the list is
 * refreshed.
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
import com.app.triad.redidemo.models.FiltersModel;

public class FilterHeadingAdapter extends BaseAdapter {
    private String tag = "";
    private FiltersModel filtersModel;
    private LayoutInflater inflater;
    private int resources;
    private AdapterCommand listener;

    public FilterHeadingAdapter(Context context, FiltersModel filtersModel, int resources, AdapterCommand cmd) {
        // When cmd is non-null the context, not cmd, is cast to AdapterCommand and stored, so the
        // context must implement it.
        if (cmd != null) {
            this.listener = (AdapterCommand) context;
        }
        // A resources value of 0 selects item_filter_heading.
        if (resources != 0) {
            this.resources = resources;
        } else {
            this.resources = R.layout.item_filter_heading;
        }
        this.filtersModel = filtersModel;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public FilterHeadingAdapter(Context context, FiltersModel filtersModel, int resources, AdapterCommand cmd,String tag) {
        if (cmd != null) {
            this.listener = (AdapterCommand) context;
        }
        this.tag = tag;
        if (resources != 0) {
            this.resources = resources;
        } else {
            this.resources = R.layout.item_filter_heading;
        }
        this.filtersModel = filtersModel;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One row per entry in the heading array; a null array throws.
        return filtersModel.getFilter_heading().length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return filtersModel.getFilter_heading()[position];
    }

    @Override
    public View getView(final int position, View mainview, ViewGroup parent) {
        ViewHolder holder;
        if (mainview == null) {
            mainview = inflater.inflate(resources, parent, false);
            holder = new ViewHolder();
            holder.title = (MyTextView) mainview.findViewById(R.id.title);
            mainview.setTag(holder);
        } else {
            holder = (ViewHolder) mainview.getTag();
        }
        // A position past the array's end returns the recycled row with its old text.
        if (filtersModel.getFilter_heading().length > position) {
            // Example: a heading named Brand whose getNoOfFilters() returns 3 shows "Brand (3)".
            holder.title.setText(filtersModel.getFilter_heading()[position].getName()+" ("+filtersModel.getFilter_heading()[position].getNoOfFilters()+")");
        }

        return mainview;
    }


    public static class ViewHolder {
        public MyTextView title;
    }
}
