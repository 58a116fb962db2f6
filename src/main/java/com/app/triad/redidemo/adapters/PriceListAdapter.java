/*
 * Renders price entries where each row can show a year header and a month header above its name.
 * onBindViewHolder compares each row's "year" and "month" values with the row just before it in
 * the shared list. A header appears only where its value changes, which groups the rows into
 * sections. The list is held by reference and read on every bind, so the rows must already be
 * ordered by year and month for the grouping to be meaningful.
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

public class PriceListAdapter extends RecyclerView.Adapter<PriceListAdapter.ViewHolder> {
    /**
     * Each map is read by the keys "year", "month" and "list_name". A null list gives a count of
     * zero.
     */
    ArrayList<HashMap<String, String>> arrayList;
    private Context context;

    public PriceListAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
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
        // The view is inflated with no parent, and a fresh holder is created for each position
        // because each position is its own view type.
        View v = LayoutInflater.from(context).inflate(R.layout.item_brandwise_price_list, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The first row has no row above it to compare against, so both of its headers are always
        // shown.
        if (position == 0) {
            holder.tv_year.setVisibility(View.VISIBLE);
            holder.tv_month.setVisibility(View.VISIBLE);

        } else {
            // Each later row shows a header only when its value differs from the row above. A null
            // on either side hides that header.
            String previousmonth = this.arrayList.get(position - 1).get("month");
            String mmonth = this.arrayList.get(position).get("month");
            // This branch and the else branch below apply the same comparisons, so position 1
            // behaves like any later row.
            if (position == 1) {

                if (previousmonth != null && mmonth != null) {
                    if (previousmonth.equals(mmonth)) {
                        holder.tv_month.setVisibility(View.GONE);
                    } else {
                        holder.tv_month.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.tv_month.setVisibility(View.GONE);
                }

                String previousyear = this.arrayList.get(position - 1).get("year");
                String myear = this.arrayList.get(position).get("year");

                // Year and month are compared independently. For example, rows ("Jan", "2023")
                // then ("Jan", "2024") hide the second row's month header but show its year
                // header. Rows "Jan", "Jan", "Feb" within one year show the month header only on
                // rows 0 and 2.
                if (previousyear != null && myear != null) {
                    if (previousyear.equals(myear)) {
                        holder.tv_year.setVisibility(View.GONE);
                    } else {
                        holder.tv_year.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.tv_year.setVisibility(View.GONE);
                }

            } else {

                if (previousmonth != null && mmonth != null) {
                    if (previousmonth.equals(mmonth)) {
                        holder.tv_month.setVisibility(View.GONE);

                    } else {
                        holder.tv_month.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tv_month.setVisibility(View.GONE);
                }


                String previousyear = this.arrayList.get(position - 1).get("year");
                String myear = this.arrayList.get(position).get("year");

                if (previousyear != null && myear != null) {
                    if (previousyear.equals(myear)) {
                        holder.tv_year.setVisibility(View.GONE);

                    } else {
                        holder.tv_year.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tv_year.setVisibility(View.GONE);
                }
            }
        }

        // Texts are set on every bind, after visibility is decided, so hidden headers still hold
        // the row's values.
        holder.tv_year.setText(this.arrayList.get(position).get("year"));
        holder.tv_month.setText(this.arrayList.get(position).get("month"));
        holder.tv_price_name.setText(this.arrayList.get(position).get("list_name"));


    }


    @Override
    public int getItemCount() {

        if (this.arrayList != null)
            return this.arrayList.size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyTextView tv_year;
        public MyTextView tv_month;
        public MyTextView tv_price_name;

        ViewHolder(final View v) {
            super(v);
            this.tv_year = (MyTextView) itemView.findViewById(R.id.tv_year);
            this.tv_month = (MyTextView) itemView.findViewById(R.id.tv_month);
            this.tv_price_name = (MyTextView) itemView.findViewById(R.id.tv_price_name);


        }
    }
}
