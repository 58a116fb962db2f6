/*
 * Lists distributors in a vertical RecyclerView for the claim flow, with its own layout. It uses
 * DistributorSelectionAdapter, which takes only the distributor list and the fixed arguments 0 and
 * null. The search view, back image and adapter are public and get no listeners here, so the
 * caller wires them after show(), when onCreate has found the views.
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
import com.app.triad.redidemo.adapters.DistributorSelectionAdapter;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogDistributorSelctionClaimApply extends Dialog {
    public Dialog dialog;
    public RecyclerView recyclerViewDistributor;
    public SearchView searchView;
    public ImageView backi;
    public DistributorSelectionAdapter adapter;
    public LinearLayout dialog_ll_else_view;

    public Context context;
    ArrayList<HashMap<String, String>> distrbutorList;

    LinearLayoutManager manager;

    public DialogDistributorSelctionClaimApply(Context context) {
        super(context);
    }

    /**
     * Uses the default dialog theme; the three-argument constructor applies themeResId instead.
     */
    public DialogDistributorSelctionClaimApply(Context context, ArrayList<HashMap<String, String>> distrbutorList) {
        super(context);
        this.context = context;
        this.distrbutorList = distrbutorList;
    }

    public DialogDistributorSelctionClaimApply(Context context, int themeResId, ArrayList<HashMap<String, String>> distrbutorList) {
        super(context, themeResId);
        this.context = context;
        this.distrbutorList = distrbutorList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_distributor_selection_claim_apply);

        searchView = findViewById(R.id.searchView);

        backi = findViewById(R.id.bac);
        recyclerViewDistributor = findViewById(R.id.recyclerViewProduct);

        // Item changes are declared not to resize the RecyclerView, so it skips re-measuring
        // itself.
        recyclerViewDistributor.setHasFixedSize(true);

        recyclerViewDistributor.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL, 8));
        // use a linear layout manager since the cards are vertically scrollable
        manager = new LinearLayoutManager(context);
        recyclerViewDistributor.setLayoutManager(manager);

        // The adapter receives the static MainActivity.context and the list as it is, so rows keep
        // the list's order.
        adapter = new DistributorSelectionAdapter(MainActivity.context,
                distrbutorList,0,null);
        recyclerViewDistributor.setAdapter(adapter);
    }
}
