/*
 * Shows one row per missed product, with its name and missed quantity, reading from an array
 * supplied in the constructor. A null array shows no rows.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.models.OrderMissedModel;

public class OrdersMissedBriefAdapter extends RecyclerView.Adapter<OrdersMissedBriefAdapter.ViewHolder> {

    private Context context;
    OrderMissedModel.Data.Products[] orderMissedModel;
    View view;

    public OrdersMissedBriefAdapter(Context context, OrderMissedModel.Data.Products[] licenseArrayList ) {
        this.orderMissedModel = licenseArrayList;
        this.context = context;
    }


    /**
     * One view type per position, so holders are only reused at the position they were built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public OrdersMissedBriefAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.item_orders_missed_brief,null);
        OrdersMissedBriefAdapter.ViewHolder holder = new OrdersMissedBriefAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_product_name.setText(orderMissedModel[position].getProduct_data().getName());
        String qty_missed = orderMissedModel[position].getMissed_quantity();
        // Zero and negative counts both show as blank: "0" and "-2" leave the view empty, while
        // "3" is shown as the original string.
        if (Integer.parseInt(qty_missed)<=0)holder.tv_qty_desc.setText("");
        else holder.tv_qty_desc.setText(qty_missed);
    }

    @Override
    public int getItemCount() {
        if (orderMissedModel !=null) return orderMissedModel.length;
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(view), so itemView is available for these lookups.
         */
        MyTextView tv_product_name = itemView.findViewById(R.id.tv_product_name);
        /**
         * The quantity is bound to the view with id tv_qty_missed.
         */
        MyTextView tv_qty_desc = itemView.findViewById(R.id.tv_qty_missed);


        ViewHolder(View view) {
            super(view);

        }

    }

}
