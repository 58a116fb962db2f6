/*
 * Dialog with a back button that lists distributor maps vertically with dividers sized 8. The list
 * comes through the constructors and goes into a DistributorSelectionAdapter built from
 * MainActivity's static context. searchView is looked up and exposed publicly, but no query
 * listener is set on it here.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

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

public class DialogProductViewDistributorSelection extends Dialog {
    public Context context;
    ArrayList<HashMap<String, String>> distrbutorList;
    public Dialog dialog;
    public SearchView searchView;
    public RecyclerView recyclerViewDistributor;

    LinearLayoutManager manager;
    public DistributorSelectionAdapter adapter;


    public DialogProductViewDistributorSelection(Context context) {
        super(context);
    }

    public DialogProductViewDistributorSelection(Context context, ArrayList<HashMap<String, String>> distrbutorList) {
        super(context);
        this.context = context;
        this.distrbutorList = distrbutorList;
    }

    public DialogProductViewDistributorSelection(Context context, int themeResId, ArrayList<HashMap<String, String>> distrbutorList) {
        super(context, themeResId);
        this.context = context;
        this.distrbutorList = distrbutorList;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_product_view_distributor_selection);
        searchView = findViewById(R.id.searchView);
        ImageView bac = findViewById(R.id.bac);
        // The back image only dismisses; no selection is reported from this class.
        bac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerViewDistributor = findViewById(R.id.recyclerViewProduct);
        recyclerViewDistributor.setHasFixedSize(true);
        recyclerViewDistributor.addItemDecoration(new MyDividerItemDecoration(context,DividerItemDecoration.VERTICAL, 8));
        manager = new LinearLayoutManager(context);
        recyclerViewDistributor.setLayoutManager(manager);
        // The adapter receives the same list instance passed to the constructor, so changes to
        // that list are what the adapter sees.
        adapter = new DistributorSelectionAdapter(MainActivity.context, distrbutorList, 0, null);
        recyclerViewDistributor.setAdapter(adapter);
    }
}
