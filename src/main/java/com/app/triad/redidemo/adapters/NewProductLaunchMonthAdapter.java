/*
 * Shows a list of month labels in a RecyclerView and paints one of them as selected. The row whose
 * position equals the static row_index gets the gradient background and white text, and every
 * other row gets a white background and black text. The constructor sets row_index, and because
 * the field is static, every instance of this adapter shares that one selection.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;

import java.util.ArrayList;

public class NewProductLaunchMonthAdapter extends RecyclerView.Adapter<NewProductLaunchMonthAdapter.ViewHolder> {
    public ArrayList<String> monthsArraylist;
    private Context context;
    /**
     * Static and public, so one selected position is shared by every instance; onBindViewHolder
     * compares it against each row's position.
     */
    public static int row_index;

    public NewProductLaunchMonthAdapter(Context mContext, ArrayList<String> months) {

        this.monthsArraylist = months;
        this.context = mContext;

        // Highlight the last month by default
        if (monthsArraylist != null) {
            if (monthsArraylist.size() > 0) {
                // For example, a list of 12 months makes index 11 the highlighted row.
                row_index = monthsArraylist.size() - 1;
            } else {
                row_index = 0;
            }
        } else {
            row_index = 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_product_launch_month, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.tv_month.setText(monthsArraylist.get(position));

        // Both branches set the background and the text colour, so a reused holder never keeps the
        // highlight from a previous row.
        if (row_index == position) {
            holder.tv_month.setBackgroundResource(R.drawable.gradient_color);
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tv_month.setBackgroundResource(R.color.white);
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return (monthsArraylist != null ? monthsArraylist.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyTextView tv_month;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_month = itemView.findViewById(R.id.tv_price_drop_mont);
        }
    }
}
