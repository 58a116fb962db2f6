/*
 * Lists distributors in a vertical RecyclerView and exposes the search view, back image and
 * adapter as public fields. The four-argument constructor also takes a brand list and a theme.
 * Both lists go to DistributorSelectionAdapterOrderAdd with the fixed trailing arguments 0 and
 * null. Neither the search view nor the back image gets a listener here, so the caller attaches
 * them after show(), once onCreate has assigned the fields.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.DistributorSelectionAdapterOrderAdd;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogDistributorSelction extends Dialog {
    public Dialog dialog;
    public RecyclerView recyclerViewDistributor;
    public SearchView searchView;
    public ImageView backi;
    public DistributorSelectionAdapterOrderAdd adapter;
    public LinearLayout dialog_ll_else_view;

    public Context context;
    ArrayList<HashMap<String, String>> distrbutorList;
    /**
     * Stays null when the two-argument constructor is used, and the adapter receives it as it is.
     */
    ArrayList<HashMap<String, String>> brandList;

    LinearLayoutManager manager;

    public DialogDistributorSelction(Context context) {
        super(context);
    }

    public DialogDistributorSelction(Context context, ArrayList<HashMap<String, String>> distrbutorList) {
        super(context);
        this.context = context;
        this.distrbutorList = distrbutorList;
    }

    /**
     * Applies themeResId to the dialog window, unlike the two-argument constructor, which uses the
     * default theme.
     */
    public DialogDistributorSelction(Context context, int themeResId, ArrayList<HashMap<String, String>> distrbutorList, ArrayList<HashMap<String, String>> brandList) {
        super(context, themeResId);
        this.context = context;
        this.distrbutorList = distrbutorList;
        this.brandList = brandList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_distributor_selection);

        searchView = findViewById(R.id.searchView);

        backi = findViewById(R.id.bac);
        recyclerViewDistributor = findViewById(R.id.recyclerViewProduct);

        // The list's own size does not depend on its contents, so item changes skip a full
        // re-measure.
        recyclerViewDistributor.setHasFixedSize(true);

        recyclerViewDistributor.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL, 8));
        // use a linear layout manager since the cards are vertically scrollable
        manager = new LinearLayoutManager(context);
        recyclerViewDistributor.setLayoutManager(manager);

        // Built with the static MainActivity.context, not this dialog's context. The trailing 0
        // and null are passed as fixed values.
        adapter = new DistributorSelectionAdapterOrderAdd(MainActivity.context,
                distrbutorList, brandList, 0, null);
        recyclerViewDistributor.setAdapter(adapter);
    }
}
