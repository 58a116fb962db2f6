/*
 * Feeds a RecyclerView with month labels and highlights one of them. The selected index lives in a
 * static field that the constructor sets to the last month, so it is shared by every instance, and
 * onBindViewHolder reads it to give each row either the gradient style or the plain white style.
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

public class SchemesMonthAdapter extends RecyclerView.Adapter<SchemesMonthAdapter.ViewHolder> {
    private Context context;
    public ArrayList<String> monthsArraylist;
    /**
     * Static, so every adapter instance reads and writes the same selection; a null or empty list
     * leaves it at 0, while a list of three months sets it to 2.
     */
    public static int row_index;

    public SchemesMonthAdapter(Context context, ArrayList<String> monthsArrayList) {
        this.monthsArraylist = monthsArrayList;
        this.context = context;
        // Select the last month by default
        if(monthsArraylist != null){
            if(monthsArraylist.size() >0 ){
                row_index = monthsArrayList.size() -1;
            }else{
                row_index = 0;
            }
        }else{
            row_index = 0;
        }

    }



    @Override
    public int getItemViewType(int position) {

        // Each position becomes its own view type, so a holder is only ever reused for the same
        // position.
        return position;
    }
    @Override
    public long getItemId(int position) {

        return position;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View row;

            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // applied.
            row = LayoutInflater.from(context).inflate(R.layout.item_scheme_month,null);


        return new ViewHolder(row);
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_month.setText(monthsArraylist.get(position));

        // Both branches set the background and the text colour, because a reused holder would
        // otherwise keep its previous styling.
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
        int count = 0;
        if (monthsArraylist != null)
            count = monthsArraylist.size();
        return count;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyTextView tv_month;

        ViewHolder(View row) {
            super(row);

            this.tv_month = (MyTextView) itemView.findViewById(R.id.tv_price_drop_mont);
        }
    }
}
