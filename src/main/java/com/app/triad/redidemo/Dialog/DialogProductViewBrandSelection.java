/*
 * Shows a list of brand maps in a two-column grid. The list is passed in through the constructors
 * and handed to an adapter built from MainActivity's static context. The back image dismisses the
 * dialog. GridSpacesItemDecoration spaces the cells evenly from spanCount, spacing and
 * includeEdge.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.ProductSelectionBrandAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogProductViewBrandSelection extends Dialog {
    public Context context;
    GridLayoutManager manager;
    public RecyclerView recyclerViewBrands;
    public ProductSelectionBrandAdapter adapter;
    ArrayList<HashMap<String, String>> brandList;

    public DialogProductViewBrandSelection(Context context) {
        super(context);
    }

    public DialogProductViewBrandSelection(Context context, int themeResId, ArrayList<HashMap<String, String>> brandList) {
        super(context, themeResId);
        this.context = context;
        this.brandList = brandList;

    }

    public DialogProductViewBrandSelection(Context context, ArrayList<HashMap<String, String>> brandList) {
        super(context);
        this.context = context;
        this.brandList = brandList;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_product_view_brand);
        ImageView bac = findViewById(R.id.bac);
        bac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerViewBrands = findViewById(R.id.recyclerViewProduct);
        recyclerViewBrands.setHasFixedSize(true);
        manager = new GridLayoutManager(context, spanCount);
        recyclerViewBrands.setLayoutManager(manager);
        recyclerViewBrands.addItemDecoration(new GridSpacesItemDecoration(spacing, includeEdge));
        // The adapter gets the same list instance the constructor received.
        adapter = new ProductSelectionBrandAdapter(MainActivity.context, brandList, 0, null);
        recyclerViewBrands.setAdapter(adapter);
    }

    /**
     * Field initializers run before the constructor body, so these already hold their values when
     * onCreate reads them, even though they are declared below it.
     */
    int spanCount = 2;
    int spacing = 20;
    boolean includeEdge = true;

    /**
     * Splits spacing across the columns so every column gets the same total horizontal inset.
     */
    public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private final boolean includeEdge;

        public GridSpacesItemDecoration(int spacing, boolean includeEdge) {
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Other layout managers get no offsets, leaving outRect untouched.
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                int position = parent.getChildAdapterPosition(view);
                // Column taken from the adapter position; for example, position 3 with 2 spans is
                // column 1.
                int column = position % spanCount;

                if (includeEdge) {
                    // With includeEdge, spacing 20 and 2 spans, column 0 gets left 20 and right
                    // 10, and column 1 gets left 10 and right 20. The outer edges and the middle
                    // gap (10 plus 10) are then all 20.
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;

                    // Only the first row gets top spacing, while every item gets bottom spacing,
                    // so consecutive rows are separated by exactly one spacing.
                    if (position < spanCount) {
                        outRect.top = spacing;
                    }
                    outRect.bottom = spacing;
                } else {
                    // Without edges the same numbers give column 0 left 0 and right 10, and column
                    // 1 left 10 and right 0, so only the 20 gap between columns remains.
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    // Top spacing goes on every row after the first, separating rows without
                    // padding above the first row.
                    if (position >= spanCount) {
                        outRect.top = spacing;
                    }
                }
            }
        }
    }
}
