/*
 * Shows a title-less dialog whose list rows come from address_list through DialogAddressAdapter.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.adapters.DialogAddressAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogListView extends Dialog {
    public ListView listView;
    public DialogAddressAdapter adapter;
    /**
     * Each row is a string-to-string map. The list is held by reference and passed to the adapter
     * only in onCreate, so it must be set before the dialog is first shown.
     */
    public ArrayList<HashMap<String, String>> address_list;

    public DialogListView(Context context, ArrayList<HashMap<String, String>> address_list) {
        super(context);
        this.address_list = address_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_listview);

        listView = findViewById(R.id.listview);
        adapter = new DialogAddressAdapter(address_list);
        listView.setAdapter(adapter);
    }
}
