/*
 * Lists the options under one filter heading as checkboxes in a ListView. Option names come from
 * the filtersModel passed in, while each box's checked state is read from and written to the
 * static DialogFilter.filtersModel2. A tap therefore changes that shared copy, not filtersModel.
 * positionHeader selects which heading's options are shown, and both models must have that heading
 * with at least as many options.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.app.triad.redidemo.Dialog.DialogFilter;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.interfaces.AdapterCommand;
import com.app.triad.redidemo.models.FiltersModel;

public class FilterBodyAdapter extends BaseAdapter {
    private String tag = "";
    private FiltersModel filtersModel;
    private LayoutInflater inflater;
    private int resources;
    private AdapterCommand listener;
    private int positionHeader;
    private boolean image = false;
    private boolean multipleSelection = false;

    /**
     * This constructor leaves positionHeader at 0, so it shows the first heading's options.
     */
    public FilterBodyAdapter(Context context, FiltersModel filtersModel, int resources, AdapterCommand cmd, String tag) {
        // When cmd is non-null the context, not cmd, is cast to AdapterCommand and stored.
        if (cmd != null) {
            this.listener = (AdapterCommand) context;
        }
        this.tag = tag;
        if (resources != 0) {
            this.resources = resources;
        } else {
            this.resources = R.layout.item_filter_body;
        }
        this.filtersModel = filtersModel;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public FilterBodyAdapter(Context context, FiltersModel filtersModel, int positionHeader, boolean image, boolean multipleSelection, int resources, AdapterCommand cmd) {
        if (cmd != null) {
            this.listener = (AdapterCommand) context;
        }
        if (resources != 0) {
            this.resources = resources;
        } else {
            this.resources = R.layout.item_filter_body;
        }
        this.filtersModel = filtersModel;
        this.positionHeader = positionHeader;
        this.image = image;
        this.multipleSelection = multipleSelection;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Count comes from filtersModel; an out-of-range positionHeader throws
        // ArrayIndexOutOfBoundsException.
        return filtersModel.getFilter_heading()[positionHeader].getFilter_body().length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return filtersModel.getFilter_heading()[positionHeader].getFilter_body()[position];
    }

    @Override
    public View getView(final int position, View mainview, ViewGroup parent) {
        final ViewHolder holder;
        if (mainview == null) {
            mainview = inflater.inflate(resources, parent, false);
            holder = new ViewHolder();
            holder.title = (MyTextView) mainview.findViewById(R.id.title1);
            // title is looked up from title1, but the option name is shown as the checkbox's own
            // text.
            holder.checkBox = (CheckBox) mainview.findViewById(R.id.checkBox);
            mainview.setTag(holder);
        } else {
            holder = (ViewHolder) mainview.getTag();
        }
        // This guard covers only the text; the checked-state lookup below indexes filtersModel2
        // without a bounds check.
        if (filtersModel.getFilter_heading()[positionHeader].getFilter_body().length > position) {
            holder.checkBox.setText(filtersModel.getFilter_heading()[positionHeader].getFilter_body()[position].getName());
        }
        // A box is checked only when the working copy's value equals "yes"; any other value
        // unchecks it, and a null value throws. Both states are set because a recycled row keeps
        // the previous row's check.
        if(DialogFilter.filtersModel2.getFilter_heading()[positionHeader].getFilter_body()[position].getChecked().equals("yes")){
            holder.checkBox.setChecked(true);
        }
        else {
            holder.checkBox.setChecked(false);
        }
        // keep the selection in the dialog's working copy of the filters
       holder.checkBox.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                // A click listener is used rather than a checked-change listener, so the
                // setChecked calls during binding do not write back. The listener is replaced on
                // every bind, so the captured position matches the row now shown. isChecked
                // already reflects the toggle by the time onClick runs.
                if(holder.checkBox.isChecked()){
                    DialogFilter.filtersModel2.getFilter_heading()[positionHeader].getFilter_body()[position].setChecked("yes");
                }
                else {
                    DialogFilter.filtersModel2.getFilter_heading()[positionHeader].getFilter_body()[position].setChecked("no");
                }
           }
       });
        return mainview;
    }


    /**
     * Stored in each row view's tag so that recycled views skip the lookups.
     */
    public static class ViewHolder {
        public MyTextView title;
        public CheckBox checkBox;
    }
}
