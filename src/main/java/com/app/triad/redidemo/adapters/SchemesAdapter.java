/*
 * Lists schemes, each with a name, a date range and a distributor name read from a string map. The
 * list is held by reference and public, so outside code can read it or replace it. Rows are plain
 * text with no click handling.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SchemesAdapter extends RecyclerView.Adapter<SchemesAdapter.ViewHolder> {
    public ArrayList<HashMap<String, String>> schemeList;
    /**
     * Assigned in onCreateViewHolder, so it holds the most recently inflated item view.
     */
    View view;
    private Context context;

    public SchemesAdapter(Context context, ArrayList<HashMap<String, String>> schemeList) {
        this.schemeList = schemeList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return (position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.item_schemes, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_scheme.setText(schemeList.get(position).get("scheme_name"));
        // For example, start_date "A" and end_date "B" show "A - B". A missing key appears as the
        // text "null".
        holder.tv_date.setText(schemeList.get(position).get("start_date") + " - " + schemeList.get(position).get("end_date"));
        holder.tv_distributor_name.setText(schemeList.get(position).get("distributor_name"));

    }


    @Override
    public int getItemCount() {

        // A null list counts as empty, so no rows are shown.
        if (this.schemeList != null)
            return this.schemeList.size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyTextView tv_scheme;
        public MyTextView tv_date;
        public MyTextView tv_distributor_name;

        ViewHolder(final View v) {
            super(v);
            this.tv_scheme = (MyTextView) itemView.findViewById(R.id.tv_scheme);
            this.tv_date = (MyTextView) itemView.findViewById(R.id.tv_date);
            this.tv_distributor_name = (MyTextView) itemView.findViewById(R.id.tv_distributor_name);

        }
    }
}
