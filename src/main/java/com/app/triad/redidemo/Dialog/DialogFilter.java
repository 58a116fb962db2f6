/*
 * Shows a two-pane filter dialog: the left list shows the filter headings, and the right list
 * shows the options of whichever heading was last tapped. Both adapters read and write the shared
 * static filtersModel2, starting with heading 0. Apply compares every option's checked value
 * against CategoryItemsFragment.filtersModel by position. If any differ, it points that fragment
 * field at this dialog's model before dismissing. Clear all only dismisses.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.adapters.FilterBodyAdapter;
import com.app.triad.redidemo.adapters.FilterHeadingAdapter;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.fragment.CategoryItemsFragment;
import com.app.triad.redidemo.models.FiltersModel;

public class DialogFilter extends Dialog {

    public FilterBodyAdapter filterBodyAdapter;
    public FilterHeadingAdapter filterHeadingAdapter;
    public Dialog dialog;
    /**
     * Static, so every instance shares it, and each use of the three-argument constructor replaces
     * it.
     */
    public static FiltersModel filtersModel2;
    public Context context;
    public MyTextView clear_all, apply_filters;
    public ListView listViewFilter1, listViewFilter2;

    /**
     * Leaves context null and keeps whatever model an earlier instance stored in filtersModel2.
     */
    public DialogFilter(Context context) {
        super(context);
    }

    public DialogFilter(Context context, int themeResId, FiltersModel filtersModel) {
        super(context, themeResId);
        this.context = context;
        this.filtersModel2 = filtersModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter);

        listViewFilter1 = findViewById(R.id.listViewFilter1);
        listViewFilter2 = findViewById(R.id.listViewFilter2);
        apply_filters = findViewById(R.id.apply_filters);

        filterHeadingAdapter = new FilterHeadingAdapter(context, filtersModel2,0, null);
        // A flag is true for any value other than "no", so "yes" turns it on; a null value throws
        // here. The model needs at least one heading, since heading 0 is shown first.
        boolean is_image = !filtersModel2.getFilter_heading()[0].getImage().equals("no");
        boolean is_multiple_selection = !filtersModel2.getFilter_heading()[0].getMultiple_selection().equals("no");
        filterBodyAdapter = new FilterBodyAdapter(context, filtersModel2,0,is_image,is_multiple_selection, 0, null);

        listViewFilter1.setAdapter(filterHeadingAdapter);
        listViewFilter2.setAdapter(filterBodyAdapter);

        clear_all = findViewById(R.id.clear_all);
        clear_all.setOnClickListener(view -> dismiss());

        // Tapping heading i builds a new body adapter for that heading, with the same flag rules
        // as heading 0, instead of updating the existing one.
        listViewFilter1.setOnItemClickListener((adapterView, view, i, l) -> {
            boolean is_image_i = !filtersModel2.getFilter_heading()[i].getImage().equals("no");
            boolean is_multiple_selection_i = !filtersModel2.getFilter_heading()[i].getMultiple_selection().equals("no");
            filterBodyAdapter = new FilterBodyAdapter(context, filtersModel2, i, is_image_i, is_multiple_selection_i, 0, null);
            listViewFilter2.setAdapter(filterBodyAdapter);
        });

        apply_filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 1. Copy filterList into main filterList.
                // 2. dismiss this dialog

                boolean valueChanged = false;

                // The label lets the first mismatch leave both loops. Indices come from this
                // dialog's model, so the fragment's model must have at least as many headings and
                // options per heading, or the array access throws.
                outerloop:
                for (int i = 0; i < filtersModel2.getFilter_heading().length; i++) {
                    for (int j = 0; j < filtersModel2.getFilter_heading()[i].getFilter_body().length; j++) {
                        if (!filtersModel2.getFilter_heading()[i].getFilter_body()[j].getChecked().equals(CategoryItemsFragment.filtersModel.getFilter_heading()[i].getFilter_body()[j].getChecked())) {
                            valueChanged = true;
                            break outerloop;
                        }
                    }
                }

                if (valueChanged) {
                    // A plain reference assignment, so the fragment's field and filtersModel2
                    // become the same object afterwards.
                    CategoryItemsFragment.filtersModel = filtersModel2;
                    dismiss();
                } else {
                    dismiss();
                }

            }
        });

    }
}
