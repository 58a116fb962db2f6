/*
 * Shows a list of product price rows, each a map of strings, in a vertical RecyclerView, and opens
 * it scrolled so a chosen row sits at the top. The three-argument constructor stores the context,
 * the list and the target position. onCreate inflates the layout, makes the back image dismiss the
 * dialog, attaches a divider, a linear layout manager and a PriceListAdapter, and then starts the
 * scroll to that row.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.PriceListAdapter;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogBrandPriceList extends Dialog {

    public Dialog dialog;
    public RecyclerView recyclerView;
    public ImageView backi;
    public PriceListAdapter adapter;
    public Context context;
    ArrayList<HashMap<String, String>> productPriceList;
    /**
     * Defaults to 0, so the scroll targets the first row when no position is given.
     */
    int selectedPosition = 0;

    LinearLayoutManager manager;

    public DialogBrandPriceList(@NonNull Context context) {
        super(context);
    }

    public DialogBrandPriceList(Context context, ArrayList<HashMap<String, String>> productPriceList,int selectedPosition) {
        super(context);
        this.context = context;
        this.productPriceList = productPriceList;
        this.selectedPosition=selectedPosition;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_brand_price_list);

        backi = findViewById(R.id.bac);
        backi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBrandPriceList.this.dismiss();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL, 8));
        // use a linear layout manager since the cards are vertically scrollable
        manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        // The adapter gets the static MainActivity.context rather than this dialog's context, and
        // it receives the list as it is, so rows appear in list order.
        adapter = new PriceListAdapter(MainActivity.context,
                productPriceList);
        recyclerView.setAdapter(adapter);

        // SNAP_TO_START lines the target row's top up with the top of the list, instead of
        // scrolling only as far as needed to bring it into view. For example, a position of 12
        // opens with row 12 first rather than at the bottom edge.
        RecyclerView.SmoothScroller smoothScroller = new
                LinearSmoothScroller(context) {
                    @Override

                    protected int getVerticalSnapPreference() {

                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
        // The scroll is started once, at the end of onCreate, so the list opens at the chosen row
        // only on creation and not on later redraws.
        smoothScroller.setTargetPosition(selectedPosition);
        manager.startSmoothScroll(smoothScroller);
    }
}
