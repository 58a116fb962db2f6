/*
 * Builds one row per brand, each with a title and a nested horizontal RecyclerView of that brand's
 * items. For each bound row, getItemsList reads the JSON array stored in default SharedPreferences
 * under "brandWiseList" and parses it with Gson. It keeps only entries whose "brandName" matches,
 * and that subset is handed to a new RecyclerViewDataListAdapter. The JSON must already be stored
 * before rows bind, or every nested list is empty.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewDataAdapter extends
        RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    private ArrayList<HashMap<String, String>> dataList;
    private Context mContext;
    private Context cxt;

    public RecyclerViewDataAdapter(Context context,
                                   ArrayList<HashMap<String, String>> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        cxt = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_recycler_item, null);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {

        String brand_name = this.dataList.get(i).get("brandName");
        // The stored list is parsed again on every bind, so changes to the JSON appear the next
        // time a row is rebound.
        final ArrayList<HashMap<String, String>> singleSectionItems = getItemsList("brandWiseList", brand_name);

        itemRowHolder.itemTitle.setText(brand_name);

        // A new nested adapter is created on each bind, replacing the adapter left from the
        // holder's previous position.
        RecyclerViewDataListAdapter itemListDataAdapter = new RecyclerViewDataListAdapter(
                mContext, singleSectionItems);

        // Tells the nested list that its own size does not change with its adapter's content.
        itemRowHolder.recycler_view_list.setHasFixedSize(true);

        itemRowHolder.recycler_view_list
                .setLayoutManager(new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false));

        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);

    }

    @Override
    public int getItemCount() {
        // A null brand list counts as empty.
        return (null != dataList ? dataList.size() : 0);

    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected LinearLayout layout_heading;
        protected MyHeadingText itemTitle;
        protected RecyclerView recycler_view_list;

        public ItemRowHolder(View itemView) {
            super(itemView);

            this.itemTitle = (MyHeadingText) itemView.findViewById(R.id.itemTitle);
            this.recycler_view_list = (RecyclerView) itemView
                    .findViewById(R.id.recycler_view_list);


        }
    }

    /**
     * For example, stored entries with brandName "A", "B", "A" and brand_name "A" yield the first
     * and third entries, in stored order.
     */
    private ArrayList<HashMap<String, String>> getItemsList(String k_listname, String brand_name) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

        // Preferences are read through the static MainActivity.context, not the adapter's own
        // context.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        String JSON = pref.getString(k_listname, "");
        ArrayList<HashMap<String, String>> brandWiseList = new Gson().fromJson(JSON,
                new TypeToken<ArrayList<HashMap<String, String>>>() {
                }.getType());
        // A null parse result leaves the returned list empty rather than failing.
        if (brandWiseList != null) {
            for (int i = 0; i < brandWiseList.size(); i++) {
                if (brand_name.equals(brandWiseList.get(i).get("brandName"))) {
                    arrayList.add(brandWiseList.get(i));
                }

            }
        }
        return arrayList;
    }
}
