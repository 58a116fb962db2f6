/*
 * Shows a list of brand names in which the row at position row_index is highlighted with a
 * gradient background and white text. Every other row has a white background and black text. The
 * brand list is public and held by reference.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SchemesBrandAdapter extends RecyclerView.Adapter<SchemesBrandAdapter.ViewHolder> {
    /**
     * This field is static, so it is shared by every instance of this adapter. It starts at 0,
     * which highlights the first row until another index is assigned. Changing it does not redraw
     * anything by itself; rows take the new value only when they are rebound.
     */
    public static int row_index;
    public ArrayList<HashMap<String, String>> monthsArraylist;
    private Context context;

    public SchemesBrandAdapter(Context context, ArrayList<HashMap<String, String>> monthsArraylist) {
        this.monthsArraylist = monthsArraylist;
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

        View v = LayoutInflater.from(context).inflate(R.layout.item_scheme_brand_adapter, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // The row text comes from the "brand_name" key.
        holder.tv_month.setText(this.monthsArraylist.get(position).get("brand_name"));
        if (row_index == position) {
            holder.tv_month.setBackgroundResource(R.drawable.gradient_color);
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // Both branches set the background and the text color, so a recycled holder never
            // keeps a highlight from its earlier row.
            holder.tv_month.setBackgroundResource(R.color.white);
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        if (this.monthsArraylist != null)
            return this.monthsArraylist.size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyTextView tv_month;

        ViewHolder(final View v) {
            super(v);
            this.tv_month = (MyTextView) itemView.findViewById(R.id.tv_price_drop_mont);

        }
    }
}
