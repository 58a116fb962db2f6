/*
 * Shows brand names in a RecyclerView and highlights the one whose position equals the static
 * row_index. row_index is shared by every instance and starts at 0, so the first brand is
 * highlighted until another value is set. After changing it, the adapter must be notified so that
 * its rows rebind.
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

public class NewProductLaunchBrandAdapter extends RecyclerView.Adapter<NewProductLaunchBrandAdapter.ViewHolder> {
    public ArrayList<HashMap<String,String>> monthsArraylist;
    private Context context;
    /**
     * Static, so a value set while one adapter is in use carries over to adapters created later.
     */
    public static int row_index=0;

    public NewProductLaunchBrandAdapter(Context context, ArrayList<HashMap<String,String>> monthsArraylist) {
        this.monthsArraylist = monthsArraylist;
        this.context=context;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public NewProductLaunchBrandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_scheme_brand_adapter, null);
        return new NewProductLaunchBrandAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return monthsArraylist != null ? monthsArraylist.size() : 0;

    }

    @Override
    public void onBindViewHolder(NewProductLaunchBrandAdapter.ViewHolder holder, int position) {
        holder.tv_month.setText(monthsArraylist.get(position).get("brand_name"));

        // highlight the selected brand
        if (row_index == position) {
            holder.tv_month.setBackgroundResource(R.drawable.gradient_color);
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // This branch resets both the background and the text colour, so a row that was
            // highlighted loses the highlight when row_index moves and it is rebound.
            holder.tv_month.setBackgroundResource(R.color.white);
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The field initializer runs after super(v) has set itemView, so the lookup finds the
         * inflated row's view.
         */
        public MyTextView tv_month = (MyTextView) itemView.findViewById(R.id.tv_price_drop_mont);

        ViewHolder(View v) {
            super(v);
        }
    }
}
