/*
 * Shows a row of month labels and highlights the selected one. The selection is the static
 * row_index, which the constructor sets to the last month and each bind compares with its
 * position. The matching row gets a gradient background with white text, and the others a white
 * background with black text. Because row_index is static, it is shared by all instances and reset
 * by each new adapter, and a change only shows once rows are rebound.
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

public class PriceDropMonthAdapter extends RecyclerView.Adapter<PriceDropMonthAdapter.ViewHolder> {

    private Context context;
    public ArrayList<String> monthsArraylist;
    /**
     * Index of the highlighted month. It is static, so one value serves every instance.
     */
    public static int row_index = 0;

    public PriceDropMonthAdapter(Context context, ArrayList<String> monthsArraylist) {
        this.monthsArraylist = monthsArraylist;
        this.context = context;
        // select the last month by default
        if (monthsArraylist != null){
            if (monthsArraylist.size()>0){
                row_index = monthsArraylist.size()-1;
            }else {
                row_index = 0;
            }
        }else {
            row_index = 0;

        }

    }


    @Override
    public int getItemViewType(int position) {
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public PriceDropMonthAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_price_drop_month, null);
        PriceDropMonthAdapter.ViewHolder holder = new PriceDropMonthAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String monthName = monthsArraylist.get(position);
        holder.tv_month.setText(monthName);
        // Both branches set background and text colour, so a rebound row never keeps the other
        // state's look.
        if (row_index == position) {
            holder.tv_month.setBackgroundResource(R.drawable.gradient_color);
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tv_month.setBackgroundResource(R.color.white);
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

    }


    @Override
    public int getItemCount() {

        // A null list yields zero rows.
        if (monthsArraylist != null)
            return monthsArraylist.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound to the view with id tv_price_drop_mont. The lookup runs after super(view) has set
         * itemView.
         */
        public MyTextView tv_month = itemView.findViewById(R.id.tv_price_drop_mont);

        ViewHolder(final View view) {
            super(view);

        }
    }


}
