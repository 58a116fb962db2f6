/*
 * Search-and-list dialog for choosing a product. onCreate forces the soft keyboard open, keeps the
 * search view expanded, and prepares the recycler with a vertical linear layout and a divider
 * decoration sized 16. No adapter is attached here, so the list shows nothing until one is set on
 * the public recyclerViewProduct.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.ProductSelectionAdapter;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;

public class DialogProductSelection extends Dialog {
    public Dialog dialog;
    public Context context;
    public SearchView searchView;
    public RecyclerView recyclerViewProduct;
    public LinearLayout dialog_ll_else_view;
    LinearLayoutManager manager;
    public ProductSelectionAdapter adapter;

    public DialogProductSelection(Context context) {
        super(context);
    }

    public DialogProductSelection(Context context, int themeResId) {
        super(context, themeResId);
        // Only this constructor stores context, which onCreate uses for the layout manager and the
        // divider.
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_product_selection);
        searchView = findViewById(R.id.searchView);
        recyclerViewProduct = findViewById(R.id.recyclerViewProduct);
        // The keyboard service is taken from MainActivity's static context, not from this dialog's
        // context.
        InputMethodManager imm = (InputMethodManager) MainActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as soon as the dialog builds, ready for a search query.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        searchView.setQueryHint("Search Product");
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        recyclerViewProduct.setHasFixedSize(true);
        manager = new LinearLayoutManager(context);
        recyclerViewProduct.setLayoutManager(manager);
        recyclerViewProduct.addItemDecoration(new MyDividerItemDecoration(context,DividerItemDecoration.VERTICAL, 16));
    }
}
